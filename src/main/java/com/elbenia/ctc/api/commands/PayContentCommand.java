/*
 * Sends one payment transaction request for a purchase and reports the resulting TransactionModel
 * or a localized error text. newBuilder creates the command together with a Builder bound to it,
 * and start() from Command leads to payPurchase. Both Api listeners finish the command whatever
 * the outcome. They call the callback only when it is set and the command was not canceled.
 */
package com.elbenia.ctc.api.commands;

import android.content.Context;
import android.util.Log;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.PaymentHelper;
import com.elbenia.ctc.inapp.UserIdManager;

public class PayContentCommand extends Command<PaymentHelper.TransactionModel> {

    private Context context;
    private PaymentHelper.PurchaseModel purchaseModel;

    private PayContentCommand() {
    }

    /**
     * An inner, non-static builder: its setters write straight into the enclosing command, and
     * build() returns that same instance, so each newBuilder call yields exactly one fresh
     * command.
     */
    public class Builder {
        Builder(Context context, PaymentHelper.PurchaseModel purchaseModel) {
            PayContentCommand.this.context = context;
            PayContentCommand.this.purchaseModel = purchaseModel;
        }

        public Builder setCallBack(CommandCallback<PaymentHelper.TransactionModel> callback) {
            PayContentCommand.this.callback = callback;
            return this;
        }

        public PayContentCommand build() {
            return PayContentCommand.this;
        }
    }

    public static Builder newBuilder(Context context, PaymentHelper.PurchaseModel purchaseModel) {
        return new PayContentCommand().new Builder(context, purchaseModel);
    }

    @Override
    public void execute() {
        payPurchase();
    }

    private void payPurchase() {
        // Error ids map to messages this way: 0 gives the network error text, and any other id,
        // for example 500, gives the server error text.
        final Api api = new Api(context, new ErrorListener() {
            @Override
            public void onError(int errorId) {
                Log.d("volleyctc", "onError() called with: errorId = [" + errorId + "]");
                if (!canceled) {
                    if (callback != null) {
                        String error;
                        if (errorId == 0) {
                            error = context.getString(R.string.network_error_content);
                        } else {
                            error = context.getString(R.string.server_error_content);
                        }
                        callback.failure(error);
                    }
                }
                // Runs even when the command is canceled or has no callback, so isStarted() turns
                // false again.
                finish();
            }
        });
        // The arguments are the sub id, the object id, the transaction object type, a null, the
        // receipt JSON and the user id from UserIdManager.
        api.transaction(new ApiUtils.SuccessListener<PaymentHelper.TransactionResponse>() {
            @Override
            public void onSuccess(PaymentHelper.TransactionResponse transactionModels) {
                if (!canceled) {
                    if (callback != null) {
                        if (transactionModels.isValid()) {
                            callback.success(transactionModels.getModel());
                        } else {
                            callback.failure(context.getString(R.string.invalid_data));
                        }
                    }
                }
                finish();

            }
        }, purchaseModel.getSubId(), purchaseModel.getObjectId(), purchaseModel.getTransactionObjectType(),
                null, purchaseModel.getReceiptJson(), UserIdManager.getUserId(context));
    }
}
