// Replacement for the shu REST/RPC client library (see ShuClient.kt): resources read with GET.
package pro.horovodovodo4ka.shu.resource.operations

import pro.horovodovodo4ka.shu.ShuClient
import pro.horovodovodo4ka.shu.ShuResponse
import pro.horovodovodo4ka.shu.ShuResult
import pro.horovodovodo4ka.shu.kodable.ShuDecoder

/**
 * A resource at [path] of [client] whose items [decoder] reads.
 */
interface Readable<T> {
    val client: ShuClient
    val path: String
    val decoder: ShuDecoder<T>
}

/**
 * Reads one item at [path] below the resource's path, with [parameters] in the query.
 */
suspend fun <T> Readable<T>.read(path: String = "", parameters: Map<String, Any>? = null): ShuResult<ShuResponse<T>> =
    try {
        val raw = client.perform("GET", this.path + path, parameters)
        ShuResult.Success(ShuResponse(decoder.decode(raw.body), raw))
    } catch (e: Exception) {
        ShuResult.Failure(e)
    }

/**
 * Reads the resource's items: a JSON array decoded item by item.
 */
suspend fun <T> Readable<T>.list(parameters: Map<String, Any>? = null): ShuResult<ShuResponse<List<T>>> =
    try {
        val raw = client.perform("GET", path, parameters)
        ShuResult.Success(ShuResponse(decoder.decodeList(raw.body), raw))
    } catch (e: Exception) {
        ShuResult.Failure(e)
    }
