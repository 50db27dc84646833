/*
 * Maps a byte id to one of several values: the HTTP client engine factory, set serializers for
 * manga and video beans, a year filter list, a preferences DataStore and its backing file, fixed
 * request headers, and cryptography objects. Nothing is cached here, so callers such as lazy
 * delegates keep the first result. One instance can feed another: the DataStore case passes a new
 * id-22 instance to FileStorage, so the file path is only resolved when storage asks for it.
 */
package io.ktor.client

import androidx.collection.internal.Lock
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.FileStorage
import coil3.util.getCurTime
import coil3.util.toLocalDateTime
import com.ixtenia.shared.bean.manga.ComicItems
import com.ixtenia.shared.bean.manga.MangaComic
import com.ixtenia.shared.bean.manga.MangaRankingListBean
import com.ixtenia.shared.bean.manga.RankDayComicsItem
import com.ixtenia.shared.bean.manga.RecComicsItems
import com.ixtenia.shared.bean.manga.TopicsItems
import com.ixtenia.shared.bean.video.BannerListBean
import com.ixtenia.shared.bean.video.DayNewsListBean
import com.ixtenia.shared.bean.video.FilterTagItemBean
import com.ixtenia.shared.bean.video.HomeBangumiCardBean
import com.ixtenia.shared.bean.video.HomeBangumiListBean
import com.ixtenia.shared.bean.video.VideoHomeRankingBean
import com.ixtenia.shared.bean.video.VideoHomeRankingItemBean
import com.ixtenia.shared.bean.video.VideoPlayUrlBean
import com.ixtenia.shared.bean.video.WeekNewsListBean
import com.ixtenia.shared.network.HttpUtil
import dev.whyoleg.cryptography.providers.jdk.JdkCryptographyProvider
import dev.whyoleg.cryptography.providers.jdk.`JdkCryptographyProviderKt$loadViaServiceLoader$$inlined$Iterable$1`
import dev.whyoleg.cryptography.random.CryptographyRandom
import dev.whyoleg.cryptography.serialization.asn1.modules.AlgorithmIdentifier
import dev.whyoleg.cryptography.serialization.asn1.modules.DefaultAlgorithmIdentifierSerializer
import io.ktor.client.engine.okhttp.OkHttpEngineContainer
import io.ktor.util.ConcurrentSafeAttributes
import io.ktor.util.logging.KtorSimpleLogger
import io.ktor.util.name
import java.util.ServiceConfigurationError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.HashSetSerializer
import moe.jalnono.app.db.migrations.Migration12Anonymous
import moe.ixtenia.meets.App
import okhttp3.Dispatcher

// Shared initializer whose result is selected by classId.
class HttpClientJvmKtLambda(val classId: Byte) : () -> Any?{

    /**
     * Ignores the dispatcher and selects id 25, the default cryptographic random source.
     */
    constructor(dispatcher: Dispatcher) : this(25)
    
    /**
     * Every branch except 26 yields its value as the result of the when expression, while branch
     * 26 may return from invoke directly.
     */
    override fun invoke(): Any? { return when(classId.toInt()){
        0 -> {
        // Any failure while building the container list is rethrown as ServiceConfigurationError
        // with the original message and cause.
        val engineContainers = try {
            listOf<HttpClientEngineContainer>(OkHttpEngineContainer()).iterator()
        } catch (cause: Throwable) {
            throw ServiceConfigurationError(cause.message, cause)
        }
        val containers = engineContainers.asSequence().toList()
        // With no containers the call fails with a setup error, and with exactly one its factory
        // is used without any logging.
        when (containers.size) {
            0 -> error("Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html")
            1 -> containers.single().factory
            else -> {
                // The sort is stable, so among equal priorities the list order decides which
                // container comes first; for example, priorities 3, 5, 5 give topContainers of the
                // two 5s in their listed order.
                val sorted = containers.sortedByDescending { it.priority }
                val highestPriority = sorted.first().priority
                // Only the containers sharing the highest priority are candidates.
                val topContainers = sorted.takeWhile { it.priority == highestPriority }
                val container = topContainers.first()
                val logger = KtorSimpleLogger("HttpClient")
                // A tie at the top priority produces a warning, while a single winner is only
                // logged at info level along with every container and its priority.
                if (topContainers.size > 1) {
                    logger.warn(
                        "Multiple engines found: " + topContainers.joinToString { it.name } + "\n" +
                            "\tUsing the first: " + container.name + "\n"
                    )
                } else {
                    val engines = containers.joinToString { "${it.name} (priority: ${it.priority})" }
                    val using = "\tUsing the engine with the highest priority: " + container.name +
                        " (priority: " + container.priority + ")"
                    logger.info("Multiple engines found: " + engines + "\n" + using + "\n")
                }
                container.factory
            }
        }
}
        1 -> 
            HashSetSerializer(MangaComic.serializer(), 1)
        2 -> 
            HashSetSerializer(MangaRankingListBean.serializer(), 1)
        // Ids 3, 4 and 5 produce identical serializers for the same item type.
        3 -> 
            HashSetSerializer(RankDayComicsItem.serializer(), 1)
        4 -> 
            HashSetSerializer(RankDayComicsItem.serializer(), 1)
        5 -> 
            HashSetSerializer(RankDayComicsItem.serializer(), 1)
        6 -> 
            HashSetSerializer(RecComicsItems.serializer(), 1)
        7 -> 
            HashSetSerializer(ComicItems.serializer(), 1)
        8 -> 
            HashSetSerializer(TopicsItems.serializer(), 1)
        9 -> 
            HashSetSerializer(WeekNewsListBean.serializer(), 1)
        10 -> 
            mutableListOf<String>().apply {
            add("全部")
            var year = getCurTime().toLocalDateTime().year
            while (year > 1970){
                add(year.toString())
                year--
            }
        }
        11 -> 
            HashSetSerializer(FilterTagItemBean.serializer(), 1)
        12 -> 
            HashSetSerializer(HomeBangumiListBean.serializer(), 1)
        13 -> 
            HashSetSerializer(BannerListBean.serializer(), 1)
        14 -> 
            HashSetSerializer(HomeBangumiListBean.serializer(), 1)
        15 -> 
            HashSetSerializer(HomeBangumiCardBean.serializer(), 1)
        16 -> 
            HashSetSerializer(VideoHomeRankingBean.serializer(), 1)
        17 -> 
            HashSetSerializer(VideoHomeRankingItemBean.serializer(), 1)
        18 -> 
            HashSetSerializer(VideoPlayUrlBean.serializer(), 1)
        19 -> 
            HashSetSerializer(DayNewsListBean.serializer(), 1)
        20 -> 
            HashSetSerializer(DayNewsListBean.serializer(), 1)
        // FileStorage gets a separate id-22 initializer, so the path is resolved only when the
        // storage needs it. The SupervisorJob keeps one failed child coroutine from cancelling the
        // rest of the store's scope.
        21 -> 
            DataStoreImpl(
        FileStorage(HttpClientJvmKtLambda(22)),
        listOf(Migration12Anonymous(2, null, 2)),
        Lock(23),
        Dispatchers.Default + SupervisorJob()
    )
        22 -> {
            // Throws until App._appContext has been assigned, so this must not run before the
            // application sets it.
            val context = App._appContext ?: throw RuntimeException("APP尚未初始化.")
            context.filesDir.resolve("dice.preferences_pb")
        }
        23 -> 
            HttpUtil.getInstance()
        // The header map is rebuilt on every call, so two calls give equal but distinct maps.
        24 -> 
            mapOf(
        "Accept" to "application/json",
        "Content-Encoding" to "gzip, compress, br",
        "User-Agent" to "Mozilla/5.0 (Linux; Android 15; 23113RKC6C Build/AQ3A.240812.002; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/131.0.6778.200 Mobile Safari/537.36",
        "webp" to "1",
        "version" to "2024.04.28",
        "X-Requested-With" to "com.manga2020.app"
    )
        25 -> 
            CryptographyRandom.Default
        26 -> {
            // No providers gives the no-argument provider, exactly one is wrapped, and more than
            // one is an error. The early return skips the fallback below.
            val providers = `JdkCryptographyProviderKt$loadViaServiceLoader$$inlined$Iterable$1`().toList()
            if (providers.size > 1) {
                error("Multiple default JDK security providers found: $providers")
            }
            if (providers.singleOrNull() != null) {
                return JdkCryptographyProvider(providers.single().provider.value)
            }
            JdkCryptographyProvider()
        }
        // Ids 27 and 28 build equal contextual serializers with no type-argument serializers. They
        // use the default identifier serializer when no contextual one is registered.
        27 -> 
            ContextualSerializer(
            AlgorithmIdentifier::class,
            DefaultAlgorithmIdentifierSerializer,
            arrayOf<KSerializer<*>>()
        )
        28 -> 
            ContextualSerializer(
            AlgorithmIdentifier::class,
            DefaultAlgorithmIdentifierSerializer,
            arrayOf<KSerializer<*>>()
        )
        else -> {
    // Any id without its own branch, including negative ones, gets a new attributes map.
    ConcurrentSafeAttributes()
}
    }
    }
}
