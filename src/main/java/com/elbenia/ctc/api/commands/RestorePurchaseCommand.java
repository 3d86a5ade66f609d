/*
 * Restores a store purchase in two chained requests. It first looks up paid subscriptions by the
 * purchase SKU, then registers a transaction for the first match using the purchase's original
 * JSON, and hands the result to the callback wrapped in a TransactionsResponse. One Api instance
 * with one ErrorListener serves both requests, so a failure at either step reports a network or
 * server error text and finishes the command. Callbacks are skipped once the command is canceled.
 * finish() runs at the end of every path except the hand-off between the two requests.
 */
package com.elbenia.ctc.api.commands;

import android.content.Context;
import android.util.Log;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.PaymentHelper;
import com.elbenia.ctc.inapp.Purchase;
import com.elbenia.ctc.inapp.UserIdManager;

public class RestorePurchaseCommand extends Command<PaymentHelper.TransactionsResponse> {

    private Context context;
    private Purchase purchase;

    private RestorePurchaseCommand() {
    }

    /**
     * The setters write into the enclosing command, and build() returns that same instance.
     * Although public, the constructor can only be called through an existing command, as
     * newBuilder does.
     */
    public class Builder {
        public Builder(Context context, Purchase purchase) {
            RestorePurchaseCommand.this.context = context;
            RestorePurchaseCommand.this.purchase = purchase;
        }

        public Builder setCallBack(CommandCallback<PaymentHelper.TransactionsResponse> callback) {
            RestorePurchaseCommand.this.callback = callback;
            return this;
        }

        public RestorePurchaseCommand build() {
            return RestorePurchaseCommand.this;
        }
    }

    public static Builder newBuilder(Context context, Purchase purchase) {
        return new RestorePurchaseCommand().new Builder(context, purchase);
    }

    @Override
    public void execute() {
        getSubId();
    }

    private void getSubId() {
        final Api api = new Api(context, new ErrorListener() {
            @Override
            public void onError(int errorId) {
                Log.d("volleyctc", "onError() called with: errorId = [" + errorId + "]");
                if (!canceled) {
                    if (callback != null) {
                        String error;
                        // An id of 0 selects the network error text; any other id, for example
                        // 404, selects the server error text.
                        if (errorId == 0) {
                            error = context.getString(R.string.network_error_content);
                        } else {
                            error = context.getString(R.string.server_error_content);
                        }
                        callback.failure(error);
                    }
                }
                finish();
            }
        });
        // Only the last argument, the purchase SKU, is set; the three arguments before it are
        // null.
        api.paidSubscriptions(new ApiUtils.SuccessListener<PaymentHelper.SubscriptionsResponse>() {
            @Override
            public void onSuccess(PaymentHelper.SubscriptionsResponse subscriptionModels) {
                if (!canceled) {
                    if (callback != null) {
                        if (subscriptionModels.isValid()) {
                            // Only the first subscription in the response is used. An empty but
                            // valid response fails with the invalid data text, the same as an
                            // invalid response.
                            if (!subscriptionModels.isEmpty()) {
                                // The command keeps running until the transaction request completes
                                payPurchase(subscriptionModels.get(0), api);
                                return;
                            } else {
                                callback.failure(context.getString(R.string.invalid_data));
                            }
                        } else {
                            callback.failure(context.getString(R.string.invalid_data));
                        }
                    }
                }
                finish();

            }
        }, null, null, null, purchase.getSku());
    }

    /**
     * Takes the Api created in getSubId, so errors from this second request go to that same
     * listener.
     */
    private void payPurchase(PaymentHelper.SubscriptionModel subscriptionModel, Api api) {
        api.transactions(new ApiUtils.SuccessListener<PaymentHelper.TransactionResponse>() {
            @Override
            public void onSuccess(PaymentHelper.TransactionResponse transactionModels) {
                if (!canceled) {
                    if (callback != null) {
                        if (transactionModels.isValid()) {
                            // The single transaction model is wrapped in a new
                            // TransactionsResponse to match the command's result type.
                            PaymentHelper.TransactionsResponse transactionsResponse = new PaymentHelper.TransactionsResponse();
                            transactionsResponse.add(transactionModels.getModel());
                            callback.success(transactionsResponse);
                        } else {
                            callback.failure(context.getString(R.string.invalid_data));
                        }
                    }
                }
                finish();

            }
        }, subscriptionModel.getId(), null, null, null, purchase.getOriginalJson(), UserIdManager.getUserId(context));
    }

}
