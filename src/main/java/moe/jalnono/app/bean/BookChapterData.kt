/*
 * Holds one chapter's index, names and text, plus a type flag that callers pass as an Int.
 */
package moe.jalnono.app.bean

/**
 * The primary constructor is private, so callers go through the Int overload and never set the
 * Boolean directly.
 */
data class BookChapterData private constructor(
    val type: Boolean,
    val index: Int,
    val chapterName: String,
    val content: String,
    val chapterNameFromContent: String,
) {

    /**
     * Any nonzero type becomes true, so 2 and -1 both act like 1.
     */
    constructor(type:Int,index: Int, chapterName: String, content: String, chapterNameFromContent: String) : this(
        type!=0,
        index,
        chapterName,
        content,
        chapterNameFromContent
    )

    // type is hashed and printed as 1/0 rather than true/false
    override fun hashCode(): Int {
        // The hash starts at 1 for true and 0 for false. equals is still generated and compares
        // the Boolean.
        var result = (if (type) 1 else 0).hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + chapterName.hashCode()
        result = 31 * result + content.hashCode()
        return 31 * result + chapterNameFromContent.hashCode()
    }

    override fun toString(): String =
        "BookChapterData(type=${if (type) 1 else 0}, index=$index, chapterName=$chapterName, " +
            "content=$content, chapterNameFromContent=$chapterNameFromContent)"
}
