/*
 * Describes one rendered reader page: its chapter and volume context, its text, its position among
 * the chapter's pages and its character span in the chapter text.
 */
package moe.jalnono.app.bean

/**
 * type is stored as a Byte. Only the public Int constructor below is visible to callers.
 */
data class BookPageData private constructor(
    val chapterIndex: Int,
    val chapterName: String,
    val contentChapterName: String,
    val content: String,
    val volumeId: String,
    val volumeName: String,
    val nextVolumeId: String?,
    val preVolumeId: String?,
    val page: Int,
    var totalPage: Int,
    val type: Byte,
    val startCharPos: Int,
    val endCharPos: Int
) {
    /**
     * type.toByte() keeps only the low 8 bits, so 256 becomes 0 and 128 becomes -128.
     */
    constructor(
        chapterIndex: Int,
        chapterName: String,
        contentChapterName: String,
        content: String,
        volumeId: String,
        volumeName: String,
        nextVolumeId: String?,
        preVolumeId: String?,
        page: Int,
        totalPage: Int,
        type: Int,
        startCharPos: Int,
        endCharPos: Int
    ) : this(
        chapterIndex,
        chapterName,
        contentChapterName,
        content,
        volumeId,
        volumeName,
        nextVolumeId,
        preVolumeId,
        page,
        totalPage,
        type.toByte(),
        startCharPos,
        endCharPos
    )

    /**
     * The text prints positions and names but leaves out content and the volume fields.
     */
    override fun toString(): String {
        val totalPage_value = totalPage
        return "BookPageData(chapterIndex=$chapterIndex, chapterName='$chapterName', " +
            "contentChapterName='$contentChapterName', page='$page, " +
            "totalPage=$totalPage_value, type=$type, " +
            "startCharPos=$startCharPos, " +
            "endCharPos=$endCharPos)"
    }

}
