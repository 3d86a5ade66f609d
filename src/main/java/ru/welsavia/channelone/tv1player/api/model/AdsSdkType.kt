/*
 * Enum distinguishing ADS_LEGACY from ADS_MODERN ad SDK types.
 */
package ru.welsavia.channelone.tv1player.api.model

enum class AdsSdkType {

    ADS_LEGACY,

    ADS_MODERN
}
