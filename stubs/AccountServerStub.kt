/*
 * Stands in for the app's own account server (BuildConfig.apiUrl = http://127.0.0.1:18080/api/v1):
 * auth (register, email code, login by email or username, refresh with rotation, logout, password
 * reset), /users/me, app config (versions, announcements), the content-source host list and sync
 * (snapshot, push/pull per resource with cursors). State lives in memory: users with salted PBKDF2
 * password hashes, tokens with expiry, email codes, sync records. Every answer is the app's envelope
 * {code, message, data} with HTTP 200; codes 2008-2014 go out with a blank message so the app's own
 * text (ServerErrorKt) shows. An email code is "delivered" as a log line and kept in a mailbox that
 * GET /__stub/email-codes?email=... returns (the stand-in's own endpoint, not the app's).
 */
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class AccountServerStub(port: Int = 18080) : StubServer(port) {
    class User(val id: Long, var email: String, val username: String, var nickname: String, var salt: ByteArray, var hash: String, val createTime: Long) {
        var nicknameChangedAt = 0L
    }
    class Token(val userId: Long, val expiresAt: Long)
    class Code(val code: String, val sentAt: Long, var tries: Int = 0)
    class Mail(val email: String, val purpose: String, val code: String, val sentAt: Long)
    class Rec(val id: Long, var record: JsonObject, var updatedAt: Long, var deletedAt: Long?)
    class Version(val versionCode: Int, val versionName: String, val description: String, val forceUpdate: Boolean = false, val channel: String = "stable")
    class Announcement(val id: Int, val title: String, val content: String, val level: Int = 0, val startAt: Long = 0, val endAt: Long = Long.MAX_VALUE)
    private class Fail(val code: Int, message: String = "") : Exception(message)

    private val lock = Any()
    private val random = SecureRandom()
    val users = mutableListOf<User>()
    private val accessTokens = HashMap<String, Token>()
    private val refreshTokens = HashMap<String, Token>()
    private val codes = HashMap<Pair<String, String>, Code>()
    val mailbox = mutableListOf<Mail>()
    var accessTtlMillis = 15 * 60_000L
    var refreshTtlMillis = 30 * 86_400_000L
    val versions = mutableListOf(Version(232, "3.0.0", "当前版本"))
    val announcements = mutableListOf<Announcement>()
    val sourceHosts = linkedMapOf<String, Map<String, List<String>>>()
    var sourceHostsVersion = 1L
    private val records = HashMap<Long, HashMap<String, MutableList<Rec>>>()
    private var nextId = 1L
    private var lastTick = 0L

    /** Key fields of each sync resource, as the app's *Key classes name them. */
    private val keyFields = mapOf(
        "book-marks" to listOf("pathWord", "volumeId", "chapterIndex", "progress"),
        "browsing-histories" to listOf("name", "dataType", "sourceType"),
        "favorite-collections" to listOf("name"),
        "favorite-items" to listOf("collectionName", "name", "dataType", "sourceType"),
        "info-pages" to listOf("name", "dataType", "sourceType"),
        "manga-configs" to listOf("pathWord"),
        "play-histories" to listOf("name", "dataType", "sourceType"),
    )

    /** Points a content source's variant at other hosts (e.g. another stand-in); bumps the list's version. */
    fun setSourceHost(source: String, variant: String, vararg hosts: String) = synchronized(lock) {
        sourceHosts[source] = sourceHosts[source].orEmpty() + (variant to hosts.toList())
        sourceHostsVersion++
    }

    /** A registered user, as if they had signed up with [email]; [username] defaults to the email's local part. */
    fun addUser(email: String, password: String, username: String = email.substringBefore('@')): User = synchronized(lock) {
        val salt = ByteArray(16).also(random::nextBytes)
        User(nextId++, email.lowercase(), username, username, salt, hash(password, salt), now()).also { users += it }
    }

    /** Makes every access token issued so far expired (refresh tokens stay valid). */
    fun expireAccessTokens() = synchronized(lock) { accessTokens.replaceAll { _, t -> Token(t.userId, 0) } }

    /** Revokes every refresh token, as a server would after the session ends elsewhere. */
    fun revokeRefreshTokens() = synchronized(lock) { refreshTokens.clear() }

    /** The newest code mailed to [email], or null. */
    fun lastCode(email: String): String? = synchronized(lock) { mailbox.lastOrNull { it.email.equals(email, true) }?.code }

    override fun handle(request: StubRequest): StubResponse {
        val p = request.path
        if (p.take(2) == listOf("__stub", "email-codes")) {
            val email = request.query["email"].orEmpty()
            return StubResponse.json(synchronized(lock) {
                buildJsonArray {
                    mailbox.filter { email.isEmpty() || it.email.equals(email, true) }.asReversed().forEach {
                        add(buildJsonObject { put("email", it.email); put("purpose", it.purpose); put("code", it.code); put("sentAt", it.sentAt) })
                    }
                }.toString()
            })
        }
        if (p.take(2) != listOf("api", "v1")) return StubResponse.notFound()
        val route = request.method + " /" + p.drop(2).joinToString("/")
        val body = request.body.takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it).jsonObject } ?: JsonObject(emptyMap())
        val envelope = try {
            val data = synchronized(lock) { route(route, request, body) } ?: return StubResponse.notFound()
            buildJsonObject { put("code", 0); put("message", "ok"); put("data", data) }
        } catch (f: Fail) {
            buildJsonObject { put("code", f.code); put("message", f.message.orEmpty()); put("data", JsonNull) }
        }
        return StubResponse.json(envelope.toString())
    }

    private fun route(route: String, request: StubRequest, body: JsonObject): JsonElement? = when (route) {
        "POST /auth/email-code" -> sendCode(body.str("email"), body.str("purpose"), null)
        "POST /auth/register" -> register(body.str("email"), body.str("code"), body.str("password"))
        "POST /auth/login" -> login(body.str("account"), body.str("password"))
        "POST /auth/refresh" -> refresh(body.str("refreshToken"))
        "POST /auth/logout" -> {
            val user = auth(request)
            if (body["allDevices"]?.jsonPrimitive?.booleanOrNull == true) revokeAll(user.id)
            body.opt("refreshToken")?.let { refreshTokens.remove(it) }
            accessTokens.remove(request.bearer())
            JsonNull
        }
        "POST /auth/password-reset" -> {
            val email = body.str("email")
            checkPassword(body.str("newPassword"))
            checkCode(email, "reset_password", body.str("code"))
            val user = users.firstOrNull { it.email.equals(email, true) } ?: throw Fail(2005, "该邮箱未注册")
            setPassword(user, body.str("newPassword"))
            JsonNull
        }
        "GET /users/me" -> profile(auth(request))
        "PATCH /users/me" -> {
            val user = auth(request)
            body.opt("nickname")?.trim()?.let { nickname ->
                if (nickname.isEmpty() || nickname.length > 20) throw Fail(1001, "昵称长度需为 1-20 个字符")
                if (nickname != user.nickname) {
                    if (user.nicknameChangedAt > 0 && now() < user.nicknameChangedAt + WEEK) throw Fail(2011)
                    user.nickname = nickname
                    user.nicknameChangedAt = now()
                }
            }
            profile(user)
        }
        "POST /users/me/email-code" -> {
            val user = auth(request)
            val purpose = body.str("purpose")
            if (purpose == "bind_email") sendCode(body.opt("email") ?: throw Fail(1001, "缺少邮箱"), purpose, user)
            else sendCode(user.email.ifEmpty { throw Fail(2010) }, purpose, user)
        }
        "PUT /users/me/email" -> {
            val user = auth(request)
            val email = body.str("email").trim()
            if (users.any { it !== user && it.email.equals(email, true) }) throw Fail(2014)
            checkCode(email, "bind_email", body.str("code"))
            user.email = email
            JsonNull
        }
        "PUT /users/me/password" -> {
            val user = auth(request)
            val code = body.opt("emailCode")
            checkPassword(body.str("newPassword"))
            when {
                code != null -> checkCode(user.email.ifEmpty { throw Fail(2010) }, "reset_password", code, "change_password")
                hash(body.opt("oldPassword").orEmpty(), user.salt) != user.hash -> throw Fail(2004, "原密码错误")
            }
            setPassword(user, body.str("newPassword"))
            JsonNull
        }
        "GET /system/app-config" -> appConfig(request.query)
        "GET /system/source-hosts" -> buildJsonObject {
            put("version", sourceHostsVersion)
            put("sources", JsonObject(sourceHosts.mapValues { (_, v) -> JsonObject(v.mapValues { (_, h) -> JsonArray(h.map { JsonPrimitive(it) }) }) }))
        }
        "GET /sync/snapshot" -> snapshot(auth(request))
        else -> if (route.startsWith("POST /sync/")) sync(auth(request), route.removePrefix("POST /sync/"), body) else null
    }

    private fun sendCode(rawEmail: String, purpose: String, user: User?): JsonElement {
        val email = rawEmail.trim().lowercase()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw Fail(1001, "邮箱格式不正确")
        val registered = users.any { it.email.equals(email, true) }
        when (purpose) {
            "register", "bind_email" -> if (registered) throw Fail(2014)
            "reset_password", "change_password" -> if (!registered) throw Fail(2005, "该邮箱未注册")
            else -> throw Fail(1001, "未知的验证码用途：$purpose")
        }
        val last = codes[email to purpose]
        if (last != null && now() - last.sentAt < RESEND_MILLIS) throw Fail(2013)
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[email to purpose] = Code(code, now())
        mailbox += Mail(email, purpose, code, now())
        println("[account-stub] email code for $email ($purpose): $code")
        return buildJsonObject { put("retryAfterSeconds", RESEND_MILLIS / 1000) }
    }

    /** A code is good once, for ten minutes; five wrong tries spend it. */
    private fun checkCode(rawEmail: String, purpose: String, given: String, otherPurpose: String? = null) {
        val email = rawEmail.trim().lowercase()
        val keys = listOfNotNull(purpose, otherPurpose).map { email to it }
        val key = keys.firstOrNull { codes[it]?.code == given.trim() } ?: keys.firstOrNull { codes[it] != null }
        val code = key?.let { codes[it] }
        if (code == null || now() - code.sentAt > CODE_TTL_MILLIS) throw Fail(2008)
        if (code.code != given.trim()) {
            if (++code.tries >= 5) { codes.remove(key); throw Fail(2009) }
            throw Fail(2008)
        }
        codes.remove(key)
    }

    private fun register(rawEmail: String, code: String, password: String): JsonElement {
        val email = rawEmail.trim().lowercase()
        if (users.any { it.email == email }) throw Fail(2014)
        checkPassword(password)
        checkCode(email, "register", code)
        val base = email.substringBefore('@').filter { it.isLetterOrDigit() || it == '_' }.ifEmpty { "user" }
        val username = generateSequence(base) { base + (users.size + random.nextInt(1000)) }.first { n -> users.none { it.username == n } }
        val salt = ByteArray(16).also(random::nextBytes)
        val user = User(nextId++, email, username, username, salt, hash(password, salt), now())
        users += user
        return issue(user)
    }

    private fun login(account: String, password: String): JsonElement {
        val name = account.trim()
        val user = users.firstOrNull { it.email.equals(name, true) || it.username == name }
        if (user == null || hash(password, user.salt) != user.hash) throw Fail(2004, "账号或密码错误")
        return issue(user)
    }

    /** Rotation: the old refresh token is spent, a new pair is issued. */
    private fun refresh(token: String): JsonElement {
        val old = refreshTokens.remove(token)
        if (old == null || old.expiresAt < now() || users.none { it.id == old.userId }) throw Fail(2003, "登录已过期，请重新登录")
        val tokens = issue(users.first { it.id == old.userId }).jsonObject
        return JsonObject(tokens.filterKeys { it in setOf("accessToken", "refreshToken", "expiresIn") })
    }

    private fun issue(user: User): JsonElement {
        val access = newToken()
        val refresh = newToken()
        accessTokens[access] = Token(user.id, now() + accessTtlMillis)
        refreshTokens[refresh] = Token(user.id, now() + refreshTtlMillis)
        return buildJsonObject {
            put("userId", user.id); put("username", user.username)
            put("accessToken", access); put("refreshToken", refresh)
            put("expiresIn", accessTtlMillis / 1000); put("user", profile(user))
        }
    }

    /** 2001: no or unknown token; 2002: the access token expired (the app refreshes and replays). */
    private fun auth(request: StubRequest): User {
        val token = accessTokens[request.bearer() ?: throw Fail(2001, "请先登录")] ?: throw Fail(2001, "登录状态无效，请重新登录")
        if (token.expiresAt < now()) throw Fail(2002, "")
        return users.firstOrNull { it.id == token.userId } ?: throw Fail(2001, "账号不存在")
    }

    private fun profile(user: User) = buildJsonObject {
        put("id", user.id); put("username", user.username); put("nickname", user.nickname)
        put("email", user.email); put("emailVerified", user.email.isNotEmpty()); put("avatar", "")
        put("role", "user"); put("createTime", user.createTime)
        put("nextNicknameChangeAt", if (user.nicknameChangedAt > 0) user.nicknameChangedAt + WEEK else 0L)
    }

    private fun setPassword(user: User, password: String) {
        checkPassword(password)
        user.salt = ByteArray(16).also(random::nextBytes)
        user.hash = hash(password, user.salt)
        revokeAll(user.id)
    }

    private fun checkPassword(password: String) {
        if (password.length !in 8..64) throw Fail(1001, "密码长度需为 8-64 位")
        if (password.none { it.isLetter() } || password.none { it.isDigit() }) throw Fail(1001, "密码需同时包含字母和数字")
    }

    private fun revokeAll(userId: Long) {
        accessTokens.values.removeIf { it.userId == userId }
        refreshTokens.values.removeIf { it.userId == userId }
    }

    private fun appConfig(query: Map<String, String>): JsonElement {
        val platform = query["platform"] ?: "android"
        val current = query["version_code"]?.toIntOrNull() ?: 0
        val channel = query["channel"] ?: "stable"
        val newest = versions.filter { it.channel == channel }.maxByOrNull { it.versionCode }
        val t = now()
        return buildJsonObject {
            put("version", newest?.let { v ->
                buildJsonObject {
                    put("id", v.versionCode); put("platform", platform); put("channel", v.channel)
                    put("versionCode", v.versionCode); put("versionName", v.versionName); put("releaseDate", "2026-01-01")
                    put("description", v.description); put("minSdk", 26); put("downloadUrl", "https://example.invalid/app-${v.versionName}.apk")
                    // A forced update is forced when any version newer than the client's asks for it.
                    put("forceUpdate", versions.any { it.channel == channel && it.versionCode > current && it.forceUpdate })
                    put("isActive", true); put("hasUpdate", v.versionCode > current)
                }
            } ?: JsonNull)
            put("announcements", buildJsonArray {
                announcements.filter { t in it.startAt..it.endAt }.forEach { a ->
                    add(buildJsonObject {
                        put("id", a.id); put("title", a.title); put("content", a.content); put("level", a.level)
                        put("platform", platform); put("startAt", a.startAt); put("endAt", a.endAt); put("isActive", true)
                        put("createTime", a.startAt); put("updateTime", a.startAt)
                    })
                }
            })
            put("serverTime", t)
        }
    }

    private fun pulled(r: Rec) = buildJsonObject {
        put("record", r.record); put("id", r.id); put("serverUpdatedAt", r.updatedAt); put("deletedAt", r.deletedAt?.let { JsonPrimitive(it) } ?: JsonNull)
    }

    private fun snapshot(user: User): JsonElement {
        val mine = records[user.id].orEmpty()
        val newest = mine.values.flatten().maxWithOrNull(compareBy({ it.updatedAt }, { it.id }))
        return buildJsonObject {
            put("cursor", newest?.updatedAt ?: 0L); put("cursorId", newest?.id ?: 0L); put("serverTime", now()); put("truncated", false)
            put("resources", JsonObject(mine.mapValues { (_, list) -> JsonArray(list.filter { it.deletedAt == null }.map(::pulled)) }))
        }
    }

    /** Applies the pushed changes, then answers what changed after the cursor (sinceMillis, sinceId). */
    private fun sync(user: User, resource: String, body: JsonObject): JsonElement {
        val fields = keyFields[resource] ?: throw Fail(1001, "未知的同步资源：$resource")
        val list = records.getOrPut(user.id) { HashMap() }.getOrPut(resource) { mutableListOf() }
        val rejected = mutableListOf<JsonObject>()
        var applied = 0
        (body["changes"] as? JsonArray).orEmpty().forEachIndexed { index, change ->
            val c = change.jsonObject
            val op = c["op"]?.jsonPrimitive?.contentOrNull
            val data = (if (op == "delete") c["key"] else c["record"]) as? JsonObject
            if (data == null || keyOf(fields, data).any { it == null } || op !in setOf("upsert", "delete")) {
                rejected += buildJsonObject { put("index", index); put("code", 1001); put("message", "变更缺少 $op 所需的字段") }
                return@forEachIndexed
            }
            val key = keyOf(fields, data)
            val existing = list.firstOrNull { r -> keyOf(fields, r.record) == key }
            val t = tick()
            when {
                op == "upsert" && existing != null -> { existing.record = data; existing.updatedAt = t; existing.deletedAt = null }
                op == "upsert" -> list += Rec(nextId++, data, t, null)
                existing != null -> { existing.updatedAt = t; existing.deletedAt = t }
                else -> list += Rec(nextId++, data, t, t)
            }
            applied++
        }
        val since = body["sinceMillis"]?.jsonPrimitive?.longOrNull ?: 0L
        val sinceId = body["sinceId"]?.jsonPrimitive?.longOrNull ?: 0L
        val limit = (body["limit"]?.jsonPrimitive?.intOrNull ?: 100).coerceIn(1, 500)
        val after = list.filter { it.updatedAt > since || (it.updatedAt == since && it.id > sinceId) }
            .sortedWith(compareBy({ it.updatedAt }, { it.id }))
        val page = after.take(limit)
        return buildJsonObject {
            put("cursor", page.lastOrNull()?.updatedAt ?: since); put("cursorId", page.lastOrNull()?.id ?: sinceId)
            put("hasMore", after.size > page.size); put("fullResyncRequired", false); put("applied", applied)
            put("rejected", JsonArray(rejected)); put("changes", JsonArray(page.map(::pulled)))
        }
    }

    /** A record's key; the app leaves out fields at their defaults, and dataType and sourceType default to 0. */
    private fun keyOf(fields: List<String>, o: JsonObject) = fields.map { o[it] ?: JsonPrimitive(0).takeIf { _ -> it == "dataType" || it == "sourceType" } }

    /** Server time for records: strictly increasing, so cursors never skip a change. */
    private fun tick(): Long = maxOf(now(), lastTick + 1).also { lastTick = it }

    private fun now() = System.currentTimeMillis()
    private fun newToken() = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also(random::nextBytes))
    private fun hash(password: String, salt: ByteArray): String = Base64.getEncoder().encodeToString(
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password.toCharArray(), salt, 10_000, 256)).encoded,
    )
    private fun StubRequest.bearer() = header("Authorization")?.removePrefix("Bearer ")?.trim()
    private fun JsonObject.opt(name: String) = (this[name] as? JsonPrimitive)?.contentOrNull
    private fun JsonObject.str(name: String) = opt(name) ?: throw Fail(1001, "缺少字段 $name")

    companion object {
        const val WEEK = 7 * 86_400_000L
        const val RESEND_MILLIS = 60_000L
        const val CODE_TTL_MILLIS = 10 * 60_000L
    }
}
