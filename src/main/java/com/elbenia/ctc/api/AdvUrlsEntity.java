package com.elbenia.ctc.api;

/**
 * The answer of the advertising call: the banner addresses of each platform and placement, as
 * Urls holds them (the Android full-screen and bottom ones are used).
 */
public class AdvUrlsEntity extends Urls {

    public AdvUrlsEntity() {
        // All four Urls fields start as null until the answer is parsed into this object.
        super(null, null, null, null);
    }
}
