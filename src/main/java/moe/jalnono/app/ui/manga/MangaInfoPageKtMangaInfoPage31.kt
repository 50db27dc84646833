/*
 * Suspend helpers for a manga page: one mirrors a favorite status into a state, two identical
 * loops refresh a clock and a battery reading every second, and one clears a flag after a short
 * delay.
 */
package moe.jalnono.app.ui.manga

import androidx.compose.runtime.MutableState

import coil3.util.curTime
import coil3.util.toDateStr

import io.ktor.util.batteryPercentage

import moe.jalnono.app.db.database

import kotlinx.coroutines.delay

import moe.jalnono.app.`AppKt$App$6$1$1$1$1`
import moe.jalnono.app.favorite.FavoriteStore
import moe.jalnono.app.favorite.FavoriteTarget

public suspend fun mangaInfoPageKtMangaInfoPage31Favorite(titleName: MutableState<String>, status: MutableState<Any?>) {
    if (!titleName.value.isBlank()) {
        // A blank title returns at once; otherwise collect suspends for as long as the flow emits,
        // and each value goes to the collector built around status.
        FavoriteStore.statusFlow(database, FavoriteTarget(titleName.value, 1, 0, "", "")).collect(`AppKt$App$6$1$1$1$1`(status, 2))
    }
}

public suspend fun mangaInfoPageKtMangaInfoPage31Clock1(titleName: MutableState<String>, status: MutableState<Any?>) {
    // The loop never exits by itself and ends only when the calling coroutine is cancelled, which
    // delay observes.
    while (true) {
        titleName.value = curTime.toDateStr("HH:mm")
        status.value = batteryPercentage
        delay(1000)
    }
}

public suspend fun mangaInfoPageKtMangaInfoPage31Clock2(titleName: MutableState<String>, status: MutableState<Any?>) {
    while (true) {
        titleName.value = curTime.toDateStr("HH:mm")
        status.value = batteryPercentage
        delay(1000)
    }
}

public suspend fun mangaInfoPageKtMangaInfoPage31Hide(titleName: MutableState<Boolean>, status: MutableState<Boolean>) {
    // Both flags are read after the 200 ms wait, so changes made during the wait decide the
    // outcome.
    delay(200)
    // Clears status once the other flag is off
    if (!titleName.value && status.value) {
        status.value = false
    }
}
