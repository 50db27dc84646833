/*
 * Re-invokes one of five composables with arguments captured at construction, chosen by
 * $r8$classId. Branch 0 is a watching grid item, 1 a navigation suite layout, 2 a captured
 * composable lambda, 3 a continue card, and the else branch, set to 4, a video player page. invoke
 * takes only the composer and its change bits and passes the captured values back in the callee's
 * parameter order. f$6 holds the caller's changed flags for branches 0 to 3 but a plain number for
 * branch 4. One constructor takes the id as a parameter.
 */
package moe.jalnono.app.ui.items

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldKt
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldStateImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.`Alignment$Horizontal`
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import moe.jalnono.app.db.entity.PlayHistory
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.ui.sharedInfoLayout.InfoSectionsKt
import moe.jalnono.app.ui.video.VideoPlayerPageKt

// Shared composable lambda; $r8$classId selects which body runs.
class `WatchingItemKt$$ExternalSyntheticLambda6` : Function2<Any?, Any?, Any?> {
    /**
     * Set to 2, 3 or 4 by the fixed constructors, or to whatever byte the general constructor
     * receives. Any value other than 0 to 3 runs the else branch.
     */
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Int

    /**
     * Builds the continue card variant, id 3. The onClick callback is stored in f$3 and the action
     * text in f$4.
     */
    constructor(changed: Int, modifier: Modifier, icon: ImageVector, title: String, subtitle: String,
            actionText: String, onClick: Function0<*>) {
        `$r8$classId` = 3
        `f$0` = title
        `f$1` = subtitle
        `f$2` = icon
        `f$4` = actionText
        `f$3` = onClick
        `f$5` = modifier
        `f$6` = changed
    }

    /**
     * Always returns Unit. Only the composer comes from the caller, and every other argument is
     * read from the slots.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val classId = `$r8$classId`.toInt()
        val changedFlags = `f$6`
        val captured4 = `f$4`
        val captured5 = `f$5`
        val captured3 = `f$3`
        val captured1 = `f$1`
        val unit = Unit
        val captured2 = `f$2`
        val captured0 = `f$0`
        when (classId) {
            0 -> {
                val gridScope = captured0 as LazyGridItemScopeImpl
                val history = captured1 as PlayHistory
                val status = captured2 as FavoriteStatus
                val firstCallback = captured3 as Function0<*>
                val secondCallback = captured4 as Function0<*>
                val itemCallback = captured5 as Function1<*, *>
                val composer = composerArg as Composer
                BookItemKt.WatchingColumnItem(gridScope, history, status, firstCallback, secondCallback, itemCallback, composer,
                        Updater.updateChangedFlags(changedFlags or 1))
                return unit
            }
            1 -> {
                val navigationContent = captured0 as ComposableLambdaImpl
                val text = captured1 as String
                val scaffoldState = captured2 as NavigationSuiteScaffoldStateImpl
                val content = captured3 as Function2<*, *, *>
                val horizontal = captured4 as `Alignment$Horizontal`
                val extraContent = captured5 as ComposableLambdaImpl
                val composer = composerArg as Composer
                NavigationSuiteScaffoldKt.NavigationSuiteScaffoldLayout_7VEDjxc(navigationContent, text, scaffoldState, content,
                        horizontal, extraContent, composer, Updater.updateChangedFlags(changedFlags or 1))
                return unit
            }
            2 -> {
                val lambda = captured0 as ComposableLambdaImpl
                val flag = captured2 as Boolean
                val composer = composerArg as Composer
                // Unlike the other branches, bit 0 is OR-ed in after updateChangedFlags. The
                // lambda receives f$1 to f$5 in slot order, with f$2 as a Boolean.
                val forwardedFlags = Updater.updateChangedFlags(changedFlags) or 1
                lambda.invoke(`f$1`, flag, `f$3`, `f$4`, `f$5`, composer, forwardedFlags)
                return unit
            }
            3 -> {
                val title = captured0 as String
                val subtitle = captured1 as String
                val icon = captured2 as ImageVector
                val actionText = captured4 as String
                val onClick = captured3 as Function0<*>
                val modifier = captured5 as Modifier
                val composer = composerArg as Composer
                // ContinueCard takes its flags and composer first, before the modifier and content
                // arguments.
                InfoSectionsKt.ContinueCard(Updater.updateChangedFlags(changedFlags or 1), composer, modifier, icon, title, subtitle,
                        actionText, onClick)
                return unit
            }
            else -> {
                val firstText = captured0 as String
                val secondText = captured1 as String
                val thirdText = captured2 as String
                val fourthText = captured3 as String
                val firstCallback = captured5 as Function1<*, *>
                val secondCallback = captured4 as Function1<*, *>
                val composer = composerArg as Composer
                // This branch always passes 1, regardless of f$6, because f$6 holds the page's
                // number argument here.
                val updatedFlags = Updater.updateChangedFlags(1)
                // The callbacks are read from f$5 then f$4, reversing the order in which their
                // slots are declared.
                VideoPlayerPageKt.VideoPlayerPage(firstText, secondText, thirdText, fourthText, `f$6`, firstCallback, secondCallback, composer,
                        updatedFlags)
                return unit
            }
        }
    }

    /**
     * Builds the lambda-forwarding variant, id 2. The Boolean is stored in f$2 and cast back
     * without a null check.
     */
    constructor(lambda: ComposableLambdaImpl, first: Any?, flag: Boolean?, third: Any?,
            fourth: Any?, fifth: Any?, changed: Int) {
        `$r8$classId` = 2
        `f$0` = lambda
        `f$1` = first
        `f$2` = flag
        `f$3` = third
        `f$4` = fourth
        `f$5` = fifth
        `f$6` = changed
    }

    /**
     * General constructor that takes the id from its caller. The branches that read slots in this
     * order are 0 and 1.
     */
    constructor(first: Any?, second: Any?, third: Any?, callback: Function<*>, fourth: Any?,
            lastCallback: Function<*>, changed: Int, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$3` = callback
        `f$4` = fourth
        `f$5` = lastCallback
        `f$6` = changed
    }

    /**
     * Builds the video player variant, id 4. The number goes into f$6, and flags is not stored.
     */
    constructor(firstText: String, secondText: String, thirdText: String, fourthText: String, number: Int,
            firstCallback: Function1<*, *>, secondCallback: Function1<*, *>, flags: Int) {
        `$r8$classId` = 4
        `f$0` = firstText
        `f$1` = secondText
        `f$2` = thirdText
        `f$3` = fourthText
        `f$6` = number
        `f$5` = firstCallback
        `f$4` = secondCallback
    }
}
