/*
 * Runs plain Fuel GET requests outside the session clients. Each address passes through
 * ServerAddress.route, and the body is awaited on the IO dispatcher as UTF-8 text and decoded with
 * a kodable. getSirenConfig alone reads shared state: it puts the partner id from the settings
 * repository into the query, and it returns the raw JSON beside the decoded config. tns sends its
 * request and drops the answer.
 */
package com.elbenia.ctc.data.api.calls

import android.net.Uri

import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.domain.models.BeholderLoginResponse
import com.elbenia.ctc.domain.models.BeholderLoginResponseKodable
import com.elbenia.ctc.domain.models.entities.AppMinVersionResponse
import com.elbenia.ctc.domain.models.entities.AppMinVersionResponseKodable
import com.elbenia.ctc.domain.models.entities.TriviaInfoResponse
import com.elbenia.ctc.domain.models.entities.TriviaInfoResponseKodable
import com.elbenia.ctc.domain.models.v2.SirenConfigResponse
import com.elbenia.ctc.domain.models.v2.SirenConfigResponseKodable
import com.elbenia.ctc.domain.repository.AppSettingsRepository
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.awaitResponseResult
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.httpGet

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.utils.dekode

class SimpleRequestService @Inject constructor(private val settingsRepository: AppSettingsRepository) {
  /**
   * Rebuilds the query in its original order, with newValue under key, and appends key at the end
   * when it is absent. For example, ?a=1&partner_id=7 with 9 gives ?a=1&partner_id=9, and ?a=1
   * gives ?a=1&partner_id=9. A name repeated in the query keeps only its first value.
   */
  private fun replaceQueryParameter(uri: Uri, key: String, newValue: String): Uri {
    //    recreate query with new value
    val paramsBuilder = uri.buildUpon().clearQuery()
    var set = false
    for (name in uri.queryParameterNames) {
      val value = if (name != key) uri.getQueryParameter(name) else newValue
      paramsBuilder.appendQueryParameter(name, value)
      if (name == key) set = true
    }
    if (!set) {
      paramsBuilder.appendQueryParameter(key, newValue)
    }
    return paramsBuilder.build()
  }

  /**
   * Awaits the body on the IO dispatcher as UTF-8 text and decodes it with ktb. result.get()
   * throws the request's failure, so a failed or undecodable request ends the call with an
   * exception instead of a value.
   */
  private suspend fun <T> Request.awaitKodable(ktb: IKodable<T>): T {
    val (_, _, result) =
        withContext(Dispatchers.IO) { awaitResponseResult(StringDeserializer(Charsets.UTF_8)) }
    val jsonData = result.get()
    return ktb.dekode(jsonData)
  }

  suspend fun getAppMinVersion(): AppMinVersionResponse =
      ServerAddress.route("http://rest.2sapp.media-app.example/expired-version").httpGet().awaitKodable(AppMinVersionResponseKodable)

  suspend fun getSirenConfig(url: String): Pair<String, SirenConfigResponse> {
    val partnerId = settingsRepository.getPartnerId()
    //  add partner id if field has value to the uri query
    val uri =
        if (partnerId != null) {
          // A url that fails to parse or rebuild is sent unchanged, only without the partner id.
          try {
            replaceQueryParameter(
                    Uri.parse(url),
                    "partner_id",
                    partnerId.toString()
                )
                .toString()
          } catch (ex: Exception) {
            url
          }
        } else url
    val request = ServerAddress.route(uri).httpGet()
    val (_, _, result) =
        withContext(Dispatchers.IO) {
          request.awaitResponseResult(StringDeserializer(Charsets.UTF_8))
        }
    val jsonData = result.get()
    // The raw text is returned too, so the caller has the JSON as well as the model.
    return jsonData to SirenConfigResponseKodable.dekode(jsonData)
  }

  suspend fun getTriviaInfo(): TriviaInfoResponse =
      ServerAddress.route("https://victorina.media-app.example/api.php")
          .httpGet()
          .awaitKodable(TriviaInfoResponseKodable)

  suspend fun loginBeholder(url: String, token: String): BeholderLoginResponse =
      ServerAddress.route(url).httpGet().set("Authorization", "Bearer $token").awaitKodable(BeholderLoginResponseKodable)

  /**
   * The result is never read, so a failed request goes unreported; randomInt becomes the last path
   * segment.
   */
  suspend fun tns(randomInt: Int) {
    val request =
        ServerAddress.route("https://www.tns-counter.ru/V13a****ACCOUNT_ID/ru/UTF-8/tmsec=ACCOUNT_ID_TAG/$randomInt")
            .httpGet()
    withContext(Dispatchers.IO) {
      request.awaitResponseResult(StringDeserializer(Charsets.UTF_8))
    }
  }
}
