/*
 * Supplies small composable bodies, one per classId byte, that callers run through the plain
 * three-argument Function3 interface. invoke picks one lambda in a when over classId, each wrapped
 * by scoped so it keeps its receiver type, then calls it with the receiver, composer and change
 * flags it was given. Several ids draw the same thing: 6 to 11, 13 and 14 all show
 * GlobalSearchButton, 3 and 5 show the same text, and 2 and 4 show a battery readout. Ids 0, 15 to
 * 21 and every id outside 0 to 24 draw nothing.
 */
package moe.jalnono.app.widget

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryFull
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import moe.jalnono.app.ui.manga.MangaInfoPageEffect
import moe.jalnono.app.ui.video.silisili.siliRankLoadingContent
import moe.jalnono.app.vm.AppVMLambda

/**
 * One instance stands for one fixed body, since classId is read on each invoke. p2 must be a
 * Composer and p3 an Int, or the casts at the end fail.
 */
class PageTopBarLambda(val classId: Byte): Function3<Any?, Any?, Any?, Any?> {override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    // Typed Any so every branch fits one variable, whatever receiver its lambda takes; the cast
    // after the when restores a callable type.
    val content: Any = when (classId) {
        0.toByte() -> {
            scoped<RowScope> {
            }
        }
        1.toByte() -> {
            scoped<RowScope> {
                Text(text = "返回上一页")
            }
        }
        2.toByte() -> {
            scoped<RowScope> {
                // remember keeps both states across recompositions, so values written by the
                // effect survive.
                val batteryPct = remember { mutableStateOf("") }
                // -1 means no level known yet; the icon block below stays hidden until the effect
                // stores 0 or more.
                val batteryLevel = remember { mutableStateOf(-1) }
                // The key is a constant string, so the effect starts once when this content enters
                // composition and is not restarted by recomposition. It receives both states; this
                // content only reads them.
                LaunchedEffect("SYSTEM_STATUS", block = remember { MangaInfoPageEffect(batteryPct, batteryLevel, null, 2) })
                Text(
                    batteryPct.value,
                    modifier = Modifier.padding(horizontal = 6.dp),
                    color = Color.White,
                    fontSize = 13.sp
                )
                if (batteryLevel.value > -1) {
                    val size = 8.sp
                    // Stacks the number on top of the icon, both centred, and scales the pair up
                    // by a quarter.
                    Box(
                        modifier = Modifier
                            .scale(1.25f)
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Turned a quarter turn so the battery lies on its side; at 20 or below it
                        // turns red, e.g. 20 gives red, 21 gives white.
                        Icon(
                            Icons.Filled.BatteryFull,
                            contentDescription = null,
                            tint = if (batteryLevel.value <= 20) Color.Red else Color.White,
                            modifier = Modifier.rotate(90f)
                        )
                        // Colour flips at the same threshold as the tint: black on the white icon
                        // above 20, white on the red one at 20 or below. Font size and line height
                        // are both 8.sp, so the line is no taller than the digits.
                        Text(
                            "${batteryLevel.value}",
                            modifier = Modifier.padding(end = 1.dp),
                            color = if (batteryLevel.value > 20) Color.Black else Color.White,
                            fontSize = size,
                            lineHeight = size
                        )
                    }
                }
            }
        }
        3.toByte() -> {
            scoped<RowScope> {
                Text(text = "重试")
            }
        }
        4.toByte() -> {
            scoped<RowScope> {
                val batteryPct = remember { mutableStateOf("") }
                val batteryLevel = remember { mutableStateOf(-1) }
                // Same battery readout as id 2; only the last MangaInfoPageEffect argument
                // differs, 1 here against 2 there.
                LaunchedEffect("SYSTEM_STATUS", block = remember { MangaInfoPageEffect(batteryPct, batteryLevel, null, 1) })
                Text(
                    batteryPct.value,
                    modifier = Modifier.padding(horizontal = 6.dp),
                    color = Color.White,
                    fontSize = 13.sp
                )
                if (batteryLevel.value > -1) {
                    val size = 8.sp
                    Box(
                        modifier = Modifier
                            .scale(1.25f)
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            Icons.Filled.BatteryFull,
                            contentDescription = null,
                            tint = if (batteryLevel.value <= 20) Color.Red else Color.White,
                            modifier = Modifier.rotate(90f)
                        )
                        Text(
                            "${batteryLevel.value}",
                            modifier = Modifier.padding(end = 1.dp),
                            color = if (batteryLevel.value > 20) Color.Black else Color.White,
                            fontSize = size,
                            lineHeight = size
                        )
                    }
                }
            }
        }
        5.toByte() -> {
            scoped<RowScope> {
                Text(text = "重试")
            }
        }
        6.toByte() -> {
            scoped<RowScope> {
                // Ids 6 to 11, 13 and 14 all make this identical call with null.
                GlobalSearchButton(null)
            }
        }
        7.toByte() -> {
            scoped<RowScope> {
                GlobalSearchButton(null)
            }
        }
        8.toByte() -> {
            scoped<RowScope> {
                GlobalSearchButton(null)
            }
        }
        9.toByte() -> {
            scoped<RowScope> {
                GlobalSearchButton(null)
            }
        }
        10.toByte() -> {
            scoped<RowScope> {
                GlobalSearchButton(null)
            }
        }
        11.toByte() -> {
            scoped<RowScope> {
                GlobalSearchButton(null)
            }
        }
        12.toByte() -> {
            // Here the receiver is the padding handed in by the caller, read below through this.
            scoped<PaddingValues> {
                // Always shows the EMPTY state. Padding comes after fillMaxSize, so the layout
                // fills the space but keeps its content inside the given padding. onRetry is
                // remembered, so recomposition passes the same AppVMLambda instance.
                PageStateLayout(
                    true,
                    pageState = PageLoadingState.EMPTY,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues = this),
                    onRetry = remember { AppVMLambda(1) },
                    loadingContent = siliRankLoadingContent
                )
            }
        }
        13.toByte() -> {
            scoped<RowScope> {
                GlobalSearchButton(null)
            }
        }
        14.toByte() -> {
            scoped<RowScope> {
                GlobalSearchButton(null)
            }
        }
        15.toByte() -> {
            scoped<RowScope> {
            }
        }
        16.toByte() -> {
            scoped<RowScope> {
            }
        }
        17.toByte() -> {
            // Takes a BoxScope receiver but, like the other empty branches, draws nothing.
            scoped<BoxScope> {
            }
        }
        18.toByte() -> {
            scoped<RowScope> {
            }
        }
        19.toByte() -> {
            scoped<RowScope> {
            }
        }
        20.toByte() -> {
            scoped<RowScope> {
            }
        }
        21.toByte() -> {
            scoped<RowScope> {
            }
        }
        22.toByte() -> {
            scoped<AnimatedVisibilityScope> {
                // The first padding sits outside the background as a margin, the second inside it,
                // so the half-transparent pill spans the content plus 10dp each side and 4dp above
                // and below.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .background(
                            MaterialTheme.colorScheme.surface.copy(alpha = .5f),
                            MaterialTheme.shapes.medium
                        )
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 16dp spinner in onSurface so it matches the text beside it.
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(text = "缓冲中...", fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
        23.toByte() -> {
            scoped<AnimatedVisibilityScope> {
                // Same pill as id 22, holding text only.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .background(
                            MaterialTheme.colorScheme.surface.copy(alpha = .5f),
                            MaterialTheme.shapes.medium
                        )
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "2倍速>>>", fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
        24.toByte() -> {
            scoped<RowScope> {
                Text(
                    text = "选集",
                    modifier = Modifier,
                    color = Color.White
                )
            }
        }
        else -> {
            // Any classId not matched above, including negative bytes, lands here and draws
            // nothing.
            scoped<SliderState> {
            }
        }
    }
    // A composable lambda with a receiver compiles to (receiver, Composer, changed flags) -> Unit
    @Suppress("UNCHECKED_CAST")
    (content as Function3<Any?, Composer, Int, Any?>).invoke(p1, p2 as Composer, p3 as Int)
    // Whatever the chosen body returns is dropped.
    return Unit
}

    /**
     * Returns its argument unchanged as Any. S only fixes what this means inside the lambda and is
     * erased at runtime, so the receiver passed in invoke is not checked here.
     */
    private fun <S> scoped(content: @Composable S.() -> Unit): Any = content
}
