/*
 * Rebuilds a settings object from each value of an upstream preferences flow and emits it
 * downstream. For classId 0 it also updates shared network state: it drops cached proxy HTTP
 * clients when proxy credentials change, resets the singleton image loader, and clears the server
 * client when the stored state differs. For any other classId it first writes the home manga API
 * into the state and into AppApi. Each upstream value is cast to MutablePreferences, so any other
 * type fails the cast.
 */
package moe.jalnono.app

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.MutablePreferences
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.annotation.DelicateCoilApi
import com.ixtenia.shared.network.HttpUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import moe.jalnono.app.api.AppApi
import moe.jalnono.app.api.server.ServerClient
import moe.jalnono.app.bean.config.AppProxyConfigData
import moe.jalnono.app.bean.config.MangaConfigData
import moe.jalnono.app.ui.manga.utils.MangaReaderDirection

/**
 * Maps stored preferences either to the proxy configuration (classId 0)
 * or to the manga reader configuration (any other classId).
 */
class AppSettingsFlow(
  val flow: Flow<Any?>,
  val state: MutableState<Any?>,
  val classId: Int
) : Flow<Any> {

  /**
   * Each preference value is handled in full, including its side effects, before its result is
   * emitted, and emit suspends until downstream handles it.
   */
  @OptIn(DelicateCoilApi::class)
  override suspend fun collect(collector: FlowCollector<Any>) {
    when (classId) {
      0 -> {
        flow.collect { prefs ->
          prefs as MutablePreferences
          val proxyEnabled = prefs[GLOBAL_NETWORK_PROXY] ?: false
          //反序列化AppProxyConfigData
          val globalProxyPath = prefs[GLOBAL_PROXY_PATH] ?: ""
          val globalProxyName = prefs[GLOBAL_PROXY_NAME] ?: ""
          val globalProxyPsd = prefs[GLOBAL_PROXY_PASSWORD] ?: ""
          val proxyConfigData = AppProxyConfigData(
            globalProxyPath,
            globalProxyName,
            globalProxyPsd,
            proxyEnabled
          )
          //更新图片加载器和网络客户端
          HttpUtil.getInstance().let { http ->
            val oldSettings = http.proxySettings
            // The enabled flag is not compared, so toggling the proxy alone keeps existing
            // clients. A null previous setting always forces them to be cleared.
            val shouldDestroyClient = oldSettings == null || (
              globalProxyPath != oldSettings.globalProxyPath ||
                globalProxyName != oldSettings.globalProxyName ||
                globalProxyPsd != oldSettings.globalProxyPsd
              )
            if (shouldDestroyClient) {
              http.proxyRequestClient?.close()
              http.proxyRequestClient = null
              http.proxyCoilRequestClient?.close()
              http.proxyCoilRequestClient = null
            }
            http.proxySettings = proxyConfigData
          }
          // The image loader is reset and rebuilt on every emission, even when the proxy values
          // did not change.
          SingletonImageLoader.reset()
          SingletonImageLoader.setSafe { context ->
            ImageLoader.Builder(context).build()
          }
          println("---> 是否启用代理：$proxyEnabled")
          // The state may hold null or an older config. Any mismatch replaces it and discards the
          // shared server client.
          val sameConfig = proxyConfigData.equals(state.value)
          if (!sameConfig){
            state.value = proxyConfigData
            ServerClient.client?.close()
            ServerClient.client = null
          }
          collector.emit(proxyConfigData)
        }
      }
      else -> {
        flow.collect { prefs ->
          prefs as MutablePreferences
          // A missing key falls back to "default", and the state is set to a String here, so the
          // cast on the next line holds.
          state.value = prefs[HOME_MANGA_API] ?: "default"
          AppApi.mangaHomeType = state.value as String
          // Every reader flag defaults to true when its key is absent.
          val direction = prefs[MANGA_READER_DIRECTION_KEY] ?: true
          val scrolling = prefs[MANGA_READER_PAGE_KEY] ?: true
          val volumeKey = prefs[MANGA_READER_VOLUME_KEY] ?: true
          val touchKey = prefs[MANGA_READER_TOUCH_KEY] ?: true
          val clickPage = prefs[MANGA_READER_CLICK_KEY] ?: true
          val zoom = prefs[MANGA_READER_ZOOM] ?: true
          val curl = prefs[MANGA_READER_CURL_ANIME] ?: true
          val followFinger = prefs[MANGA_READER_FOLLOW_FINGER] ?: true
          // An absent direction index defaults to 0 before MangaReaderDirection.get maps it.
          val directionIndex: Int = prefs[CHANGE_READER_DIRECTION] ?: 0
          val readerDirection = MangaReaderDirection.get(directionIndex)
          val settings = MangaConfigData(direction, scrolling, volumeKey, touchKey, clickPage, zoom, curl, followFinger, readerDirection)
          collector.emit(settings)
        }
      }
    }
  }
}
