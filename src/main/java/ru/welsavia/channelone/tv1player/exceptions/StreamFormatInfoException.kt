package ru.welsavia.channelone.tv1player.exceptions

import ru.welsavia.channelone.tv1player.player.model.ErrorId

/**
 * The stream API answered with no usable stream list; [errorId] is the error it is reported as.
 */
class StreamFormatInfoException(val errorId: ErrorId, case: String) : CustomException(case)
