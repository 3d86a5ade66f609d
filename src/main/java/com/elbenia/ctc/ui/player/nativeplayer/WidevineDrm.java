/*
 * Builds the Widevine rights-acquisition request that AcquireRightsTask hands to DrmManagerClient,
 * putting each argument under the Widevine key it belongs to.
 */
package com.elbenia.ctc.ui.player.nativeplayer;

import android.drm.DrmInfoRequest;

public class WidevineDrm {

    public static class Settings {
        /**
         * These are public, mutable statics, so any change affects every request built after it.
         */
        public static String WIDEVINE_MIME_TYPE = "video/wvm";
        public static String DEVICE_ID = "examplevendor1";
    }

    public static DrmInfoRequest getDrmInfoRequest(String assetUri, String wvUrl, String portal) {

        // The MIME type picks which DRM plugin handles the request, and the request type asks that
        // plugin to acquire rights.
        DrmInfoRequest rightsAcquisitionInfo = new DrmInfoRequest(DrmInfoRequest.TYPE_RIGHTS_ACQUISITION_INFO, Settings.WIDEVINE_MIME_TYPE);

        rightsAcquisitionInfo.put("WVDRMServerKey", wvUrl);
        rightsAcquisitionInfo.put("WVAssetURIKey", assetUri);
        rightsAcquisitionInfo.put("WVDeviceIDKey", Settings.DEVICE_ID);
        rightsAcquisitionInfo.put("WVPortalKey", portal);

        return rightsAcquisitionInfo;
    }

}
