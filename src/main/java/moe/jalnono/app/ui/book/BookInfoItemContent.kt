/*
 * Adapts a fixed list of mixed beans to the four-argument item-content callback that lazy lists
 * and grids call once per index, and picks one item composable per instance through classId. Every
 * argument arrives untyped: invoke casts the receiver to LazyItemScope or LazyGridItemScope, the
 * index and flag arguments to Number and the third argument to Composer, then casts
 * items[position] to the bean type its branch expects. Each branch merges the caller's change
 * flags with composer.changed checks on the scope and the position. It then either renders the
 * item inside a replace group or calls skipToGroupEnd. classId, items and navigator are vals set
 * at construction, so one instance always follows the same branch, and navigator is handed
 * unchanged to every item composable.
 */
package moe.jalnono.app.ui.book

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer

import com.ixtenia.shared.bean.book.BookClassifyBean
import com.ixtenia.shared.bean.book.BookRankingItemBean
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.MangaComic
import com.ixtenia.shared.bean.manga.MangaRankingListBean
import com.ixtenia.shared.bean.manga.RecComicsItems
import com.ixtenia.shared.bean.manga.TopicsItems
import com.ixtenia.shared.bean.video.DayNewsListBean
import com.ixtenia.shared.bean.video.HomeBangumiListBean
import com.ixtenia.shared.bean.video.VideoMainListBean

import moe.jalnono.app.ui.items.BookItemKt
import moe.jalnono.app.ui.main.street.MangaPageKt
import moe.jalnono.app.ui.main.street.video.XFVideoPageKt

/**
 * Item content for lazy lists and grids; [classId] selects which item composable
 * renders the entry of [items] at the given index.
 */
class BookInfoItemContent(
    val classId: Byte,
    val items: List<Any>,
    val navigator: (Any) -> Unit
) : (Any?, Any?, Any?, Any?) -> Unit {
    /**
     * Renders items[index] as a DayNewsListBean through `TodayUpdateList$4` and is reached from
     * invoke for classId 24. Its flag handling is the same as in the inline branches of invoke, so
     * the worked numbers here apply to all of them.
     */
    @JvmName("xfVideoDayNewsItem")
    private fun LazyGridItemScope.xfVideoDayNewsItem(index: Int, composer: Composer, changed: Int) {
        // dirty starts from the caller's flags and only gains bits where the caller left the slot
        // for a parameter at zero.
        var dirty = changed
        // When both bits under mask 6 are clear, the scope's state comes from
        // composer.changed(this): 4 if it differs from the remembered value, 2 if not.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(this)) 4 else 2
        }
        // The same is done for index under mask 48: 32 when it changed, 16 when it did not.
        // Example: changed = 0, an unchanged scope and a changed index give dirty = 2 or 32 = 34.
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // dirty and 147 keeps bits 1, 2, 16 and 128, and only the masked value 146 (128 + 16 + 2,
        // bit 1 clear) passes false to shouldExecute. The example dirty = 34 masks to 2, so true
        // is passed and the body runs. Bit 128 is never added here, so false can only be reached
        // when the incoming changed already carries it. The second argument forwards bit 1
        // unchanged.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            // The entry must really be a DayNewsListBean, or the cast throws ClassCastException.
            // index must also be inside items, or get throws, so whoever builds an instance with
            // classId 24 must supply a matching list.
            val bean = items[index] as DayNewsListBean
            // Each start and end replace-group call must stay paired around the item call so the
            // composer's group nesting stays balanced. Each call site passes its own key.
            composer.startReplaceGroup(2056629996)
            XFVideoPageKt.`TodayUpdateList$4`(navigator, bean, composer, 0)
            composer.endReplaceGroup()
        } else {
            // Taken when shouldExecute returns false: the output composed earlier for this group
            // is kept and the item composable is not called.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Counterpart of xfVideoDayNewsItem for classId 25, with the same flag logic. Here the entry
     * must be a HomeBangumiListBean and is drawn by `BangumiItem$4`.
     */
    @JvmName("xfVideoBangumiItem")
    private fun LazyGridItemScope.xfVideoBangumiItem(index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(this)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            // An entry of any other type fails this cast and throws, where the else branch of
            // invoke would render nothing.
            val bean = items[index] as HomeBangumiListBean
            composer.startReplaceGroup(1346050190)
            XFVideoPageKt.`BangumiItem$4`(navigator, bean, composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Used for classId 26 in lazy lists rather than grids, so the receiver is a LazyItemScope. The
     * entry must be ComicItems and goes to MangaRecItem with 0 as its last argument, the same
     * output as the classId 2 branch apart from the group key.
     */
    @JvmName("mangaInfoComicRecItem")
    private fun LazyItemScope.mangaInfoComicRecItem(index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(this)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            // The cast throws for anything other than ComicItems, and an index outside items
            // throws before the cast is reached.
            val comic = items[index] as ComicItems
            composer.startReplaceGroup(1628236888)
            BookItemKt.MangaRecItem(navigator, comic, composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Used for classId 27: the entry is cast to VideoMainListBean and drawn by VideoRecItem, which
     * gets 64 as its last argument instead of 0. This matches the classId 1 branch apart from the
     * group key.
     */
    @JvmName("mangaInfoVideoRecItem")
    private fun LazyItemScope.mangaInfoVideoRecItem(index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(this)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            val bean = items[index] as VideoMainListBean
            composer.startReplaceGroup(-1683102852)
            BookItemKt.VideoRecItem(navigator, bean, composer, 64)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Used for classId 28: a BookClassifyBean is drawn by BookRecItem with 64, which matches the
     * classId 0 branch apart from the group key.
     */
    @JvmName("mangaInfoBookRecItem")
    private fun LazyItemScope.mangaInfoBookRecItem(index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(this)) 4 else 2
        }
        if ((changed and 48) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            val bean = items[index] as BookClassifyBean
            composer.startReplaceGroup(-448819281)
            BookItemKt.BookRecItem(navigator, bean, composer, 64)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Called by the lazy layout for each index it composes. The parameters are typed Any? to fit
     * the function type, so each branch casts them. A receiver of the wrong scope kind, a
     * non-Number index or flag value, or a non-Composer third argument throws ClassCastException.
     * classId values 0 to 28 each have a dedicated branch, and every other Byte value, negative
     * ones included, falls to the else branch, which checks the entry's type at run time.
     */
    override operator fun invoke(it: Any?, index: Any?, composer: Any?, changed: Any?) {
        // The when compares the Byte property against Byte literals, so each branch is chosen by
        // exact value.
        when (classId) {
            // classId 0: a list item where a BookClassifyBean is drawn by BookRecItem with 64.
            // classId 28 produces the same output through mangaInfoBookRecItem.
            0.toByte() -> {
                // This bare cast smart-casts it to LazyItemScope for the rest of the branch. In
                // the inline branches the scope is only passed to composer.changed and is never
                // used for layout.
                it as LazyItemScope
                // The index arrives boxed. Casting to Number accepts any numeric box, and toInt
                // truncates a wider value.
                val position = (index as Number).toInt()
                composer as Composer
                // changed carries the caller's packed flags, and dirty is built from them as
                // described at xfVideoDayNewsItem.
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                // Example: with changed = 146, both composer.changed checks are skipped because
                // 146 and 6 = 2 and 146 and 48 = 16 are non-zero. dirty and 147 is then 146, so
                // false is passed and the branch may skip.
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    // position must be a valid index of items and the entry must be a
                    // BookClassifyBean; otherwise get or the cast throws.
                    val bean = items[position] as BookClassifyBean
                    composer.startReplaceGroup(-806124647)
                    BookItemKt.BookRecItem(
                        navigator,
                        bean,
                        composer,
                        64
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 1: a list item showing a VideoMainListBean through VideoRecItem with 64, as
            // mangaInfoVideoRecItem does for classId 27.
            1.toByte() -> {
                it as LazyItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as VideoMainListBean
                    composer.startReplaceGroup(1016171556)
                    // The trailing 64 here, like the 0 passed in other branches, goes straight to
                    // the item composable. This class never derives it from dirty.
                    BookItemKt.VideoRecItem(navigator,
                        bean, composer, 64)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 2: a list item where ComicItems is drawn by MangaRecItem with 0, the same
            // output as classId 26.
            2.toByte() -> {
                it as LazyItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val comic = items[position] as ComicItems
                    composer.startReplaceGroup(486000574)
                    BookItemKt.MangaRecItem(navigator,
                        comic, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 3 starts the grid branches, so the receiver must now be a LazyGridItemScope.
            // A BookClassifyBean is drawn by BookItem here rather than BookRecItem.
            3.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as BookClassifyBean
                    composer.startReplaceGroup(-1676015837)
                    BookItemKt.BookItem(navigator,
                        bean, composer, 64)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 4: a grid cell for a ComicItems entry drawn by MangaItem. classId 13 renders
            // the same composable from the same type.
            4.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val comic = items[position] as ComicItems
                    composer.startReplaceGroup(-890171475)
                    BookItemKt.MangaItem(navigator,
                        comic, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classIds 5, 6, 7 and 8 differ only in their group keys: each draws a
            // VideoMainListBean as a grid cell with VideoGridItem and 64.
            5.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as VideoMainListBean
                    composer.startReplaceGroup(1752704896)
                    BookItemKt.VideoGridItem(navigator,
                        bean, composer, 64)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 6 renders the same grid cell as classId 5.
            6.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as VideoMainListBean
                    composer.startReplaceGroup(-305941564)
                    BookItemKt.VideoGridItem(navigator,
                        bean, composer, 64)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 7 renders the same grid cell as classId 5.
            7.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as VideoMainListBean
                    composer.startReplaceGroup(792770076)
                    BookItemKt.VideoGridItem(navigator,
                        bean, composer, 64)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 8 renders the same grid cell as classId 5.
            8.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as VideoMainListBean
                    composer.startReplaceGroup(1204712064)
                    BookItemKt.VideoGridItem(navigator,
                        bean, composer, 64)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 9: the list holds BookRankingItemBean wrappers, and BookRankingItem receives
            // their book property rather than the wrapper.
            9.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as BookRankingItemBean
                    composer.startReplaceGroup(-1786502803)
                    // Only bean.book reaches the composable, so fields of the wrapper itself are
                    // not shown by this branch.
                    BookItemKt.BookRankingItem(navigator, bean.book, composer, 64)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 10: a MangaRankingListBean drawn by MangaRankingItem from MangaPageKt with
            // 0. This is the only MangaPageKt grid branch.
            10.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as MangaRankingListBean
                    composer.startReplaceGroup(-1867987471)
                    MangaPageKt.MangaRankingItem(navigator,
                        bean, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classIds 11 and 12 take MangaComic wrappers and hand their comic property to
            // MangaItem, so the grid shows the same cell type as classIds 4 and 13.
            11.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val manga = items[position] as MangaComic
                    composer.startReplaceGroup(28073860)
                    BookItemKt.MangaItem(navigator,
                        manga.comic, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 12 renders the same cell as classId 11.
            12.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val manga = items[position] as MangaComic
                    composer.startReplaceGroup(2123909411)
                    BookItemKt.MangaItem(navigator,
                        manga.comic, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 13: a ComicItems entry passed straight to MangaItem, as in classId 4.
            13.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val comic = items[position] as ComicItems
                    composer.startReplaceGroup(-1862605027)
                    BookItemKt.MangaItem(navigator,
                        comic, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 14: a RecComicsItems wrapper whose comic property feeds MangaItem.
            14.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val recommended = items[position] as RecComicsItems
                    composer.startReplaceGroup(521508648)
                    BookItemKt.MangaItem(navigator,
                        recommended.comic, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 15 is the only list-scope branch between classIds 3 and 25. A TopicsItems
            // entry is drawn by TopicItem from MangaPageKt.
            15.toByte() -> {
                it as LazyItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val topic = items[position] as TopicsItems
                    composer.startReplaceGroup(516714348)
                    MangaPageKt.TopicItem(navigator,
                        topic, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classIds 16, 18, 20, 22 and 24 all take DayNewsListBean. They differ only in the
            // composable that draws it: TodayUpdateList, then `$1`, `$2`, `$3`, and `$4` through
            // xfVideoDayNewsItem.
            16.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as DayNewsListBean
                    composer.startReplaceGroup(-206272272)
                    // classId 16 uses the plain TodayUpdateList, not one of the suffixed variants.
                    XFVideoPageKt.TodayUpdateList(navigator,
                        bean, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classIds 17, 19, 21, 23 and 25 follow the same pattern for HomeBangumiListBean, with
            // BangumiItem, `$1`, `$2`, `$3` and `$4` through xfVideoBangumiItem.
            17.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as HomeBangumiListBean
                    composer.startReplaceGroup(1283467571)
                    XFVideoPageKt.BangumiItem(navigator,
                        bean, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 18: DayNewsListBean drawn by `TodayUpdateList$1`.
            18.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as DayNewsListBean
                    composer.startReplaceGroup(-1939498432)
                    XFVideoPageKt.`TodayUpdateList$1`(navigator,
                        bean, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 19: HomeBangumiListBean drawn by `BangumiItem$1`.
            19.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as HomeBangumiListBean
                    composer.startReplaceGroup(-1042283486)
                    XFVideoPageKt.`BangumiItem$1`(navigator,
                        bean, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 20: DayNewsListBean drawn by `TodayUpdateList$2`.
            20.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as DayNewsListBean
                    composer.startReplaceGroup(-1040822516)
                    XFVideoPageKt.`TodayUpdateList$2`(navigator,
                        bean, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 21: HomeBangumiListBean drawn by `BangumiItem$2`.
            21.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as HomeBangumiListBean
                    composer.startReplaceGroup(-1773355953)
                    XFVideoPageKt.`BangumiItem$2`(navigator,
                        bean, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 22: DayNewsListBean drawn by `TodayUpdateList$3`.
            22.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as DayNewsListBean
                    composer.startReplaceGroup(923105196)
                    XFVideoPageKt.`TodayUpdateList$3`(navigator,
                        bean, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classId 23: HomeBangumiListBean drawn by `BangumiItem$3`.
            23.toByte() -> {
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    val bean = items[position] as HomeBangumiListBean
                    composer.startReplaceGroup(-1716583697)
                    XFVideoPageKt.`BangumiItem$3`(navigator,
                        bean, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // classIds 24 to 28 cast here and call the private extension functions, so the helpers
            // receive typed arguments and repeat the inline flag logic themselves.
            24.toByte() -> (it as LazyGridItemScope).xfVideoDayNewsItem(
                (index as Number).toInt(), composer as Composer, (changed as Number).toInt())

            // Same as classId 24, with a grid scope and xfVideoBangumiItem.
            25.toByte() -> (it as LazyGridItemScope).xfVideoBangumiItem(
                (index as Number).toInt(), composer as Composer, (changed as Number).toInt())

            // classIds 26 to 28 call list-scope helpers, so the receiver is cast to LazyItemScope
            // instead of LazyGridItemScope.
            26.toByte() -> {
                (it as LazyItemScope).mangaInfoComicRecItem(
                    (index as Number).toInt(), composer as Composer, (changed as Number).toInt())
            }

            // classId 27 delegates to mangaInfoVideoRecItem.
            27.toByte() -> {
                (it as LazyItemScope).mangaInfoVideoRecItem(
                    (index as Number).toInt(), composer as Composer, (changed as Number).toInt())
            }

            // classId 28 delegates to mangaInfoBookRecItem.
            28.toByte() -> {
                (it as LazyItemScope).mangaInfoBookRecItem(
                    (index as Number).toInt(), composer as Composer, (changed as Number).toInt())
            }

            else -> {
                // The fallback for any classId outside 0 to 28. It expects a grid scope but
                // accepts three entry types.
                it as LazyGridItemScope
                val position = (index as Number).toInt()
                composer as Composer
                val flags = (changed as Number).toInt()
                var dirty = flags
                if ((flags and 6) == 0) {
                    dirty = dirty or if (composer.changed(it)) 4 else 2
                }
                if ((flags and 48) == 0) {
                    dirty = dirty or if (composer.changed(position)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
                    // Unlike the other branches, the entry is not cast up front. Its type is
                    // tested below, so an unexpected type renders nothing instead of throwing.
                    val any = items[position]
                    // This outer group wraps whichever inner group is chosen. Each entry type gets
                    // its own inner key, so the composer can tell the paths apart.
                    composer.startReplaceGroup(1262137388)
                    // The checks run in this order: MangaComic, then ComicItems, then
                    // RecComicsItems. MangaComic and RecComicsItems are unwrapped through comic,
                    // while ComicItems goes to MangaItem as it is.
                    if (any is MangaComic) {
                        composer.startReplaceGroup(1980378072)
                        BookItemKt.MangaItem(navigator,
                            any.comic, composer, 0)
                        composer.endReplaceGroup()
                    } else if (any is ComicItems) {
                        composer.startReplaceGroup(1980383026)
                        BookItemKt.MangaItem(navigator, any, composer, 0)
                        composer.endReplaceGroup()
                    } else if (any is RecComicsItems) {
                        composer.startReplaceGroup(1980387928)
                        BookItemKt.MangaItem(navigator,
                            any.comic, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        // For any other type an empty group is still started and ended, so every
                        // path leaves the same number of nested groups.
                        composer.startReplaceGroup(1262613082)
                        composer.endReplaceGroup()
                    }
                    // Closes the outer group opened before the type checks, on every inner path.
                    composer.endReplaceGroup()
                } else {
                    // When skipping, none of the type checks run, and the previous inner group is
                    // kept as it was.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
