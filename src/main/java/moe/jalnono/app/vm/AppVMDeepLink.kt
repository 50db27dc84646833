/*
 * Connects AppVM to navigation: one function emits a route on deepLinkEvent, and the other saves a
 * route with its resume metadata as JSON into DataStore.
 */
package moe.jalnono.app.vm

import androidx.datastore.preferences.core.edit
import androidx.navigation3.runtime.NavKey
import com.ixtenia.shared.data.dataStore
import com.ixtenia.shared.utils.json
import com.ixtenia.shared.utils.logD
import kotlinx.serialization.PolymorphicSerializer

internal suspend fun AppVM.emitDeepLink(key: NavKey) {
    deepLinkEvent.emit(key)
}

// 序列化路由与元数据后写入 DataStore，失败时仅记录日志
internal suspend fun AppVM.handleDeepLink(key: NavKey, meta: ResumableMeta) {
    // Any exception is only logged, so callers never learn whether the save failed.
    try {
        // Uses the contextual NavKey serializer when the module registers one, and the polymorphic
        // one otherwise.
        val routeData = json.encodeToString(
            json.serializersModule.getContextual(NavKey::class) ?: PolymorphicSerializer(NavKey::class),
            key
        )
        val metaData = json.encodeToString(ResumableMeta.serializer(), meta)
        dataStore.edit {
            saveLastResumableRoute(it, routeData, metaData)
        }
        "保存恢复状态成功: $meta".logD()
    } catch (e: Exception) {
        "保存恢复状态失败: ${e.message}".logD()
    }
}
