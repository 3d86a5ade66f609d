package com.elbenia.ctc.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity behind this context, unwrapping context wrappers; null for an application context.
 */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.getActivity()
    else -> null
}
