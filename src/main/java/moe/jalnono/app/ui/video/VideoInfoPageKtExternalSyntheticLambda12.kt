/*
 * Wraps one of six composable calls in a callback that takes a composer and an unused second
 * argument, so the call can be replayed with the arguments captured at construction. The byte
 * classId picks the target: 0 is VideoInfoPage, 1 WrappedAnchor, 2 a ComposableLambdaImpl invoked
 * with three arguments, 3 LifecycleStartEffect, 4 PrepareBackStack, and any other value
 * NavigationBackHandler. The slots first to fourth are untyped, and each branch casts them back,
 * so a caller must fill them in the order its branch reads them. The int index holds either a real
 * argument or the caller's changed flags, depending on the branch.
 */
package moe.jalnono.app.ui.video

import androidx.compose.material3.TooltipStateImpl
import androidx.compose.material3.internal.ShapeUtilKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.navigation3.scene.SceneState
import androidx.navigation3.scene.SceneStateKt
import androidx.navigationevent.compose.NavigationEventState

import io.ktor.http.QueryKt

/**
 * Recomposition callback that re-invokes one of several composables with the captured
 * arguments; [classId] selects which one.
 */
public class VideoInfoPageKtExternalSyntheticLambda12(
    @JvmField val classId: Byte,
    @JvmField val index: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?
) : Function2<Any?, Any?, Unit> {

    /**
     * Builds the LifecycleStartEffect variant (classId 3). onEvent goes to the third slot and
     * lifecycleOwner to the fourth, which is the order branch 3 reads them back in, and changed is
     * kept in index so the flags can be recomputed.
     */
    public constructor(
        key: Boolean?,
        secondKey: Any?,
        lifecycleOwner: LifecycleOwner?,
        onEvent: Function1<*, *>?,
        changed: Int
    ) : this(3, changed, key, secondKey, onEvent, lifecycleOwner)

    /** [changed] is accepted but not stored; the call always uses fresh changed flags. */
    public constructor(
        uri: String?,
        coverDetailShared: String?,
        index: Int,
        onClick: Function1<*, *>?,
        onBottomVisible: Function1<*, *>?,
        changed: Int
    ) : this(0, index, uri, coverDetailShared, onClick, onBottomVisible)

    /**
     * In every branch p1 must be a Composer or the cast throws ClassCastException, and p2 is never
     * read.
     */
    public override fun invoke(p1: Any?, p2: Any?): Unit {
        when (classId.toInt()) {
            0 -> {
                val s: String? = first as String?
                val s1: String? = second as String?
                val function: Function1<*, *>? = third as Function1<*, *>?
                val function1: Function1<*, *>? = fourth as Function1<*, *>?
                val composer: Composer = p1 as Composer
                // Here index is a real page argument passed straight to VideoInfoPage, so the
                // flags come from the constant 1 rather than from index.
                val updateChangedFlags: Int = Updater.updateChangedFlags(1)
                VideoInfoPageKt.VideoInfoPage(
                    s,
                    s1,
                    index,
                    function,
                    function1,
                    composer,
                    updateChangedFlags
                )
                return
            }
            1 -> {
                val tooltipStateImpl: TooltipStateImpl? = first as TooltipStateImpl?
                val mutableState: MutableState<*>? = second as MutableState<*>?
                val modifier: Modifier? = third as Modifier?
                val composableLambdaImpl: ComposableLambdaImpl? = fourth as ComposableLambdaImpl?
                val composer1: Composer = p1 as Composer
                // Bit 0 is set before the caller's flags are updated; for example, index 6 becomes
                // 7 before Updater.updateChangedFlags sees it.
                ShapeUtilKt.WrappedAnchor(
                    tooltipStateImpl,
                    mutableState,
                    modifier,
                    composableLambdaImpl,
                    composer1,
                    Updater.updateChangedFlags(index or 1)
                )
                return
            }
            2 -> {
                val composableLambdaImpl1: ComposableLambdaImpl = first as ComposableLambdaImpl
                val composer2: Composer = p1 as Composer
                // Unlike the other branches, bit 0 is ORed in after the update. first must be
                // non-null here because its cast allows no null.
                val updateChangedFlags1: Int = Updater.updateChangedFlags(index) or 1
                composableLambdaImpl1.invoke(second, third, fourth, composer2, updateChangedFlags1)
                return
            }
            3 -> {
                val key: Boolean? = first as Boolean?
                val lifecycleOwner: LifecycleOwner? = fourth as LifecycleOwner?
                val function2: Function1<*, *>? = third as Function1<*, *>?
                val composer3: Composer = p1 as Composer
                val updateChangedFlags2: Int = Updater.updateChangedFlags(index or 1)
                QueryKt.LifecycleStartEffect(
                    key,
                    second,
                    lifecycleOwner,
                    function2,
                    composer3,
                    updateChangedFlags2
                )
                return
            }
            4 -> {
                val arrayList: ArrayList<*>? = first as ArrayList<*>?
                val list: List<*>? = second as List<*>?
                val set: Set<*>? = third as Set<*>?
                val set1: Set<*>? = fourth as Set<*>?
                val composer4: Composer = p1 as Composer
                QueryKt.PrepareBackStack(
                    arrayList,
                    list,
                    set,
                    set1,
                    composer4,
                    Updater.updateChangedFlags(index or 1)
                )
                return
            }
            else -> {
                // Reached for classId 5 and any other value not matched above, so an unexpected id
                // still runs NavigationBackHandler instead of failing.
                val sceneState: SceneState<*>? = first as SceneState<*>?
                val navigationEventState: NavigationEventState<*>? = second as NavigationEventState<*>?
                val function3: Function0<*>? = third as Function0<*>?
                val function4: Function0<*>? = fourth as Function0<*>?
                val composer5: Composer = p1 as Composer
                SceneStateKt.NavigationBackHandler(
                    sceneState,
                    navigationEventState,
                    function3,
                    function4,
                    composer5,
                    Updater.updateChangedFlags(index or 1)
                )
                return
            }
        }
    }
}
