package ru.welsavia.admodule;

public interface AdManagerListener {

    /**
     * The ad's info is a {@link VideoAdInfo}, or {@link NoBanner} when the placement has no ad.
     */
    void onAdLoaded(Ad ad);

    void onAdError(Ad ad, Throwable t);
}
