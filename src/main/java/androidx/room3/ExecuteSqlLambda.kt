// SuspendLambda and several of the library members used below are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.room3

import android.os.Build
import android.util.Log

import androidx.compose.runtime.Recomposer
import androidx.datastore.core.Final
import androidx.datastore.core.State
import androidx.datastore.preferences.core.MutablePreferences
import androidx.paging.PageEvent
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import coil3.util.DebugLogger

import io.ktor.client.plugins.DownloadProgressListenerAttributeKey
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.OutgoingContent

import kotlin.collections.IndexedValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.flow.SharingCommand

import moe.jalnono.app.AUTH_ACCESS_TOKEN
import moe.jalnono.app.AUTH_AVATAR
import moe.jalnono.app.AUTH_EMAIL
import moe.jalnono.app.AUTH_EMAIL_VERIFIED
import moe.jalnono.app.AUTH_NEXT_NICKNAME_CHANGE_AT
import moe.jalnono.app.AUTH_NICKNAME
import moe.jalnono.app.AUTH_REFRESH_TOKEN
import moe.jalnono.app.AUTH_ROLE
import moe.jalnono.app.AUTH_USERNAME
import moe.jalnono.app.AUTH_USER_ID
import moe.jalnono.app.MANGA_READER_CURL_ANIME
import moe.jalnono.app.SOURCE_HOSTS_CACHE
import moe.jalnono.app.SPLASH_IMAGE_KEY
import moe.jalnono.app.db.entity.BookMarks
import moe.jalnono.app.db.entity.BrowsingHistory
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.db.entity.FavoriteItem
import moe.jalnono.app.db.entity.InfoPage
import moe.jalnono.app.db.entity.MangaConfig
import moe.ixtenia.meets.`MainActivity$$ExternalSyntheticLambda3`

// Several merged suspend lambdas; classId selects which body runs.
class ExecuteSqlLambda(
    arity: Int,
    completion: Continuation<Any?>?,
    val classId: Byte
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds the value this instance's body reads. It stays null on an instance built by the
     * constructor and is set only by create, so invokeSuspend must run on an instance that create
     * returned; otherwise the cast to the expected type fails, or in the nullable cases 3 and 8
     * the body sees null.
     */
    var arg: Any? = null

    /**
     * Builds a fresh instance for one call. It copies classId so the copy runs the same body, and
     * it binds the incoming value to arg. The copy's arity is always 2, whatever arity this
     * instance has. Each call gets its own instance, so arg is never shared between two runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The unchecked cast of the completion is what the file-level UNCHECKED_CAST suppression
        // covers; create does not touch the continuation itself.
        val created = ExecuteSqlLambda(2, completion as Continuation<Any?>, classId)
        // Set before the instance is returned, so invokeSuspend on the copy finds its input in
        // place.
        created.arg = value
        return created
    }

    /**
     * Entry point when the lambda is called with (value, continuation). Each branch casts p1 to
     * the type that branch's body expects, builds a bound copy through create and starts it with
     * Result.success(Unit). A value of the wrong class fails in the cast with ClassCastException
     * before any copy is made. Casts to generic types such as State<*> check only the outer class.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Branches that end in a trailing Unit or null throw away the body's value and return that
        // constant. The others pass on whatever invokeSuspend produced, for example a Boolean, an
        // Int or a List.
        return when (classId.toInt()) {
            // Casting create's result back to ExecuteSqlLambda always holds, because create shown
            // above only ever returns that class.
            0 -> (create(p1 as SQLiteStatement, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            // Recomposer.State is the Compose runtime's nested state type. It is a different type
            // from the DataStore State used in case 2.
            1 -> (create(p1 as Recomposer.State, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            2 -> (create(p1 as State<*>, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            // The cast is to a nullable type, so a null p1 passes through unchanged and reaches
            // the body as null.
            3 -> (create(p1 as IndexedValue<*>?, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            // The body already returns Unit. The trailing Unit keeps this branch's value fixed
            // even if the body changes later.
            4 -> {
                (create(p1 as PageEvent<*>, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            5 -> (create(p1 as SQLiteStatement, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            6 -> {
                (create(p1 as MutablePreferences, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            // The body's value is discarded and this branch always returns null.
            7 -> {
                (create(p1 as HttpResponse, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                null
            }
            // A nullable cast like case 3, so null content is accepted here and decides the body's
            // result.
            8 -> (create(p1 as OutgoingContent?, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            // For example, p1 = SharingCommand.STOP gives true from the body, and
            // SharingCommand.START gives false.
            9 -> (create(p1 as SharingCommand, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            10 -> {
                (create(p1 as MutablePreferences, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            11 -> {
                (create(p1 as MutablePreferences, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            // Cases 12 through 28 and the else branch all take a SQLiteConnection. They differ
            // only in the SQL their bodies run and in what those bodies return.
            12 -> (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            13 -> (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            14 -> (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            15 -> (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            16 -> (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            17 -> (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            18 -> (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            // Cases 19 to 27 each run a single DELETE. Their bodies return Unit already, and the
            // trailing Unit restates it.
            19 -> {
                (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            20 -> {
                (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            21 -> {
                (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            22 -> {
                (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            23 -> {
                (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            24 -> {
                (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            25 -> {
                (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            26 -> {
                (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            27 -> {
                (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            // Any classId above 28, or any negative value after toInt, falls to the else branch,
            // which is the tb_manga_config query in invokeSuspend.
            28 -> (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as SQLiteConnection, p2 as Continuation<*>) as ExecuteSqlLambda).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Runs the body chosen by classId. None of the bodies contains a suspension point, so each
     * call runs to completion and returns its value directly instead of a suspension marker. That
     * value goes back to invoke, or to the completion continuation when the coroutine machinery
     * drives the call.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Every branch calls result.getOrThrow() before doing any work. A failed result is
        // rethrown at once, so no statement is prepared and no preferences are changed in that
        // case.
        return when (classId.toInt()) {
            0 -> {
                // Sends the current row of the already-prepared statement forward and returns
                // step's Boolean, which is true while a row is available.
                result.getOrThrow()
                (arg as SQLiteStatement).step()
            }
            1 -> {
                // True only for ShutDown. Every other Recomposer state yields false.
                result.getOrThrow()
                (arg as Recomposer.State) == Recomposer.State.ShutDown
            }
            2 -> {
                // arg is read before result is checked. The cast still happens first, so a
                // wrong-typed arg fails even when result holds a failure.
                val state = arg as State<*>
                result.getOrThrow()
                // True for every DataStore state except Final. For example, a Data or Loading
                // state gives true and a Final state gives false.
                state !is Final
            }
            3 -> {
                // True when an IndexedValue was supplied, and false when arg is null.
                result.getOrThrow()
                (arg as IndexedValue<*>?) != null
            }
            4 -> {
                // Logs each PageEvent at verbose level under the "Paging" tag. Nothing is logged
                // unless that tag is loggable at VERBOSE.
                result.getOrThrow()
                val event = arg as PageEvent<*>
                // Both conditions are checked before the event string is built, so the event's
                // toString cost arises only when the log line is written.
                if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
                    Log.v("Paging", "Sent $event", null)
                }
                Unit
            }
            5 -> {
                // Reads column 0 of every remaining row into a set of Int.
                result.getOrThrow()
                val statement = arg as SQLiteStatement
                // The set drops duplicates. Rows with ids 3, 7 and 3 give {3, 7}, so the size can
                // be smaller than the number of rows.
                buildSet<Int> {
                    while (statement.step()) {
                        // Long.toInt keeps only the low 32 bits. For example, 4294967297 becomes
                        // 1, so two distinct large ids could collapse to one entry.
                        val id = statement.getLong(0).toInt()
                        add(id)
                    }
                }
            }
            6 -> {
                // The body works on the MutablePreferences passed in, which is the DataStore edit
                // target, and returns Unit.
                val preferences = arg as MutablePreferences
                result.getOrThrow()
                val key = SPLASH_IMAGE_KEY
                // Writes false whether or not the key was already present. Running this body twice
                // leaves the same state.
                preferences[MANGA_READER_CURL_ANIME] = false
                Unit
            }
            7 -> {
                // The response itself is not changed. Only its request's attributes are inspected.
                val response = arg as HttpResponse
                result.getOrThrow()
                // The call below runs only when a download progress listener was attached to the
                // request that produced this response.
                if (response.call.request.attributes.getOrNull(DownloadProgressListenerAttributeKey) != null) {
                    `MainActivity$$ExternalSyntheticLambda3`.m()
                }
                // The body always returns null, whichever way the check went.
                null
            }
            8 -> {
                // Nullable cast: null content is allowed and gives false below.
                val content = arg as OutgoingContent?
                result.getOrThrow()
                // True for any non-null OutgoingContent, whatever its kind.
                content != null
            }
            9 -> {
                // SharingCommand is an enum with START, STOP and STOP_AND_RESET_REPLAY_CACHE.
                val command = arg as SharingCommand
                result.getOrThrow()
                // True for STOP and for STOP_AND_RESET_REPLAY_CACHE. Only START gives false.
                command != SharingCommand.START
            }
            10 -> {
                // Removes ten authentication-related keys from the same preferences object, one
                // after another.
                val preferences = arg as MutablePreferences
                result.getOrThrow()
                // Removing a key that is absent leaves the preferences unchanged, so this body
                // also works when only some of these keys are stored.
                preferences.remove(AUTH_ACCESS_TOKEN)
                preferences.remove(AUTH_REFRESH_TOKEN)
                preferences.remove(AUTH_USER_ID)
                preferences.remove(AUTH_USERNAME)
                preferences.remove(AUTH_NICKNAME)
                preferences.remove(AUTH_EMAIL)
                preferences.remove(AUTH_EMAIL_VERIFIED)
                preferences.remove(AUTH_AVATAR)
                preferences.remove(AUTH_ROLE)
                preferences.remove(AUTH_NEXT_NICKNAME_CHANGE_AT)
                Unit
            }
            11 -> {
                // Removes a single preferences entry and returns Unit.
                val preferences = arg as MutablePreferences
                result.getOrThrow()
                // Only this one key is dropped. Every other preference stays as it was.
                preferences.remove(SOURCE_HOSTS_CACHE)
                Unit
            }
            12 -> {
                // Every SQL body from here on prepares one statement on this connection and closes
                // it in finally, so the statement is released even when a column lookup or getter
                // throws.
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Reads every bookmark row with no WHERE or ORDER BY, so rows come back in
                // whatever order SQLite returns them.
                val _stmt = connection.prepare("SELECT * FROM tb_book_marks")
                try {
                    // Each column's index is looked up by name once, before the row loop, and
                    // every row then reads by index. Reordering the table's columns does not
                    // affect this code, but renaming one would change what the lookup finds.
                    val _columnIndexOfId = DebugLogger.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfPathWord = DebugLogger.getColumnIndexOrThrow(_stmt, "path_word")
                    val _columnIndexOfVolumeId = DebugLogger.getColumnIndexOrThrow(_stmt, "volume_id")
                    val _columnIndexOfChapterIndex = DebugLogger.getColumnIndexOrThrow(_stmt, "chapter_index")
                    val _columnIndexOfProgress = DebugLogger.getColumnIndexOrThrow(_stmt, "progress")
                    val _columnIndexOfBookmarkText = DebugLogger.getColumnIndexOrThrow(_stmt, "bookmark_text")
                    val _columnIndexOfCreateTime = DebugLogger.getColumnIndexOrThrow(_stmt, "create_time")
                    // The list starts empty. A table with no rows gives an empty list, not null.
                    val _result = mutableListOf<BookMarks>()
                    // step returns false after the last row. Each pass builds one BookMarks from
                    // the current row.
                    while (_stmt.step()) {
                        val _item: BookMarks
                        val _tmpId: Int
                        // Integer columns are read as Long and narrowed with toInt, which keeps
                        // only the low 32 bits. For example, 2147483648 becomes -2147483648.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpPathWord: String
                        // getText is stored into a non-null String, so each text column is
                        // expected to hold a value on every row.
                        _tmpPathWord = _stmt.getText(_columnIndexOfPathWord)
                        val _tmpVolumeId: String
                        _tmpVolumeId = _stmt.getText(_columnIndexOfVolumeId)
                        val _tmpChapterIndex: Int
                        _tmpChapterIndex = _stmt.getLong(_columnIndexOfChapterIndex).toInt()
                        val _tmpProgress: Int
                        _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
                        val _tmpBookmarkText: String
                        _tmpBookmarkText = _stmt.getText(_columnIndexOfBookmarkText)
                        val _tmpCreateTime: Long
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                        _item =
                            BookMarks(
                                id = _tmpId,
                                pathWord = _tmpPathWord,
                                volumeId = _tmpVolumeId,
                                chapterIndex = _tmpChapterIndex,
                                progress = _tmpProgress,
                                bookmarkText = _tmpBookmarkText,
                                createTime = _tmpCreateTime,
                            )
                        _result.add(_item)
                    }
                    // The try block's value is the filled list, and the finally block runs before
                    // that list is returned.
                    _result
                } finally {
                    // Closing here is needed because the statement is local to this body and is
                    // not reused after it returns.
                    _stmt.close()
                }
            }
            13 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Same pattern as the bookmark query, over tb_browsing. The ten columns map by
                // name onto BrowsingHistory's named arguments.
                val _stmt = connection.prepare("SELECT * FROM tb_browsing")
                try {
                    // Column lookups happen before the loop, so a missing column fails once,
                    // before any row is read.
                    val _columnIndexOfId = DebugLogger.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName = DebugLogger.getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfCover = DebugLogger.getColumnIndexOrThrow(_stmt, "cover")
                    val _columnIndexOfDataType = DebugLogger.getColumnIndexOrThrow(_stmt, "data_type")
                    val _columnIndexOfSourceType = DebugLogger.getColumnIndexOrThrow(_stmt, "source_type")
                    val _columnIndexOfDescribe = DebugLogger.getColumnIndexOrThrow(_stmt, "describe")
                    val _columnIndexOfCreateTime = DebugLogger.getColumnIndexOrThrow(_stmt, "create_time")
                    val _columnIndexOfUpdateTime = DebugLogger.getColumnIndexOrThrow(_stmt, "update_time")
                    val _columnIndexOfPageUrl = DebugLogger.getColumnIndexOrThrow(_stmt, "page_url")
                    val _columnIndexOfTimes = DebugLogger.getColumnIndexOrThrow(_stmt, "times")
                    val _result = mutableListOf<BrowsingHistory>()
                    // One BrowsingHistory is added per row, and none are skipped or merged.
                    while (_stmt.step()) {
                        val _item: BrowsingHistory
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpCover: String
                        _tmpCover = _stmt.getText(_columnIndexOfCover)
                        val _tmpDataType: Int
                        _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toInt()
                        val _tmpSourceType: Int
                        _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                        val _tmpDescribe: String
                        _tmpDescribe = _stmt.getText(_columnIndexOfDescribe)
                        val _tmpCreateTime: Long
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                        val _tmpUpdateTime: Long
                        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                        val _tmpPageUrl: String
                        _tmpPageUrl = _stmt.getText(_columnIndexOfPageUrl)
                        val _tmpTimes: Int
                        _tmpTimes = _stmt.getLong(_columnIndexOfTimes).toInt()
                        // Named arguments let the constructor's order differ from the column read
                        // order without mixing values up.
                        _item =
                            BrowsingHistory(
                                id = _tmpId,
                                dataType = _tmpDataType,
                                sourceType = _tmpSourceType,
                                times = _tmpTimes,
                                createTime = _tmpCreateTime,
                                updateTime = _tmpUpdateTime,
                                name = _tmpName,
                                cover = _tmpCover,
                                describe = _tmpDescribe,
                                pageUrl = _tmpPageUrl,
                            )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            14 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Ordering is by sort_order and then by id. Rows (sort 1, id 5), (sort 0, id 9)
                // and (sort 1, id 2) come back as ids 9, 2, 5.
                val _stmt = connection.prepare("SELECT * FROM tb_favorite_collections ORDER BY sort_order ASC, id ASC")
                try {
                    val _columnIndexOfId = DebugLogger.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName = DebugLogger.getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfSortOrder = DebugLogger.getColumnIndexOrThrow(_stmt, "sort_order")
                    val _columnIndexOfIsDefault = DebugLogger.getColumnIndexOrThrow(_stmt, "is_default")
                    val _result = mutableListOf<FavoriteCollection>()
                    while (_stmt.step()) {
                        val _item: FavoriteCollection
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpSortOrder: Int
                        _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
                        val _tmpIsDefault: Int
                        _tmpIsDefault = _stmt.getLong(_columnIndexOfIsDefault).toInt()
                        _item =
                            FavoriteCollection(
                                id = _tmpId,
                                sortOrder = _tmpSortOrder,
                                isDefault = _tmpIsDefault,
                                name = _tmpName,
                            )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            15 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Same query and mapping as case 14, with the same order of results.
                val _stmt = connection.prepare("SELECT * FROM tb_favorite_collections ORDER BY sort_order ASC, id ASC")
                try {
                    val _columnIndexOfId = DebugLogger.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName = DebugLogger.getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfSortOrder = DebugLogger.getColumnIndexOrThrow(_stmt, "sort_order")
                    val _columnIndexOfIsDefault = DebugLogger.getColumnIndexOrThrow(_stmt, "is_default")
                    val _result = mutableListOf<FavoriteCollection>()
                    while (_stmt.step()) {
                        val _item: FavoriteCollection
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpSortOrder: Int
                        _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
                        val _tmpIsDefault: Int
                        _tmpIsDefault = _stmt.getLong(_columnIndexOfIsDefault).toInt()
                        _item =
                            FavoriteCollection(
                                id = _tmpId,
                                sortOrder = _tmpSortOrder,
                                isDefault = _tmpIsDefault,
                                name = _tmpName,
                            )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            16 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Yields one more than the largest sort_order. An empty table gives COALESCE(NULL,
                // 0) + 1 = 1, and a largest value of 4 gives 5.
                val _stmt = connection.prepare("SELECT COALESCE(MAX(sort_order), 0) + 1 FROM tb_favorite_collections")
                try {
                    val _result: Int
                    // An aggregate with no GROUP BY produces one row even on an empty table, so
                    // the value normally comes from column 0.
                    if (_stmt.step()) {
                        val _tmp: Int
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        // Used only when step returns false and no row can be read.
                        _result = 0
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            17 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Reads all favorite items with no filter or ordering and maps eight columns onto
                // FavoriteItem.
                val _stmt = connection.prepare("SELECT * FROM tb_favorite_items")
                try {
                    val _columnIndexOfId = DebugLogger.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCollectionName = DebugLogger.getColumnIndexOrThrow(_stmt, "collection_name")
                    val _columnIndexOfName = DebugLogger.getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfCover = DebugLogger.getColumnIndexOrThrow(_stmt, "cover")
                    val _columnIndexOfInfoPageUrl = DebugLogger.getColumnIndexOrThrow(_stmt, "info_page_url")
                    val _columnIndexOfDataType = DebugLogger.getColumnIndexOrThrow(_stmt, "data_type")
                    val _columnIndexOfSourceType = DebugLogger.getColumnIndexOrThrow(_stmt, "source_type")
                    // added_at is read with getLong and kept as a Long. The other numeric fields,
                    // apart from id, are narrowed to Int.
                    val _columnIndexOfAddedAt = DebugLogger.getColumnIndexOrThrow(_stmt, "added_at")
                    val _result = mutableListOf<FavoriteItem>()
                    while (_stmt.step()) {
                        val _item: FavoriteItem
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpCollectionName: String
                        _tmpCollectionName = _stmt.getText(_columnIndexOfCollectionName)
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpCover: String
                        _tmpCover = _stmt.getText(_columnIndexOfCover)
                        val _tmpInfoPageUrl: String
                        _tmpInfoPageUrl = _stmt.getText(_columnIndexOfInfoPageUrl)
                        val _tmpDataType: Int
                        _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toInt()
                        val _tmpSourceType: Int
                        _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                        val _tmpAddedAt: Long
                        // The full 64-bit value is kept here, unlike the toInt reads above it.
                        _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
                        _item =
                            FavoriteItem(
                                id = _tmpId,
                                collectionName = _tmpCollectionName,
                                name = _tmpName,
                                cover = _tmpCover,
                                infoPageUrl = _tmpInfoPageUrl,
                                dataType = _tmpDataType,
                                sourceType = _tmpSourceType,
                                addedAt = _tmpAddedAt,
                            )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            18 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Reads all rows of tb_info into InfoPage objects. Apart from id, data_type and
                // source_type, every column is read as text.
                val _stmt = connection.prepare("SELECT * FROM tb_info")
                try {
                    val _columnIndexOfId = DebugLogger.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName = DebugLogger.getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfOtherName = DebugLogger.getColumnIndexOrThrow(_stmt, "other_name")
                    val _columnIndexOfImg = DebugLogger.getColumnIndexOrThrow(_stmt, "img")
                    val _columnIndexOfPageUrl = DebugLogger.getColumnIndexOrThrow(_stmt, "page_url")
                    val _columnIndexOfDataType = DebugLogger.getColumnIndexOrThrow(_stmt, "data_type")
                    val _columnIndexOfSourceType = DebugLogger.getColumnIndexOrThrow(_stmt, "source_type")
                    val _columnIndexOfFlag = DebugLogger.getColumnIndexOrThrow(_stmt, "flag")
                    val _columnIndexOfArea = DebugLogger.getColumnIndexOrThrow(_stmt, "area")
                    // Lookup is by the bare column name "index". Only the statement's result
                    // column names are compared, so no SQL quoting is involved here.
                    val _columnIndexOfIndex = DebugLogger.getColumnIndexOrThrow(_stmt, "index")
                    val _columnIndexOfNews = DebugLogger.getColumnIndexOrThrow(_stmt, "news")
                    val _columnIndexOfSummary = DebugLogger.getColumnIndexOrThrow(_stmt, "summary")
                    val _columnIndexOfType = DebugLogger.getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfUpTime = DebugLogger.getColumnIndexOrThrow(_stmt, "up_time")
                    val _result = mutableListOf<InfoPage>()
                    while (_stmt.step()) {
                        val _item: InfoPage
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpOtherName: String
                        _tmpOtherName = _stmt.getText(_columnIndexOfOtherName)
                        val _tmpImg: String
                        _tmpImg = _stmt.getText(_columnIndexOfImg)
                        val _tmpPageUrl: String
                        _tmpPageUrl = _stmt.getText(_columnIndexOfPageUrl)
                        val _tmpDataType: Int
                        _tmpDataType = _stmt.getLong(_columnIndexOfDataType).toInt()
                        val _tmpSourceType: Int
                        _tmpSourceType = _stmt.getLong(_columnIndexOfSourceType).toInt()
                        val _tmpFlag: String
                        _tmpFlag = _stmt.getText(_columnIndexOfFlag)
                        val _tmpArea: String
                        _tmpArea = _stmt.getText(_columnIndexOfArea)
                        val _tmpIndex: String
                        _tmpIndex = _stmt.getText(_columnIndexOfIndex)
                        val _tmpNews: String
                        _tmpNews = _stmt.getText(_columnIndexOfNews)
                        val _tmpSummary: String
                        _tmpSummary = _stmt.getText(_columnIndexOfSummary)
                        val _tmpType: String
                        _tmpType = _stmt.getText(_columnIndexOfType)
                        val _tmpUpTime: String
                        // up_time is read as text, not as a number, unlike the create_time and
                        // added_at columns in the other tables.
                        _tmpUpTime = _stmt.getText(_columnIndexOfUpTime)
                        _item =
                            InfoPage(
                                id = _tmpId,
                                dataType = _tmpDataType,
                                sourceType = _tmpSourceType,
                                name = _tmpName,
                                otherName = _tmpOtherName,
                                img = _tmpImg,
                                pageUrl = _tmpPageUrl,
                                flag = _tmpFlag,
                                area = _tmpArea,
                                index = _tmpIndex,
                                news = _tmpNews,
                                summary = _tmpSummary,
                                type = _tmpType,
                                upTime = _tmpUpTime,
                            )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            19 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Empties the table and returns Unit. Case 20 through case 27 do the same for
                // their own tables.
                val _stmt = connection.prepare("DELETE FROM tb_book_marks")
                try {
                    // A single step runs the DELETE. Its Boolean result is ignored, because a
                    // DELETE returns no rows.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // Unit is returned after finally has closed the statement.
                Unit
            }
            20 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Removes every browsing row. With no WHERE clause, none are kept.
                val _stmt = connection.prepare("DELETE FROM tb_browsing")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            21 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                val _stmt = connection.prepare("DELETE FROM tb_favorite_collections")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            22 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                val _stmt = connection.prepare("DELETE FROM tb_favorite_items")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            23 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                val _stmt = connection.prepare("DELETE FROM tb_info")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            24 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Clears tb_manga_config, the table the else branch reads.
                val _stmt = connection.prepare("DELETE FROM tb_manga_config")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            25 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                val _stmt = connection.prepare("DELETE FROM tb_play_history")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            26 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                val _stmt = connection.prepare("DELETE FROM tb_search")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            27 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Clears tb_sync_outbox in the same single-step way as the other DELETE bodies.
                val _stmt = connection.prepare("DELETE FROM tb_sync_outbox")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            28 -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Adds up the row counts of eight tables in one query. With 3 play-history rows, 2
                // browsing rows and no other rows, the result is 5.
                val _stmt =
                    connection.prepare("SELECT (SELECT COUNT(*) FROM tb_play_history) + (SELECT COUNT(*) FROM tb_browsing) + (SELECT COUNT(*) FROM tb_info) + (SELECT COUNT(*) FROM tb_search) + (SELECT COUNT(*) FROM tb_manga_config) + (SELECT COUNT(*) FROM tb_book_marks) + (SELECT COUNT(*) FROM tb_favorite_collections) + (SELECT COUNT(*) FROM tb_favorite_items)")
                try {
                    val _result: Int
                    // The scalar SELECT returns one row, and its column 0 holds the sum.
                    if (_stmt.step()) {
                        val _tmp: Int
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        // Used only when step returns false and no row can be read.
                        _result = 0
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val connection = arg as SQLiteConnection
                result.getOrThrow()
                // Default body, reached by any classId that no case above matches. It reads every
                // manga config row.
                val _stmt = connection.prepare("SELECT * FROM tb_manga_config")
                try {
                    val _columnIndexOfId = DebugLogger.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfPathWord = DebugLogger.getColumnIndexOrThrow(_stmt, "path_word")
                    val _columnIndexOfDirection = DebugLogger.getColumnIndexOrThrow(_stmt, "direction")
                    val _columnIndexOfUseCustom = DebugLogger.getColumnIndexOrThrow(_stmt, "use_custom")
                    // An empty table gives an empty list.
                    val _result = mutableListOf<MangaConfig>()
                    while (_stmt.step()) {
                        val _item: MangaConfig
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpPathWord: String
                        _tmpPathWord = _stmt.getText(_columnIndexOfPathWord)
                        val _tmpDirection: Int
                        _tmpDirection = _stmt.getLong(_columnIndexOfDirection).toInt()
                        val _tmpUseCustom: Int
                        _tmpUseCustom = _stmt.getLong(_columnIndexOfUseCustom).toInt()
                        _item =
                            MangaConfig(
                                id = _tmpId,
                                direction = _tmpDirection,
                                useCustom = _tmpUseCustom,
                                pathWord = _tmpPathWord,
                            )
                        _result.add(_item)
                    }
                    // The list is returned after finally has closed the statement, like the other
                    // query bodies.
                    _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
