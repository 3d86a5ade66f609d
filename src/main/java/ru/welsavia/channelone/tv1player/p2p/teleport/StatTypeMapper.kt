/*
 * Maps the host's span to the P2P SDK's own enum, one to one by name.
 */
package ru.welsavia.channelone.tv1player.p2p.teleport

import com.dorsaren.sdk.model.StatType as TeleportStatType
import ru.welsavia.channelone.tv1player.p2p.StatType

/** The P2P SDK's span of the host's. */
fun StatType.getStatTypeByValvoroStatType(): TeleportStatType = when (this) {
    // The when has no else, so a new host span won't compile until it is mapped here.
    StatType.TOTAL -> TeleportStatType.TOTAL
    StatType.SINCE_LAST_CALL -> TeleportStatType.SINCE_LAST_CALL
}
