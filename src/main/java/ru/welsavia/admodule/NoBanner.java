package ru.welsavia.admodule;

/**
 * The placement has no ad: its VAST came without a version or with no body.
 */
public class NoBanner implements Ad.AdInfo {

    @Override
    public int getType() {
        // Every NoBanner gives this same type code.
        return 990;
    }
}
