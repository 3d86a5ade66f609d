package ru.welsavia.channelone.tv1player.ad

/**
 * Hears the click on an ad with the address it leads to; the fragment's own opens the browser.
 */
interface AdClickListener {
    fun onAdClicked(url: String)
}
