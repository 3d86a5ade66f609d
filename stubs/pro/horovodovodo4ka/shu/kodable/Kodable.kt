// Replacement for the shu REST/RPC client library (see ShuClient.kt): request and answer bodies
// through kodable.
package pro.horovodovodo4ka.shu.kodable

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.utils.dekode
import pro.horovodovodo4ka.kodable.core.utils.enkode

/** Turns a value into a request body. */
class ShuEncoder<T>(private val kodable: IKodable<T>) {
    fun encode(value: T): String = kodable.enkode(value)
}

/** Turns an answer body into a value, or into a list of values. */
class ShuDecoder<T>(private val kodable: IKodable<T>) {
    fun decode(body: String): T = kodable.dekode(body)
    fun decodeList(body: String): List<T> = kodable.list.dekode(body)
}

fun <T> IKodable<T>.getEncoder(): ShuEncoder<T> = ShuEncoder(this)

fun <T> IKodable<T>.getDecoder(): ShuDecoder<T> = ShuDecoder(this)
