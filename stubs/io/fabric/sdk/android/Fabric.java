/*
 * Stand-in for Fabric, the crash-reporting platform that the older splash screen starts (no
 * registry serves it, and its service is not here): with() takes the kits and starts none, so
 * nothing is reported.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
