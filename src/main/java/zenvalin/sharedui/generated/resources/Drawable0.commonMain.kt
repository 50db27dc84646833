/*
 * Declares one DrawableResource per XML drawable as an extension property on Res.drawable. Each
 * property is built lazily on first access through xmlDrawable, which gives it the id "drawable:"
 * plus its key and the path
 * composeResources/zenvalin.sharedui.generated.resources/drawable/<key>.xml, with offset and size
 * both -1. The string passed in must match the file name; the property name itself is never used
 * in the lookup.
 */
package zenvalin.sharedui.generated.resources

import org.jetbrains.compose.resources.DrawableResource

/**
 * For example, arrow_back resolves to drawable/arrow_back.xml under that package folder.
 */
val Res.drawable.arrow_back: DrawableResource by lazy { xmlDrawable("arrow_back") }
val Res.drawable.ic_image_err: DrawableResource by lazy { xmlDrawable("ic_image_err") }
val Res.drawable.ic_image_placeholder: DrawableResource by lazy { xmlDrawable("ic_image_placeholder") }
val Res.drawable.ic_launcher: DrawableResource by lazy { xmlDrawable("ic_launcher") }
val Res.drawable.ic_reader_chapter_list: DrawableResource by lazy { xmlDrawable("ic_reader_chapter_list") }
val Res.drawable.ic_reader_continuous_vertical_24dp: DrawableResource by lazy { xmlDrawable("ic_reader_continuous_vertical_24dp") }
val Res.drawable.ic_reader_curl_24dp: DrawableResource by lazy { xmlDrawable("ic_reader_curl_24dp") }
val Res.drawable.ic_reader_ltr_24dp: DrawableResource by lazy { xmlDrawable("ic_reader_ltr_24dp") }
val Res.drawable.ic_reader_rtl_24dp: DrawableResource by lazy { xmlDrawable("ic_reader_rtl_24dp") }
val Res.drawable.ic_reader_vertical_24dp: DrawableResource by lazy { xmlDrawable("ic_reader_vertical_24dp") }
val Res.drawable.ic_reader_webtoon_24dp: DrawableResource by lazy { xmlDrawable("ic_reader_webtoon_24dp") }
val Res.drawable.ic_svg_king: DrawableResource by lazy { xmlDrawable("ic_svg_king") }
val Res.drawable.ic_svg_new: DrawableResource by lazy { xmlDrawable("ic_svg_new") }
val Res.drawable.ic_svg_tv: DrawableResource by lazy { xmlDrawable("ic_svg_tv") }
val Res.drawable.ic_svg_week: DrawableResource by lazy { xmlDrawable("ic_svg_week") }
/**
 * The kk_ entries follow the same rule: the key names the XML file.
 */
val Res.drawable.kk_comic: DrawableResource by lazy { xmlDrawable("kk_comic") }
val Res.drawable.kk_japan: DrawableResource by lazy { xmlDrawable("kk_japan") }
val Res.drawable.kk_movie: DrawableResource by lazy { xmlDrawable("kk_movie") }
val Res.drawable.kk_om: DrawableResource by lazy { xmlDrawable("kk_om") }
val Res.drawable.state_error: DrawableResource by lazy { xmlDrawable("state_error") }
/**
 * sync resolves to drawable/sync.xml. Renaming only the string here, and not the file, points the
 * property at a file that does not exist.
 */
val Res.drawable.sync: DrawableResource by lazy { xmlDrawable("sync") }
