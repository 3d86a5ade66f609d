package com.elbenia.ctc.domain.repository

/**
 * All fields are nullable; trialPeriodDays is null when there is no trial.
 */
data class SkuDetailsModel(
    val title: String?,
    val description: String?,
    val price: String?,
    val trialPeriodDays: Int? // null if no trial period
)
