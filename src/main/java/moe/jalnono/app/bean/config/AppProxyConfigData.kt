/*
 * Holds the global proxy settings read from preferences and turns the stored address into a
 * java.net.Proxy. from() maps the four preference keys to fields, using defaults for any key that
 * is missing. getProxyObj() reads only globalProxyPath. Equality and hashing cover all four
 * fields, so two snapshots of identical settings compare equal.
 */
package moe.jalnono.app.bean.config

import androidx.datastore.preferences.core.Preferences
import java.net.InetSocketAddress
import java.net.Proxy
import moe.jalnono.app.GLOBAL_NETWORK_PROXY
import moe.jalnono.app.GLOBAL_PROXY_NAME
import moe.jalnono.app.GLOBAL_PROXY_PASSWORD
import moe.jalnono.app.GLOBAL_PROXY_PATH

/**
 * Desc ：代理信息
 */
class AppProxyConfigData (
    val globalProxyPath: String = "",
    val globalProxyName: String = "",
    val globalProxyPsd: String = "",
    val globalProxy: Boolean = false
){
    companion object {
        /**
         * The stored proxy settings; with none stored, the proxy is off and every field empty.
         */
        fun from(p: Preferences) = AppProxyConfigData(
            p[GLOBAL_PROXY_PATH] ?: "",
            p[GLOBAL_PROXY_NAME] ?: "",
            p[GLOBAL_PROXY_PASSWORD] ?: "",
            p[GLOBAL_NETWORK_PROXY] ?: false
        )
    }

    /**
     * The HTTP proxy at globalProxyPath ("host:port", as the settings page checks it); no proxy
     * when the path is blank.
     */
    fun getProxyObj(): Proxy {
        if (globalProxyPath.isBlank()) return Proxy.NO_PROXY
        val port = globalProxyPath.substringAfterLast(":").toInt()
        // createUnresolved does no DNS lookup here; the host name is kept as given.
        return Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(globalProxyPath.substringBeforeLast(":"), port))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppProxyConfigData) return false
        if (globalProxy != other.globalProxy) return false
        if (globalProxyPath != other.globalProxyPath) return false
        if (globalProxyName != other.globalProxyName) return false
        if (globalProxyPsd != other.globalProxyPsd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalProxy.hashCode()
        result = 31 * result + globalProxyPath.hashCode()
        result = 31 * result + globalProxyName.hashCode()
        result = 31 * result + globalProxyPsd.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppProxyConfigData(globalProxy=$globalProxy, globalProxyPath=$globalProxyPath, globalProxyName=$globalProxyName, globalProxyPsd=$globalProxyPsd)"
    }
}
