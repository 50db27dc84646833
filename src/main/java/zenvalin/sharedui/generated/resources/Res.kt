@file:OptIn(InternalResourceApi::class)

package zenvalin.sharedui.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

// The resource accessors that the Compose Multiplatform resources plugin generates for this
// package; the files they name sit on the class path (src/main/resources/composeResources/...).
object Res {
    object string
    object drawable
}

private const val MD = "composeResources/zenvalin.sharedui.generated.resources/"

// A string whose line in values/strings.commonMain.cvr starts at byte offset and is size bytes long.
internal fun cvrString(key: String, offset: Long, size: Long) = StringResource("string:$key", key,
    setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", offset, size)))

internal fun xmlDrawable(key: String) = DrawableResource("drawable:$key",
    setOf(ResourceItem(setOf(), "${MD}drawable/$key.xml", -1, -1)))
