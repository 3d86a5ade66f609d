/*
 * Runs one in-app purchase as a chain of billing callbacks on this activity. onCreate connects a
 * BillingClient, onBillingSetupFinished queries details for the subscription's bundle id,
 * onSkuDetailsResponse launches the purchase flow, and onPurchasesUpdated hands the result to
 * PaymentService. The subscription, objectId and billing fields are set in onCreate and read by
 * the later callbacks. Each step that fails finishes the activity, leaving the RESULT_CANCELED set
 * at the start.
 */
package com.elbenia.ctc.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.elbenia.ctc.api.PaymentHelper;
import com.elbenia.ctc.ui.service.PaymentService;

import java.util.Collections;
import java.util.List;

/**
 * Buys a paid content's subscription in the store, as OneVideoActivityFragment asks with
 * runForResult: the store sells the subscription's bundle id, and a purchase goes to
 * PaymentService, which keeps it and sends its receipt to the server; then RESULT_OK. Without a
 * store (no billing service on the device), or when the user cancels, it ends with
 * RESULT_CANCELED and nothing is paid.
 */
public class SubscriptionActivity extends Activity
        implements BillingClientStateListener, PurchasesUpdatedListener, SkuDetailsResponseListener {

    /**
     * Keys written by runForResult and read back in onCreate.
     */
    public static final String EXTRA_SUBSCRIPTION = "subscription";
    public static final String EXTRA_OBJECT_ID = "object_id";

    private PaymentHelper.SubscriptionModel subscription;
    private Long objectId;
    private BillingClient billing;

    public static void runForResult(Fragment fragment, PaymentHelper.SubscriptionModel subscription, Long objectId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SubscriptionActivity.class);
        intent.putExtra(EXTRA_SUBSCRIPTION, subscription);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        // Started from the fragment, so the result returns to that fragment's onActivityResult
        // with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that every early finish reports a cancel; only a completed purchase
        // replaces it.
        setResult(RESULT_CANCELED);
        subscription = getIntent().getParcelableExtra(EXTRA_SUBSCRIPTION);
        // May be null when the extra is missing, and it is then passed on to the purchase as null.
        objectId = (Long) getIntent().getSerializableExtra(EXTRA_OBJECT_ID);
        if (subscription == null || !subscription.isValid()) {
            finish();
            // billing stays null on this path, which is why onDestroy checks it.
            return;
        }
        // The library's builder refuses to build without enablePendingPurchases. This activity
        // receives purchase updates as the listener.
        billing = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billing.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            finish();
            return;
        }
        billing.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(subscription.getBundleId()))
                .setType(BillingClient.SkuType.INAPP)
                .build(), this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
            finish();
            return;
        }
        // Only one SKU was asked for, so the first detail belongs to the bundle id.
        billing.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            PaymentHelper.PurchaseModel purchase = new PaymentHelper.PurchaseModel();
            purchase.setSubId(subscription.getId());
            purchase.setObjectId(objectId);
            purchase.setTransactionObjectType(subscription.getContentType());
            // Only the first purchase's JSON is sent as the receipt.
            purchase.setReceiptJson(purchases.get(0).getOriginalJson());
            // The service takes the purchase, so the activity can finish right after.
            startService(new Intent(this, PaymentService.class)
                    .setAction(PaymentService.ACTION_PAYMENT_CONTENT)
                    .putExtra(PaymentService.KEY_PURCHASE_MODEL, purchase));
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A dropped connection ends the screen, and no reconnect is tried.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (billing != null) billing.endConnection();
        super.onDestroy();
    }
}
