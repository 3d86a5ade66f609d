/*
 * Turns a TitleCode into its category label by picking a string resource and reading it from the
 * given context.
 */
package com.elbenia.ctc.view.main.fragments.catalog

import android.content.Context
import com.elbenia.ctc.R
import com.elbenia.ctc.domain.models.v2.widgets.TitleCode

fun TitleCode.toTitleStr(context: Context): String =
    context.getString(
        when (this) {
            // The when has no else branch, so any TitleCode value added later needs its own branch
            // here before this compiles.
            TitleCode.ALL -> R.string.project_category_all
            TitleCode.SERIAL -> R.string.project_category_serial
            TitleCode.FILM -> R.string.project_category_film
            TitleCode.SHOW -> R.string.project_category_show
            TitleCode.CARTOON -> R.string.project_category_cartoon
        }
    )
