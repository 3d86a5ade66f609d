/*
 * Classifies the device's active connection and turns that class into a cap on video pixel area.
 * getNetworkType reads the active NetworkInfo from ConnectivityManager and sorts mobile subtypes
 * into 2G, 3G or 4G. getMaxVideoSizeArea maps the resulting NetworkType to width times height, so
 * a caller can compare a video's area against it.
 */
package su.velleria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ConnectionHelper {

    /**
     * Returns an area, not a side length: for example _3G gives 853 * 480 = 409440. NOT_CONNECTED
     * shares the 2G cap, while WI_FI and UNKNOWN reach the default and get Integer.MAX_VALUE, so
     * every area fits. A null argument throws in the enum switch.
     */
    public static int getMaxVideoSizeArea(NetworkType networkType) {
        switch (networkType) {
            case _2G:
            case NOT_CONNECTED:
                return 640 * 360; // 360p
            case _3G:
                return 853 * 480; // 480p
            case _4G:
                return 1280 * 720; // 720p
            default:
                return Integer.MAX_VALUE;
        }
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why the null check
        // comes before isConnected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        NetworkType networkType;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = NetworkType.WI_FI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype is a TelephonyManager NETWORK_TYPE constant; any subtype not listed
                // below, including newer ones, becomes UNKNOWN and so is uncapped.
                int networkTypeMobile = activeNetworkInfo.getSubtype();
                switch (networkTypeMobile) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = NetworkType._2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = NetworkType._3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = NetworkType._4G;
                        break;
                    default:
                        networkType = NetworkType.UNKNOWN;
                }
            } else {
                // Connected, but neither Wi-Fi nor mobile (for example Ethernet).
                networkType = NetworkType.UNKNOWN;
            }
        } else {
            // Both a null NetworkInfo and a present but unconnected one land here.
            networkType = NetworkType.NOT_CONNECTED;
        }
        return networkType;
    }

    /**
     * Declaration order carries no ranking; the caps come only from the switch in
     * getMaxVideoSizeArea.
     */
    public enum NetworkType {
        UNKNOWN,
        WI_FI,
        NOT_CONNECTED,
        _2G,
        _3G,
        _4G
    }

}
