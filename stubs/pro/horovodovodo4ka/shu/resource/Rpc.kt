// Replacement for the shu REST/RPC client library (see ShuClient.kt): remote calls, and the
// error of a failed one.
package pro.horovodovodo4ka.shu.resource

import pro.horovodovodo4ka.shu.ShuClient
import pro.horovodovodo4ka.shu.ShuRawResponse
import pro.horovodovodo4ka.shu.kodable.ShuDecoder
import pro.horovodovodo4ka.shu.kodable.ShuEncoder

/**
 * A failed call; [rawResponse] is the server's answer when there was one.
 */
class ShuOperationException(
    message: String,
    val rawResponse: ShuRawResponse?,
    cause: Throwable? = null
) : Exception(message, cause)

/**
 * A remote procedure: its input is posted as JSON, its output decoded from the answer.
 */
interface Rpc<In, Out> {
    suspend fun callOrThrow(input: In): Out
}

fun <In, Out> ShuClient.rpc(path: String, encoder: ShuEncoder<In>, decoder: ShuDecoder<Out>): Rpc<In, Out> =
    object : Rpc<In, Out> {
        override suspend fun callOrThrow(input: In): Out =
            decoder.decode(perform("POST", path, body = encoder.encode(input)).body)
    }
