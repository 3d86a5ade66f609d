package ru.welsavia.channelone.tv1player.player

/**
 * The controls over a playing ad: its label, link, skip, close and volume.
 */
interface AdVideoPanel : VideoPanel {
    /** "Ad [index] + 1 of [total]". */
    fun showAdvertLabel(total: Int, index: Int)
    fun showAdvertLinkButton(url: String, isReal: Boolean)
    fun hideAdvertLinkButton()
    fun showAdvertLinkFrame()
    fun hideAdvertLinkFrame()
    fun showSkipButton()
    fun hideSkipButton()
    fun showSkipText()
    fun hideSkipText()
    fun showCloseButton()
    fun hideCloseButton()
    fun showVolumeButton()
    fun hideVolumeButton()
    fun setAdvertActionsListener(advertActionsListener: AdvertActions?)

    /**
     * What the user does on the panel, passed to the listener set with setAdvertActionsListener.
     */
    interface AdvertActions {
        /** [wasVideoClicked]: the link was tapped (true) or the video itself (false). */
        fun onClickThrough(wasVideoClicked: Boolean)
        fun onCloseClick()
        fun onSkipClick()
        fun onVolumeClick(isMuted: Boolean)
    }
}
