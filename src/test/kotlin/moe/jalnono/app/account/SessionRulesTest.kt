/*
 * Each test begins with a freshly started account stub, cleared preferences and a saved session
 * for ann, obtained through SyncApi.login. The tests then check how SyncApi refreshes tokens,
 * rate-limits email codes, counts wrong codes, applies password rules and locks nickname changes.
 * Failures are compared by the ServerException code that the code helper pulls out of a failing
 * call. tearDown stops the stub after each test.
 */
package moe.jalnono.app.account

import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import kotlinx.coroutines.runBlocking
import moe.jalnono.app.api.server.ServerException
import moe.jalnono.app.api.server.SyncApi
import moe.jalnono.app.api.server.userMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AccountServerStub

/** The rules the account jobs rest on, against the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {
    private lateinit var server: AccountServerStub

    @Before
    fun setUp() = runBlocking {
        // The value returned by start() is cast back to AccountServerStub.
        server = AccountServerStub().start() as AccountServerStub
        // Clearing comes before saving the session, so nothing from an earlier test in the same
        // JVM is left over.
        dataStore.edit { it.clear() }
        server.addUser("ann@example.com", "secret123", "ann")
        // If the login returns null, the !! throws and setup fails.
        SyncApi.save(SyncApi.login("ann", "secret123")!!)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Runs the block and returns the code of the ServerException it throws. If the block succeeds,
     * the null result cannot be cast and the test fails; any other exception fails the cast too.
     */
    private fun code(block: suspend () -> Unit): Int =
        runBlocking { runCatching { block() }.exceptionOrNull() as ServerException }.code

    @Test
    fun expiredAccessTokenIsRefreshedThenReplayed() = runBlocking {
        val before = SyncApi.accessToken()
        server.expireAccessTokens()
        // me() succeeds even though the access token has expired.
        assertEquals("ann", SyncApi.me()!!.username)
        // A new access token was stored during the call.
        assertNotEquals(before, SyncApi.accessToken())
        assertEquals("ann", SyncApi.session()!!.username)
    }

    @Test
    fun refusedRefreshClearsTheSession() = runBlocking {
        server.expireAccessTokens()
        server.revokeRefreshTokens()
        // With both tokens refused, the call fails with 2002.
        assertEquals(2002, code { SyncApi.me() })
        // The failure also drops the saved session and the access token.
        assertNull(SyncApi.session())
        assertNull(SyncApi.accessToken())
    }

    @Test
    fun emailCodeResendWaitsAndWrongCodesRunOut() = runBlocking {
        // The first code for an address asks for a 60-second wait before the next one.
        assertEquals(60L, SyncApi.sendEmailCode("bob@example.com", "register")!!.retryAfterSeconds)
        // A second request straight away is refused.
        val tooSoon = runCatching { SyncApi.sendEmailCode("bob@example.com", "register") }.exceptionOrNull()!!
        assertEquals("请求过于频繁，请稍后再试", tooSoon.userMessage())
        // An address that is already registered cannot ask for a register code.
        assertEquals("该邮箱已注册", runCatching { SyncApi.sendEmailCode("ann@example.com", "register") }.exceptionOrNull()!!.userMessage())
        // Four wrong codes each get 2008; the fifth gets 2009.
        repeat(4) { assertEquals(2008, code { SyncApi.register("bob@example.com", "000000", "secret123") }) }
        assertEquals(2009, code { SyncApi.register("bob@example.com", "000000", "secret123") })
        // Spent: even a fresh guess now finds no code.
        assertEquals(2008, code { SyncApi.register("bob@example.com", server.lastCode("bob@example.com")!!, "secret123") })
    }

    @Test
    fun passwordRulesAndNicknameOnceAWeek() = runBlocking {
        SyncApi.sendEmailCode("ann@example.com", "reset_password")
        val reset = server.lastCode("ann@example.com")!!
        // "short1" has six characters and "onlyletters" has no digit; both get 1001.
        assertEquals(1001, code { SyncApi.resetPassword("ann@example.com", reset, "short1") })
        assertEquals(1001, code { SyncApi.resetPassword("ann@example.com", reset, "onlyletters") })
        SyncApi.resetPassword("ann@example.com", reset, "newsecret9")
        // After the reset, the old password fails with 2004.
        assertEquals(2004, code { SyncApi.login("ann", "secret123") })
        // Logging in with the email works as well as with the username.
        SyncApi.save(SyncApi.login("ann@example.com", "newsecret9")!!)
        assertEquals("Ann", SyncApi.updateProfile("Ann")!!.nickname)
        // A second nickname change straight after the first is refused.
        val locked = runCatching { SyncApi.updateProfile("Annie") }.exceptionOrNull()!!
        assertEquals("昵称一周内只能修改一次", locked.userMessage())
    }
}
