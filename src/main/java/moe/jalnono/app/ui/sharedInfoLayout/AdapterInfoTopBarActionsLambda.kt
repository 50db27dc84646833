/*
 * Fills the action row of the info page's top bar in one of two styles, chosen by the isKazumiMode
 * byte. With value 0 and a loaded bean, it shows the favourite capsule, a 4 dp gap and a share
 * button, followed by a search button. With any other value and a loaded bean, it shows the
 * capsule and an icon button whose click uses the current Android context, followed by a global
 * search button. When the bean is null, both styles show only their trailing search button.
 */
package moe.jalnono.app.ui.sharedInfoLayout

import android.content.Context
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.ixtenia.shared.bean.BangumiInfoBean
import moe.jalnono.app.favorite.FavoriteStatus
import moe.jalnono.app.widget.GlobalSearchButtonKtContextLambda
import moe.jalnono.app.widget.PageTopBarKt

class AdapterInfoTopBarActionsLambda(
    val bean: BangumiInfoBean?,
    val status: FavoriteStatus,
    val onFavorite: () -> Unit,
    val onCollect: () -> Unit,
    val onSearch: () -> Unit,
    val isKazumiMode: Byte,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Only 0 selects the first style; every other byte value falls to the else branch.
        when (isKazumiMode.toInt()) {
            0 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // In this style the share button is wired to the onSearch field.
                    if (bean != null) {
                        // Separate group keys for the loaded and null cases keep their slots apart
                        // when the bean goes from null to loaded.
                        composer1.startReplaceGroup(-1_783_149_614)
                        PageTopBarKt.FavoriteStatusCapsule(status, onFavorite, onCollect, null, composer1, 0)
                        OffsetKt.Spacer(composer1, SizeKt.width_3ABfNKs(Modifier, 4.0f))
                        PageTopBarKt.InfoPageShareButton(onSearch, composer1, 0)
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(-1_782_784_434)
                        composer1.end(false)
                    }
                    // This button is emitted after the group, so it appears whether or not the
                    // bean is loaded.
                    PageTopBarKt.InfoPageSearchButton(null, composer1, 0)
                } else {
                    composer1.skipToGroupEnd()
                }
            }

            else -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (bean != null) {
                        composer1.startReplaceGroup(-186768132)
                        PageTopBarKt.FavoriteStatusCapsule(status, onFavorite, onCollect, null, composer1, 0)
                        // The context is read from LocalContext at this point, so the click uses
                        // the nearest provided context.
                        val context = composer1.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                        // The click wrapper is rebuilt when the context instance or onSearch
                        // changes, or when nothing is remembered yet; otherwise the stored wrapper
                        // is reused.
                        val invalid = composer1.changedInstance(context) or composer1.changed(onSearch)
                        var rememberedValue = composer1.rememberedValue()
                        if (invalid || rememberedValue === Composer.Empty) {
                            rememberedValue = GlobalSearchButtonKtContextLambda(context, onSearch, 1.toByte())
                            composer1.updateRememberedValue(rememberedValue)
                        }
                        CardKt.IconButton(
                            rememberedValue as Function0<*>,
                            null,
                            false,
                            null,
                            null,
                            InfoGlassItemKt.iconButtonContent,
                            composer1,
                            1572864,
                            62,
                        )
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(-186039694)
                        composer1.end(false)
                    }
                    // As in the first style, this button sits outside the bean check and is always
                    // emitted when the body runs.
                    PageTopBarKt.GlobalSearchButton(null, composer1, 0)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
        }
    }
}
