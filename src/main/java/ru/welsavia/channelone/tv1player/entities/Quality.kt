package ru.welsavia.channelone.tv1player.entities

sealed class Quality {
    object High : Quality()
    object Middle : Quality()
    object Low : Quality()
    object Auto : Quality()

    /**
     * list getter builds a new list on each access; its order defines the dialog's row order.
     */
    companion object {
        val list: List<Quality>
            get() = listOf(
                High,
                Middle,
                Low,
                Auto
            )
    }
}
