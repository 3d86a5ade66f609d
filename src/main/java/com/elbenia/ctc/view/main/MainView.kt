/*
 * What the startup version check tells the screen: update or continue.
 */
package com.elbenia.ctc.view.main

interface MainView {

    fun showAppUpdateRequired()

    fun hideSplash()
}
