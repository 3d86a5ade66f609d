package com.elbenia.ctc.data.di.modules

/**
 * An API call answered with an error status; the screens tell failures apart by statusCode.
 */
class ApiModelException(val statusCode: Int, message: String? = null) : Exception(message)
