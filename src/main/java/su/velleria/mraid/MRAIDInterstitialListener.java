/*
 * Callbacks an MRAIDInterstitial owner receives on load, show and hide, each passed the
 * interstitial.
 */
package su.velleria.mraid;

public interface MRAIDInterstitialListener {
    public void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial);
    public void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial);
    public void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial);
}
