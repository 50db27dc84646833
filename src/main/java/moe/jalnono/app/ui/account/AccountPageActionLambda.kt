/*
 * Builds a no-argument action whose behavior is fixed by the constructor that created it, through
 * classId. Cases 0 and 1 hand the shared dialog flags, sync and account view models and pending
 * count to clearLocalAndLogout; case 1 first closes the flag in state and passes the flags in a
 * rotated order. Case 2 runs the favorite callback in a coroutine while a busy flag is raised.
 * Fields a case does not use are left null, and invoke reads them with !!.
 */
package moe.jalnono.app.ui.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moe.jalnono.app.favorite.FavoriteTarget
import moe.jalnono.app.sync.SyncVM

private class AccountPageActionLambda private constructor(
    private val classId: Int,
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val nickname: MutableState<Boolean>,
    private val profileOpen: MutableState<Boolean>,
    private val syncVm: SyncVM?,
    private val vm: AccountVM?,
    private val pending: MutableIntState?,
    private val onFavorite: ((FavoriteTarget) -> Unit)?,
    private val target: FavoriteTarget?,
    private val favoriteState: MutableState<Boolean>?,
) : () -> Unit {

    /**
     * Sets classId 0 and leaves the favorite fields null.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Boolean>,
        nickname: MutableState<Boolean>,
        syncVm: SyncVM,
        vm: AccountVM,
        pending: MutableIntState,
        profileOpen: MutableState<Boolean>,
    ) : this(0, scope, state, nickname, profileOpen, syncVm, vm, pending, null, null, null)

    // closes the dialog held in state before clearing
    constructor(
        state: MutableState<Boolean>,
        scope: CoroutineScope,
        nickname: MutableState<Boolean>,
        profileOpen: MutableState<Boolean>,
        syncVm: SyncVM,
        vm: AccountVM,
        pending: MutableIntState,
    ) : this(1, scope, state, nickname, profileOpen, syncVm, vm, pending, null, null, null)

    /**
     * Sets classId 2; syncVm, vm and pending stay null, so only the else branch may run for this
     * instance.
     */
    constructor(
        scope: CoroutineScope,
        onFavorite: (FavoriteTarget) -> Unit,
        state: MutableState<Boolean>,
        nickname: MutableState<Boolean>,
        profileOpen: MutableState<Boolean>,
        target: FavoriteTarget,
        favoriteState: MutableState<Boolean>,
    ) : this(2, scope, state, nickname, profileOpen, null, null, null, onFavorite, target, favoriteState)

    override fun invoke() {
        when (classId) {
            // Passes state, nickname and profileOpen as the first, third and fourth arguments.
            0 -> clearLocalAndLogout(state, scope, nickname, profileOpen, syncVm!!, vm!!, pending!!)
            1 -> {
                state.value = false
                // Order differs from case 0: nickname comes first and state fourth, after state
                // has already been set false.
                clearLocalAndLogout(nickname, scope, profileOpen, state, syncVm!!, vm!!, pending!!)
            }
            else -> {
                // Each value was given non-null by the classId 2 constructor, so these !! reads
                // hold for that case.
                val favorite = onFavorite!!
                val favoriteTarget = target!!
                val busy = favoriteState!!
                // busy is true while the callback runs; finally clears it even when favorite
                // throws or the coroutine is cancelled.
                scope.launch {
                    busy.value = true
                    try {
                        favorite(favoriteTarget)
                    } finally {
                        busy.value = false
                    }
                }
            }
        }
    }
}
