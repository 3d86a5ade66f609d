package com.elbenia.ctc.domain.models.v2.widgets

import android.os.Parcelable

/**
 * A project page: a serial with seasons, or a film with one track.
 */
sealed class ProjectModel : Parcelable
