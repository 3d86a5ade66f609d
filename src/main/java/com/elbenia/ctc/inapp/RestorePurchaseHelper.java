/*
 * Restores in-app purchases by querying the billing inventory through IabHelper, then running one
 * RestorePurchaseCommand per purchase that has an order id. The commands run one after another
 * from a shared queue. restoreGpPurchaseApi polls and executes the head command, and the shared
 * commandCallback calls it again on each success, so the next command starts only after the
 * previous one reports back. A modal progress dialog covers the whole run. The caller's listener
 * gets success once the queue drains, or failure with a message.
 */
package com.elbenia.ctc.inapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.PaymentHelper;
import com.elbenia.ctc.api.commands.Command;
import com.elbenia.ctc.api.commands.RestorePurchaseCommand;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class RestorePurchaseHelper {

    private ProgressDialog progressDialog;
    private RestoreGpPurchaseListener restoreGpPurchaseListener;
    private IabHelper mHelper;
    /**
     * Pending restore commands, filled by the inventory callback and consumed in insertion order
     * by restoreGpPurchaseApi.
     */
    private Queue<Command> commands = new LinkedList<>();
    private Context context;

    public interface RestoreGpPurchaseListener {
        void success(String message);
        void failure(String message);
    }

    public RestorePurchaseHelper(IabHelper mHelper, Context context, RestoreGpPurchaseListener restoreGpPurchaseListener) {
        this.mHelper = mHelper;
        this.context = context;
        this.restoreGpPurchaseListener = restoreGpPurchaseListener;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.loading);
        // The user cannot dismiss the dialog, so only the code paths below close it.
        progressDialog.setCancelable(false);
    }

    /**
     * Does nothing when no IabHelper was supplied: no dialog is shown and the listener is not
     * called.
     */
    public void restoreGpPurchase() {
        if (mHelper != null) {
            progressDialog.show();
            mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(final IabResult result, final Inventory inv) {
                    Log.d(RestorePurchaseHelper.this.getClass().getSimpleName(), "onQueryInventoryFinished");
                    if (result.isSuccess()) {
                        if (!inv.getPurchaseMap().isEmpty()) {
                            for (Map.Entry<String, Purchase> entry : inv.getPurchaseMap().entrySet()) {
                                Log.d(RestorePurchaseHelper.this.getClass().getSimpleName(), "entry.getKey() = " + entry.getKey());
                                Purchase purchase = entry.getValue();
                                // Purchases with a null or empty order id are skipped. An
                                // inventory whose purchases all lack one therefore ends in the
                                // empty-restore failure below.
                                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                                    Log.d(RestorePurchaseHelper.this.getClass().getSimpleName(), "entry.getValue() = " + purchase.getSku() + ", " + purchase.getOriginalJson());
                                    commands.add(RestorePurchaseCommand.newBuilder(context, purchase)
                                            .setCallBack(commandCallback)
                                            .build());
                                }
                            }
                            if (!commands.isEmpty()) {
                                // The dialog stays visible until all restore commands have finished
                                restoreGpPurchaseApi();
                                return;
                            } else {
                                if (context != null) {
                                    restoreGpPurchaseListener.failure(context.getString(R.string.restore_gp_purchase_empty));
                                }
                            }
                        } else {
                            if (context != null) {
                                restoreGpPurchaseListener.failure(context.getString(R.string.restore_gp_purchase_empty));
                            }
                        }
                    } else {
                        if (context != null) {
                            restoreGpPurchaseListener.failure(result.getMessage());
                        }
                    }
                    // Every path reaches this line except a non-empty queue, which returns above
                    // and leaves dismissal to executedAll or to the command failure callback.
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Runs one step of the chain: it executes the head command, or reports overall success once
     * the queue is empty. With two queued purchases A and B, it runs A, then B from A's success,
     * then executedAll from B's success.
     */
    private void restoreGpPurchaseApi() {
        Log.d(getClass().getSimpleName(), "onRestoreGpPurchase");
        if (!commands.isEmpty()) {
            commands.poll().execute();
        } else {
            executedAll();
        }
    }

    private void executedAll() {
        progressDialog.dismiss();
        restoreGpPurchaseListener.success(context.getString(R.string.purchase_restored));
    }

    /**
     * Every queued command shares this callback, which is what links them into a chain. On failure
     * the chain stops here: the message goes to the listener and no further command is polled.
     */
    private Command.CommandCallback<PaymentHelper.TransactionsResponse> commandCallback = new Command.CommandCallback<PaymentHelper.TransactionsResponse>() {
        @Override
        public void success(PaymentHelper.TransactionsResponse createTransactionResponse) {
            Log.d(RestorePurchaseHelper.this.getClass().getSimpleName(), "onRestoreGpPurchase commandCallback success");
            restoreGpPurchaseApi();
        }

        @Override
        public void failure(String message) {
            restoreGpPurchaseListener.failure(message);
            progressDialog.dismiss();
        }
    };

}
