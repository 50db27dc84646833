/*
 * Runs one of several small coroutine bodies picked by classId, each reading its inputs from the
 * untyped spilled, pair and cursor slots and casting them to the types that branch expects. invoke
 * builds a fresh instance through create and then drives invokeSuspend once with a successful Unit
 * result, so each call works on its own copy of the slots. Depending on the branch, it stores a
 * sync cursor or a string in DataStore preferences, starts pointer-input coroutines for text
 * fields, or registers callbacks on an animated drawable. Other branches write chapter text to a
 * cache file or start list loads on view models when their data is empty or stale. A classId
 * paired with slots of the wrong types fails at a cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package moe.jalnono.app.sync

import android.content.Context
import android.graphics.drawable.AnimatedImageDrawable
import androidx.compose.foundation.gestures.`DraggableNode$drag$2`
import androidx.compose.foundation.text.`CoreTextFieldKt$TextFieldCursorHandle$2$1$1$1`
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.`TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$1`
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda6`
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.datastore.core.`DataStoreImpl$updateData$2$1`
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.tracing.Trace
import coil3.gif.internal.`UtilsKt$animatable2CallbackOf$1`
import coil3.util.LifecyclesKt
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import moe.jalnono.app.db.entity.FavoriteCollection
import moe.jalnono.app.ui.book.vm.BookReadVM
import moe.jalnono.app.ui.browsing.vm.`BrowsingVM$getList$1`
import moe.jalnono.app.ui.main.category.video.vm.FCPCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SakuraCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.SiliCategoryVM
import moe.jalnono.app.ui.main.category.video.vm.XifanCategoryVM
import moe.jalnono.app.ui.main.street.video.vm.VideoPagesVM
import moe.jalnono.app.ui.main.watching.vm.WatchingVM
import moe.jalnono.app.ui.manga.vm.MangaListVM
import moe.jalnono.app.ui.manga.vm.MangaRankingVM
import moe.jalnono.app.ui.manga.vm.MangaTopicListVM
import moe.jalnono.app.ui.video.vm.VideoInfoVM
import moe.jalnono.app.widget.PageLoadingState
import moe.ixtenia.meets.App
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Shared coroutine body for several suspend blocks; [classId] selects which block runs.
 */
class `SyncCursorStore$put$2`(
		var spilled: Any?,
		val pair: Any?,
		val cursor: Any?,
		completion: Continuation<Any?>?,
		val classId: Byte
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?>{

	/**
	 * Leaves spilled null; only branches whose create call replaces spilled with the incoming
	 * value can start from this constructor without failing the later cast.
	 */
	constructor(pair: Any?, cursor: Any?, completion: Continuation<Any?>?, classId: Byte) : this(null, pair, cursor, completion, classId)

	/**
	 * Returns a new instance on every call rather than reusing this one, copying pair, cursor and
	 * classId unchanged.
	 */
	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
		val continuation = completion as Continuation<Any?>
		return when(this.classId.toInt()) {
			// For classIds 0 to 3 and 10, the lambda's receiver argument becomes spilled. For
			// example, in branch 0 that argument is the MutablePreferences being edited, and in
			// branches 1 to 3 it is the CoroutineScope to launch into.
			0 -> `SyncCursorStore$put$2`(value, this.pair, this.cursor, continuation, classId)
			1 -> `SyncCursorStore$put$2`(value, this.pair, this.cursor, continuation, classId)
			2 -> `SyncCursorStore$put$2`(value, this.pair, this.cursor, continuation, classId)
			3 -> `SyncCursorStore$put$2`(value, this.pair, this.cursor, continuation, classId)
			// For classIds 4 to 9 and 11 upward, the receiver argument is ignored and the existing
			// spilled is carried over.
			4 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			5 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			6 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			7 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			8 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			9 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			10 -> `SyncCursorStore$put$2`(value, this.pair, this.cursor, continuation, classId)
			11 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			12 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			13 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			14 -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
			else -> `SyncCursorStore$put$2`(this.spilled, this.pair, this.cursor, continuation, classId)
		} as Continuation<Unit>
	}

	/**
	 * completion must be a Continuation, or the cast throws before any work starts. The result
	 * passed in is a success, so the getOrThrow call at the start of each branch returns normally.
	 */
	override fun invoke(value: Any?, completion: Any?): Any? {
		return when(this.classId.toInt()) {
			0 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			// Branches 1 and 3 return whatever invokeSuspend returns, which is the Job of the last
			// launched coroutine. Every other branch discards the result and returns Unit.
			1 -> (create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
			2 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			3 -> (create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
			4 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			5 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			6 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			7 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			8 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			9 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			10 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			11 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			12 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			13 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			14 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			15 -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
			else -> {
				(create(value, completion as Continuation<*>) as `SyncCursorStore$put$2`).invokeSuspend(Result.success(Unit))
				Unit
			}
		}
	}

	/**
	 * None of the branches calls a suspend function directly, so each one finishes in a single
	 * pass and returns a value rather than suspending.
	 */
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		when(this.classId.toInt()) {
			0 -> {
				val preferences = this.spilled as MutablePreferences
				// Rethrows the exception if the continuation was resumed with a failure, so
				// nothing below runs on a failed result.
				result.getOrThrow()
				((this.pair) as Pair<*, *>).let { keys ->
					preferences[keys.first as Preferences.Key<Long>] = (this.cursor as SyncCursor).cursor
					// pair must hold two keys. The first receives cursor and the second receives
					// cursorId, and both writes go into the same preferences edit.
					preferences[keys.second as Preferences.Key<Long>] = (this.cursor as SyncCursor).cursorId
				}
				return Unit
			}
			1 -> {
				// Both coroutines start UNDISPATCHED, so each runs in the caller's thread until
				// its first suspension. They share the same pointer scope and drag observer and
				// differ only in the selector passed as the last argument.
				result.getOrThrow()
				(this.spilled as CoroutineScope).let { scope ->
					(this.pair as PointerInputScope).let { scope1 ->
						(this.cursor as TextDragObserver).let { dragObserver ->
							scope.launch(EmptyCoroutineContext, CoroutineStart.UNDISPATCHED, `CoreTextFieldKt$TextFieldCursorHandle$2$1$1$1`(scope1, dragObserver, null, 1) as suspend CoroutineScope.() -> Unit)
							// Returns the second Job, while the first Job is not returned. Both
							// jobs are children of scope and are cancelled with it.
							return scope.launch(EmptyCoroutineContext, CoroutineStart.UNDISPATCHED, `CoreTextFieldKt$TextFieldCursorHandle$2$1$1$1`(scope1, dragObserver, null, 2) as suspend CoroutineScope.() -> Unit)
						}
					}
				}
			}
			2 -> {
				result.getOrThrow()
				(this.spilled as CoroutineScope).let { scope ->
					(this.pair as TextFieldDecoratorModifierNode).let { decoratorModifierNode ->
						decoratorModifierNode.textFieldSelectionState.let { state ->
							(this.cursor as PointerInputScope).let { scope1 ->
								val updateState = `Recomposer$$ExternalSyntheticLambda6`(state, decoratorModifierNode, 19)
								// All three coroutines receive the same selection state and
								// pointer scope. The last two also share the single updateState
								// lambda built just above, so both see the same update callback.
								scope.launch(EmptyCoroutineContext, CoroutineStart.UNDISPATCHED, `TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$1`(state, scope1, null, 0) as suspend CoroutineScope.() -> Unit)
								scope.launch(EmptyCoroutineContext, CoroutineStart.UNDISPATCHED, `DraggableNode$drag$2`(decoratorModifierNode, state, scope1, updateState, null, 5) as suspend CoroutineScope.() -> Unit)
								scope.launch(EmptyCoroutineContext, CoroutineStart.UNDISPATCHED, `DataStoreImpl$updateData$2$1`(state, scope1, updateState, null, 15) as suspend CoroutineScope.() -> Unit)
							}
						}
					}
				}
				return Unit
			}
			3 -> {
				result.getOrThrow()
				(this.spilled as CoroutineScope).let { scope ->
					(this.pair as TextFieldSelectionState).let { state ->
						((this.cursor as PointerInputScope)).let { scope1 ->
							scope.launch(EmptyCoroutineContext, CoroutineStart.UNDISPATCHED, `TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$1`(state, scope1, null, 1) as suspend CoroutineScope.() -> Unit)
							scope.launch(EmptyCoroutineContext, CoroutineStart.UNDISPATCHED, `TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$1`(state, scope1, null, 2) as suspend CoroutineScope.() -> Unit)
							// This third launch uses a different constructor, taking the pointer
							// scope first and the state second with no selector. Its Job is the
							// branch's result.
							return scope.launch(EmptyCoroutineContext, CoroutineStart.UNDISPATCHED, `TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$1`(scope1, state, null) as suspend CoroutineScope.() -> Unit)
						}
					}
				}
			}
			4 -> {
				// The two Function0 slots are passed in order as the pair of callbacks wrapped
				// around the drawable's animation events.
				result.getOrThrow()
				(this.spilled as AnimatedImageDrawable).registerAnimationCallback(
					`UtilsKt$animatable2CallbackOf$1`(
						this.pair as Function0<*>,
						this.cursor as Function0<*>
					)
				)
				return Unit
			}
			5 -> {
				result.getOrThrow()
				// Writes the text into books/<pathWord>/<name> under the app cache directory.
				((this.spilled as BookReadVM).pathWord).let { pathWord ->
					(this.pair as String).let { chapterId ->
						((this.cursor as Ref.ObjectRef<String>).element).let { content ->
							val context: Context = App._appContext ?: throw RuntimeException("APP尚未初始化.")
							// Uses the external cache directory when one is available and falls
							// back to the internal cacheDir when it returns null. Either lookup
							// throws a RuntimeException if App has no context yet.
							val directory: File = context.getExternalCacheDir()
								?: (App._appContext ?: throw RuntimeException("APP尚未初始化.")).cacheDir
							// Builds the path as <cache>/books/<pathWord>/<chapterId>. For
							// example, pathWord "abc" and chapterId "12" give books/abc/12.
							var file = File(directory, "books")
							// A blank pathWord skips the subfolder, so the file lands directly
							// under books.
							if (pathWord.isNotBlank()) {
								file = File(file, pathWord)
							}
							// mkdirs creates any missing parents, and its boolean result is not
							// checked.
							if (!file.exists()) {
								file.mkdirs()
							}
							file = File(file, chapterId)
							// If the file already exists it is kept here. Opening FileOutputStream
							// without append then truncates it, so the new content replaces the
							// old rather than being added to it.
							if (!file.exists()) {
								file.createNewFile()
							}
							Trace.logD("写入新文件: $file")
							// The writer is closed by use even if write throws, and the text is
							// encoded as UTF-8.
							FileOutputStream(file).bufferedWriter(Charsets.UTF_8).use { bufferedWriter ->
								bufferedWriter.write(content)
							}
						}
					}
				}
				return Unit
			}
			6 -> {
				(this.spilled as FCPCategoryVM).let { vm ->
					result.getOrThrow()
					// Reloads only when the page is not already loading and either the list is
					// empty or the time since lastAutoGet exceeds 300000. For example, with
					// getCurTime 1000000 and lastAutoGet 600000, the difference is 400000, so the
					// reload runs.
					if ((this.cursor as MutableState<PageLoadingState>).value != PageLoadingState.LOADING && ((LifecyclesKt.getCurTime() - (vm.lastAutoGet.value as Number).toLong()) > 300000 || (this.pair as SnapshotStateList<*>).size == 0)) {
						vm.getVideoList()
					}
				}
				return Unit
			}
			7 -> {
				(this.spilled as SakuraCategoryVM).let { vm ->
					result.getOrThrow()
					// The same test as the FCP branch, applied to SakuraCategoryVM. The
					// SiliCategoryVM and XifanCategoryVM branches below repeat it as well.
					if ((this.cursor as MutableState<PageLoadingState>).value != PageLoadingState.LOADING && ((LifecyclesKt.getCurTime() - (vm.lastAutoGet.value as Number).toLong()) > 300000 || (this.pair as SnapshotStateList<*>).size == 0)) {
						vm.getVideoList()
					}
				}
				return Unit
			}
			8 -> {
				(this.spilled as SiliCategoryVM).let { vm ->
					result.getOrThrow()
					if ((this.cursor as MutableState<PageLoadingState>).value != PageLoadingState.LOADING && ((LifecyclesKt.getCurTime() - (vm.lastAutoGet.value as Number).toLong()) > 300000 || (this.pair as SnapshotStateList<*>).size == 0)) {
						vm.getVideoList()
					}
				}
				return Unit
			}
			9 -> {
				(this.spilled as XifanCategoryVM).let { vm ->
					result.getOrThrow()
					if ((this.cursor as MutableState<PageLoadingState>).value != PageLoadingState.LOADING && ((LifecyclesKt.getCurTime() - (vm.lastAutoGet.value as Number).toLong()) > 300000 || (this.pair as SnapshotStateList<*>).size == 0)) {
						vm.getVideoList()
					}
				}
				return Unit
			}
			10 -> {
				(this.spilled as MutablePreferences).let { p ->
					result.getOrThrow()
					// Stores the string under the key exposed by VideoPagesVM, replacing any
					// earlier value for that key.
					p[((this.pair) as VideoPagesVM).key] = this.cursor as String
				}
				return Unit
			}
			11 -> {
				result.getOrThrow()
				(this.pair as MutableState<List<FavoriteCollection>>).let { state ->
					val data = state.value
					// The selected name is read from this State on each check, so the comparison
					// uses its current value.
					val compositionState = (this.cursor as State<String?>)
					// Falls back to the first collection when the selected one is gone.
					if (!data.any { it.name == compositionState.value }) {
						((this.spilled) as WatchingVM).let { vm ->
							vm.selectedCustom.value = state.value.firstOrNull()?.name
						}
					}
				}
				return Unit
			}
			12 -> {
				result.getOrThrow()
				// Loads only an empty list and skips the call while a load is already running, so
				// repeated triggers during LOADING do nothing.
				if ((this.spilled as SnapshotStateList<*>).isEmpty() && (this.cursor as MutableState<PageLoadingState>).value != PageLoadingState.LOADING) {
					(this.pair as MangaListVM).let { vm ->
						vm.getListData(false)
					}
				}
				return Unit
			}
			13 -> {
				result.getOrThrow()
				// Same empty-and-idle test as above. The load goes through vm.launch with a start
				// lambda and a loading body, both built with false and this vm.
				if ((this.spilled as SnapshotStateList<*>).isEmpty() && (this.cursor as MutableState<PageLoadingState>).value != PageLoadingState.LOADING) {
					(this.pair as MangaRankingVM).let { vm ->
						vm.launch(`SyncVM$$ExternalSyntheticLambda0`(false, vm, 11), `BrowsingVM$getList$1`(false, vm, null, 3))
					}
				}
				return Unit
			}
			14 -> {
				result.getOrThrow()
				if ((this.spilled as SnapshotStateList<*>).isEmpty() && (this.cursor as MutableState<PageLoadingState>).value != PageLoadingState.LOADING) {
					(this.pair as MangaTopicListVM).let { vm ->
						vm.launch(`SyncVM$$ExternalSyntheticLambda0`(false, vm, 13), `BrowsingVM$getList$1`(false, vm, null, 5))
					}
				}
				return Unit
			}
			else -> {
				// Prefers the name from getInfoData. When that returns null or has no name, it
				// uses pair, which may itself be null.
				result.getOrThrow()
				(this.spilled as VideoInfoVM).let { vm ->
					((this.cursor) as MutableState<String?>).value = vm.getInfoData()?.name ?: this.pair as String?
				}
				return Unit
			}
		}
	}
}
