/*
 * Turns a saved PlayHistory into a call to the captured callback, with classId choosing what
 * happens. Branch 0 resumes reading at a stored page, branch 1 opens the info page that matches
 * the history's data type, and all others hand the history itself to the callback. The secondary
 * constructor only swaps the argument order and delegates to the primary one.
 */
package moe.jalnono.app.ui.book

import kotlin.collections.getOrNull
import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.nav.BookInfoPageRoute
import moe.jalnono.app.nav.BookReadPageRoute
import moe.jalnono.app.nav.MangaInfoPageRoute
import moe.jalnono.app.nav.VideoInfoPageRoute

class BookInfoPageKtExternalSyntheticLambda24(
    val callback: (Any?) -> Unit,
    val playHistory: PlayHistory?,
    val classId: Byte
) : () -> Unit {

    constructor(
        playHistory: PlayHistory?,
        callback: (Any?) -> Unit,
        classId: Byte
    ) : this(callback, playHistory, classId)
    
    override fun invoke() {
        val history = this.playHistory
        val navController = this.callback
        when (this.classId.toInt()) {
            // A null history leads to no navigation.
            0 -> if (history != null) {
                // playingPageUrl holds "<page url>;;<chapter index>"
                val url =
                    history.playingPageUrl.split(";;")
                // Splitting an empty string still yields one empty element, so this is non-null
                // whenever history is; "p;;7" gives page "p" and 7, while "p" alone gives 0.
                val firstOrNull = url.getOrNull(0)
                if (firstOrNull != null) {
                    val pageUrl = firstOrNull
                    val secondOrNull = url.getOrNull(1)
                    val time: Int = if (secondOrNull != null) secondOrNull.toInt() else 0
                    navController(
                        BookReadPageRoute(
                            time,
                            history.name,
                            history.infoPageUrl,
                            pageUrl
                        )
                    )
                }
            }
            1 -> {
                // This branch requires a non-null history; a null one throws NullPointerException.
                val ph = history!!
                val s = ph.dataType
                val url = ph.infoPageUrl
                val name = ph.name
                // dataType 0 opens a video info page and also passes sourceType, 1 opens a manga
                // info page and 2 a book info page; any other value navigates nowhere.
                if (s != 0) {
                    if (s != 1) {
                        if (s == 2) {
                            navController(
                                BookInfoPageRoute(
                                    name,
                                    url
                                )
                            )
                        }
                    } else {
                        navController(
                            MangaInfoPageRoute(
                                name,
                                url
                            )
                        )
                    }
                } else {
                    navController(
                        VideoInfoPageRoute(
                            ph.sourceType,
                            name,
                            url
                        )
                    )
                }
            }
            // Branch 2 and the else branch both pass the history, possibly null, straight to the
            // callback.
            2 -> navController(history)
            else -> navController(history)
        }
    }
}
