/*
 * Supplies an AdEventsListener whose two callbacks ignore their arguments.
 */
package ru.welsavia.channelone.tv1player.player

class EmptyAdEventsListener : AdEventsListener {

    override fun onBuffering(isBuffering: Boolean) {}

    override fun heartbeat(durationSec: Int) {}
}
