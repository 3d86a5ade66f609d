/*
 * Configures the shared paywall base for the free-trial offer. The payment text and the
 * description show the trial length as a pluralized day count, and the button text does not
 * mention the price. The description resource carries annotation spans valued trial_days and
 * sub_price, and the text they cover is replaced with the day count and the price.
 */
package com.elbenia.ctc.view.payment

import android.text.Annotation
import android.text.SpannableStringBuilder
import com.elbenia.ctc.app.R

class PaywallTrialFragment : PaywallBaseFragment() {

    override val titleTextRes: Int get() = R.string.trial_header
    override val paymentTvIconRes: Int get() = R.drawable.ic_present
    override val purchaseProgressTextRes: Int get() = R.string.trial_purchase_progress
    override val purchaseSuccessTextRes: Int get() = R.string.trial_purchase_success
    override val purchaseErrorTextRes: Int get() = R.string.trial_purchase_error
    override val bottomImgVisible: Boolean get() = true

    override fun getPaymentText(model: SubscriptionModel) =
        getString(R.string.trial_days, getTrialDaysStr(model))

    override fun getBuyBtnText(model: SubscriptionModel) =
        getString(R.string.trial_try)

    override fun getSubscriptionDescription(model: SubscriptionModel): CharSequence =
        SpannableStringBuilder(getText(R.string.trial_description)).apply {
            // Annotations are collected once, but each replacement reads the span's current start
            // and end from the builder. Earlier edits that shift the text therefore do not
            // misplace the later one.
            val annotations = getSpans(0, length, Annotation::class.java)
            replaceWithText(this, annotations, "trial_days", getTrialDaysStr(model))
            replaceWithText(this, annotations, "sub_price", model.price)
        }

    // Replaces the text covered by the annotation with the given value; throws if no annotation matches.
    private fun replaceWithText(
        spannableStringBuilder: SpannableStringBuilder,
        annotations: Array<Annotation>,
        annotationValue: String,
        text: String
    ) {
        // Only the first annotation with the given value is replaced. Any other annotation with
        // the same value keeps its text.
        annotations.first { it.value == annotationValue }.apply {
            spannableStringBuilder.replace(
                spannableStringBuilder.getSpanStart(this),
                spannableStringBuilder.getSpanEnd(this),
                text
            )
        }
    }

    /**
     * A missing trial period counts as 0 days, so null produces the same text as a trial of 0.
     */
    private fun getTrialDaysStr(model: SubscriptionModel) =
        (model.trialPeriod ?: 0).let { days ->
            resources.getQuantityString(R.plurals.days_plural, days, days)
        }
}
