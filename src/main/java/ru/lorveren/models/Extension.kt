/*
 * Turns one VAST extension XML node into a typed Extension value chosen by its type attribute, or
 * null when the type is unknown. create reads the type and the first child's trimmed text, then
 * converts that text with Uri.parse, with timeInterval for seconds, with toBool for flags, or with
 * entity decoding for labels. AdTune is the one case that ignores that text and parses JSON from a
 * CDATA child with Gson and adTuneDeserialize.
 */
package ru.lorveren.models

import android.net.Uri
import com.google.gson.GsonBuilder
import org.w3c.dom.CDATASection
import org.w3c.dom.Node
import ru.valvoro.ctc_android_adsdk.view.decodeHtmlEntities
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.text

sealed class Extension {
    class StartTime(val value: Double) : Extension()
    class SkipTime(val value: Double) : Extension()
    class SkipTime2(val value: Double) : Extension()
    class LinkTxt(val value: String) : Extension()
    class IsClickable(val value: Boolean) : Extension()
    class SkipAd(val value: Uri) : Extension()
    class AddClick(val value: Uri) : Extension()
    class FiveSecondPoint(val value: Uri) : Extension()
    class Exclusive(val value: Boolean) : Extension()
    class CloseAct(val value: Boolean) : Extension()
    class AdTitle(val value: String) : Extension()
    class CustomTracking(val value: Uri) : Extension()
    class AdTune(val value: AdTuneModel) : Extension()

    companion object {
        fun create(node: Node): Extension? {
            val typeString = node.atXPath("@type")
                ?.text()
                ?.trim()
                ?: return null

            // A node with no children returns null before its type is even checked; a first child
            // with no text gives an empty string.
            val textContent = (node.firstChild ?: return null)
                .text()
                ?.trim() ?: ""

            // Type names are matched case-sensitively, so "adtune" returns null. Time types fall
            // back to 0.0 when timeInterval returns null, for example on blank text.
            return when (typeString) {
                "addClick" -> AddClick(Uri.parse(textContent))
                "skipAd" -> SkipAd(Uri.parse(textContent))
                "fiveSecondPoint" -> FiveSecondPoint(Uri.parse(textContent))
                "startTime" -> StartTime(textContent.timeInterval() ?: 0.0)
                "skipTime" -> SkipTime(textContent.timeInterval() ?: 0.0)
                "skipTime2" -> SkipTime2(textContent.timeInterval() ?: 0.0)
                "CustomTracking" -> CustomTracking(Uri.parse(textContent))
                "linkTxt" -> LinkTxt(textContent.decodeHtmlEntities())
                "AdTitle" -> AdTitle(textContent.decodeHtmlEntities())

                "isClickable" -> IsClickable(textContent.toBool())
                "closeAct" -> CloseAct(textContent.toBool())
                "exclusive" -> Exclusive(textContent.toBool())

                "AdTune" -> {
                    // The JSON is read from the second child, index 1, so an AdTune node with
                    // fewer than two children is dropped as null.
                    if (!(node.childNodes.length >= 2)) return null
                    val adTuneString = (node.childNodes.item(1) as CDATASection)
                        .data
                        .decodeHtmlEntities()

                    // A new Gson instance is built on each call, with the custom AdTuneModel
                    // deserializer registered.
                    val adTuneModel = GsonBuilder()
                        .registerTypeAdapter(AdTuneModel::class.java, adTuneDeserialize())
                        .create()
                        .fromJson(adTuneString, AdTuneModel::class.java)

                    AdTune(adTuneModel)
                }
                else -> null
            }
        }
    }
}
