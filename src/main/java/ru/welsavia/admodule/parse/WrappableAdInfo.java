package ru.welsavia.admodule.parse;

import ru.welsavia.admodule.Ad;

/**
 * It's a helper class for wrappable ads - ads that contains
 * info about another, to be parsed ad (wrapped url).
 */
@SuppressWarnings({"WeakerAccess", "unused"})
abstract public class WrappableAdInfo implements Ad.AdInfo {
    /**
     * Combine current ad with another one.
     *
     * @param sourceAd ad to be used to combine. Can not be null.
     * @throws IllegalArgumentException if incompatible {@code sourceAd} provided.
     */
    abstract public void append(Ad.AdInfo sourceAd) throws IllegalArgumentException;

    /**
     * @return true if target ad should be filled in with wrapped ad object.
     */
    abstract public boolean isWrapper();

    /**
     * Retrieves url from current ad object to a ad at which this one points to.
     *
     * @return url of the ad to be parsed.
     */
    abstract public String getWrappedUrl();
}
