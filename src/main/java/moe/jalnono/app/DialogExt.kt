/*
 * Provides shared Compose dialog pieces and the DataStore preference keys the app stores settings,
 * auth, sync and cache data under. LoadingDialog shows a spinner card from `lambda$1259370765`
 * that back press and outside taps cannot close. TextDialog wraps AlertDialog and routes every
 * outcome into one onConfirm(Boolean) callback. noRippleClickable gives a click target with no
 * visual indication. The three text lambdas hold update-prompt labels ready to drop into dialog
 * slots.
 */
@file:OptIn(ComposeCompilerApi::class)

package moe.jalnono.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Button label reading "Download update", typed as RowScope content so it fits a TextButton slot
 * directly.
 */
val `lambda$1768452936`: @Composable RowScope.() -> Unit = { Text("下载更新") }

/**
 * Button label reading "Not now", shaped like the one above so it can fill the dismiss button
 * slot.
 */
val `lambda$440989477`: @Composable RowScope.() -> Unit = { Text("暂不更新") }

/**
 * Plain content lambda reading "New version!", matching the signature of a dialog title slot.
 */
val `lambda$264812495`: @Composable () -> Unit = { Text("有新版本！") }

// Content shown inside the loading dialog.
val `lambda$1259370765`: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // The outer Box only centers the card. This inner 120dp square is clipped to the theme's
        // large shape, so the RectangleShape background still shows rounded corners. The 12dp
        // padding leaves the indicator 120 - 2×12 = 96dp of room.
        Box(
            modifier = Modifier.size(120.dp)
                .clip(MaterialTheme.shapes.large)
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = RectangleShape
                ).padding(12.dp), Alignment.Center
        ) {
            // With no progress argument the indicator is indeterminate and spins until the dialog
            // leaves composition.
            CircularProgressIndicator()
        }
    }
}

/**
 * Back press and outside taps are disabled, so the default no-op onDismissRequest rarely matters.
 * The caller closes this dialog by no longer composing it. The cast only restates the content
 * lambda's own type.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoadingDialog(onDismissRequest: () -> Unit = {}) {
    BasicAlertDialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        content = `lambda$1259370765` as @Composable () -> Unit
    )
}

/**
 * Only the confirm button reports true. The cancel button and any enabled dismissal, such as back
 * press or an outside tap, all report false. With showCancel false the dismiss slot renders
 * nothing, yet dismissing still yields false. Nothing here hides the dialog, so onConfirm must
 * change the caller's state to remove it.
 */
@Composable
fun TextDialog(
    message: String,
    title: String = "提示",
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    confirmText: String = "确定",
    cancelText: String = "取消",
    showCancel: Boolean = true,
    onConfirm: (Boolean) -> Unit,
) {
    AlertDialog(

        title = {
            Text(
                text = title
            )
        },
        text = {
            Text(
                text = message
            )
        },
        onDismissRequest = { onConfirm(false) },
        confirmButton = {
            TextButton(onClick =
                { onConfirm(true) }
            ) { Text(text = confirmText) }
        },
        dismissButton =
            {
                if (showCancel) {
                    // This gives the same false as onDismissRequest, so callers cannot tell a
                    // cancel tap from a dismissal.
                    TextButton(onClick = { onConfirm(false) })
                    { Text(text = cancelText) }
                }
            },
        properties =
            DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = dismissOnClickOutside
            )
    )
}

/**
 * Handles clicks with indication set to null, so no ripple is drawn. The interaction source is
 * remembered so it survives recomposition. Because it calls remember, this extension has to be
 * called from composable code.
 */
@Composable
fun Modifier.noRippleClickable(
    onClick: () -> Unit = {}
): Modifier =
    this.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )

/**
 * Each DataStore key pairs a stored name with a value type. The quoted string is the name
 * persisted on disk, so renaming it orphans values saved under the old name.
 */
val SPLASH_IMAGE_KEY = stringPreferencesKey("splash_image")
val MANGA_READER_ZOOM = booleanPreferencesKey("MangaReaderZoom")
val MANGA_READER_CURL_ANIME = booleanPreferencesKey("MangaReaderCurlAnime")
val MANGA_READER_FOLLOW_FINGER = booleanPreferencesKey("MangaReaderFollowFinger")
/**
 * Home cache entries are single strings, one key per prefix. Any structure inside them has to be
 * encoded into text by whoever writes them.
 */
val HOME_XF_CACHE_VIDEO = stringPreferencesKey("HOME_XF_CACHE_VIDEO")
val HOME_FCP_CACHE_VIDEO = stringPreferencesKey("HOME_FCP_CACHE_VIDEO")
val HOME_SL_CACHE_VIDEO = stringPreferencesKey("HOME_SL_CACHE_VIDEO")
val HOME_YH_CACHE_VIDEO = stringPreferencesKey("HOME_YH_CACHE_VIDEO")
val HOME_YHCC_CACHE_VIDEO = stringPreferencesKey("HOME_YHCC_CACHE_VIDEO")
val HOME_CACHE_MANGA = stringPreferencesKey("HOME_CACHE_MANGA")
val HOME_MANGA_API = stringPreferencesKey("HOME_MANGA_API")


/**
 * Manga reader input toggles are all booleans, each stored under exactly its constant's name.
 */
val MANGA_READER_CLICK_KEY = booleanPreferencesKey("MANGA_READER_CLICK_KEY")
val MANGA_READER_TOUCH_KEY = booleanPreferencesKey("MANGA_READER_TOUCH_KEY")
val MANGA_READER_DIRECTION_KEY = booleanPreferencesKey("MANGA_READER_DIRECTION_KEY")
val MANGA_READER_PAGE_KEY = booleanPreferencesKey("MANGA_READER_PAGE_KEY")
val MANGA_READER_VOLUME_KEY = booleanPreferencesKey("MANGA_READER_VOLUME_KEY")
/**
 * This is an int stored under "ReaderViewType", so its stored name differs from the constant name.
 */
val CHANGE_READER_DIRECTION = intPreferencesKey("ReaderViewType")
val BOOK_READER_CLICK_KEY =
    booleanPreferencesKey("BOOK_READER_CLICK_KEY")
val BOOK_READER_TOUCH_KEY =
    booleanPreferencesKey("BOOK_READER_TOUCH_KEY")
val BOOK_READER_DIRECTION_KEY =
    booleanPreferencesKey("BOOK_READER_DIRECTION_KEY")
val BOOK_READER_PAGE_KEY =
    booleanPreferencesKey("BOOK_READER_PAGE_KEY")
val BOOK_READER_VOLUME_KEY =
    booleanPreferencesKey("BOOK_READER_VOLUME_KEY")
val BOOK_READER_NIGHT_MODE =
    booleanPreferencesKey("BOOK_READER_NIGHT_MODE")
/**
 * Day and night color modes use two separate int keys, kept apart from the boolean
 * BOOK_READER_NIGHT_MODE flag.
 */
val BOOK_READER_COLOR_MODE =
    intPreferencesKey("BOOK_READER_COLOR_MODE")
val BOOK_READER_COLOR_MODE_NIGHT =
    intPreferencesKey("BOOK_READER_COLOR_MODE_NIGHT")
val BOOK_READER_GREEN_EYES =
    booleanPreferencesKey("BOOK_READER_GREEN_EYES")
/**
 * Line height and font size are floats, so both reads and writes must go through these float keys.
 */
val BOOK_READER_LINE_HEIGHT =
    floatPreferencesKey("BOOK_READER_LINE_HEIGHT")
val BOOK_READER_FONT_SIZE =
    floatPreferencesKey("BOOK_READER_FONT_SIZE")
val BOOK_READER_ORIENTATION =
    intPreferencesKey("BOOK_READER_ORIENTATION")
val BOOK_READER_PREV_FOLLOW_FINGER =
    booleanPreferencesKey("BOOK_READER_PREV_FOLLOW_FINGER")
val VIDEO_DIRECTION_KEY = booleanPreferencesKey("VIDEO_DIRECTION_KEY")
val VIDEO_PLAY_WHEN_LOSS_KEY = booleanPreferencesKey("VIDEO_PLAY_WHEN_LOSS_KEY")
/**
 * The proxy switch is a boolean. The proxy path, name and password are plain string keys stored
 * alongside it.
 */
val GLOBAL_NETWORK_PROXY = booleanPreferencesKey("GLOBAL_NETWORK_PROXY")
val GLOBAL_PROXY_PATH = stringPreferencesKey("GLOBAL_PROXY_PATH")
val GLOBAL_PROXY_NAME = stringPreferencesKey("GLOBAL_PROXY_NAME")
val GLOBAL_PROXY_PASSWORD = stringPreferencesKey("GLOBAL_PROXY_PASSWORD")
val RESUME_LOGIC_ENABLED = booleanPreferencesKey("RESUME_LOGIC_ENABLED")
val AUTO_RESUME_ENABLED = booleanPreferencesKey("AUTO_RESUME_ENABLED")
val LAST_RESUMABLE_ROUTE_DATA = stringPreferencesKey("LAST_RESUMABLE_ROUTE_DATA")
val LAST_RESUMABLE_META_DATA = stringPreferencesKey("LAST_RESUMABLE_META_DATA")
private val APP_IS_RUNNING_KEY = booleanPreferencesKey("APP_IS_RUNNING")

/**
 * In the auth block, the user id and next-nickname-change value are longs, the email-verified flag
 * is a boolean, and the rest are strings.
 */
val AUTH_ACCESS_TOKEN = stringPreferencesKey("auth_access_token")
val AUTH_REFRESH_TOKEN = stringPreferencesKey("auth_refresh_token")
val AUTH_USER_ID = longPreferencesKey("auth_user_id")
val AUTH_USERNAME = stringPreferencesKey("auth_username")
val AUTH_NICKNAME = stringPreferencesKey("auth_nickname")
val AUTH_AVATAR = stringPreferencesKey("auth_avatar")
val AUTH_ROLE = stringPreferencesKey("auth_role")
val AUTH_EMAIL = stringPreferencesKey("auth_email")
val AUTH_EMAIL_VERIFIED = booleanPreferencesKey("auth_email_verified")
val AUTH_NEXT_NICKNAME_CHANGE_AT = longPreferencesKey("auth_next_nickname_change_at")
val DEVICE_ID = stringPreferencesKey("device_id")
val ONBOARDING_AUTH_SHOWN = booleanPreferencesKey("onboarding_auth_shown")

/**
 * Sync cursors come in pairs per data set: a plain key and an _id_ key, both longs. Any code
 * advancing one of a pair should write its partner in the same edit.
 */
val SYNC_CURSOR_PLAY_HISTORIES = longPreferencesKey("sync_cursor_play_histories")
val SYNC_CURSOR_ID_PLAY_HISTORIES = longPreferencesKey("sync_cursor_id_play_histories")
val SYNC_CURSOR_BROWSING_HISTORIES = longPreferencesKey("sync_cursor_browsing_histories")
val SYNC_CURSOR_ID_BROWSING_HISTORIES = longPreferencesKey("sync_cursor_id_browsing_histories")
val SYNC_CURSOR_INFO_PAGES = longPreferencesKey("sync_cursor_info_pages")
val SYNC_CURSOR_ID_INFO_PAGES = longPreferencesKey("sync_cursor_id_info_pages")
val SYNC_CURSOR_MANGA_CONFIGS = longPreferencesKey("sync_cursor_manga_configs")
val SYNC_CURSOR_ID_MANGA_CONFIGS = longPreferencesKey("sync_cursor_id_manga_configs")
val SYNC_CURSOR_BOOK_MARKS = longPreferencesKey("sync_cursor_book_marks")
val SYNC_CURSOR_ID_BOOK_MARKS = longPreferencesKey("sync_cursor_id_book_marks")
val SYNC_CURSOR_FAVORITE_COLLECTIONS =
    longPreferencesKey("sync_cursor_favorite_collections")
val SYNC_CURSOR_ID_FAVORITE_COLLECTIONS = longPreferencesKey("sync_cursor_id_favorite_collections")
val SYNC_CURSOR_FAVORITE_ITEMS = longPreferencesKey("sync_cursor_favorite_items")
val SYNC_CURSOR_ID_FAVORITE_ITEMS = longPreferencesKey("sync_cursor_id_favorite_items")
/**
 * The cursor owner id is a long that sits beside the cursor pairs rather than belonging to any
 * single data set.
 */
val SYNC_CURSOR_OWNER_USER_ID = longPreferencesKey("sync_cursor_owner_user_id")
/**
 * The bootstrap version is an int, unlike the long cursors and last sync time around it.
 */
val SYNC_BOOTSTRAP_VERSION = intPreferencesKey("sync_bootstrap_version")
val SYNC_LAST_TIME = longPreferencesKey("sync_last_time")
val PENDING_LOCAL_DATA_DECISION = booleanPreferencesKey("pending_local_data_decision")

val SOURCE_HOSTS_CACHE = stringPreferencesKey("source_hosts_cache")

/**
 * Dismissed announcement ids share one string key rather than a string set, so callers join and
 * split the ids themselves.
 */
val ANNOUNCEMENT_DISMISSED_IDS = stringPreferencesKey("announcement_dismissed_ids")
