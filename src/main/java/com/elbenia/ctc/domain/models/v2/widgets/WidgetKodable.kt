/*
 * Turns JSON from the page API into widget models with the Kodable pull reader. WidgetKodable is
 * the entry point for any widget whose class is not known in advance: it buffers the object into a
 * tree, picks a reader from the "type" value and runs that reader over the tree re-encoded as JSON
 * text. Each typed reader walks its object key by key, keeps the last value seen for each known
 * key and skips the rest. It then fills defaults or checks required properties before building its
 * model. Readers of containers such as TvSpecialSlot, TvProgram, LinkWithImage and SearchResult
 * call back into WidgetKodable for their children, so dispatch recurses through nested widgets.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.Category
import com.elbenia.ctc.domain.models.v2.common.FavoriteData
import com.elbenia.ctc.domain.models.v2.common.ImageUrl
import com.elbenia.ctc.domain.models.v2.common.ImageUrlKodable
import com.google.gson.Gson
import org.threeten.bp.ZonedDateTime
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.BooleanKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonEntity
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.KodableException
import pro.horovodovodo4ka.kodable.core.utils.dekode
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

/**
 * Reads any widget: the object's "type" picks the widget class. The object is read whole first,
 * since its other properties mean different things for different types.
 */
object WidgetKodable : IKodable<Widget> {

    /**
     * Types of widgets that no screen of this version reads.
     */
    private object UnsupportedWidget : Widget

    /**
     * Keyed by the value of a widget object's "type" property. The reader in each entry gets the
     * whole object, "type" included, and passes that key to skipValue like any other unknown key.
     * A new widget class needs an entry here, or its objects come back as UnsupportedWidget. mapOf
     * keeps only the last pair for a repeated key, so two classes sharing one type string would
     * leave only the later reader.
     */
    private val kodables: Map<String, IKodable<out Widget>> = mapOf(
        SliderWidget.Type to SliderWidgetKodable,
        NewTracksWidget.Type to NewTracksWidgetKodable,
        PopularProjectsWidget.Type to PopularProjectsWidgetKodable,
        Lenta.Type to LentaKodable,
        LentaItemContent.Type to LentaItemContentKodable,
        MyProject.Type to MyProjectKodable,
        ContinueWatchTrackInfoType to ContinueWatchTrackInfoKodable,
        OnAirWidget.Type to OnAirWidgetKodable,
        TvSlot.Type to TvSlotKodable,
        TvSpecialSlot.Type to TvSpecialSlotKodable,
        CurrentTracks.Type to CurrentTracksKodable,
        AllTracks.Type to AllTracksKodable,
        AboutProject.Type to AboutProjectKodable,
        SpecialButton.Type to SpecialButtonKodable,
        LinkWithImage.Type to LinkWithImageKodable,
        SearchResult.Type to SearchResultKodable,
        ProjectSearchResult.Type to ProjectSearchResultKodable,
        ProjectSearchItem.Type to ProjectSearchItemKodable,
        ContentProjectVertical.Type to ContentProjectVerticalKodable,
        NewTrack.Type to NewTrackKodable
    )

    /**
     * Reads one widget in three steps: readTree buffers the value, the reader is picked from the
     * buffered "type", and the buffer is written back to JSON for that reader to parse. An object
     * whose type has an entry yields that reader's model. An object whose type is absent from
     * kodables yields UnsupportedWidget and is not read further.
     */
    override fun readValue(reader: JsonReader): Widget {
        // Anything other than an object, including a JSON null, leaves readTree with a non-map
        // value, so the cast gives null and a KodableException is thrown instead of returning a
        // widget.
        val widget = readTree(reader) as? Map<*, *> ?: throw KodableException("A widget must be an object")
        // A missing "type", a non-string one or one with no entry all give a null lookup. An
        // unknown widget therefore becomes the single private UnsupportedWidget object instead of
        // failing the list it sits in, and callers meet it as a Widget of none of the public
        // types.
        val kodable = kodables[widget["type"]] ?: return UnsupportedWidget
        // Gson writes the buffered maps, lists, strings, numbers and booleans back as JSON text,
        // and dekode parses that text with the chosen reader. Each nesting level repeats this
        // step, so a widget inside a TvSpecialSlot is buffered by readTree twice: once as part of
        // its parent and once on its own.
        return kodable.dekode(Gson().toJson(widget))
    }

    /**
     * Buffers the next JSON value as plain Kotlin values, following the nesting by recursion. JSON
     * null and any other entity fall to the last branch, which consumes the value with skipValue
     * and yields null, so a null property stays in the map as a null entry.
     */
    private fun readTree(reader: JsonReader): Any? = when (reader.nextType()) {
        // linkedMapOf keeps insertion order, so re-encoding writes keys in the order they were
        // read. A repeated key keeps only its last value, which matches the last-wins assignment
        // in the typed readers.
        JsonEntity.`object` ->
            linkedMapOf<String, Any?>().also { map -> reader.iterateObject { map[it] = readTree(reader) } }
        // Each element goes through readTree as well, so an array of widget objects becomes a list
        // of maps that the chosen reader later parses again.
        JsonEntity.array -> mutableListOf<Any?>().also { list -> reader.iterateArray { list.add(readTree(reader)) } }
        JsonEntity.string -> reader.readString()
        JsonEntity.number -> reader.readNumber()
        JsonEntity.boolean -> reader.readBoolean()
        else -> reader.skipValue().let { null }
    }
}

/**
 * The type of a continue-watching entry of the feed page.
 */
const val ContinueWatchTrackInfoType = "continue-watch-track"

/**
 * Used by TvSlotKodable for startTime. A missing or null string gives null, which the caller's
 * propertyAssert then checks. A present string goes through ZonedDateTime.parse, which throws a
 * DateTimeParseException unless the text is an ISO date-time with an offset, so one malformed time
 * fails the whole slot.
 */
private fun readTime(reader: JsonReader): ZonedDateTime? =
    StringKodable.readValueOrNull(reader)?.let(ZonedDateTime::parse)

object SliderWidgetKodable : IKodable<SliderWidget> {
    override fun readValue(reader: JsonReader): SliderWidget {
        var widgets: List<SliderItem>? = null
        // Every branch must consume exactly one value, by reading it or with skipValue.
        // iterateObject moves to the next key only after the current value is passed, and keys
        // without a branch fall to the else branch. The same pattern holds in every reader below.
        reader.iterateObject {
            when (it) {
                "widgets" -> widgets = SliderItemKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // propertyAssert gets the value together with its JSON name and class name. It runs for
        // each property that the constructor takes as non-null, before the !! that unwraps it.
        propertyAssert(widgets, "widgets", "com.elbenia.ctc.domain.models.v2.widgets.SliderWidget")
        return SliderWidget(widgets!!)
    }
}

/**
 * Only image is required. url may stay null, so a slide without a link still loads.
 */
object SliderItemKodable : IKodable<SliderItem> {
    override fun readValue(reader: JsonReader): SliderItem {
        var image: List<ImageUrl>? = null
        var url: String? = null
        reader.iterateObject {
            when (it) {
                "image" -> image = ImageUrlKodable.list.readValueOrNull(reader)
                "url" -> url = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(image, "image", "com.elbenia.ctc.domain.models.v2.widgets.SliderItem")
        return SliderItem(image!!, url)
    }
}

object NewTracksWidgetKodable : IKodable<NewTracksWidget> {
    override fun readValue(reader: JsonReader): NewTracksWidget {
        var title: String? = null
        var tabs: List<NewTracksTab>? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "tabs" -> tabs = NewTracksTabKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // title and tabs are both required here, while the NewTrack items inside each tab accept a
        // missing title.
        propertyAssert(title, "title", "com.elbenia.ctc.domain.models.v2.widgets.NewTracksWidget")
        propertyAssert(tabs, "tabs", "com.elbenia.ctc.domain.models.v2.widgets.NewTracksWidget")
        return NewTracksWidget(title!!, tabs!!)
    }
}

object NewTracksTabKodable : IKodable<NewTracksTab> {
    override fun readValue(reader: JsonReader): NewTracksTab {
        var title: String? = null
        var code: String? = null
        // Tab items are read with NewTrackKodable directly, not through WidgetKodable, so they
        // need no "type" property and are never dispatched or turned into UnsupportedWidget.
        var widgets: List<NewTrack>? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "code" -> code = StringKodable.readValueOrNull(reader)
                "widgets" -> widgets = NewTrackKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(title, "title", "com.elbenia.ctc.domain.models.v2.widgets.NewTracksTab")
        propertyAssert(code, "code", "com.elbenia.ctc.domain.models.v2.widgets.NewTracksTab")
        propertyAssert(widgets, "widgets", "com.elbenia.ctc.domain.models.v2.widgets.NewTracksTab")
        return NewTracksTab(title!!, code!!, widgets!!)
    }
}

object NewTrackKodable : IKodable<NewTrack> {
    override fun readValue(reader: JsonReader): NewTrack {
        var title: String? = null
        var description: String? = null
        var thumbnail: List<ImageUrl>? = null
        var projectTitle: String? = null
        var projectUrl: String? = null
        var trackId: Long? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "description" -> description = StringKodable.readValueOrNull(reader)
                "thumbnail" -> thumbnail = ImageUrlKodable.list.readValueOrNull(reader)
                "projectTitle" -> projectTitle = StringKodable.readValueOrNull(reader)
                "projectUrl" -> projectUrl = StringKodable.readValueOrNull(reader)
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // thumbnail is the only required property. trackId and all texts may be null.
        propertyAssert(thumbnail, "thumbnail", "com.elbenia.ctc.domain.models.v2.widgets.NewTrack")
        return NewTrack(title, description, thumbnail!!, projectTitle, projectUrl, trackId)
    }
}

object PopularProjectsWidgetKodable : IKodable<PopularProjectsWidget> {
    override fun readValue(reader: JsonReader): PopularProjectsWidget {
        var title: String? = null
        var tabs: List<PopularProjectTab>? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "tabs" -> tabs = PopularProjectTabKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Both properties are required. A popular-projects block without a title fails as a whole
        // rather than losing only its heading.
        propertyAssert(title, "title", "com.elbenia.ctc.domain.models.v2.widgets.PopularProjectsWidget")
        propertyAssert(tabs, "tabs", "com.elbenia.ctc.domain.models.v2.widgets.PopularProjectsWidget")
        return PopularProjectsWidget(title!!, tabs!!)
    }
}

object PopularProjectTabKodable : IKodable<PopularProjectTab> {
    override fun readValue(reader: JsonReader): PopularProjectTab {
        var title: String? = null
        var code: String? = null
        var widgets: List<ContentProjectVertical>? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "code" -> code = StringKodable.readValueOrNull(reader)
                "widgets" -> widgets = ContentProjectVerticalKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(title, "title", "com.elbenia.ctc.domain.models.v2.widgets.PopularProjectTab")
        propertyAssert(code, "code", "com.elbenia.ctc.domain.models.v2.widgets.PopularProjectTab")
        propertyAssert(widgets, "widgets", "com.elbenia.ctc.domain.models.v2.widgets.PopularProjectTab")
        return PopularProjectTab(title!!, code!!, widgets!!)
    }
}

object ContentProjectVerticalKodable : IKodable<ContentProjectVertical> {
    override fun readValue(reader: JsonReader): ContentProjectVertical {
        var title: String? = null
        var projectVerticalCoverUrl: List<ImageUrl>? = null
        var projectPageUrl: String? = null
        var hasTrack: Boolean? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "projectVerticalCoverUrl" -> projectVerticalCoverUrl = ImageUrlKodable.list.readValueOrNull(reader)
                "projectPageUrl" -> projectPageUrl = StringKodable.readValueOrNull(reader)
                "hasTrack" -> hasTrack = BooleanKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // The cover and the page URL are required and title is not. hasTrack becomes false when it
        // is absent or null, so a project with no track flag is treated as having no track.
        val type = "com.elbenia.ctc.domain.models.v2.widgets.ContentProjectVertical"
        propertyAssert(projectVerticalCoverUrl, "projectVerticalCoverUrl", type)
        propertyAssert(projectPageUrl, "projectPageUrl", type)
        return ContentProjectVertical(title, projectVerticalCoverUrl!!, projectPageUrl!!, hasTrack ?: false)
    }
}

object LentaKodable : IKodable<Lenta> {
    override fun readValue(reader: JsonReader): Lenta {
        var title: String? = null
        var childCount: Int? = null
        var widgets: List<LentaItem>? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "childCount" -> childCount = IntKodable.readValueOrNull(reader)
                "widgets" -> widgets = LentaItemKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(title, "title", "com.elbenia.ctc.domain.models.v2.widgets.Lenta")
        propertyAssert(widgets, "widgets", "com.elbenia.ctc.domain.models.v2.widgets.Lenta")
        // childCount is optional. With no childCount and three items in widgets, the result
        // carries 3. When childCount is sent, it is kept as sent even if it differs from the list
        // size. widgets!!.size is evaluated only in the fallback, after propertyAssert has run on
        // widgets.
        return Lenta(title!!, childCount ?: widgets!!.size, widgets!!)
    }
}

object LentaItemKodable : IKodable<LentaItem> {
    override fun readValue(reader: JsonReader): LentaItem {
        var id: Long? = null
        var projectId: Long? = null
        var projectTitle: String? = null
        var projectUrl: String? = null
        var projectImage: List<ImageUrl>? = null
        var title: String? = null
        var description: String? = null
        var publishTime: String? = null
        var favorite: Boolean? = null
        var widgets: List<LentaItemContent>? = null
        reader.iterateObject {
            when (it) {
                "id" -> id = LongKodable.readValueOrNull(reader)
                "projectId" -> projectId = LongKodable.readValueOrNull(reader)
                "projectTitle" -> projectTitle = StringKodable.readValueOrNull(reader)
                "projectUrl" -> projectUrl = StringKodable.readValueOrNull(reader)
                "projectImage" -> projectImage = ImageUrlKodable.list.readValueOrNull(reader)
                "title" -> title = StringKodable.readValueOrNull(reader)
                "description" -> description = StringKodable.readValueOrNull(reader)
                "publishTime" -> publishTime = StringKodable.readValueOrNull(reader)
                "favorite" -> favorite = BooleanKodable.readValueOrNull(reader)
                "widgets" -> widgets = LentaItemContentKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // No property of a feed post is required: each may be absent. favorite falls back to false
        // and widgets to an empty list, so a post object with no known keys still reads.
        return LentaItem(
            id, projectId, projectTitle, projectUrl, projectImage, title, description, publishTime,
            favorite ?: false, widgets ?: emptyList()
        )
    }
}

object LentaItemContentKodable : IKodable<LentaItemContent> {
    override fun readValue(reader: JsonReader): LentaItemContent {
        var id: Long? = null
        var trackId: Long? = null
        var androidUrl: String? = null
        var description: String? = null
        var trackOriginalTitle: String? = null
        var trackOriginalDescription: String? = null
        var image: List<ImageUrl>? = null
        var iosUrl: String? = null
        var pixelClick: String? = null
        var pixelShow: String? = null
        var url: String? = null
        reader.iterateObject {
            // Content items come from LentaItemContentKodable directly; they are not dispatched
            // through the type map, even though LentaItemContent.Type also has an entry there for
            // top-level use.
            when (it) {
                "id" -> id = LongKodable.readValueOrNull(reader)
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                "androidUrl" -> androidUrl = StringKodable.readValueOrNull(reader)
                "description" -> description = StringKodable.readValueOrNull(reader)
                "trackOriginalTitle" -> trackOriginalTitle = StringKodable.readValueOrNull(reader)
                "trackOriginalDescription" -> trackOriginalDescription = StringKodable.readValueOrNull(reader)
                "image" -> image = ImageUrlKodable.list.readValueOrNull(reader)
                "iosUrl" -> iosUrl = StringKodable.readValueOrNull(reader)
                "pixelClick" -> pixelClick = StringKodable.readValueOrNull(reader)
                "pixelShow" -> pixelShow = StringKodable.readValueOrNull(reader)
                "url" -> url = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Arguments are passed by position, so their order has to follow the LentaItemContent
        // constructor. image stays null when absent, unlike most lists in this file, which fall
        // back to emptyList().
        return LentaItemContent(
            id, trackId, androidUrl, description, trackOriginalTitle, trackOriginalDescription, image,
            iosUrl, pixelClick, pixelShow, url
        )
    }
}

object MyProjectKodable : IKodable<MyProject> {
    override fun readValue(reader: JsonReader): MyProject {
        var ageLimit: String? = null
        var projectId: Long? = null
        var favoriteProjectId: Long? = null
        var hasNewTrack: Boolean? = null
        var pluralizedTracksLabel: String? = null
        var projectBubbleCoverUrl: List<ImageUrl>? = null
        var projectBubbleVerticalCoverUrl: List<ImageUrl>? = null
        var projectPageUrl: String? = null
        var projectTitle: String? = null
        reader.iterateObject {
            when (it) {
                "ageLimit" -> ageLimit = StringKodable.readValueOrNull(reader)
                "projectId" -> projectId = LongKodable.readValueOrNull(reader)
                "favoriteProjectId" -> favoriteProjectId = LongKodable.readValueOrNull(reader)
                "hasNewTrack" -> hasNewTrack = BooleanKodable.readValueOrNull(reader)
                "pluralizedTracksLabel" -> pluralizedTracksLabel = StringKodable.readValueOrNull(reader)
                "projectBubbleCoverUrl" -> projectBubbleCoverUrl = ImageUrlKodable.list.readValueOrNull(reader)
                "projectBubbleVerticalCoverUrl" -> projectBubbleVerticalCoverUrl = ImageUrlKodable.list.readValueOrNull(reader)
                "projectPageUrl" -> projectPageUrl = StringKodable.readValueOrNull(reader)
                "projectTitle" -> projectTitle = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Seven of the nine properties are required. Only hasNewTrack, which falls back to false,
        // and pluralizedTracksLabel may be missing. ageLimit is read as a string here but as an
        // Int in TvSlot.
        val type = "com.elbenia.ctc.domain.models.v2.widgets.MyProject"
        propertyAssert(ageLimit, "ageLimit", type)
        propertyAssert(projectId, "projectId", type)
        propertyAssert(favoriteProjectId, "favoriteProjectId", type)
        propertyAssert(projectBubbleCoverUrl, "projectBubbleCoverUrl", type)
        propertyAssert(projectBubbleVerticalCoverUrl, "projectBubbleVerticalCoverUrl", type)
        propertyAssert(projectPageUrl, "projectPageUrl", type)
        propertyAssert(projectTitle, "projectTitle", type)
        return MyProject(
            ageLimit!!, projectId!!, favoriteProjectId!!, hasNewTrack ?: false, pluralizedTracksLabel,
            projectBubbleCoverUrl!!, projectBubbleVerticalCoverUrl!!, projectPageUrl!!, projectTitle!!
        )
    }
}

object OnAirWidgetKodable : IKodable<OnAirWidget> {
    override fun readValue(reader: JsonReader): OnAirWidget {
        var title: String? = null
        var description: String? = null
        var widgets: List<TvSlot>? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "description" -> description = StringKodable.readValueOrNull(reader)
                "widgets" -> widgets = TvSlotKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(title, "title", "com.elbenia.ctc.domain.models.v2.widgets.OnAirWidget")
        propertyAssert(widgets, "widgets", "com.elbenia.ctc.domain.models.v2.widgets.OnAirWidget")
        // title and widgets are required and description is not. The slots are read with
        // TvSlotKodable directly, so an on-air block holds only TvSlot items.
        return OnAirWidget(title!!, description, widgets!!)
    }
}

object TvSlotKodable : IKodable<TvSlot> {
    override fun readValue(reader: JsonReader): TvSlot {
        var ageLimit: Int? = null
        var bubbleImage: List<ImageUrl>? = null
        var bubbleSubTitle: String? = null
        var bubbleTitle: String? = null
        var bubbleUrl: String? = null
        var hasPlayButton: Boolean? = null
        var trackImageUrl: List<ImageUrl>? = null
        var trackDescription: String? = null
        var onAirUrl: String? = null
        var startTime: ZonedDateTime? = null
        var trackUrl: String? = null
        var trackId: Long? = null
        reader.iterateObject {
            when (it) {
                "ageLimit" -> ageLimit = IntKodable.readValueOrNull(reader)
                "bubbleImage" -> bubbleImage = ImageUrlKodable.list.readValueOrNull(reader)
                "bubbleSubTitle" -> bubbleSubTitle = StringKodable.readValueOrNull(reader)
                "bubbleTitle" -> bubbleTitle = StringKodable.readValueOrNull(reader)
                "bubbleUrl" -> bubbleUrl = StringKodable.readValueOrNull(reader)
                "hasPlayButton" -> hasPlayButton = BooleanKodable.readValueOrNull(reader)
                "trackImageUrl" -> trackImageUrl = ImageUrlKodable.list.readValueOrNull(reader)
                "trackDescription" -> trackDescription = StringKodable.readValueOrNull(reader)
                "onAirUrl" -> onAirUrl = StringKodable.readValueOrNull(reader)
                "startTime" -> startTime = readTime(reader)
                "trackUrl" -> trackUrl = StringKodable.readValueOrNull(reader)
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Only bubbleTitle and startTime are required. Both image lists fall back to empty,
        // hasPlayButton to false, and ageLimit and the URLs stay null.
        val type = "com.elbenia.ctc.domain.models.v2.widgets.TvSlot"
        propertyAssert(bubbleTitle, "bubbleTitle", type)
        propertyAssert(startTime, "startTime", type)
        return TvSlot(
            ageLimit, bubbleImage ?: emptyList(), bubbleSubTitle, bubbleTitle!!, bubbleUrl, hasPlayButton ?: false,
            trackImageUrl ?: emptyList(), trackDescription, onAirUrl, startTime!!, trackUrl, trackId
        )
    }
}

object TvSpecialSlotKodable : IKodable<TvSpecialSlot> {
    override fun readValue(reader: JsonReader): TvSpecialSlot {
        // Children go through WidgetKodable, so a special slot may mix any dispatched types.
        // Entries with unknown types show up as UnsupportedWidget, and a missing list gives an
        // empty one.
        var widgets: List<Widget>? = null
        reader.iterateObject {
            when (it) {
                "widgets" -> widgets = WidgetKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        return TvSpecialSlot(widgets ?: emptyList())
    }
}

/**
 * TvProgramKodable has no entry in kodables, so its top-level object is read directly and needs no
 * "type". Its slots still go through type dispatch.
 */
object TvProgramKodable : IKodable<TvProgram> {
    override fun readValue(reader: JsonReader): TvProgram {
        var widgets: List<Widget>? = null
        reader.iterateObject {
            when (it) {
                "widgets" -> widgets = WidgetKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        return TvProgram(widgets ?: emptyList())
    }
}

object CurrentTracksKodable : IKodable<CurrentTracks> {
    override fun readValue(reader: JsonReader): CurrentTracks {
        var projectId: Long? = null
        var title: String? = null
        var description: String? = null
        var genres: Map<String, String>? = null
        var ageLimit: String? = null
        var favoriteData: FavoriteData? = null
        var widgets: List<SerialTrack>? = null
        var specialBlock: SpecialBlock? = null
        var verticalCover: List<ImageUrl>? = null
        var horizontalCover: List<ImageUrl>? = null
        reader.iterateObject {
            when (it) {
                "projectId" -> projectId = LongKodable.readValueOrNull(reader)
                "title" -> title = StringKodable.readValueOrNull(reader)
                "description" -> description = StringKodable.readValueOrNull(reader)
                "genres" -> genres = StringKodable.dictionary.readValueOrNull(reader)
                "ageLimit" -> ageLimit = StringKodable.readValueOrNull(reader)
                "favoriteData" -> favoriteData = FavoriteDataKodable.readValueOrNull(reader)
                "widgets" -> widgets = SerialTrackKodable.list.readValueOrNull(reader)
                "specialBlock" -> specialBlock = SpecialBlockKodable.readValueOrNull(reader)
                "verticalCover" -> verticalCover = ImageUrlKodable.list.readValueOrNull(reader)
                "horizontalCover" -> horizontalCover = ImageUrlKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // projectId, favoriteData and widgets are required. favoriteData is a nested object whose
        // own checks in FavoriteDataKodable run while this project is being read. Both cover lists
        // fall back to empty.
        val type = "com.elbenia.ctc.domain.models.v2.widgets.CurrentTracks"
        propertyAssert(projectId, "projectId", type)
        propertyAssert(favoriteData, "favoriteData", type)
        propertyAssert(widgets, "widgets", type)
        return CurrentTracks(
            projectId!!, title, description, genres, ageLimit, favoriteData!!, widgets!!, specialBlock,
            verticalCover ?: emptyList(), horizontalCover ?: emptyList()
        )
    }
}

object FavoriteDataKodable : IKodable<FavoriteData> {
    override fun readValue(reader: JsonReader): FavoriteData {
        var addToFavoriteUrl: String? = null
        var deleteFromFavoriteUrl: String? = null
        var favorite: Boolean? = null
        var projectId: Int? = null
        reader.iterateObject {
            when (it) {
                "addToFavoriteUrl" -> addToFavoriteUrl = StringKodable.readValueOrNull(reader)
                "deleteFromFavoriteUrl" -> deleteFromFavoriteUrl = StringKodable.readValueOrNull(reader)
                "favorite" -> favorite = BooleanKodable.readValueOrNull(reader)
                "projectId" -> projectId = IntKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // favorite and projectId are required. The two URLs fall back to empty strings through
        // orEmpty. projectId is read as an Int here, while project ids elsewhere in this file are
        // Long.
        val type = "com.elbenia.ctc.domain.models.v2.common.FavoriteData"
        propertyAssert(favorite, "favorite", type)
        propertyAssert(projectId, "projectId", type)
        return FavoriteData(addToFavoriteUrl.orEmpty(), deleteFromFavoriteUrl.orEmpty(), favorite!!, projectId!!)
    }
}

object SerialTrackKodable : IKodable<SerialTrack> {
    override fun readValue(reader: JsonReader): SerialTrack {
        var trackId: Long? = null
        var title: String? = null
        var description: String? = null
        var image: List<ImageUrl>? = null
        var isPaid: Boolean? = null
        reader.iterateObject {
            when (it) {
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                "title" -> title = StringKodable.readValueOrNull(reader)
                "description" -> description = StringKodable.readValueOrNull(reader)
                "image" -> image = ImageUrlKodable.list.readValueOrNull(reader)
                "isPaid" -> isPaid = BooleanKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Only trackId is required. image stays null when absent instead of becoming an empty
        // list, and isPaid falls back to false.
        propertyAssert(trackId, "trackId", "com.elbenia.ctc.domain.models.v2.widgets.SerialTrack")
        return SerialTrack(trackId!!, title, description, image, isPaid ?: false)
    }
}

object SpecialBlockKodable : IKodable<SpecialBlock> {
    override fun readValue(reader: JsonReader): SpecialBlock {
        var content: String? = null
        reader.iterateObject {
            when (it) {
                "content" -> content = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // A present specialBlock object without "content" gives a SpecialBlock holding null rather
        // than a null block, so callers check content as well as the block.
        return SpecialBlock(content)
    }
}

object AllTracksKodable : IKodable<AllTracks> {
    override fun readValue(reader: JsonReader): AllTracks {
        var widgets: List<SeasonTrack>? = null
        var tabs: List<SeasonTab>? = null
        var activeTabIndex: Int? = null
        var projectId: Long? = null
        var projectName: String? = null
        reader.iterateObject {
            when (it) {
                "widgets" -> widgets = SeasonTrackKodable.list.readValueOrNull(reader)
                "tabs" -> tabs = SeasonTabKodable.list.readValueOrNull(reader)
                "activeTabIndex" -> activeTabIndex = IntKodable.readValueOrNull(reader)
                "projectId" -> projectId = LongKodable.readValueOrNull(reader)
                "projectName" -> projectName = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Nothing is required. widgets falls back to an empty list, while tabs, activeTabIndex,
        // projectId and projectName stay null when absent.
        return AllTracks(widgets ?: emptyList(), tabs, activeTabIndex, projectId, projectName)
    }
}

object SeasonTrackKodable : IKodable<SeasonTrack> {
    override fun readValue(reader: JsonReader): SeasonTrack {
        var title: String? = null
        var description: String? = null
        var isPaid: Boolean? = null
        var trackId: Long? = null
        var thumbnail: List<ImageUrl>? = null
        var publishTime: String? = null
        var isNew: Boolean? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "description" -> description = StringKodable.readValueOrNull(reader)
                "isPaid" -> isPaid = BooleanKodable.readValueOrNull(reader)
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                "thumbnail" -> thumbnail = ImageUrlKodable.list.readValueOrNull(reader)
                "publishTime" -> publishTime = StringKodable.readValueOrNull(reader)
                "isNew" -> isNew = BooleanKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(trackId, "trackId", "com.elbenia.ctc.domain.models.v2.widgets.SeasonTrack")
        // trackId is required and isPaid falls back to false, but isNew is passed through as a
        // nullable Boolean, so absent and false stay distinct.
        return SeasonTrack(
            title, description, isPaid ?: false, trackId!!, thumbnail ?: emptyList(), publishTime, isNew
        )
    }
}

object SeasonTabKodable : IKodable<SeasonTab> {
    override fun readValue(reader: JsonReader): SeasonTab {
        var title: String? = null
        var seasonId: Long? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "seasonId" -> seasonId = LongKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // seasonId is required and title may be null.
        propertyAssert(seasonId, "seasonId", "com.elbenia.ctc.domain.models.v2.widgets.SeasonTab")
        return SeasonTab(title, seasonId!!)
    }
}

object AboutProjectKodable : IKodable<AboutProject> {
    override fun readValue(reader: JsonReader): AboutProject {
        var title: String? = null
        var description: String? = null
        var widgets: List<AboutProjectMoreInfo>? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "description" -> description = StringKodable.readValueOrNull(reader)
                "widgets" -> widgets = AboutProjectMoreInfoKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // No property is required, and the more-info list falls back to empty.
        return AboutProject(title, description, widgets ?: emptyList())
    }
}

object AboutProjectMoreInfoKodable : IKodable<AboutProjectMoreInfo> {
    override fun readValue(reader: JsonReader): AboutProjectMoreInfo {
        var projectTitle: String? = null
        var year: Int? = null
        reader.iterateObject {
            when (it) {
                "projectTitle" -> projectTitle = StringKodable.readValueOrNull(reader)
                "year" -> year = IntKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // year is read as an Int here, while ProjectSearchItem reads its year as a string.
        return AboutProjectMoreInfo(projectTitle, year)
    }
}

object SpecialButtonKodable : IKodable<SpecialButton> {
    override fun readValue(reader: JsonReader): SpecialButton {
        var linkWithImage: LinkWithImage? = null
        var more: String? = null
        var pixelOnClick: String? = null
        var projectId: Long? = null
        reader.iterateObject {
            when (it) {
                "linkWithImage" -> linkWithImage = LinkWithImageKodable.readValueOrNull(reader)
                "more" -> more = StringKodable.readValueOrNull(reader)
                "pixelOnClick" -> pixelOnClick = StringKodable.readValueOrNull(reader)
                "projectId" -> projectId = LongKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        return SpecialButton(linkWithImage, more, pixelOnClick, projectId)
    }
}

object LinkWithImageKodable : IKodable<LinkWithImage> {
    override fun readValue(reader: JsonReader): LinkWithImage {
        var additionalText: String? = null
        var description: String? = null
        var imageUrl: List<ImageUrl>? = null
        var linkUrl: String? = null
        var pixelOnClick: String? = null
        var pixelOnView: String? = null
        var urlTitle: String? = null
        var title: String? = null
        var widgets: List<Widget>? = null
        reader.iterateObject {
            when (it) {
                "additionalText" -> additionalText = StringKodable.readValueOrNull(reader)
                "description" -> description = StringKodable.readValueOrNull(reader)
                "imageUrl" -> imageUrl = ImageUrlKodable.list.readValueOrNull(reader)
                "linkUrl" -> linkUrl = StringKodable.readValueOrNull(reader)
                "pixelOnClick" -> pixelOnClick = StringKodable.readValueOrNull(reader)
                "pixelOnView" -> pixelOnView = StringKodable.readValueOrNull(reader)
                "urlTitle" -> urlTitle = StringKodable.readValueOrNull(reader)
                "title" -> title = StringKodable.readValueOrNull(reader)
                "widgets" -> widgets = WidgetKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Both lists fall back to empty and every text stays nullable. widgets goes through
        // WidgetKodable, so a link block can carry any dispatched widget.
        return LinkWithImage(
            additionalText, description, imageUrl ?: emptyList(), linkUrl, pixelOnClick, pixelOnView, urlTitle,
            title, widgets ?: emptyList()
        )
    }
}

object SearchResultKodable : IKodable<SearchResult> {
    override fun readValue(reader: JsonReader): SearchResult {
        var title: String? = null
        var widgets: List<Widget>? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "widgets" -> widgets = WidgetKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // title falls back to an empty string. Results go through WidgetKodable, so each entry is
        // dispatched by its own "type", and unknown ones become UnsupportedWidget in the list.
        return SearchResult(title.orEmpty(), widgets ?: emptyList())
    }
}

object ProjectSearchResultKodable : IKodable<ProjectSearchResult> {
    override fun readValue(reader: JsonReader): ProjectSearchResult {
        var title: String? = null
        var widgets: List<ProjectSearchItem>? = null
        reader.iterateObject {
            when (it) {
                "title" -> title = StringKodable.readValueOrNull(reader)
                "widgets" -> widgets = ProjectSearchItemKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // title falls back to an empty string. Unlike SearchResult, the items are read with
        // ProjectSearchItemKodable directly, so every element must be a project item.
        return ProjectSearchResult(title.orEmpty(), widgets ?: emptyList())
    }
}

object ProjectSearchItemKodable : IKodable<ProjectSearchItem> {
    override fun readValue(reader: JsonReader): ProjectSearchItem {
        var activeFrom: String? = null
        var activeTo: String? = null
        var category: Category? = null
        var seasonsTitle: String? = null
        var year: String? = null
        var title: String? = null
        var url: String? = null
        var verticalCoverUrl: List<ImageUrl>? = null
        reader.iterateObject {
            when (it) {
                "activeFrom" -> activeFrom = StringKodable.readValueOrNull(reader)
                "activeTo" -> activeTo = StringKodable.readValueOrNull(reader)
                "category" -> category = CategoryKodable.readValueOrNull(reader)
                "seasonsTitle" -> seasonsTitle = StringKodable.readValueOrNull(reader)
                "year" -> year = StringKodable.readValueOrNull(reader)
                "title" -> title = StringKodable.readValueOrNull(reader)
                "url" -> url = StringKodable.readValueOrNull(reader)
                "verticalCoverUrl" -> verticalCoverUrl = ImageUrlKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // category, title and url are required. category is read by CategoryKodable, whose own
        // checks on id and name apply inside this item. The cover list falls back to empty.
        val type = "com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchItem"
        propertyAssert(category, "category", type)
        propertyAssert(title, "title", type)
        propertyAssert(url, "url", type)
        return ProjectSearchItem(
            activeFrom, activeTo, category!!, seasonsTitle, year, title!!, url!!, verticalCoverUrl ?: emptyList()
        )
    }
}

object CategoryKodable : IKodable<Category> {
    override fun readValue(reader: JsonReader): Category {
        var id: Int? = null
        var iconUrl: List<ImageUrl>? = null
        var name: String? = null
        reader.iterateObject {
            when (it) {
                "id" -> id = IntKodable.readValueOrNull(reader)
                "iconUrl" -> iconUrl = ImageUrlKodable.list.readValueOrNull(reader)
                "name" -> name = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // id and name are required, and iconUrl falls back to an empty list.
        propertyAssert(id, "id", "com.elbenia.ctc.domain.models.v2.common.Category")
        propertyAssert(name, "name", "com.elbenia.ctc.domain.models.v2.common.Category")
        return Category(id!!, iconUrl ?: emptyList(), name!!)
    }
}

object ContinueWatchTrackWithProgressKodable : IKodable<ContinueWatchTrackWithProgress> {
    override fun readValue(reader: JsonReader): ContinueWatchTrackWithProgress {
        var trackId: Long? = null
        var viewProgress: Int? = null
        reader.iterateObject {
            when (it) {
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                "viewProgress" -> viewProgress = IntKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Only trackId is required. A missing or null viewProgress reads as 0, so {"trackId": 7}
        // gives a track with progress 0. This reader has no entry in kodables and is used on its
        // own.
        propertyAssert(trackId, "trackId", "com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackWithProgress")
        return ContinueWatchTrackWithProgress(trackId!!, viewProgress ?: 0)
    }
}
