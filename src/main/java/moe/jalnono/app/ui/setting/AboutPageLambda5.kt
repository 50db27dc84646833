/*
 * Turns a Compose call into a reusable two-argument function, where a private id picks which of
 * several unrelated composables to draw. The secondary constructors each set that id and place
 * their arguments into the first, second, flag and surfaceType slots. invoke takes a Composer and
 * an Int of changed flags, casts the slots back to the types the chosen branch expects, and makes
 * one composable call. Nothing changes after construction, so the same instance can be invoked on
 * every recomposition.
 */
package moe.jalnono.app.ui.setting

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.internal.PredictiveBackStateHandler
import androidx.compose.material3.internal.PredictiveBackStateImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayerImpl

import com.ixtenia.shared.bean.manga.MangaChapterInfo

import io.ktor.util.PlayerSurface

import moe.jalnono.app.api.server.dto.VersionInfo
import moe.jalnono.app.bean.AnimeEpInfo
import moe.jalnono.app.ui.account.LocalDataChoiceSheet
import moe.jalnono.app.ui.manga.ChaptersItem
import moe.jalnono.app.ui.video.VideoPlayerMapsWhiteItem
import moe.jalnono.app.widget.StatusChip

/**
 * Shared composable content holder; [id] selects which composable is rendered
 * from the captured [first], [second] and [flag] values.
 */
class AboutPageLambda5 private constructor(
    private val id: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
    private val surfaceType: Int = 0,
) : Function2<Any?, Any?, Unit> {

    /**
     * The Byte becomes the id, obj goes to first, obj2 to second and z to flag, and the Int is
     * dropped; the caller must pick an id whose branch in invoke expects these types, or a cast
     * there fails.
     */
    constructor(obj: Any?, z: Boolean, obj2: Function<*>, unused: Int, id: Byte) :
        this(id.toInt(), obj, obj2, z)

    /**
     * Same mapping as the constructor above, with only the order of the Boolean and the first
     * value swapped.
     */
    constructor(z: Boolean, obj: Any?, obj2: Function<*>, unused: Int, id: Byte) :
        this(id.toInt(), obj, obj2, z)

    /**
     * The surfaceType is kept as given, so invoke passes surfaceType 2 on as 2.
     */
    constructor(player: ExoPlayerImpl, modifier: Modifier, surfaceType: Int, unused: Int) :
        this(3, player, modifier, surfaceType != 0, surfaceType)

    /**
     * Sets id 0, so updateInfo goes to first, colors to second and isCheckingUpdate to flag.
     */
    constructor(isCheckingUpdate: Boolean, updateInfo: VersionInfo?, colors: ColorScheme) :
        this(0, updateInfo, colors, isCheckingUpdate)

    /**
     * The casts to function types cannot be checked at runtime because of type erasure, so the
     * warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, i: Any?) {
        val composer = obj as Composer
        val changed = i as Int

        when (id) {
            0 -> {
                val updateInfo = first as VersionInfo?
                val colors = second as ColorScheme
                val composer1 = composer as GapComposer
                // If the low two bits of changed equal 2, the composer may skip this body and jump
                // to the end of the group.
                if (!composer1.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer1.skipToGroupEnd()
                } else {
                    val currentText: String
                    // Checking takes priority: when flag is true and updateInfo.hasUpdate is also
                    // true, only the spinner is drawn.
                    if (flag) {
                        composer1.startReplaceGroup(656264259)
                        val modifierSize = 18
                        CircularProgressIndicator(
                            Modifier.size(modifierSize.dp),
                            0L, 2.0f.dp, 0L, 0, 0.0f.dp, composer1, 390, 58
                        )
                        // Every branch opens its own replace group with a distinct key and closes
                        // it, so the group structure stays balanced whichever branch runs.
                        composer1.end(false)
                    } else if (updateInfo != null && updateInfo.hasUpdate) {
                        composer1.startReplaceGroup(656270317)
                        val backgroundColor = colors.primary
                        val text = "有更新"
                        val contentColor = colors.onPrimary
                        // An available update is shown as a chip in the scheme's primary and
                        // onPrimary colours.
                        StatusChip(text, null, backgroundColor, contentColor, composer1, 6, 18)
                        composer1.end(false)
                    } else if (updateInfo != null) {
                        composer1.startReplaceGroup(656277171)
                        currentText = "已是最新"
                        // Unlike the update chip, this one passes 0L for both colours instead of
                        // scheme colours.
                        StatusChip(currentText, null, 0L, 0L, composer1, 6, 30)
                        composer1.end(false)
                    } else {
                        // With no info and no check running, nothing is drawn, but an empty group
                        // is still opened and closed.
                        composer1.startReplaceGroup(656278782)
                        composer1.end(false)
                    }
                }
            }

            // For id 1, second must be a composable lambda that takes a Composer and an Int.
            1 -> (first as SegmentedButtonDefaults).Icon(
                flag, second as Function2<Any?, Any?, Unit>, composer, updateChangedFlags(3073)
            )

            2 -> PredictiveBackStateHandler(
                first as PredictiveBackStateImpl, flag, second as () -> Unit, composer, updateChangedFlags(1)
            )

            // surfaceType is taken from its own field, which is 0 unless the player constructor
            // set it.
            3 -> PlayerSurface(
                first as ExoPlayerImpl, second as Modifier, surfaceType, composer, updateChangedFlags(1)
            )

            // Both slots hold callbacks, so their order in the constructor decides which one is
            // passed first.
            4 -> LocalDataChoiceSheet(
                flag, first as () -> Unit, second as () -> Unit, composer, updateChangedFlags(1)
            )

            5 -> ChaptersItem(
                flag, first as MangaChapterInfo, second as (Any?) -> Unit, composer, updateChangedFlags(1)
            )

            else -> VideoPlayerMapsWhiteItem(
                first as AnimeEpInfo, flag, second as () -> Unit, composer, updateChangedFlags(9)
            )
        }
    }
}
