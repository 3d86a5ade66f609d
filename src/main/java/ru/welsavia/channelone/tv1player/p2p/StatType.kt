package ru.welsavia.channelone.tv1player.p2p

/**
 * The span the host's P2P statistics cover: everything since the start, or what came since the
 * previous question of this kind.
 */
enum class StatType {
    TOTAL,
    /**
     * Each such question starts the span that the next one covers.
     */
    SINCE_LAST_CALL
}
