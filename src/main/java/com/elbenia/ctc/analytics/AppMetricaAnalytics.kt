/*
 * Turns the app's analytics events into named AppMetrica reports, each with a flat map of
 * attributes. onNewEvent hands each event category to its own handle* method, which returns the
 * event name, block and extras as an AppMetricaArgs. It then maps the app Screen to an
 * AppMetricaScreen and converts the event's type. Finally, reportEvent adds the time zone, the
 * user id and a fixed channel id, and sends the map. The class keeps no mutable state of its own;
 * for each report it reads the user's data from UserRepository.
 */
package com.elbenia.ctc.analytics

import android.util.Log
import com.elbenia.ctc.domain.models.v2.widgets.TitleCode
import com.elbenia.ctc.domain.repository.UserRepository
import com.yandex.metrica.YandexMetrica
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Plugged in as an AnalyticsHandler, so every event the app raises arrives through onNewEvent
 * together with the screen it came from.
 */
@Singleton
class AppMetricaAnalytics @Inject constructor(private val userProfileRepository2: UserRepository) :
    AnalyticsHandler {
    companion object {
        /**
         * Sent unchanged as the "channel_id" attribute on every report.
         */
        private const val CHANNEL_ID_VALUE = 107
    }

    /**
     * Holds the event-specific part of one report. Extras with a null value are dropped in
     * reportEvent, so handlers can pass nullable fields straight in; for example, a track click
     * whose trackId is null reports project_id only.
     */
    class AppMetricaArgs(
        val block: Block,
        val eventName: EventName,
        vararg val extras: Pair<ExtraKey, String?>
    )

    /**
     * Each str is the exact "screen" attribute sent, so renaming a constant is harmless, but
     * editing a string changes the reported value.
     */
    enum class AppMetricaScreen(val str: String) {
        ENTER("enter"),
        AUTH("authorization"),
        MAIN("main"),
        LIVE("live"),
        TV_PROGRAM("tv_programm"),
        SPECIAL_PROJECT("special_project"),
        CATALOG("catalog"),
        MENU("menu"),
        MENU2("profile"),
        SEARCH("search"),
        SUBSCRIPTION("subscription"),
        PLAYER("player"),
        PROJECT("project"),
        DEFAULT("default")
    }

    /**
     * The str becomes the "block" attribute; DEFAULT is used for events that are not tied to a
     * particular area of a screen.
     */
    enum class Block(val str: String) {
        DEFAULT("default"),

        REGISTER("register"),
        LOGIN("login"),
        STORIES("stories"),
        NEWSFEED("newsfeed"),
        FAVORITES("favorites"),
        CALENDAR("calendar"),
        BIG_SLIDER("big_slider"),
        NEW_VIDEO("new_video"),
        PROJECTS("projects"),
        EXTERNAL("external"),
        POP_UP("pop_up"),
        MENU("menu"),
        HEADER_FAVORITES("header_favorites"),
        AUTHORIZATION("authorization");
    }

    /**
     * The str is passed as the AppMetrica event name. Names such as tile, avatar, success and
     * buy_subscription are shared by several events and are told apart only by their block and
     * screen attributes.
     */
    enum class EventName(val str: String) {
        OPEN("open"),
        SKIP("skip"),
        NEXT("next"),
        INIT("init"),
        SUCCESS("success"),
        ERROR("error"),
        LOGIN("login"),
        TILE("tile"),
        AVATAR("avatar"),
        DAY("day"),
        FILTER("filter"),
        RESTORE_SUB("restore_sub"),
        SUPPORT("support"),
        BUY_SUBSCRIPTION("buy_subscription"),
        BUY_TRIAL("buy_trial"),
        BACK_TO_WATCH("back_to_watch"),
        EXPERIMENT("experiment"),
        ALREADY_HAVE("already_have"),
        FAVORITES_ADD("favorites_add"),
        FAVORITES_REMOVE("favorites_remove"),
        VIEW("view"),
        PLAY("play"),
        WATCHPOINT("watchpoint"),
        SPECIAL_BUTTON("special_button"),
        SHOW("show"),
        SOCIAL_ICON("social_icon");
    }

    /**
     * The str becomes an attribute key. None of these keys matches the fixed keys written in
     * reportEvent, so extras never overwrite tz, user_id, screen, block, channel_id or event_type.
     */
    enum class ExtraKey(val str: String) {
        PROJECT_ID("project_id"),
        TRACK_ID("track_id"),
        VIDEOSESSION_ID("videosession_id"),
        TIME_CURSOR("time_cursor"),
        EVENT_VALUE("event_value"),
        POSITION("position")
    }

    /**
     * Optional in a report: event_type is written only when the event's type is not null.
     */
    enum class EventType(val str: String) {
        AUTO("auto"),
        CLICK("click");
    }


    // Raw UTC offset of the default time zone, in hours
    private fun calcTimeZone(): Float {
        // rawOffset ignores daylight saving, so the value stays the same all year in zones that
        // shift their clocks.
        val offsetMillis = TimeZone.getDefault().rawOffset
        // The value is still in milliseconds; it is only widened to Long for the TimeUnit call.
        val offsetSeconds = offsetMillis.toLong()
        // toSeconds drops sub-second milliseconds, and dividing by 3600f keeps fractional hours.
        // For example, 19800000 ms becomes 19800 s and then 5.5.
        val offsetHours = TimeUnit.MILLISECONDS.toSeconds(offsetSeconds) / 3600f
        return offsetHours
    }

    /**
     * Works out the event-specific arguments first, so an unsupported event leaves the method
     * before any screen mapping or repository read happens.
     */
    override fun onNewEvent(screen: Screen, event: AnalyticsEvent) {
        val appMetricaArgs: AppMetricaArgs = when (event) {
            // ScreenOpenEvent is matched by equality and has no extras, so the screen attribute
            // alone tells which screen was opened.
            ScreenOpenEvent -> {
                AppMetricaArgs(
                    block = Block.DEFAULT,
                    eventName = EventName.OPEN
                )
            }
            is ClickEvent -> {
                handleClickEvent(event)
            }
            is GeneralEvent -> {
                handleGeneralEvent(event)
            }
            is PlayerEvent -> {
                handlePlayerEvent(event)
            }
            is AutoEvent -> {
                handleAutoEvent(event)
            }

            else -> {
                // Leaves onNewEvent entirely: events outside the handled categories are neither
                // logged nor reported.
                return
            }
        }

        // Screen values not listed here fall into else and are reported as default.
        val metricaScreen: AppMetricaScreen = when(screen) {
            Screen.ENTER -> AppMetricaScreen.ENTER
            Screen.AUTH -> AppMetricaScreen.AUTH
            Screen.MAIN -> AppMetricaScreen.MAIN
            Screen.LIVE -> AppMetricaScreen.LIVE
            Screen.TV_PROGRAM -> AppMetricaScreen.TV_PROGRAM
            Screen.SPECIAL_PROJECT -> AppMetricaScreen.SPECIAL_PROJECT
            Screen.CATALOG -> AppMetricaScreen.CATALOG
            // Subscription purchase events from the menu are reported under the profile screen
            Screen.MENU -> if (
                event is GoToSubscription ||
                event is GoToTrial ||
                event is BuySubscription ||
                event is BuyTrial
            ) {
                AppMetricaScreen.MENU2
            } else {
                AppMetricaScreen.MENU
            }
            Screen.SEARCH -> AppMetricaScreen.SEARCH
            Screen.SUBSCRIPTION -> AppMetricaScreen.SUBSCRIPTION
            Screen.PLAYER -> AppMetricaScreen.PLAYER
            Screen.PROJECT -> AppMetricaScreen.PROJECT
            Screen.DEFAULT -> AppMetricaScreen.DEFAULT
            else -> AppMetricaScreen.DEFAULT
        }

        // This when has no else, so adding a Type value will not compile until it is mapped here.
        val eventType: EventType? = when(event.type) {
            Type.CLICK -> EventType.CLICK
            Type.AUTO -> EventType.AUTO
            null -> null
        }

        // Called only after the arguments, screen and type have all been resolved.
        reportEvent(
            screen = metricaScreen,
            appMetricaArgs = appMetricaArgs,
            eventType = eventType
        )
    }

    /**
     * Builds the attribute map in a fixed order: common keys first, then event_type, then extras.
     * The map is typed Any because the values mix Float, Long, Int and String.
     */
    private fun reportEvent(screen: AppMetricaScreen, appMetricaArgs: AppMetricaArgs, eventType: EventType?) {
        // Read on every report, so user_id reflects whichever user data the repository returns at
        // the moment the event fires; when it returns null, user_id is sent as 0.
        val userData = userProfileRepository2.getUserData()
        val values = mutableMapOf<String, Any>(
            "tz" to calcTimeZone(),
            "user_id" to (userData?.userId ?: 0L),
            "screen" to screen.str,
            "block" to appMetricaArgs.block.str,
            "channel_id" to CHANNEL_ID_VALUE
        )
        // A null type leaves the key out rather than sending an empty value.
        if (eventType != null) {
            values["event_type"] = eventType.str
        }
        // Extras are applied in declaration order, so a key repeated within one AppMetricaArgs
        // keeps its last non-null value.
        appMetricaArgs.extras.forEach { (key, value) ->
            if (value != null) {
                values[key.str] = value
            }
        }
        // Writes the event name and the full map to Logcat at debug level before the report is
        // sent.
        Log.d("TEST", "analitics ${appMetricaArgs.eventName.str} $values")
        // The map goes to AppMetrica as the event's attributes, under the event name chosen by the
        // handler.
        YandexMetrica.reportEvent(appMetricaArgs.eventName.str, values)
    }

    /**
     * Gives the event_value for category filter taps. Any TitleCode not listed returns an empty
     * string, which is not null and so is still sent as event_value.
     */
    private fun toEventValue(titleCode: TitleCode): String {
        return when (titleCode) {
            TitleCode.ALL -> "все"
            TitleCode.SERIAL -> "сериалы"
            TitleCode.FILM -> "фильмы"
            TitleCode.SHOW -> "шоу"
            TitleCode.CARTOON -> "мультики"
            else -> ""
        }
    }

    /**
     * This when has no else, so a new LoginType will not compile until it gets a label here.
     */
    private fun toEventValue(loginType: LoginType): String {
        return when (loginType) {
            LoginType.EMAIL -> "Email"
            LoginType.VK -> "VK"
            LoginType.FB -> "FB"
            LoginType.OK -> "OK"
            LoginType.MAIL -> "Mailru"
        }
    }

    /**
     * This when has no else, so adding an initiator forces a mapping here.
     */
    private fun toEventValue(initiator: SubscriptionInitiator): String {
        return when (initiator) {
            SubscriptionInitiator.FROM_MENU -> "menu"
            SubscriptionInitiator.FROM_PLAYER -> "player"
        }
    }

    /**
     * Percentage marks are sent as bare numbers and minute marks with a "min" suffix, so both
     * kinds can share event_value.
     */
    private fun toEventValue(watchpointValue: WatchpointValue): String {
        return when (watchpointValue) {
            WatchpointValue.PERCENT_25 -> "25"
            WatchpointValue.PERCENT_50 -> "50"
            WatchpointValue.PERCENT_75 -> "75"
            WatchpointValue.MIN_1 -> "1min"
            WatchpointValue.MIN_3 -> "3min"
        }
    }

    /**
     * This when has no else, so a new ClickEvent subtype must be mapped here before the code
     * compiles. Several branches send a page URL rather than a numeric id under project_id.
     */
    private fun handleClickEvent(event: ClickEvent): AppMetricaArgs {
        return when (event) {
            // Object events such as this one carry no data, so they send only the block and the
            // event name.
            GuideNext -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.NEXT
            )
            // Closing the guide is reported as skip, not as a separate close event.
            GuideClose -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.SKIP
            )
            // Marks the start of email registration; the outcome comes later from
            // handleGeneralEvent as success or error under the same block.
            RegisterEmail -> AppMetricaArgs(
                block = Block.REGISTER,
                eventName = EventName.INIT
            )
            is LentaFavoriteProjectAvatar -> AppMetricaArgs(
                block = Block.FAVORITES,
                eventName = EventName.AVATAR,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.widgetId
            )
            is LentaMainProjectAvatar -> AppMetricaArgs(
                block = Block.NEWSFEED,
                eventName = EventName.AVATAR,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.widgetId
            )
            // Only the fact of choosing a day is sent; no extra identifies which day.
            TvProgramWeekday -> AppMetricaArgs(
                block = Block.CALENDAR,
                eventName = EventName.DAY
            )
            is TvProgramTrack -> AppMetricaArgs(
                block = Block.CALENDAR,
                eventName = EventName.TILE,
                ExtraKey.PROJECT_ID to event.projectPageUrl,
                ExtraKey.TRACK_ID to event.trackId?.toString()
            )
            is CatalogSlider -> AppMetricaArgs(
                block = Block.BIG_SLIDER,
                eventName = EventName.TILE,
                ExtraKey.PROJECT_ID to event.projectPageUrl
            )
            is NewVideosTab -> AppMetricaArgs(
                block = Block.NEW_VIDEO,
                eventName = EventName.FILTER,
                ExtraKey.EVENT_VALUE to toEventValue(event.titleCode)
            )
            is NewVideosTrack -> AppMetricaArgs(
                block = Block.NEW_VIDEO,
                eventName = EventName.TILE,
                ExtraKey.PROJECT_ID to event.projectPageUrl,
                ExtraKey.TRACK_ID to event.trackId?.toString()
            )
            is CatalogProjectsTab -> AppMetricaArgs(
                block = Block.PROJECTS,
                eventName = EventName.FILTER,
                ExtraKey.EVENT_VALUE to toEventValue(event.titleCode)
            )
            is CatalogProjectsProject -> AppMetricaArgs(
                block = Block.PROJECTS,
                eventName = EventName.TILE,
                ExtraKey.PROJECT_ID to event.projectPageUrl
            )
            RestoreSubscription -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.RESTORE_SUB
            )
            WriteToSupport -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.SUPPORT
            )
            is SearchResultProject -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.TILE,
                ExtraKey.PROJECT_ID to event.projectPageUrl
            )
            is GoToSubscription -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.BUY_SUBSCRIPTION,
                ExtraKey.EVENT_VALUE to event.btnName
            )
            is GoToTrial -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.BUY_TRIAL,
                ExtraKey.EVENT_VALUE to event.btnName
            )
            // These purchase events come from the pop-up block and carry no button name, unlike
            // GoToSubscription and GoToTrial, which share the same event names but send btnName.
            // On the menu screen, all four are reported under the profile screen.
            BuySubscription -> AppMetricaArgs(
                block = Block.POP_UP,
                eventName = EventName.BUY_SUBSCRIPTION
            )
            BuyTrial -> AppMetricaArgs(
                block = Block.POP_UP,
                eventName = EventName.BUY_TRIAL
            )
            // Sent as back_to_watch, with no extras.
            ContinueFromSuccessSub -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.BACK_TO_WATCH
            )
            is ChangeProjectFavoriteStatusFromMainFeed.AddProjectToFavorite -> AppMetricaArgs(
                block = Block.NEWSFEED,
                eventName = EventName.FAVORITES_ADD,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.widgetId
            )
            is ChangeProjectFavoriteStatusFromMainFeed.RemoveProjectFromFavorite -> AppMetricaArgs(
                block = Block.NEWSFEED,
                eventName = EventName.FAVORITES_REMOVE,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.widgetId
            )
            is ChangeProjectFavoriteStatusFromFavoriteFeed.AddProjectToFavorite -> AppMetricaArgs(
                block = Block.FAVORITES,
                eventName = EventName.FAVORITES_ADD,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.widgetId
            )
            is ChangeProjectFavoriteStatusFromFavoriteFeed.RemoveProjectFromFavorite -> AppMetricaArgs(
                block = Block.FAVORITES,
                eventName = EventName.FAVORITES_REMOVE,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.widgetId
            )
            is SpecialButton -> AppMetricaArgs(
                block = Block.MENU,
                eventName = EventName.SPECIAL_BUTTON,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.projectTitle
            )
            is HeaderFavoriteItem -> AppMetricaArgs(
                block = Block.HEADER_FAVORITES,
                eventName = EventName.AVATAR,
                ExtraKey.POSITION to event.position,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.projectTitle
            )
            is ContentItemFeed.MainContentItemFeed -> AppMetricaArgs(
                block = Block.NEWSFEED,
                eventName = EventName.TILE,
                ExtraKey.POSITION to event.position,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.widgetId
            )
            is ContentItemFeed.FavoriteContentItemFeed -> AppMetricaArgs(
                block = Block.FAVORITES,
                eventName = EventName.TILE,
                ExtraKey.POSITION to event.position,
                ExtraKey.PROJECT_ID to event.projectId,
                ExtraKey.EVENT_VALUE to event.widgetId
            )
            is SocialAuthButton -> AppMetricaArgs(
                block = Block.AUTHORIZATION,
                eventName = EventName.SOCIAL_ICON,
                ExtraKey.EVENT_VALUE to event.eventValue
            )
        }
    }

    /**
     * This when has no else, so new GeneralEvent subtypes must be added here. Purchase success is
     * sent as success under the default block with event_value trial or subscription, while
     * registration success uses the register block.
     */
    private fun handleGeneralEvent(event: GeneralEvent): AppMetricaArgs {
        return when (event) {
            RegisterSuccess -> AppMetricaArgs(
                block = Block.REGISTER,
                eventName = EventName.SUCCESS
            )
            RegisterError -> AppMetricaArgs(
                block = Block.REGISTER,
                eventName = EventName.ERROR
            )
            is LoginSuccess -> AppMetricaArgs(
                block = Block.LOGIN,
                eventName = EventName.LOGIN,
                ExtraKey.EVENT_VALUE to toEventValue(event.loginType)
            )
            is BuySubscriptionSuccess -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.SUCCESS,
                ExtraKey.EVENT_VALUE to (if (event.isTrial) "trial" else "subscription")
            )
            is AbTestSub -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.EXPERIMENT,
                ExtraKey.EVENT_VALUE to event.groupName
            )
            // Sent with no extras; only the event name marks that the user already owns a
            // subscription.
            SubscriptionAlreadyOwned -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.ALREADY_HAVE
            )
        }
    }

    /**
     * Every player event shares the project, track and video-session extras. This when has no
     * else, so a new PlayerEvent subtype must be handled here.
     */
    private fun handlePlayerEvent(event: PlayerEvent): AppMetricaArgs {
        // Built once before dispatch and spread into each branch, so the three shared keys always
        // come first in the extras.
        val extras = arrayOf(
            ExtraKey.PROJECT_ID to event.projectId.toString(),
            ExtraKey.TRACK_ID to event.trackId.toString(),
            ExtraKey.VIDEOSESSION_ID to event.videoSessionId
        )
        // Only the watchpoint branch adds time_cursor and event_value after the shared extras.
        return when (event) {
            is PlayerView -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.VIEW,
                *extras
            )
            is PlayerPlay -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.PLAY,
                *extras
            )
            is PlayerWatchPoint -> AppMetricaArgs(
                block = Block.DEFAULT,
                eventName = EventName.WATCHPOINT,
                *extras,
                ExtraKey.TIME_CURSOR to event.position,
                ExtraKey.EVENT_VALUE to toEventValue(event.watchpointValue)
            )
        }
    }

    /**
     * Visibility events from the two feeds send the same extras and are told apart only by block,
     * favorites or newsfeed. Authorization success uses its own block and carries the event's
     * eventValue.
     */
    private fun handleAutoEvent(event: AutoEvent): AppMetricaArgs {
        return when (event) {
            is VisibilityItem.FavoriteVisibilityItem ->
                AppMetricaArgs(
                    block = Block.FAVORITES,
                    eventName = EventName.SHOW,
                    ExtraKey.POSITION to event.position,
                    ExtraKey.PROJECT_ID to event.projectId,
                    ExtraKey.EVENT_VALUE to event.widgetId
                )
            is VisibilityItem.MainVisibilityItem ->
                AppMetricaArgs(
                    block = Block.NEWSFEED,
                    eventName = EventName.SHOW,
                    ExtraKey.POSITION to event.position,
                    ExtraKey.PROJECT_ID to event.projectId,
                    ExtraKey.EVENT_VALUE to event.widgetId
                )
            is AuthSuccess -> AppMetricaArgs(
                block = Block.AUTHORIZATION,
                eventName = EventName.SUCCESS,
                ExtraKey.EVENT_VALUE to event.eventValue
            )
        }
    }
}
