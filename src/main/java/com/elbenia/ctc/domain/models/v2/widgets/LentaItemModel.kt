package com.elbenia.ctc.domain.models.v2.widgets

/**
 * A feed post as the screens show it. pagingId is what the next page is asked after; isVisible is
 * set once the post has been reported as seen.
 */
data class LentaItemModel(
    override val projectPageUrl: String?,
    val projectId: Long?,
    val pagingId: Long?,
    val projectTitle: String?,
    val imageModel: ImageContainerModel,
    val title: String?,
    val description: String?,
    val publishTime: String?,
    val contents: List<LentaItemContentModel>,
    val isFavorite: Boolean
) : IProject {
    /**
     * This is declared outside the constructor, so equals, hashCode, copy and toString ignore it,
     * and a copy starts as not seen.
     */
    var isVisible = false
}
