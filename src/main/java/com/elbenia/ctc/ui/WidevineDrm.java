/*
 * Builds an Android rights-acquisition DrmInfoRequest for the Widevine MIME type, filling four
 * keys from the caller's asset, server and portal strings plus a fixed device id.
 */
package com.elbenia.ctc.ui;

import android.drm.DrmInfoRequest;

public class WidevineDrm {

	public static class Settings {

		public static String WIDEVINE_MIME_TYPE = "video/wvm";

		public static String DEVICE_ID = "vendor1";

	}

	/**
	 * @param url
	 *            the WVAssetURIKey
	 * @param wvUrl
	 *            the WVDRMServerKey
	 * @param portal
	 *            the WVPortalKey
	 */
	public static DrmInfoRequest getDrmInfoRequest(String url, String wvUrl, String portal) {
		// The MIME type given here selects the DRM plug-in that handles the request.
		DrmInfoRequest rightsAcquisitionInfo = new DrmInfoRequest(
				DrmInfoRequest.TYPE_RIGHTS_ACQUISITION_INFO,
				Settings.WIDEVINE_MIME_TYPE);
		rightsAcquisitionInfo.put("WVDRMServerKey", wvUrl);
		rightsAcquisitionInfo.put("WVAssetURIKey", url);
		rightsAcquisitionInfo.put("WVDeviceIDKey", Settings.DEVICE_ID);

		rightsAcquisitionInfo.put("WVPortalKey", portal);
		return rightsAcquisitionInfo;
	}
}
