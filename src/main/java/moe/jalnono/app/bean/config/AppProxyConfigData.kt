package moe.jalnono.app.bean.config

/**
 * Desc ：代理信息
 */
class AppProxyConfigData (
    val globalProxyPath: String = "",
    val globalProxyName: String = "",
    val globalProxyPsd: String = "",
    val globalProxy: Boolean = false
){
    /**
     * A plain class, so equality is spelled out by hand: two configs match only when all four
     * fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppProxyConfigData) return false
        if (globalProxy != other.globalProxy) return false
        if (globalProxyPath != other.globalProxyPath) return false
        if (globalProxyName != other.globalProxyName) return false
        if (globalProxyPsd != other.globalProxyPsd) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal configs give equal hash codes.
     */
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
