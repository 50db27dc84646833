/*
 * Resolves the base URL for each named source and variant by preferring a remotely supplied host
 * list and falling back to built-in defaults. Remote lists arrive through applyRemote or, at
 * startup, from the cached copy read by loadCache, and both paths pass through
 * sanitizeSourceHosts. The in-memory state is the sanitized map in current plus its version
 * number. base, getHost, buildUrl and mangaApi all read that state, so a call made before either
 * loader runs sees only the defaults.
 */
package moe.jalnono.app.api.source

import androidx.datastore.preferences.core.edit
import com.ixtenia.shared.data.dataStore
import io.ktor.http.Url
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import moe.jalnono.app.SOURCE_HOSTS_CACHE
import moe.jalnono.app.api.server.dto.SourceHostsResp
import moe.jalnono.app.api.server.serverJson

internal object SourceHosts {

    /**
     * Used per variant: a source or variant missing from the remote map still resolves from here.
     */
    val defaults: Map<String, Map<String, List<String>>> =
        mapOf(
            "anime.fcdmp" to mapOf("default" to listOf("https://fcdmcb.top")),
            "anime.xifan" to mapOf(
                "site" to listOf("https://next.xifanacg.com"),
                "api"  to listOf("https://api.xifanacg.com")
            ),
            "anime.silisili" to mapOf("default" to listOf("https://www.silisilifun.com")),
            "anime.sakura"   to mapOf("default" to listOf("http://www.iyinghua.com")),
            "anime.sakura2"  to mapOf("default" to listOf("https://www.yinhuadm.cc")),
            "manga.copy2000" to mapOf(
                "default"  to listOf("https://www.manga2026.xyz"),
                "mainland" to listOf("https://api.copy2000.online"),
            ),
            "novel.copy2000" to mapOf("default" to listOf("https://api.copy2000.online")),
        )

    /**
     * Always holds sanitized data; the version stays -1 until a remote response or cache entry is
     * applied.
     */
    private val current = MutableStateFlow<Map<String, Map<String, List<String>>>>(emptyMap())
    private var currentVersion: Long = -1L

    /** The manga API's root, with a trailing slash. */
    val mangaApi: String get() = "${base("manga.copy2000", "default")}/"

    /** The novel API's root, without a trailing slash. */
    fun getBookBaseUrl(): String = getHost("novel.copy2000", "default")

    /**
     * Only the first host of a list is used. Despite the nullable type, a missing entry throws
     * instead of returning null.
     */
    fun base(sourceName: String, variant: String): String? {
        current.value[sourceName]?.get(variant)?.firstOrNull()?.let { return it }
        return defaults[sourceName]?.get(variant)?.firstOrNull()
            ?: error("未配置源域名：$sourceName/$variant")
    }

    /** The host [base] picks; it throws rather than return null. */
    fun getHost(sourceName: String, variant: String): String = base(sourceName, variant)!!

    /** Joins the host and [path] with exactly one [separator] between them. */
    fun buildUrl(sourceName: String, variant: String, separator: String, path: String): String =
        getHost(sourceName, variant).removeSuffix(separator) + separator + path.removePrefix(separator)

    /**
     * Keeps only bare origins (scheme and host, no path, query, fragment, credentials or
     * non-default port), deduplicated. Plain http is only accepted for www.iyinghua.com.
     */
    internal fun sanitizeSourceHosts(sources: Map<String, Map<String, List<String>>>): LinkedHashMap<String, Map<String, List<String>>> =
        LinkedHashMap<String, Map<String, List<String>>>().apply {
            // Output keeps the input's source order, and within each list the first occurrence of
            // each host keeps its place.
            sources.forEach { (sourceName, variants) ->
                val cleanVariants = buildMap {
                    variants.forEach { (variant, rawHosts) ->
                        val hosts = rawHosts
                            .mapNotNull { raw ->
                                val text = raw.trim().trimEnd('/')
                                if (text.isEmpty()) {
                                    return@mapNotNull null
                                }

                                // Strings that fail to parse are dropped rather than failing the
                                // whole response.
                                val url = runCatching { Url(text) }.getOrNull()
                                    ?: return@mapNotNull null

                                val host = url.host
                                val scheme = url.protocol.name.lowercase()
                                val allowed =
                                    scheme == "https" ||
                                    (scheme == "http" && host.equals("www.iyinghua.com", ignoreCase = true))

                                if (!allowed) return@mapNotNull null
                                if (host.isBlank()) return@mapNotNull null

                                // A trailing slash was already trimmed, so any path left here,
                                // such as "/x", rejects the host.
                                if (url.encodedPath.isNotEmpty() && url.encodedPath != "/") return@mapNotNull null
                                if (url.encodedQuery.isNotEmpty()) return@mapNotNull null
                                if (url.encodedFragment.isNotEmpty()) return@mapNotNull null

                                if (!url.user.isNullOrEmpty() || !url.password.isNullOrEmpty()) return@mapNotNull null

                                val defaultPort = if (scheme == "https") 443 else 80
                                val explicitPort = url.specifiedPort

                                if (explicitPort != 0 && explicitPort != defaultPort) return@mapNotNull null

                                "$scheme://$host"
                            }
                            .toMutableSet()
                            .toList()

                        // Dropping empty lists lets a variant whose hosts were all rejected fall
                        // back to defaults in base.
                        if (hosts.isNotEmpty()) {
                            put(variant, hosts)
                        }
                    }
                }

                if (cleanVariants.isNotEmpty()) {
                    put(sourceName, cleanVariants)
                }
            }
        }

    /**
     * The new map replaces the current one even when its version is lower. Storage is written only
     * when something differs, which avoids rewriting an identical cache.
     */
    suspend fun applyRemote(resp: SourceHostsResp) {
        val newVersion = resp.version
        val newSources = sanitizeSourceHosts(resp.sources)
        // Map equality compares contents, so a freshly built map equal to the current one does not
        // count as a change.
        val changed = newVersion != currentVersion || newSources != current.value

        current.value = newSources
        currentVersion = newVersion

        if (changed) {
            dataStore.edit {
                it[SOURCE_HOSTS_CACHE] = serverJson.encodeToString(
                    SourceHostsResp.serializer(),
                    SourceHostsResp(version = newVersion, sources = newSources),
                )
            }
        }
    }

    suspend fun loadCache() {
        // A missing cache entry leaves the defaults in effect.
        val raw = dataStore.data.first()[SOURCE_HOSTS_CACHE] ?: return
        val cached = runCatching { serverJson.decodeFromString(SourceHostsResp.serializer(), raw) }.getOrNull()
        if (cached == null) {
            // A cache entry that cannot be decoded is deleted, so later startups do not keep
            // failing on it.
            dataStore.edit { it.remove(SOURCE_HOSTS_CACHE) }
            return
        }
        currentVersion = cached.version
        // Cached data is sanitized again on read, so the current rules apply to it.
        current.value = sanitizeSourceHosts(cached.sources)
    }
}
