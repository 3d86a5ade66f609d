/*
 * Reports what kind of network the device is using, read from ConnectivityManager. On API 23 and
 * newer it checks the capabilities of the active network. On older versions it falls back to the
 * active network info and its connected flag. A missing service, a missing network or missing
 * capabilities all give NONE, so isNetworkAvailable means any result other than NONE.
 */
package com.elbenia.ctc.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkConnectivityHelper2
@Inject constructor(private val context: Context) {

    enum class NetworkType { WIFI, CELLULAR, ETHERNET, BLUETOOTH, UNKNOWN, NONE }

    fun getNetworkType(): NetworkType =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getNetworkCapabilities(activeNetwork)?.run {
                    when {
                        // A network counts only if it is both internet-capable and validated; a
                        // network that has not passed validation, such as one behind a captive
                        // portal, reports NONE.
                        hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> when {
                            // Transports are checked in this order, so a network with both Wi-Fi
                            // and cellular transports reports WIFI.
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                            hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
                            else -> NetworkType.UNKNOWN
                        }
                        else -> NetworkType.NONE
                    }
                } ?: NetworkType.NONE
            }
            else {
                activeNetworkInfo?.run {
                    // A network that exists but is not connected reports NONE, just as it would
                    // with no network at all.
                    if (isConnected) when (type) {
                        ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                        ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
                        ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
                        ConnectivityManager.TYPE_BLUETOOTH -> NetworkType.BLUETOOTH
                        else -> NetworkType.UNKNOWN
                    }
                    else NetworkType.NONE
                } ?: NetworkType.NONE
            }
        } ?: NetworkType.NONE

    // Alias that gives exactly the same result as getNetworkType.
    fun getNetworkInfo(): NetworkType = getNetworkType()

    fun isNetworkAvailable(): Boolean = getNetworkType() != NetworkType.NONE
}
