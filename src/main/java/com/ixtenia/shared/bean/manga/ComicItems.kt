/*
 * Serializable comic list entry whose fields all have defaults, so kotlinx decoding fills in
 * absent keys. It turns the author list and the popularity count into display text, and gives
 * value equality over all six fields.
 */
package com.ixtenia.shared.bean.manga

import com.ixtenia.shared.bean.book.BookAuthor
import kotlinx.serialization.Serializable

@Serializable
class ComicItems(
    val author: List<BookAuthor>? = emptyList(),
    val cover: String = "",
    val name: String = "",
    val path_word: String = "",
    val popular: Int = 0,
    val theme: List<BookAuthor>? = emptyList(),
) {

    /**
     * Appends each author name plus ", " and then cuts at the last separator. Names A and B give
     * "A, B, " and then "A, B". A null or empty list yields an empty string.
     */
    fun getAuthorNames(): String{
        var authorText = ""
        val authorList = author ?: return ""
        for (item in authorList){
            authorText+="${item.name}, "
        }
        return if(authorText.contains(", ")) {
            authorText.substring(0, authorText.lastIndexOf(", "))
        }else authorText
    }

    fun getHotText(): String{
        val hotString = StringBuilder()
        // Above 10000 the count is first truncated to hundreds by integer division, then divided
        // by 100 as a float. For example, 123456 becomes 1234 and then "12.34万". A count of
        // exactly 10000 stays plain.
        if(popular > 10000){
            hotString.append("${(popular / 100 /100.00f)}万")
        }else{
            hotString.append(popular.toString())
        }
        return hotString.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicItems) return false

        if (author != other.author) return false
        if (cover != other.cover) return false
        if (name != other.name) return false
        if (path_word != other.path_word) return false
        if (popular != other.popular) return false
        if (theme != other.theme) return false

        return true
    }

    override fun hashCode(): Int {
        // Null author or theme lists contribute 0 to the hash, while equals still tells a null
        // list apart from an empty one.
        var result = author?.hashCode() ?: 0
        result = 31 * result + cover.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + path_word.hashCode()
        result = 31 * result + popular
        result = 31 * result + (theme?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ComicItems(author=$author, cover=$cover, name=$name, path_word=$path_word, popular=$popular, theme=$theme)"
    }


}
