package com.elbenia.ctc.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Signs that the device is rooted or the app was tampered with, reported to analytics as they
 * are; nothing is refused because of them.
 */
@Singleton
class HacksDetector @Inject constructor(private val context: Context) {

    /**
     * The signs found: "root" (a su binary), "test_keys" (a system not signed for release) and
     * "debuggable" (this app rebuilt as debuggable); empty on a clean device.
     */
    val hacks: List<String> by lazy {
        // Computed once, on first read. A later change on the device is not seen. Results keep the
        // order root, test_keys, debuggable.
        listOfNotNull(
            "root".takeIf { SU_PATHS.any { File(it).exists() } },
            "test_keys".takeIf { Build.TAGS?.contains("test-keys") == true },
            "debuggable".takeIf { context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 }
        )
    }

    companion object {
        /**
         * Only these fixed paths are checked. A su binary elsewhere is not found.
         */
        private val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"
        )
    }
}
