/*
 * Serializable value holding a comic's name, path_word, restrict and uuid. The hand-written
 * equals, hashCode and toString each cover all four fields, so instances with matching fields
 * compare equal.
 */
package com.ixtenia.shared.bean.manga

import kotlinx.serialization.Serializable

@Serializable
class ComicInfoOfReadPage(
    val name: String,
    val path_word: String,
    val restrict: Restrict,
    val uuid: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicInfoOfReadPage) return false

        if (name != other.name) return false
        if (path_word != other.path_word) return false
        if (restrict != other.restrict) return false
        if (uuid != other.uuid) return false

        return true
    }

    /**
     * Folds the four field hashes with the multiply-by-31 scheme, in the same field order as
     * equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + path_word.hashCode()
        result = 31 * result + restrict.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComicInfoOfReadPage(name=$name, path_word=$path_word, restrict=$restrict, uuid=$uuid)"
    }


}
