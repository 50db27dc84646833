/*
 * Declares string resources that cvrString reads as byte ranges from
 * values/strings.commonMain.cvr.
 */
package zenvalin.sharedui.generated.resources

import org.jetbrains.compose.resources.StringResource

/**
 * For example, app_name starts at byte 58 and is 24 bytes long.
 */
val Res.string.app_name: StringResource by lazy { cvrString("app_name", 58, 24) }
val Res.string.state_load_error: StringResource by lazy { cvrString("state_load_error", 781, 60) }
val Res.string.state_load_more: StringResource by lazy { cvrString("state_load_more", 842, 39) }
val Res.string.state_load_no_more_horizontal: StringResource by lazy { cvrString("state_load_no_more_horizontal", 882, 61) }
val Res.string.state_load_no_more: StringResource by lazy { cvrString("state_load_no_more", 944, 50) }
/**
 * These offsets must match the .cvr file exactly.
 */
val Res.string.state_loading: StringResource by lazy { cvrString("state_loading", 995, 37) }
