/*
 * Records a paid-content purchase in persisted storage and sends it to the server, retrying on
 * failure. For ACTION_PAYMENT_CONTENT, payContent appends the purchase to the stored JSON list and
 * to the in-memory list, queues five identical pay commands and runs the first. Each failure runs
 * the next queued command. On success a transaction event is posted, and a valid result removes
 * the purchase from both lists. Once the in-memory list is empty, the queue is cleared and the
 * service stops. For ACTION_RESTORE_PURCHASE, restorePurchase sends every stored purchase once,
 * with no retry queue.
 */
package com.elbenia.ctc.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.PaymentHelper.PurchaseModel;
import com.elbenia.ctc.api.PaymentHelper.TransactionModel;
import com.elbenia.ctc.api.commands.Command;
import com.elbenia.ctc.api.commands.PayContentCommand;
import com.elbenia.ctc.db.SharedPreferencesDB;
import com.elbenia.ctc.inapp.MessageEventTransaction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class PaymentService extends IntentService implements ErrorListener {

    /**
     * Shared by every pay command. The event is posted on any success, even when the model is not
     * valid, but only a valid model removes the purchase. An invalid result therefore leaves the
     * purchase stored for a later restorePurchase.
     */
    private Command.CommandCallback<TransactionModel> commandCallback = new Command.CommandCallback<TransactionModel>() {
        @Override
        public void success(TransactionModel model) {
            EventBus.getDefault().post(new MessageEventTransaction());
            if (model.isValid()) {
                deletePurchase(model.getSubId());
            }
        }

        @Override
        public void failure(String error) {
            handleError(error);
        }
    };
    /**
     * Created in onCreate, so it is only usable after the service has been created.
     */
    private Gson gson;

    public static final String ACTION_PAYMENT_CONTENT = "com.elbenia.videomore.services.PaymentService.payment_content";
    public static final String ACTION_RESTORE_PURCHASE = "com.elbenia.videomore.services.PaymentService.restore_purchase";
    public static final String KEY_PURCHASE_MODEL = "purchase_model";
    /**
     * Pending retry commands for payContent; handleError polls one each time a command fails.
     */
    private Queue<Command> commands = new LinkedList<>();
    /**
     * Purchases not yet confirmed in this service instance; restorePurchase replaces the whole
     * list with the stored one.
     */
    private List<PurchaseModel> purchaseModels = new ArrayList<>();

    /**
     * The canonical class name is passed as the IntentService name, which names its worker thread.
     */
    public PaymentService() {
        super(PaymentService.class.getCanonicalName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(PaymentService.class.getSimpleName(), "onHandleIntent action: " + intent.getAction());
        // Every intent must carry an action, because a switch on a null String throws
        // NullPointerException.
        switch (intent.getAction()) {
            case ACTION_PAYMENT_CONTENT:
                payContent(intent);
                break;
            case ACTION_RESTORE_PURCHASE:
                restorePurchase();
            default:
                stopSelf();
                break;
        }
    }

    private void payContent(Intent intent) {
        // With no purchase extra, payContent does nothing and the service is not stopped here.
        PurchaseModel purchaseModel = intent.getParcelableExtra(KEY_PURCHASE_MODEL);
        if (purchaseModel != null) {
            String purchasesSting = SharedPreferencesDB.getPurchases();
            List<PurchaseModel> purchases ;

            // The store returns null before any purchase is saved, so the list starts empty.
            if (purchasesSting != null) {
                purchases = gson.fromJson(purchasesSting, new TypeToken<List<PurchaseModel>>() {
                }.getType());
            } else {
                purchases = new ArrayList<>();
            }
            purchases.add(purchaseModel);
            // The purchase is persisted before any request is sent, so restorePurchase can replay
            // it even if no attempt succeeds.
            SharedPreferencesDB.updatePurchases(gson.toJson(purchases));

            Log.d(PaymentService.class.getSimpleName(), "onHandleIntent payContent : " + purchaseModel);

            purchaseModels.add(purchaseModel);
            // Five identical commands give one attempt plus up to four retries, each run by
            // handleError after a failure.
            for (int i = 0; i < 5; i++) {
                commands.add(PayContentCommand.newBuilder(this, purchaseModel)
                        .setCallBack(commandCallback)
                        .build());
            }
            // The queue was just filled, so poll cannot return null here; four commands remain.
            commands.poll().execute();
        }
    }

    /**
     * Removes the first matching purchase from memory, then the first match from the stored JSON.
     * The store is rewritten only when a match is found.
     */
    private void deletePurchase(long subId) {
        Log.d(PaymentService.class.getSimpleName(), "deletePurchase subId: " + subId);
        for (PurchaseModel purchaseModel : purchaseModels) {
            if (purchaseModel.getSubId() == subId) {
                Log.d(PaymentService.class.getSimpleName(), "deletePurchase purchaseModels.remove: " + purchaseModel);
                // Removing inside the for-each is followed at once by break, so the loop never
                // advances over the changed list and no ConcurrentModificationException occurs.
                purchaseModels.remove(purchaseModel);
                break;
            }
        }


        String jsonPurchases = SharedPreferencesDB.getPurchases();
        if (jsonPurchases != null) {
            List<PurchaseModel> purchases = gson.fromJson(jsonPurchases, new TypeToken<List<PurchaseModel>>() {
            }.getType());
            // An explicit iterator lets the match be removed while iterating.
            Iterator<PurchaseModel> iterator = purchases.iterator();
            while (iterator.hasNext()) {
                PurchaseModel purchaseModel = iterator.next();
                if (purchaseModel.getSubId().equals(subId)) {
                    iterator.remove();
                    SharedPreferencesDB.updatePurchases(gson.toJson(purchases));
                    break;
                }
            }
        }


        // The service stops only after every purchase this instance tracked has been confirmed.
        if (purchaseModels.isEmpty()) {
            success();
        }
    }

    private void success() {
        // Clearing the queue keeps any leftover retry from running after success.
        commands.clear();
        Log.d(PaymentService.class.getSimpleName(), "success ");
        stopSelf();
    }

    /**
     * Error callback carrying only an id; passing null routes it through the same retry path as a
     * command failure.
     */
    @Override
    public void onError(int errId) {
        Log.d("volleyctc", "onError() called with: " + "errorId = [" + errId + "]" + this);
        handleError(null);
    }

    private void handleError(@Nullable String error) {
        Log.d(PaymentService.class.getSimpleName(), "onHandleIntent handleError = " + error);

        // The toast appears only when retries are used up and purchases remain. Worked example:
        // five commands are queued and one is polled, leaving 4. Failures one to four poll the
        // queue down to 0. The fifth failure finds it empty, so the toast shows and nothing more
        // runs.
        if (commands.isEmpty() && !purchaseModels.isEmpty()) {
            // Posted to the main looper so the Toast is created on the UI thread, whatever thread
            // the callback arrives on.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PaymentService.this, R.string.purchase_error_text, Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (!commands.isEmpty()) {
            commands.poll().execute();
        }

    }


    /**
     * Loads the stored purchases into purchaseModels and runs one command per purchase. Each
     * success removes its purchase through deletePurchase, and the service stops once all are
     * removed.
     */
    private void restorePurchase() {
        String purchases = SharedPreferencesDB.getPurchases();
        if (purchases != null) {
            purchaseModels = gson.fromJson(purchases, new TypeToken<List<PurchaseModel>>() {
            }.getType());
        } else {
            purchaseModels = null;
        }
        if (purchaseModels != null) {
            for (PurchaseModel purchaseModel : purchaseModels) {
                PayContentCommand.newBuilder(this, purchaseModel)
                        .setCallBack(commandCallback)
                        .build()
                        .execute();
            }
            Log.d(PaymentService.class.getSimpleName(), "restorePurchase : " + purchaseModels);

        }

    }


}
