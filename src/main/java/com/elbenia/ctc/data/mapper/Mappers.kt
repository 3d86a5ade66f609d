/*
 * Converts server response models into the domain models that the screens use. Single items go
 * through toModel extensions, and lists or tabbed widgets go through toModels. Many of them pass
 * their image lists through List<ImageUrl>.toModel, so image mapping is defined once. The project
 * page mapping picks its pieces out of the page's widget list by type, taking the first widget of
 * each kind, and chooses between a serial and a film model. Nullable server fields become empty
 * strings, 0, false or empty lists where the domain model needs a value.
 */
package com.elbenia.ctc.data.mapper

import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.PaymentMethodType
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.models.v2.UserDataResponse
import com.elbenia.ctc.domain.models.v2.common.ImageUrl
import com.elbenia.ctc.domain.models.v2.pages.ProjectPageResponse
import com.elbenia.ctc.domain.models.v2.widgets.AboutProject
import com.elbenia.ctc.domain.models.v2.widgets.AllTracks
import com.elbenia.ctc.domain.models.v2.widgets.ContentProjectVertical
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackInfo
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.CurrentTracks
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.models.v2.widgets.ImageUrlWithSizeModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaItem
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.domain.models.v2.widgets.MyProject
import com.elbenia.ctc.domain.models.v2.widgets.NewTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.NewTracksTabModel
import com.elbenia.ctc.domain.models.v2.widgets.NewTracksWidget
import com.elbenia.ctc.domain.models.v2.widgets.PopularProjectTabModel
import com.elbenia.ctc.domain.models.v2.widgets.PopularProjectsWidget
import com.elbenia.ctc.domain.models.v2.widgets.ProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchItem
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.domain.models.v2.widgets.SeasonInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrack
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.SpecialButton
import com.elbenia.ctc.domain.models.v2.widgets.SpecialProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.TitleCode
import com.elbenia.ctc.domain.models.v2.widgets.TrackInfo
import com.elbenia.ctc.domain.models.v2.widgets.TvSlot
import com.elbenia.ctc.domain.models.v2.widgets.TvSlotModel
import com.elbenia.ctc.domain.models.v2.widgets.TvSpecialSlot
import com.elbenia.ctc.domain.models.v2.widgets.Widget

/**
 * Keeps the order and the url, width and height of each image. An empty list gives a container
 * with no images, which UserProfileStorageImpl.getUserData reads as no avatar.
 */
fun List<ImageUrl>.toModel() = ImageContainerModel(map { ImageUrlWithSizeModel(it.url, it.width, it.height) })

/**
 * The server does not say how the session was obtained, so the caller gives it. Without a current
 * subscription the payment method reads as Google Play.
 */
fun UserDataResponse.toModel(loginType: LoginType) = UserDataModel(
    userId = nessieId,
    email = email,
    firstName = profile?.firstName,
    lastName = profile?.lastName,
    avatar = image?.toModel(),
    hasSubscription = subscriptions.active,
    subscriptionExpiryTime = subscription?.expiryTime,
    isSubscriptionTrial = subscription?.isTrial ?: false,
    paymentMethodType = subscription?.paymentMethodType ?: PaymentMethodType.GOOGLE_PLAY,
    loginType = loginType
)

/**
 * The caller supplies the watch progress; a null isNew becomes false.
 */
fun SeasonTrack.toModel(progress: Int) = SeasonTrackModel(
    title = title,
    description = description,
    isPaid = isPaid,
    trackId = trackId,
    images = thumbnail.toModel(),
    publishTime = publishTime,
    watchProgress = progress,
    isNew = isNew ?: false
)

/**
 * Without linkWithImage the model has no images and a null link and title, but it keeps projectId.
 */
fun SpecialButton.toModel() = SpecialProjectModel(
    images = (linkWithImage?.imageUrl ?: emptyList()).toModel(),
    linkUrl = linkWithImage?.linkUrl,
    projectId = projectId,
    projectTitle = linkWithImage?.title
)

/**
 * A page with seasons is a serial, else a film. The current track is the one asked for, else the
 * first. The page does not hold its own url, so projectPageUrl is left null for the caller to set.
 */
fun toModel(page: ProjectPageResponse, trackId: Long?): ProjectModel {
    // A page without a CurrentTracks widget cannot be mapped and throws. For each widget type only
    // the first one found is used, and later ones are ignored.
    val project = page.content.filterIsInstance<CurrentTracks>().firstOrNull()
        ?: throw IllegalArgumentException("Project page without a project")
    val seasons = page.content.filterIsInstance<AllTracks>().firstOrNull()
    // The year is the first non-null year among the About widget's entries; if the widget is
    // missing or every year is null, it is 0.
    val year = page.content.filterIsInstance<AboutProject>().firstOrNull()
        ?.widgets?.firstNotNullOfOrNull { it.year } ?: 0
    val recommendationsWidget = page.content.filterIsInstance<PopularProjectsWidget>().firstOrNull()
    // Recommendations from all tabs are joined into one list in tab order. Without the widget,
    // both this list and the recommendations title are empty.
    val recommendations = recommendationsWidget?.tabs.orEmpty().flatMap { it.widgets }
        .map { ProjectUrlWithImageModel(it.projectPageUrl, it.title, it.projectVerticalCoverUrl.toModel()) }
    val tracks = project.widgets.map {
        // A null image list becomes an empty image container.
        TrackInfo(it.trackId, it.title, it.description, it.image.orEmpty().toModel(), null, it.isPaid)
    }
    // E.g. for tracks 5, 7 and 9, trackId 7 picks 7, while an id not in the list, such as 8, picks
    // 5. With no tracks the current track is null.
    val currentTrack = tracks.firstOrNull { it.trackId == trackId } ?: tracks.firstOrNull()
    // Only the presence of an AllTracks widget decides the type. A page whose AllTracks has no
    // tabs still becomes a SerialProjectModel with an empty season list.
    return if (seasons != null) {
        SerialProjectModel(
            projectPageUrl = null,
            projectId = project.projectId,
            projectName = project.title.orEmpty(),
            description = project.description.orEmpty(),
            genres = project.genres,
            year = year,
            thumbnail = project.horizontalCover.toModel(),
            tracks = tracks,
            currentTrack = currentTrack,
            seasonTabs = seasons.tabs.orEmpty().map { SeasonInfo(it.title, it.seasonId) },
            ageLimit = project.ageLimit.orEmpty(),
            isFavorite = project.isFavorite,
            specialBlockContent = project.specialBlock?.content,
            recommendationsTitle = recommendationsWidget?.title.orEmpty(),
            recommendations = recommendations
        )
    } else {
        // A film keeps only its first genre, e.g. [drama, comedy] gives drama. It takes trackId
        // and isPaid from the current track; with no tracks, isPaid is false.
        FullProjectModel(
            projectPageUrl = null,
            projectId = project.projectId,
            projectName = project.title.orEmpty(),
            description = project.description.orEmpty(),
            genre = project.genres.firstOrNull().orEmpty(),
            year = year,
            ageLimit = project.ageLimit.orEmpty(),
            thumbnail = project.horizontalCover.toModel(),
            recommendationsTitle = recommendationsWidget?.title.orEmpty(),
            recommendations = recommendations,
            isFavorite = project.isFavorite,
            specialBlockContent = project.specialBlock?.content,
            trackId = currentTrack?.trackId,
            isPaid = currentTrack?.isPaid ?: false,
            viewProgress = null
        )
    }
}

/**
 * The TV slots of a programme, special slots opened up. A slot ends when the next one starts;
 * the last one has no known end, so it ends where it starts.
 */
fun toModels(widgets: List<Widget>): List<TvSlotModel> {
    // Special slots are opened one level only. After that, anything that is not a TvSlot is
    // dropped, and the slots keep their input order without being sorted by time.
    val slots = widgets.flatMap { if (it is TvSpecialSlot) it.widgets else listOf(it) }
        .filterIsInstance<TvSlot>()
    // E.g. slots starting at 10:00, 11:30 and 13:00 get end times 11:30, 13:00 and 13:00. A slot
    // from inside a special slot takes its end from the next entry of the flattened list, which
    // may come from the following group.
    return slots.mapIndexed { index, slot ->
        TvSlotModel(
            projectPageUrl = slot.bubbleUrl,
            trackId = slot.trackId,
            title = slot.bubbleTitle,
            subtitle = slot.bubbleSubTitle,
            images = slot.trackImageUrl.toModel(),
            hasPlayButton = slot.hasPlayButton,
            trackDescription = slot.trackDescription,
            startTime = slot.startTime,
            endTime = slots.getOrNull(index + 1)?.startTime ?: slot.startTime
        )
    }
}

/**
 * hasNewTrack becomes isNew, and the cover comes from the bubble image list.
 */
fun MyProject.toModel() = FavoriteProjectModel(
    projectId = projectId,
    isNew = hasNewTrack,
    imageModel = projectBubbleCoverUrl.toModel(),
    projectPageUrl = projectPageUrl,
    projectTitle = projectTitle
)

fun ContinueWatchTrackInfo.toModel() = ContinueWatchTrackModel(
    projectPageUrl = projectUrl,
    trackId = trackId,
    title = title,
    subtitle = subtitle,
    description = description,
    image = thumbnail.toModel()
)

/**
 * The item's id becomes pagingId, a null project image becomes an empty container, and favorite
 * becomes isFavorite.
 */
fun LentaItem.toModel() = LentaItemModel(
    projectPageUrl = projectUrl,
    projectId = projectId,
    pagingId = id,
    projectTitle = projectTitle,
    imageModel = projectImage.orEmpty().toModel(),
    title = title,
    description = description,
    publishTime = publishTime,
    contents = widgets.map {
        // Content entries take projectUrl and projectId from the enclosing item, and a null image
        // list becomes an empty container.
        LentaItemContentModel(
            projectPageUrl = projectUrl,
            trackId = it.trackId,
            id = it.id,
            projectId = projectId,
            description = it.description,
            trackTitle = it.trackOriginalTitle,
            trackDescription = it.trackOriginalDescription,
            androidUrl = it.androidUrl,
            imageModel = it.image.orEmpty().toModel()
        )
    },
    isFavorite = favorite
)

fun ContentProjectVertical.toModel() =
    ProjectUrlWithImageModel(projectPageUrl, title, projectVerticalCoverUrl.toModel())

/**
 * A tab code that is no TitleCode counts as ALL.
 */
private fun titleCode(code: String) =
    TitleCode.values().firstOrNull { it.name.equals(code, ignoreCase = true) } ?: TitleCode.ALL

/**
 * Tabs keep their server order. Each code is matched to a TitleCode by name ignoring case, so
 * "all" and "ALL" both give ALL.
 */
fun PopularProjectsWidget.toModels() = tabs.map { tab ->
    PopularProjectTabModel(titleCode(tab.code), tab.widgets.map { it.toModel() })
}

fun NewTracksWidget.toModels() = tabs.map { tab ->
    NewTracksTabModel(titleCode(tab.code), tab.widgets.map {
        // New-track tabs use the same code matching as popular tabs; each track's thumbnail list
        // goes through the shared image mapping.
        NewTrackModel(it.projectUrl, it.trackId, it.projectTitle, it.description, it.thumbnail.toModel())
    })
}

/**
 * The category is kept only as its name string.
 */
fun ProjectSearchItem.toModel() = ProjectSearchModel(title, url, category.name, year, verticalCoverUrl.toModel())
