/*
 * Reports what kind of connection the device has, asking the system ConnectivityManager about the
 * active network on every read with no caching. Both public properties go through the private
 * networkType getter, so each read can give a different answer as the connection changes.
 */
package com.elbenia.ctc.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkConnectivityHelper @Inject constructor(
    private val context: Context,
) {
    val networkInfo: NetworkType
        get() = networkType


    val isNetworkAvailable: Boolean
        get() {
            // A validated network with an unrecognised transport gives UNKNOWN, which still counts
            // as available here.
            return networkType != NetworkType.NONE
        }

    private val networkType: NetworkType
        get() {
            val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
                ?: return NetworkType.NONE // Служба недоступна

            // A null activeNetwork, such as when nothing is connected, leads here to null
            // capabilities and so to NONE.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return NetworkType.NONE // Не удалось получить возможности сети

            // Проверяем, что сеть имеет возможность доступа к интернету.
            return if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            ) {
                // The checks run in order, so a network reporting both Wi-Fi and cellular
                // transports is reported as WIFI.
                when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                        NetworkType.WIFI
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                        NetworkType.CELLULAR
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                        NetworkType.ETHERNET
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ->
                        NetworkType.BLUETOOTH
                    else -> NetworkType.UNKNOWN
                }
            } else {
                // A network that has internet capability but is not yet validated also reports
                // NONE.
                NetworkType.NONE
            }
        }
    enum class NetworkType {
        WIFI,
        CELLULAR,
        ETHERNET,
        BLUETOOTH,
        UNKNOWN,
        NONE,
    }
}
