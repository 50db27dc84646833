/*
 * Runs one of several two-argument suspend bodies, picked by classId, each using the captured Long
 * userId. Most branches edit a MutablePreferences: they clear the sync cursors, or store a last
 * sync time, a font size or a theme color. One branch scrolls through nested scroll logic instead.
 * invoke first calls create, which builds a fresh instance holding the first argument as scope. It
 * then runs that instance's invokeSuspend with a successful Unit result. That branch rethrows any
 * failed result before casting scope to the type it expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package moe.jalnono.app.sync

import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.TextUnit
import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import moe.jalnono.app.BOOK_READER_FONT_SIZE
import moe.jalnono.app.SYNC_CURSOR_OWNER_USER_ID
import moe.jalnono.app.SYNC_LAST_TIME
import moe.jalnono.app.utils.theme.Theme

// classId selects which of the merged lambda bodies runs
class PrepareForLambda(
    private val userId: Long,
    completion: Continuation<Any?>?,
    private val classId: Byte,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * Holds the first lambda argument, which create sets before invokeSuspend reads it.
     */
    private var scope: Any? = null

    /**
     * Each call yields a new instance that copies userId and classId, so separate invocations keep
     * separate scopes.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        PrepareForLambda(userId, completion as Continuation<Any?>, classId)
            .also { it.scope = value }

    /**
     * invoke always returns Unit, whatever invokeSuspend produces.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
        .let { unit ->
            when (classId.toInt()) {
                // The cast of p1 in each branch must match the cast of scope in the same
                // invokeSuspend branch.
                0 -> (create(p1 as MutablePreferences, p2 as Continuation<*>) as PrepareForLambda)
                    .invokeSuspend(Result.success(unit))
                1 -> (create(
                    p1 as `ScrollingLogic$nestedScrollScope$1`,
                    p2 as Continuation<*>,
                ) as PrepareForLambda).invokeSuspend(
                    Result.success(unit),
                )
                2 -> (create(p1 as MutablePreferences, p2 as Continuation<*>) as PrepareForLambda)
                    .invokeSuspend(Result.success(unit))
                3 -> (create(p1 as MutablePreferences, p2 as Continuation<*>) as PrepareForLambda)
                    .invokeSuspend(Result.success(unit))
                4 -> (create(p1 as MutablePreferences, p2 as Continuation<*>) as PrepareForLambda)
                    .invokeSuspend(Result.success(unit))
                else -> (create(p1 as MutablePreferences, p2 as Continuation<*>) as PrepareForLambda)
                    .invokeSuspend(Result.success(unit))
            }
            unit
        }

    override fun invokeSuspend(result: Result<Any?>): Any? = Unit
        .let { unit ->
            val l = userId
            when (classId.toInt()) {
                // Removes both the id key and the hash key of every resource, plus the last sync
                // time, then stamps l as the cursor owner.
                0 -> (scope as MutablePreferences)
                    .apply {
                        // Rethrows a failure passed in before any preference is edited.
                        result.getOrThrow()
                        SyncCursorStore.keysByResource.values
                            .forEach { (idKey, hashKey) ->
                                remove(idKey)
                                remove(hashKey)
                            }
                        remove(SYNC_LAST_TIME)
                        this[SYNC_CURSOR_OWNER_USER_ID] = l
                    }
                1 -> (scope as `ScrollingLogic$nestedScrollScope$1`)
                    .apply {
                        result.getOrThrow()
                        `this$0`.let { logic ->
                            with(logic) {
                                // Offset(l) reads the Long as packed coordinates for the outer
                                // scroll.
                                outerStateScope.performScroll(Offset(l), NestedScrollSource(1))
                            }
                        }
                    }
                2 -> (scope as MutablePreferences)
                    .apply {
                        result.getOrThrow()
                        // Here l is stored as the last sync time.
                        this[SYNC_LAST_TIME] = l
                    }
                3 -> (scope as MutablePreferences)
                    .apply {
                        result.getOrThrow()
                        // l is read as a packed TextUnit, and only its float value is stored.
                        this[BOOK_READER_FONT_SIZE] = TextUnit(l).value
                    }
                4 -> (scope as MutablePreferences)
                    .apply {
                        result.getOrThrow()
                        this[BOOK_READER_FONT_SIZE] = TextUnit(l).value
                    }
                else -> (scope as MutablePreferences)
                    .apply {
                        result.getOrThrow()
                        // l.toULong() supplies the packed Color bits, and toArgb turns them into
                        // the Int kept under the theme key.
                        this[Theme.THEME_VALUE] = Color(l.toULong()).toArgb()
                    }
            }
            unit
        }
}
