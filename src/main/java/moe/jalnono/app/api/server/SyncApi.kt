/*
 * Wraps the app's server HTTP endpoints and keeps the signed-in session in the preferences
 * DataStore. Every request goes through ServerClient.send with a body encoded by serverJson and a
 * flag for whether to attach auth. Typed calls unwrap the response envelope through okJson, while
 * changePassword, bindEmail, resetPassword and logout discard the response. Stored state lives
 * under the AUTH_* keys: save writes tokens plus any user, saveRefreshed writes only tokens,
 * saveProfile writes only profile fields, and clear removes them all. session reads those keys
 * back and treats a missing user id as logged out.
 */
package moe.jalnono.app.api.server

import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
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
import moe.jalnono.app.api.server.dto.AppConfigResp
import moe.jalnono.app.api.server.dto.AuthTokens
import moe.jalnono.app.api.server.dto.BindEmailReq
import moe.jalnono.app.api.server.dto.ChangePasswordReq
import moe.jalnono.app.api.server.dto.EmailCodeReq
import moe.jalnono.app.api.server.dto.EmailCodeSent
import moe.jalnono.app.api.server.dto.LoginReq
import moe.jalnono.app.api.server.dto.LogoutReq
import moe.jalnono.app.api.server.dto.PasswordResetReq
import moe.jalnono.app.api.server.dto.RegisterReq
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.server.dto.SyncPushReq
import moe.jalnono.app.api.server.dto.SyncResult
import moe.jalnono.app.api.server.dto.SyncSnapshot
import moe.jalnono.app.api.server.dto.UpdateProfileReq
import moe.jalnono.app.api.server.dto.UserEmailCodeReq
import moe.jalnono.app.api.server.dto.UserProfile

object SyncApi {
    // Decodes the envelope's data only when the server answered with code 0 and sent non-null data.
    private inline fun <reified T> Envelope<*>.okJson(): T? {
        // A nonzero code and an absent payload both give null, so callers see one failure value
        // for either case.
        if (code != 0) return null
        // The star-projected envelope gives data no usable type, so it is cast; a payload that is
        // not a JsonElement would throw ClassCastException here.
        val data = data as JsonElement?
        if (data == null || data is JsonNull) return null
        // A payload whose shape does not match T makes decoding throw rather than return null.
        return serverJson.decodeFromJsonElement<T>(data)
    }

    /**
     * The returned tokens are not stored here; the caller must hand them to save for session to
     * see the user.
     */
    suspend fun register(email: String, code: String, password: String): AuthTokens? =
        ServerClient.send(HttpMethod.Post, "/auth/register", serverJson.encodeToJsonElement(RegisterReq(email, code, password)), includeAuth = false).okJson()

    suspend fun sendEmailCode(email: String, type: String): EmailCodeSent? =
        ServerClient.send(HttpMethod.Post, "/auth/email-code", serverJson.encodeToJsonElement(EmailCodeReq(email, type)), includeAuth = false).okJson()
    /**
     * Unlike sendEmailCode this sends auth, and a null email is passed into the request unchanged.
     */
    suspend fun sendUserEmailCode(purpose: String, email: String?): EmailCodeSent? =
        ServerClient.send(HttpMethod.Post, "/users/me/email-code", serverJson.encodeToJsonElement(UserEmailCodeReq(purpose, email)), includeAuth = true).okJson()
    /**
     * Returns nothing, because the response envelope is never inspected.
     */
    suspend fun changePassword(emailCode: String, newPassword: String) {
        ServerClient.send(HttpMethod.Put, "/users/me/password", serverJson.encodeToJsonElement(ChangePasswordReq(emailCode = emailCode, newPassword = newPassword)), includeAuth = true)
    }
    suspend fun bindEmail(email: String, code: String) {
        ServerClient.send(HttpMethod.Put, "/users/me/email", serverJson.encodeToJsonElement(BindEmailReq(email, code)), includeAuth = true)
    }
    suspend fun resetPassword(email: String, code: String, newPassword: String) {
        ServerClient.send(HttpMethod.Post, "/auth/password-reset", serverJson.encodeToJsonElement(PasswordResetReq(email, code, newPassword)), includeAuth = false)
    }

    suspend fun login(username: String, password: String): AuthTokens? =
        ServerClient.send(HttpMethod.Post, "/auth/login", serverJson.encodeToJsonElement(LoginReq(username, password)), includeAuth = false).okJson()

    /**
     * Only tells the server; the local tokens and profile stay until clear is called.
     */
    suspend fun logout(refreshToken: String? = null) {
        ServerClient.send(HttpMethod.Post, "/auth/logout", serverJson.encodeToJsonElement(LogoutReq(refreshToken)), includeAuth = true)
    }

    /**
     * Arguments are placed into the query string as given, e.g. "a", 42, "b" yields
     * platform=a&version_code=42&channel=b.
     */
    suspend fun appConfig(platform: String, versionCode: Int, channel: String): AppConfigResp? =
        ServerClient.send(HttpMethod.Get, "/system/app-config?platform=$platform&version_code=$versionCode&channel=$channel", null, includeAuth = false).okJson()
    suspend fun sourceHosts(): SourceHostsResp? =
        ServerClient.send(HttpMethod.Get, "/system/source-hosts", null, includeAuth = false).okJson()
    suspend fun me(): UserProfile? =
        ServerClient.send(HttpMethod.Get, "/users/me", null, includeAuth = true).okJson()

    suspend fun updateProfile(nickname: String): UserProfile? =
        ServerClient.send(HttpMethod.Patch, "/users/me", serverJson.encodeToJsonElement(UpdateProfileReq(nickname)), includeAuth = true).okJson()

    suspend fun snapshot(): SyncSnapshot? =
        ServerClient.send(HttpMethod.Get, "/sync/snapshot", null, includeAuth = true).okJson()

    /**
     * The key becomes the last path segment, so key "k" posts to /sync/k.
     */
    suspend fun pushAndPull(key: String, req: SyncPushReq): SyncResult? =
        ServerClient.send(HttpMethod.Post, "/sync/$key", serverJson.encodeToJsonElement(req), includeAuth = true).okJson()

    /**
     * first() reads one snapshot of the preferences, not a live stream.
     */
    suspend fun accessToken(): String? = dataStore.data.first()[AUTH_ACCESS_TOKEN]
    suspend fun refreshToken(): String? = dataStore.data.first()[AUTH_REFRESH_TOKEN]
    /**
     * Depends on the stored user id, not on an access token, so saveRefreshed alone never makes
     * this true.
     */
    suspend fun isLoggedIn(): Boolean = session() != null
    suspend fun session(): Session? {
        val p = dataStore.data.first()
        val id = p[AUTH_USER_ID] ?: return null
        // Missing fields fall back to "", false or 0L, so only the user id decides whether a
        // Session exists.
        return Session(id, p[AUTH_USERNAME] ?: "", p[AUTH_NICKNAME] ?: "", p[AUTH_EMAIL] ?: "", p[AUTH_EMAIL_VERIFIED] ?: false, p[AUTH_AVATAR] ?: "", p[AUTH_ROLE] ?: "", p[AUTH_NEXT_NICKNAME_CHANGE_AT] ?: 0L)
    }

    suspend fun save(tokens: AuthTokens) {
        // All writes happen in one edit transaction, so readers never see tokens without the
        // matching profile.
        dataStore.edit {
            it[AUTH_ACCESS_TOKEN] = tokens.accessToken
            it[AUTH_REFRESH_TOKEN] = tokens.refreshToken
            // When tokens carry no user, the profile keys keep whatever values they held before.
            tokens.user?.let { user ->
                it[AUTH_USER_ID] = user.id
                it[AUTH_USERNAME] = user.username
                it[AUTH_NICKNAME] = user.nickname
                // A null email or avatar is stored as "", the same value session returns for a
                // missing key.
                it[AUTH_EMAIL] = user.email.orEmpty()
                it[AUTH_EMAIL_VERIFIED] = user.emailVerified
                it[AUTH_AVATAR] = user.avatar.orEmpty()
                it[AUTH_ROLE] = user.role
                it[AUTH_NEXT_NICKNAME_CHANGE_AT] = user.nextNicknameChangeAt
            }
        }
    }

    /**
     * Only the two tokens change, leaving the stored profile and thus session untouched.
     */
    suspend fun saveRefreshed(accessToken: String, refreshToken: String) {
        dataStore.edit {
            it[AUTH_ACCESS_TOKEN] = accessToken
            it[AUTH_REFRESH_TOKEN] = refreshToken
        }
    }

    /**
     * Tokens are not touched, so a profile refresh keeps the current login.
     */
    suspend fun saveProfile(profile: UserProfile) {
        dataStore.edit {
            it[AUTH_USER_ID] = profile.id
            it[AUTH_USERNAME] = profile.username
            it[AUTH_NICKNAME] = profile.nickname
            it[AUTH_EMAIL] = profile.email.orEmpty()
            it[AUTH_EMAIL_VERIFIED] = profile.emailVerified
            it[AUTH_AVATAR] = profile.avatar.orEmpty()
            it[AUTH_ROLE] = profile.role
            it[AUTH_NEXT_NICKNAME_CHANGE_AT] = profile.nextNicknameChangeAt
        }
    }

    /**
     * Removes every key that save and saveProfile write, in one transaction, so session returns
     * null afterwards.
     */
    suspend fun clear() {
        dataStore.edit {
            it.remove(AUTH_ACCESS_TOKEN)
            it.remove(AUTH_REFRESH_TOKEN)
            it.remove(AUTH_USER_ID)
            it.remove(AUTH_USERNAME)
            it.remove(AUTH_NICKNAME)
            it.remove(AUTH_EMAIL)
            it.remove(AUTH_EMAIL_VERIFIED)
            it.remove(AUTH_AVATAR)
            it.remove(AUTH_ROLE)
            it.remove(AUTH_NEXT_NICKNAME_CHANGE_AT)
        }
    }

}
