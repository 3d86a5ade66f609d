/*
 * Declares an exception type that hands its case text to CustomException.
 */
package ru.welsavia.channelone.tv1player.exceptions

class WrongAdPositionException(case: String) : CustomException(case)
