package com.dorsaren.sdk.interfaces;

import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;

/**
 * Tells the quality of a segment.
 */
public interface QualityGetter {

    /**
     * The result reaches the page by ordinal, so Quality's order matters.
     */
    Quality getQuality(Segment segment);
}
