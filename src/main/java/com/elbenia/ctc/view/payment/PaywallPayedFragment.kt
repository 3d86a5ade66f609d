/*
 * Configures the shared paywall base for the paid subscription. It supplies its own header, icon
 * and progress, success and error strings, and hides the bottom image.
 */
package com.elbenia.ctc.view.payment

import com.elbenia.ctc.app.R

class PaywallPayedFragment : PaywallBaseFragment() {

    override val titleTextRes: Int get() = R.string.subscription_header
    override val paymentTvIconRes: Int get() = R.drawable.ic_payment_3
    override val purchaseProgressTextRes: Int get() = R.string.sub_purchase_progress
    override val purchaseSuccessTextRes: Int get() = R.string.sub_purchase_success
    override val purchaseErrorTextRes: Int get() = R.string.sub_purchase_error
    override val bottomImgVisible: Boolean get() = false

    override fun getPaymentText(model: SubscriptionModel) = getString(R.string.subscription_text_3)
    /**
     * The buy button text is formatted with the model's price string as its argument.
     */
    override fun getBuyBtnText(model: SubscriptionModel) =
        getString(R.string.subscription_buy_btn_text, model.price)
    /**
     * The description is a fixed resource read with getText, so any styling in it is kept.
     */
    override fun getSubscriptionDescription(model: SubscriptionModel): CharSequence {
        return getText(R.string.subscription_description)
    }
}
