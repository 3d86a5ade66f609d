package com.elbenia.ctc.view.main.fragments.main

/**
 * A fragment that shows the bottom navigation; screens inside it show or hide it through
 * updateBottomNavVisibility.
 */
interface IBottomNavHolder {
    /**
     * true shows the bottom navigation, false hides it.
     */
    fun setBottomNavVisibility(visible: Boolean)
}
