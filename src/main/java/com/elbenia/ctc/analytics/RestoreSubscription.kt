/*
 * A tap asking to restore purchases; a CLICK event that carries no data.
 */
package com.elbenia.ctc.analytics

object RestoreSubscription : ClickEvent()
