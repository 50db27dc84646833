/*
 * Bundles four slider callbacks into one function object; classId picks which one runs when it is
 * invoked with a single argument. Branch 0 forwards a new Float value, branch 1 stores a measured
 * thumb size into the SliderState, branch 2 snaps a Float to the state's steps and commits it, and
 * the remaining branch ends a gesture. Every branch works on the SliderState held by the instance.
 * Value changes go to the state's onValueChange callback when one is set, and to setValue
 * otherwise.
 */
package androidx.compose.material3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffsetKt
import androidx.compose.ui.unit.IntSize
import org.slf4j.MDC

/**
 * classId is a val fixed at construction, so one instance always performs the same branch of
 * invoke.
 */
class SliderLambda0(
    val state: SliderState,
    val classId: Byte
) : (Any?) -> Any? {
    /**
     * Builds the classId 1 variant, which records the thumb's measured size in state.
     */
    constructor(
        density: Density,
        state: SliderState,
        startBias: MutableState<*>
    ) : this(
        state = state,
        classId = 1
    ) {
    }

    override fun invoke(p1: Any?): Any? {
        when(classId.toInt()) {
            0 -> {
                val newValue = p1 as Float
                // A caller-supplied onValueChange takes the value instead of setValue, so the
                // state's own value is written directly only when no callback is registered.
                val onDrag = state.onValueChange
                if (onDrag != null) {
                    onDrag.invoke(newValue)
                } else {
                    state.setValue(newValue)
                }
            }

            1 -> {
                val contentSize = p1 as IntSize
                // Width is packed in the upper 32 bits, height in the lower 32 bits.
                state.`thumbWidth$delegate`.setIntValue((contentSize.packedValue shr 32).toInt())
                state.`thumbHeight$delegate`.setIntValue((contentSize.packedValue and 0xffffffffL).toInt())
            }

            // This branch returns a Boolean rather than Unit. It is true only when the snapped
            // value differs from the stored floatValue; in that case the value is committed and
            // onValueChangeFinished, if set, runs after it.
            2 -> {
                val currentValue = p1 as Float
                val valueRange = state.valueRange
                val valueState = state.`valueState$delegate`
                // coerceIn receives the range's start and endInclusive as its bounds, and this
                // happens before any snapping.
                var newVal = MDC.coerceIn(currentValue, valueRange._start, valueRange._endInclusive)
                val steps = state.steps
                var changed = false
                if (steps > 0) {
                    // The loop below visits tick indices 0 through tickCount inclusive, which is
                    // steps + 2 candidate values including both range ends. For steps = 3 the
                    // fractions passed to lerp are 0, 0.25, 0.5, 0.75 and 1.
                    val tickCount = steps + 1
                    if (tickCount >= 0) {
                        // Snap the value to the closest tick within the range.
                        var minDistance = Float.MAX_VALUE
                        var closest = newVal
                        var tick = 0
                        while (true) {
                            val tickValue = IntOffsetKt.lerp(
                                valueRange._start,
                                valueRange._endInclusive,
                                tick.toFloat() / tickCount
                            )
                            val distance = tickValue - newVal
                            // The <= comparison lets a later tick win a tie, so a value exactly
                            // halfway between two ticks goes to the higher index. Example with
                            // ticks 0, 0.25, 0.5, 0.75, 1 and value 0.6: the distances 0.6, 0.35,
                            // 0.1, 0.15 and 0.4 give closest = 0.5.
                            if (Math.abs(distance) <= minDistance) {
                                minDistance = Math.abs(distance)
                                closest = tickValue
                            }
                            // The exit test comes after the distance test, so the last tick
                            // (fraction 1) is compared before the loop stops.
                            if (tick == tickCount) {
                                newVal = closest
                                break
                            }
                            tick++
                        }
                    }
                }

                // When the snapped value equals the current one, nothing is dispatched,
                // onValueChangeFinished is not called, and false is returned.
                if (newVal != valueState.floatValue) {
                    if (newVal != valueState.floatValue) {
                        val onDrag = state.onValueChange
                        if (onDrag != null) {
                            onDrag.invoke(newVal)
                        } else {
                            state.setValue(newVal)
                        }
                    }
                    val onValueChangeFinished = state.onValueChangeFinished
                    if (onValueChangeFinished != null) {
                        onValueChangeFinished.invoke()
                    }
                    changed = true
                }
                return changed
            }

            else -> {
                // Reached for any classId other than 0, 1 and 2. The Offset argument is only
                // type-checked; a zero raw delta is then dispatched before gestureEndAction runs.
                p1 as Offset
                state.dispatchRawDelta(0.0f)
                state.gestureEndAction.invoke()
            }
        }
        return Unit
    }
}
