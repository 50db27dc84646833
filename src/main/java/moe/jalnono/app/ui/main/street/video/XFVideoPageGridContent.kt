/*
 * Builds the item sequence of a lazy grid for one video page, picking a layout by classId. When
 * invoked with a LazyGridScope, it reads vm.homeDataInfo and emits full-width header items (a
 * banner, in some branches a KingKongComp row, and the week-news tabs). These are followed by
 * cells drawn from list, then one title row plus card cells for each entry of cardItems. Banner,
 * card and KingKongComp clicks are passed to function, while week-news tab clicks launch
 * vm.getWeekNewsList on scope. Branches other than 0 and 2 read homeDataInfo with !!, so it must
 * be non-null before the grid content is built.
 */
package moe.jalnono.app.ui.main.street.video

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ixtenia.shared.bean.video.HomeBangumiCardBean
import com.ixtenia.shared.bean.video.HomeListBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM

/**
 * Implementing Function1<LazyGridScope, Unit> gives an instance the same type as a LazyGridScope
 * receiver lambda, so it can be passed directly as a lazy grid's content; list supplies the
 * week-news cells by size and index.
 */
class XFVideoPageGridContent(
    private val vm: VideoPagesVM,
    private val list: SnapshotStateList<HomeBangumiCardBean?>,
    private val function: (HomeListBean?) -> Unit,
    private val scope: CoroutineScope,
    private val classId: Byte,
) : Function1<LazyGridScope, Unit> {
    /**
     * Nothing is cached between calls: each invocation reads homeDataInfo, list and cardItems
     * afresh and rebuilds the whole item sequence from them.
     */
    override fun invoke(gridScope: LazyGridScope) {

        // The Byte is widened to Int for matching. Branches 0 and 2 share one null-tolerant
        // layout. Branch 1 adds a KingKongComp row and fills the banner from hotList. Branch 3
        // makes week-news cells full width. Any other value adds the KingKongComp row and draws
        // week-news cells with BookImageCommComp.
        when (classId.toInt()) {
            // Every lookup in this branch uses ?., so a null homeDataInfo simply yields an empty
            // grid instead of throwing.
            0 -> {
                // isEmpty() ?: true treats a null homeDataInfo or a null bannerData as empty, so
                // the banner is added only for a non-null list with at least one entry.
                if (!(vm.homeDataInfo?.bannerData?.isEmpty() ?: true)) {
                    // GridItemSpan(maxLineSpan) stretches the item over every column of its line,
                    // so the banner gets a row of its own whatever the column count.
                    gridScope.item(
                        key = "banner",
                        span = { GridItemSpan(maxLineSpan) },
                        content = {
                            VideoBannerComp(
                                vm.homeDataInfo?.bannerData ?: emptyList(),
                                onClick = function
                            )
                        }
                    )
                }
                //每日番剧
                if (!(vm.homeDataInfo?.oneWeekNews?.weekNewsList?.isEmpty() ?: true)) {
                    // The fixed key "dayNews" lets the grid match this item across rebuilds even
                    // when the banner before it appears or disappears.
                    gridScope.item(
                        key = "dayNews",
                        span = { GridItemSpan(maxLineSpan) },
                        content = {
                            DayNewsContentLayoutComp(
                                vm.homeDataInfo?.oneWeekNews?.weekNewsList ?: emptyList(),
                                onTabClick = { tag ->
                                    scope.launch {
                                        // The call runs inside scope.launch, so the tab click
                                        // returns at once. The cells below keep reading from list,
                                        // not from weekNewsList.
                                        vm.getWeekNewsList(tag)
                                    }
                                }
                            )
                        }
                    )

                    // The count is read from list.size at invoke time. These cells have no key and
                    // all share contentType null, so they are identified by position and take the
                    // default one-column span. They are emitted only when weekNewsList is
                    // non-empty, even if list has entries.
                    gridScope.items(
                        count = list.size,
                        contentType = { null },
                        itemContent = { index ->
                            bangumiItem(function, list, index)
                        }
                    )
                }
                // Example: a banner, a non-empty weekNewsList, a list of 10 and two sections of 4
                // and 6 cards give 1 + 1 + 10 + (1 + 4) + (1 + 6) = 24 items. A null cardItems
                // adds nothing here.
                vm.homeDataInfo?.cardItems?.forEach { mData ->
                    gridScope.item(
                        span = { GridItemSpan(this.maxLineSpan) },
                        content = {
                            BangumiTitle(
                                title = mData.title,
                            )
                        }
                    )
                    // cardList is captured separately for each section, so each itemContent lambda
                    // indexes that section's own cards rather than list.
                    val cardList = mData.cardBangumis
                    gridScope.items(
                        count = cardList.size,
                        contentType = { null },
                        itemContent = { index ->
                            bangumiItem(function, cardList, index)
                        }
                    )
                }
            }

            // This branch dereferences homeDataInfo with !!, so a null value throws
            // NullPointerException instead of leaving sections out.
            1 -> {
                // The banner here is filled from hotList rather than bannerData, though it keeps
                // the key "banner".
                if (vm.homeDataInfo!!.hotList.isNotEmpty()) {
                    gridScope.item(key = "banner", span = {
                        GridItemSpan(maxLineSpan)
                    }, content = {
                        VideoBannerComp(
                            vm.homeDataInfo!!.hotList,
                            onClick = {
                                function(it)
                            })
                    })
                }
                // This row is added without any emptiness check, so it is part of the grid even
                // when kingKongCommendList has no entries; how that renders is up to KingKongComp.
                gridScope.item(key = "KingKong", span = {
                    GridItemSpan(maxLineSpan)
                }, content = {
                    KingKongComp(
                        vm.homeDataInfo!!.kingKongCommendList,
                        onClick = {
                            function(it)
                        }
                    )
                })


                // isNullOrEmpty tolerates a null weekNewsList, but oneWeekNews is read directly
                // and must be non-null.
                if (!vm.homeDataInfo!!.oneWeekNews.weekNewsList.isNullOrEmpty()) {
                    gridScope.item(
                        key = "dayNews",
                        span = { GridItemSpan(maxLineSpan) },
                        content = {
                            DayNewsContentLayoutComp(
                                vm.homeDataInfo!!.oneWeekNews.weekNewsList,
                                onTabClick = { tag ->
                                    scope.launch {
                                        // Same as branch 0: the tag is handed to
                                        // vm.getWeekNewsList in a new coroutine on scope.
                                        vm.getWeekNewsList(tag)
                                    }
                                }
                            )
                        }
                    )
                    // Same as branch 0: the count comes from list.size and bangumiItem draws
                    // one-column cells.
                    gridScope.items(
                        count = list.size,
                        contentType = {
                            null
                        },
                        itemContent = { index ->
                            bangumiItem(function, list, index)

                        }
                    )
                }

                // Each section contributes one full-width title plus cardBangumis.size one-column
                // cells, in cardItems order; an empty cardItems adds nothing.
                vm.homeDataInfo!!.cardItems.forEach { mData ->
                    gridScope.item(
                        span = { GridItemSpan(this.maxLineSpan) },
                        content = {
                            BangumiTitle(
                                title = mData.title,
                            )
                        }
                    )
                    // Per-section capture, as in branch 0.
                    val cardList = mData.cardBangumis
                    gridScope.items(
                        count = cardList.size,
                        contentType = {
                            null
                        },
                        itemContent = { index ->
                            bangumiItem(function, cardList, index)
                        }
                    )
                }
            }

            // Same code as branch 0, including treating missing data as empty at every level.
            2 -> {
                if (!(vm.homeDataInfo?.bannerData?.isEmpty() ?: true)) {
                    gridScope.item(
                        key = "banner",
                        span = { GridItemSpan(maxLineSpan) },
                        content = {
                            VideoBannerComp(
                                vm.homeDataInfo?.bannerData ?: emptyList(),
                                onClick = function
                            )
                        }
                    )
                }
                //每日番剧
                if (!(vm.homeDataInfo?.oneWeekNews?.weekNewsList?.isEmpty() ?: true)) {
                    gridScope.item(
                        key = "dayNews",
                        span = { GridItemSpan(maxLineSpan) },
                        content = {
                            DayNewsContentLayoutComp(
                                vm.homeDataInfo?.oneWeekNews?.weekNewsList ?: emptyList(),
                                onTabClick = { tag ->
                                    scope.launch {
                                        vm.getWeekNewsList(tag)
                                    }
                                }
                            )
                        }
                    )

                    gridScope.items(
                        count = list.size,
                        contentType = { null },
                        itemContent = { index ->
                            bangumiItem(function, list, index)
                        }
                    )
                }
                // A null homeDataInfo or cardItems skips every section, as in branch 0.
                vm.homeDataInfo?.cardItems?.forEach { mData ->
                    gridScope.item(
                        span = { GridItemSpan(this.maxLineSpan) },
                        content = {
                            BangumiTitle(
                                title = mData.title,
                            )
                        }
                    )
                    val cardList = mData.cardBangumis
                    gridScope.items(
                        count = cardList.size,
                        contentType = { null },
                        itemContent = { index ->
                            bangumiItem(function, cardList, index)
                        }
                    )
                }
            }

            // Branch 3 needs non-null homeDataInfo, bannerData and oneWeekNews, and it has no
            // KingKongComp row.
            3 -> {
                // isNotEmpty is called on bannerData without a null check, unlike branches 0 and
                // 2.
                if (vm.homeDataInfo!!.bannerData.isNotEmpty()) {
                    gridScope.item(key = "banner", span = {
                        GridItemSpan(maxLineSpan)
                    }, content = {
                        VideoBannerComp(
                            vm.homeDataInfo!!.bannerData,
                            onClick = {
                                function(it)
                            })
                    })
                }
                if (!vm.homeDataInfo!!.oneWeekNews.weekNewsList.isNullOrEmpty()) {
                    gridScope.item(
                        key = "dayNews",
                        span = { GridItemSpan(maxLineSpan) },
                        content = {
                            DayNewsContentLayoutComp(
                                vm.homeDataInfo!!.oneWeekNews.weekNewsList,
                                onTabClick = { tag ->
                                    scope.launch {
                                        vm.getWeekNewsList(tag)
                                    }
                                }
                            )
                        }
                    )

                    // Unlike every other branch, these cells take span maxLineSpan, so each entry
                    // of list fills a whole line and is drawn by SakuraVideoPageItems. The section
                    // cards below keep the one-column span.
                    gridScope.items(
                        count = list.size,
                        span = { GridItemSpan(maxLineSpan) },
                        contentType = {
                            null
                        },
                        itemContent = { index ->
                            SakuraVideoPageItems(function, list, index)
                        }
                    )
                }
                // The section layout matches branch 1: a full-width title, then one-column
                // bangumiItem cells.
                vm.homeDataInfo!!.cardItems.forEach { mData ->
                    gridScope.item(
                        span = { GridItemSpan(this.maxLineSpan) },
                        content = {
                            BangumiTitle(
                                title = mData.title,
                            )
                        }
                    )
                    val cardList = mData.cardBangumis
                    gridScope.items(
                        count = cardList.size,
                        contentType = {
                            null
                        },
                        itemContent = { index ->
                            bangumiItem(function, cardList, index)
                        }
                    )
                }
            }

            else -> {
                // This branch covers every classId outside 0 to 3, including negative Byte values
                // such as -1.
                if (vm.homeDataInfo!!.bannerData.isNotEmpty()) {
                    gridScope.item(key = "banner", span = {
                        GridItemSpan(maxLineSpan)
                    }, content = {
                        VideoBannerComp(
                            vm.homeDataInfo!!.bannerData,
                            onClick = {
                                function(it)
                            })
                    })
                }
                // As in branch 1, the KingKongComp row follows the banner and is added without an
                // emptiness check.
                gridScope.item(key = "KingKong", span = {
                    GridItemSpan(maxLineSpan)
                }, content = {
                    KingKongComp(
                        vm.homeDataInfo!!.kingKongCommendList,
                        onClick = {
                            function(it)
                        }
                    )
                })
                // The cells from list are added only inside this check, so an empty weekNewsList
                // hides them too.
                if (!vm.homeDataInfo!!.oneWeekNews.weekNewsList.isNullOrEmpty()) {
                    gridScope.item(
                        key = "dayNews",
                        span = { GridItemSpan(maxLineSpan) },
                        content = {
                            DayNewsContentLayoutComp(
                                vm.homeDataInfo!!.oneWeekNews.weekNewsList,
                                onTabClick = { tag ->
                                    scope.launch {
                                        vm.getWeekNewsList(tag)
                                    }
                                }
                            )
                        }
                    )

                    // Here the week-news cells are drawn by BookImageCommComp at one-column span;
                    // the count still comes from list.size.
                    gridScope.items(
                        count = list.size,
                        contentType = {
                            null
                        },
                        itemContent = { index ->
                            BookImageCommComp(function, list, index)
                        }
                    )
                }
                // Section titles and cards still use bangumiItem, so in this branch only the
                // week-news cells differ from branch 1.
                vm.homeDataInfo!!.cardItems.forEach { mData ->
                    gridScope.item(
                        span = { GridItemSpan(this.maxLineSpan) },
                        content = {
                            BangumiTitle(
                                title = mData.title,
                            )
                        }
                    )
                    val cardList = mData.cardBangumis
                    gridScope.items(
                        count = cardList.size,
                        contentType = {
                            null
                        },
                        itemContent = { index ->
                            bangumiItem(function, cardList, index)
                        }
                    )
                }
            }
        }
    }
}
