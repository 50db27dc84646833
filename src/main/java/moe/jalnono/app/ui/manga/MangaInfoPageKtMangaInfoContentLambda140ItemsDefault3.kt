/*
 * Indexes into the captured `$items` list with a numeric argument, branching on `$classId`; every
 * branch, including else, performs the same lookup, and invoke returns null in all cases.
 */
package moe.jalnono.app.ui.manga

class `MangaInfoPageKt$MangaInfoContent$lambda$14$0$$inlined$items$default$3`(
    public val `$items`: List<Any?>,
    public val `$classId`: Byte,
) : Function1<Any, Any?> {
    /**
     * p must be a Number, and toInt drops any fraction, so 2.9 becomes index 2; a negative index
     * or one at or past `$items`.size makes get throw IndexOutOfBoundsException for standard
     * lists, so the call can fail even though its return value is always null.
     */
    public override operator fun invoke(p: Any): Any? {
        when (`$classId`.toInt()) {
            0 -> {
                // Branch 0 and every numbered branch up to 28 do exactly the same thing, so a
                // change to the lookup must be repeated in each branch to keep them consistent.
                `$items`.get((p as Number).toInt())
            }
            1 -> {
                `$items`.get((p as Number).toInt())
            }
            2 -> {
                `$items`.get((p as Number).toInt())
            }
            3 -> {
                `$items`.get((p as Number).toInt())
            }
            4 -> {
                `$items`.get((p as Number).toInt())
            }
            5 -> {
                `$items`.get((p as Number).toInt())
            }
            6 -> {
                `$items`.get((p as Number).toInt())
            }
            7 -> {
                `$items`.get((p as Number).toInt())
            }
            8 -> {
                `$items`.get((p as Number).toInt())
            }
            9 -> {
                `$items`.get((p as Number).toInt())
            }
            10 -> {
                `$items`.get((p as Number).toInt())
            }
            11 -> {
                `$items`.get((p as Number).toInt())
            }
            12 -> {
                `$items`.get((p as Number).toInt())
            }
            13 -> {
                `$items`.get((p as Number).toInt())
            }
            14 -> {
                `$items`.get((p as Number).toInt())
            }
            15 -> {
                `$items`.get((p as Number).toInt())
            }
            16 -> {
                `$items`.get((p as Number).toInt())
            }
            17 -> {
                `$items`.get((p as Number).toInt())
            }
            18 -> {
                `$items`.get((p as Number).toInt())
            }
            19 -> {
                `$items`.get((p as Number).toInt())
            }
            20 -> {
                `$items`.get((p as Number).toInt())
            }
            21 -> {
                `$items`.get((p as Number).toInt())
            }
            22 -> {
                `$items`.get((p as Number).toInt())
            }
            23 -> {
                `$items`.get((p as Number).toInt())
            }
            24 -> {
                `$items`.get((p as Number).toInt())
            }
            25 -> {
                `$items`.get((p as Number).toInt())
            }
            26 -> {
                `$items`.get((p as Number).toInt())
            }
            27 -> {
                `$items`.get((p as Number).toInt())
            }
            28 -> {
                `$items`.get((p as Number).toInt())
            }
            else -> {
                // classId values above 28, and negative Byte values, reach this branch with the
                // same lookup.
                `$items`.get((p as Number).toInt())
            }
        }
        // The looked-up element is not passed back; callers get null whichever branch ran.
        return null
    }
}
