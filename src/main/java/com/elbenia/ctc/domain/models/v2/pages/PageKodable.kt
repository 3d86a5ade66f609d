/*
 * Decodes any page from one JSON object into the matching Page subtype. It reads type, content,
 * search and userData into locals in whatever order they come, then chooses the result by type: a
 * menu page from userData, and catalog, feed, live and project pages from the widget list.
 * userData is decoded with its profile, images and subscription details through the other readers
 * below, which default most missing fields rather than failing.
 */
package com.elbenia.ctc.domain.models.v2.pages

import com.elbenia.ctc.domain.models.ProfileData
import com.elbenia.ctc.domain.models.ProfileDataKodable
import com.elbenia.ctc.domain.models.v2.MenuPageResponse
import com.elbenia.ctc.domain.models.v2.PaymentMethodType
import com.elbenia.ctc.domain.models.v2.SubscriptionInfo
import com.elbenia.ctc.domain.models.v2.SubscriptionsInfo
import com.elbenia.ctc.domain.models.v2.UserDataResponse
import com.elbenia.ctc.domain.models.v2.common.ImageUrl
import com.elbenia.ctc.domain.models.v2.common.ImageUrlKodable
import com.elbenia.ctc.domain.models.v2.widgets.Widget
import com.elbenia.ctc.domain.models.v2.widgets.WidgetKodable
import org.threeten.bp.ZonedDateTime
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.BooleanKodable
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.KodableException
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

/**
 * Reads any page; its "type" tells which.
 */
object PageKodable : IKodable<Page> {
    override fun readValue(reader: JsonReader): Page {
        var type: String? = null
        var content: List<Widget>? = null
        var search: List<Widget>? = null
        var userData: UserDataResponse? = null
        // userData is decoded for every page type when present, but only the menu page keeps it.
        reader.iterateObject {
            when (it) {
                "type" -> type = StringKodable.readValueOrNull(reader)
                "content" -> content = WidgetKodable.list.readValueOrNull(reader)
                "search" -> search = WidgetKodable.list.readValueOrNull(reader)
                "userData" -> userData = UserDataResponseKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // The type is tested only after the whole object is read, so type may come after content
        // in the JSON. The menu page ignores content and search and requires userData instead.
        if (type == MenuPageResponse.Type) {
            propertyAssert(userData, "userData", "com.elbenia.ctc.domain.models.v2.MenuPageResponse")
            return MenuPageResponse(userData!!)
        }
        // Other pages treat a missing content as no widgets; search is passed only to the catalog
        // page and may be null.
        val widgets = content ?: emptyList()
        // Any other type, including a missing one, throws; a page without a type gives the message
        // "Unknown page type 'null'".
        return when (type) {
            CatalogPageResponse.Type -> CatalogPageResponse(widgets, search)
            LentaPageResponse.Type -> LentaPageResponse(widgets)
            LivePageResponse.Type -> LivePageResponse(widgets)
            ProjectPageResponse.Type -> ProjectPageResponse(widgets)
            else -> throw KodableException("Unknown page type '$type'")
        }
    }
}

object UserDataResponseKodable : IKodable<UserDataResponse> {
    override fun readValue(reader: JsonReader): UserDataResponse {
        var nessieId: Long? = null
        var email: String? = null
        var profile: ProfileData? = null
        var image: List<ImageUrl>? = null
        var subscriptions: SubscriptionsInfo? = null
        var subscription: SubscriptionInfo? = null
        reader.iterateObject {
            when (it) {
                "nessieId" -> nessieId = LongKodable.readValueOrNull(reader)
                "email" -> email = StringKodable.readValueOrNull(reader)
                "profile" -> profile = ProfileDataKodable.readValueOrNull(reader)
                "image" -> image = ImageUrlKodable.list.readValueOrNull(reader)
                "subscriptions" -> subscriptions = SubscriptionsInfoKodable.readValueOrNull(reader)
                "subscription" -> subscription = SubscriptionInfoKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Only nessieId is required; email, profile, image and subscription may be null, and a
        // missing subscriptions becomes SubscriptionsInfo(false), the inactive state.
        propertyAssert(nessieId, "nessieId", "com.elbenia.ctc.domain.models.v2.UserDataResponse")
        return UserDataResponse(
            nessieId!!, email, profile, image, subscriptions ?: SubscriptionsInfo(false), subscription
        )
    }
}

object SubscriptionsInfoKodable : IKodable<SubscriptionsInfo> {
    override fun readValue(reader: JsonReader): SubscriptionsInfo {
        var active: Boolean? = null
        reader.iterateObject {
            when (it) {
                "active" -> active = BooleanKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // active defaults to false, so an empty subscriptions object reads as no active
        // subscription.
        return SubscriptionsInfo(active ?: false)
    }
}

object SubscriptionInfoKodable : IKodable<SubscriptionInfo> {
    override fun readValue(reader: JsonReader): SubscriptionInfo {
        var expiryTime: ZonedDateTime? = null
        var isTrial: Boolean? = null
        var paymentMethodType: PaymentMethodType? = null
        // expiryTime is parsed by ThreeTenBP while reading, so a malformed time fails the read.
        // The payment method is matched by exact, case-sensitive name, and an unknown name gives
        // null instead of throwing: "GOOGLE_PLAY" gives GOOGLE_PLAY, while "google_play" gives
        // null.
        reader.iterateObject {
            when (it) {
                "expiryTime" -> expiryTime = StringKodable.readValueOrNull(reader)?.let(ZonedDateTime::parse)
                "isTrial" -> isTrial = BooleanKodable.readValueOrNull(reader)
                "paymentMethodType" -> paymentMethodType = StringKodable.readValueOrNull(reader)
                    ?.let { name -> PaymentMethodType.values().firstOrNull { it.name == name } }
                else -> reader.skipValue()
            }
        }
        // isTrial defaults to false when absent.
        return SubscriptionInfo(expiryTime, isTrial ?: false, paymentMethodType)
    }
}
