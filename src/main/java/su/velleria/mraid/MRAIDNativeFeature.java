/*
 * String names of native features an ad may use. MRAIDActivity passes all five to
 * MRAIDInterstitial as its supported list.
 */
package su.velleria.mraid;

/**
 * Native features constants
 */

public final class MRAIDNativeFeature {

    public static final String CALENDAR = "calendar";
    public static final String INLINE_VIDEO = "inlineVideo";
    public static final String SMS = "sms";
    public static final String STORE_PICTURE = "storePicture";
    public static final String TEL = "tel";
}
