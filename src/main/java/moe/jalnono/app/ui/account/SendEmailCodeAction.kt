package moe.jalnono.app.ui.account

import kotlin.jvm.internal.Ref
import moe.jalnono.app.api.server.SyncApi

/**
 * Result goes into the caller's shared LongRef, read after invoke returns.
 */
internal class SendEmailCodeAction(
    private val retryAfter: Ref.LongRef,
    private val address: String,
    private val purpose: String,
    private val user: Boolean
) {
    suspend operator fun invoke() {
        // The user flag picks which endpoint sends the code.
        val sent = if (user) SyncApi.sendUserEmailCode(purpose, address) else SyncApi.sendEmailCode(address, purpose)
        // Without a server reply, wait 60 seconds before another code can be requested
        retryAfter.element = sent?.retryAfterSeconds ?: 60L
    }
}
