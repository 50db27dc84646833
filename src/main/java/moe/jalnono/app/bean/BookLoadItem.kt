package moe.jalnono.app.bean

/**
 * The element type is unchecked; readers must cast each list element.
 */
data class BookLoadItem(val list: ArrayList<*>, val seekTo: BookPageData?)
