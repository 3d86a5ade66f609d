package ru.welsavia.admodule.parse;

import java.util.List;

/**
 * Accumulates a chain of VAST documents, wrappers first and the final inline last, into a single
 * result of type T.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class VastAdConverter<T extends WrappableAdInfo> {

    public interface ConvertStrategy<T extends WrappableAdInfo> {

        /**
         * Convert ads after parsing to a given format
         *
         * @param ad ad that should be converted. Should not be null.
         * @return converted ad.
         */
        T convert(Vast.Ad ad);
    }

    public String lastWrappedUrl;
    public ConvertStrategy<T> strategy;
    public T result;

    public VastAdConverter(ConvertStrategy<T> strategy) {
        this.strategy = strategy;
    }

    /**
     * Convert vast ad to common format
     *
     * @param vast vast to be parsed from.
     * @return true - if conversion is finished,
     * false - is conversion is wrapped to another url, current result should be considered as invalid.
     */
    public boolean convertAndAppend(Vast vast) {
        // Strategy output for an empty Ad is the fallback when vast or its ad list is null. The
        // strategy must therefore accept an Ad with all fields null.
        WrappableAdInfo result = strategy.convert(new Vast.Ad());

        if (vast != null && vast.ads != null) {
            // Only the first ad is used. Any further ads in the document are ignored, and an empty
            // list also falls back to an empty Ad.
            Vast.Ad vastAd = vast.ads.size() > 0 ? vast.ads.get(0) : new Vast.Ad();
            WrappableAdInfo convertedAd = strategy.convert(vastAd);
            result = convertedAd;
        }

        // The first converted document becomes the base. Each later one is merged into it through
        // append, so the call order follows the wrapper chain.
        if (this.result == null) {
            //noinspection unchecked
            this.result = (T) result;
        } else {
            this.result.append(result);
        }

        // Decided from the latest document only. A wrapper means another fetch is needed, starting
        // from lastWrappedUrl.
        if (result.isWrapper()) {
            lastWrappedUrl = result.getWrappedUrl();
            return false;
        } else {
            lastWrappedUrl = null;
            return true;
        }
    }

    /**
     * Retrieve last url to be parsed
     *
     * @return url if previous conversion went wrapped,
     * null otherwise
     */
    public String getLastWrappedUrl() {
        return lastWrappedUrl;
    }

    /**
     * If parsing is finished, then it will return converted result.
     *
     * @throws IllegalStateException if parsing is not finished.
     */
    public T returnResult() throws IllegalStateException {
        // Throws NullPointerException if convertAndAppend was never called, because result is
        // still null at that point.
        if (result.isWrapper()) {
            throw new IllegalStateException("Can't return. Result is wrapper.");
        } else {
            return result;
        }
    }
}
