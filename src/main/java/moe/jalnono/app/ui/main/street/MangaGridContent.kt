/*
 * Builds the street page's lazy grid as a function over LazyGridScope. Each section adds a
 * full-width header item, then one grid cell per entry, and is added only when its data is
 * non-empty. The order is fixed: banner, recommend, topics, rising ranking, ranking, hot, new,
 * then completed. The ranking, hot and new sections also need homeDataState to hold data. Entry
 * clicks and most header clicks go through the single onClick, which receives either an entry or a
 * section title string.
 */
package moe.jalnono.app.ui.main.street

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixtenia.shared.bean.manga.MangaHomeDataBean
import kotlinx.coroutines.CoroutineScope
import moe.jalnono.app.ui.main.street.vm.MangaStreetVM
import moe.jalnono.app.widget.PageLoadingState

/**
 * 漫画列表
 */
private class MangaGridContent(
    private val bannerList: SnapshotStateList<Any?>,
    private val recommendList: SnapshotStateList<MangaBean>,
    private val upRankList: SnapshotStateList<MangaBean>,
    private val rankList: SnapshotStateList<MangaBean>,
    private val completedList: SnapshotStateList<MangaBean>,
    private val onClick: (Any?) -> Unit,
    private val vm: MangaStreetVM,
    private val scope: CoroutineScope,
    private val recommendRefreshState: MutableState<PageLoadingState?>,
    private val homeDataState: MutableState<MangaHomeDataBean?>,
    private val completedRefreshState: MutableState<PageLoadingState?>
) : (LazyGridScope) -> Unit {
    /**
     * The list sizes and homeDataState.value read here decide which sections exist, so the grid
     * has to call this again to pick up changed data.
     */
    override fun invoke(grid: LazyGridScope) {
        // 顶部轮播
        if (bannerList.isNotEmpty()) {
            // Only bannerList's emptiness is checked here; ComicBannerInfo is given vm, not the
            // list itself.
            grid.item(
                key = "banner",
                span = {
                    GridItemSpan(maxLineSpan)
                },
                content = {
                    ComicBannerInfo(
                        vm = vm,
                        onClick = onClick
                    )
                }
            )
        }
        //推荐
        if (recommendList.isNotEmpty()) {
            // The header is a MangaRefreshItemContent instance, which can be passed directly as
            // item content because it implements the composable LazyGridItemScope function type;
            // completed = false selects the recommend form.
            grid.item(
                key = "漫画推荐",
                span = {
                    GridItemSpan(maxLineSpan)
                },
                content = MangaRefreshItemContent(
                    refreshState = recommendRefreshState,
                    homeDataState = homeDataState,
                    onClick = onClick,
                    scope = scope,
                    vm = vm,
                    completed = false
                )
            )
            // Keys are prefixed per section, so one id shown in two sections gives distinct keys,
            // e.g. id 42 becomes recommend_42 and rank_42; a lazy grid does not accept duplicate
            // keys. With no span given, each entry takes one cell.
            grid.items(
                recommendList.size, key = {
                    "recommend_${recommendList[it].id}"
                },
                itemContent = {
                    val item = recommendList[it]
                    BookInfoItems(
                        item = item,
                        itemClick = onClick,
                    )
                })
        }

        // The && short-circuits, so topics is read only when the data is non-null; both the topic
        // title and the topic row are skipped when the topic list is empty.
        if (homeDataState.value != null && homeDataState.value!!.topics.list.isNotEmpty()) {
            grid.item(
                key = "漫画专题",
                span = {
                    GridItemSpan(maxLineSpan)
                },
                content = {
                    ComicSubjectItem(onClick = onClick)
                }
            )
            // The topic row gets the whole state holder, not its value, so it reads the current
            // data itself.
            grid.item(
                key = "漫画专题列表",
                span = {
                    GridItemSpan(maxLineSpan)
                },
                content = {
                    ComicSubjectList(data = homeDataState, onClick = onClick)
                }
            )
        }

        //上升榜单
        if (upRankList.isNotEmpty()) {
            grid.item(
                key = "轻小说上升榜",
                span = {
                    GridItemSpan(maxLineSpan)
                },
                content = {
                    InfoSections(title = "轻小说上升榜")
                }
            )
            // Keys in this section use the upRank_ prefix, so they stay apart from the other
            // sections' keys.
            grid.items(
                upRankList.size, key = {
                    "upRank_${upRankList[it].id}"
                },
                itemContent = {
                    val item = upRankList[it]
                    BookInfoItems(
                        item = item,
                        itemClick = onClick,
                    )
                })
        }




        // Ranking, hot and new all sit inside this check, so a non-empty rankList alone does not
        // show the ranking.
        if (homeDataState.value != null) {
            if (rankList.isNotEmpty()) {
                //排行榜单
                grid.item(
                    key = "排行榜",
                    span = {
                        GridItemSpan(maxLineSpan)
                    },
                    content = {
                        MangaRankNavItem(
                            onClick = onClick
                        )
                    }
                )

                grid.items(
                    rankList.size, key = {
                        "rank_${rankList[it].id}"
                    },
                    itemContent = {
                        val item = rankList[it]
                        BookInfoItems(
                            item = item,
                            itemClick = onClick,
                        )
                    })
            }

            // 漫画热门区域
            if (homeDataState.value!!.hotComics.isNotEmpty()) {
                // The !! reads in this block rely on the null check above, made in the same run.
                grid.item(
                    key = "热门更新",
                    span = {
                        GridItemSpan(maxLineSpan)
                    },
                    content = {
                        MangaGroupItem(title = "热门更新", onClick = { })
                    }
                )

                // The list is captured once, so the item count and the index lookups in the
                // lambdas refer to the same list even if homeDataState later changes.
                val hotList = homeDataState.value!!.hotComics
                grid.items(
                    hotList.size, key = {
                        "hot_${hotList[it].id}"
                    },
                    itemContent = {
                        val item = hotList[it]
                        BookInfoItems(
                            item = item,
                            itemClick = onClick,
                        )
                    })
            }

            // 最新漫画区域
            if (homeDataState.value!!.newComics.isNotEmpty()) {
                grid.item(
                    key = "全新上架",
                    span = {
                        GridItemSpan(maxLineSpan)
                    },
                    content = {
                        MangaGroupItem(title = "全新上架") {
                            // The title string is passed instead of an entry, so onClick has to
                            // tell strings apart from entries.
                            onClick("全新上架")
                        }
                    }
                )

                val newList = homeDataState.value!!.newComics
                grid.items(
                    newList.size, key = {
                        "new_${newList[it].id}"
                    },
                    itemContent = {
                        val item = newList[it]
                        BookInfoItems(
                            item = item,
                            itemClick = onClick,
                        )
                    })
            }
        }

        // 特殊分类
        if (completedList.isNotEmpty()) {
            // completed = true makes the header show completedRefreshState and reload through the
            // completed loader.
            grid.item(
                key = "已完结",
                span = {
                    GridItemSpan(maxLineSpan)
                },
                content = MangaRefreshItemContent(
                    refreshState = completedRefreshState,
                    homeDataState = homeDataState,
                    onClick = onClick,
                    scope = scope,
                    vm = vm,
                    completed = true
                )
            )
            // The completed_ prefix keeps these keys apart from the same ids in other sections.
            grid.items(
                completedList.size, key = {
                    "completed_${completedList[it].id}"
                },
                itemContent = {
                    val item = completedList[it]
                    BookInfoItems(
                        item = item,
                        itemClick = onClick,
                    )
                })
        }
    }
}
