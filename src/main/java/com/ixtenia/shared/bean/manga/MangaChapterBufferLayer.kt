/*
 * Holds the chapters on either side of the one being read, keyed by their uuids, and mirrors each
 * plain field into Compose state so the UI recomposes. A caller asks needGetData with a uuid
 * before fetching. It marks that side as loading and returns true only if no chapter is stored
 * there and no load is running, or the last one failed. The fetch result then goes to
 * onSuccessLoadInfo or onErrorLoadInfo. These match the uuid against preUuid or nextUuid and
 * update the plain field and its state copy together.
 */
package com.ixtenia.shared.bean.manga

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

@Stable
data class MangaChapterBufferLayer(
    @get:Stable val nextUuid: String?,
    @get:Stable val preUuid: String?,
    var nextChapter: DataChapterInfo? = null,
    var previousChapter: DataChapterInfo? = null,
    var loadingPrevErr: Boolean = false,
    var loadingNextErr: Boolean = false,
) {

    /**
     * These state holders are seeded once from the constructor values, so any later write must
     * update both the plain var and its state holder, as the set methods do.
     */
    val mNextChapter = mutableStateOf(nextChapter)
    val mPreviousChapter = mutableStateOf(previousChapter)
    val mLoadingPrevErr = mutableStateOf(loadingPrevErr)
    val mLoadingNextErr = mutableStateOf(loadingNextErr)

    // Exposed as plain fields so they do not clash with getPreName()/getNextName()
    @JvmField
    val preName = mutableStateOf(getPreName())
    @JvmField
    val nextName = mutableStateOf(getNextName())

    val loadingPrev = mutableStateOf(false)
    val loadingNext = mutableStateOf(false)

    @Stable
    fun getNextName(): String {
        // A blank or null uuid means there is no chapter on that side, so the fixed end text is
        // shown. Otherwise the loaded name is shown, or the loading text while nextChapter is
        // still null.
        val str =
            if (nextUuid.isNullOrBlank()) "没有更多了" else nextChapter?.name ?: "加载中..."
        return "下一章\n$str"
    }

    @Stable
    fun getPreName(): String {
        val str =
            if (preUuid.isNullOrBlank()) "已经到第一章了" else previousChapter?.name
                ?: "加载中..."
        return "上一章\n$str"
    }


    fun onErrorLoadInfo(savedUuid: String) {
        // If preUuid equals nextUuid, only the previous branch runs, and a uuid matching neither
        // side is ignored.
        when (savedUuid) {
            preUuid -> {
                loadingPrevErr = true
                mLoadingPrevErr.value = true
                loadingPrev.value = false
            }

            nextUuid -> {
                loadingNextErr = true
                mLoadingNextErr.value = true
                loadingNext.value = false
            }
        }
    }


    /**
     * @return -1:没有数据  0:前一章数据  1:下一章
     */
    fun onSuccessLoadInfo(savedUuid: String, data: MangaChapter): Int {
        return when (savedUuid) {
            preUuid -> {
                setPrevChapterInfo(data)
                0
            }

            nextUuid -> {
                setNextChapterInfo(data)
                1
            }

            else -> {
                -1
            }
        }
    }

    fun setNextChapterInfo(data: MangaChapter) {
        val contentList = SnapshotStateList<ChapterPageContent>()
        nextChapter = DataChapterInfo(data.name, contentList)
        contentList.clear()
        contentList.addAll(data.contents)
        mNextChapter.value = nextChapter
        nextName.value = getNextName()
        // nextChapter was just assigned a non-null value, so this always sets loadingNext to
        // false.
        this.loadingNext.value =
            nextChapter == null && !nextUuid.isNullOrBlank()
    }

    fun setPrevChapterInfo(data: MangaChapter) {
        val contentList = SnapshotStateList<ChapterPageContent>()
        previousChapter = DataChapterInfo(data.name, contentList)
        contentList.clear()
        contentList.addAll(data.contents)
        mPreviousChapter.value = previousChapter
        preName.value = getPreName()
        this.loadingPrev.value =
            previousChapter == null && !preUuid.isNullOrBlank()
    }

    @Stable
    fun needGetData(savedUuid: String): Boolean {

        return when {
            preUuid == savedUuid && previousChapter == null -> {
                // A new fetch is allowed after an error or when none is running. Clearing the
                // error flag and setting loading first makes a repeated call return false until a
                // result arrives.
                if (loadingPrevErr || !loadingPrev.value) {
                    loadingPrevErr = false
                    mLoadingPrevErr.value = false
                    loadingPrev.value = true
                    true
                } else false
            }

            nextUuid == savedUuid && nextChapter == null -> {
                if (loadingNextErr || !loadingNext.value) {
                    loadingNextErr = false
                    mLoadingNextErr.value = false
                    loadingNext.value = true
                    true
                } else false
            }

            else -> false
        }
    }

}
