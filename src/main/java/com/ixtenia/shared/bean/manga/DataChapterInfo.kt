/*
 * Pairs a chapter name with a Compose SnapshotStateList of its page contents, with hand-written
 * equality, hashing and toString.
 */
package com.ixtenia.shared.bean.manga

import androidx.compose.runtime.snapshots.SnapshotStateList

class DataChapterInfo(
    val name: String,
    val contents: SnapshotStateList<ChapterPageContent>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataChapterInfo) return false

        if (name != other.name) return false
        // Contents are compared by reference, so two instances are equal only when they share one
        // list object, not merely equal pages.
        if (contents !== other.contents) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + contents.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataChapterInfo(name=$name, contents=$contents)"
    }
}
