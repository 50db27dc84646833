/*
 * Shared by the stand-ins in stubs/ that serve https: one self-signed certificate for the loopback
 * addresses 127.0.0.1-127.0.0.9 (made once with the JDK's keytool), and the JVM set to trust it,
 * so the app's own HTTP clients reach the stand-ins unchanged.
 */
package stubs

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StubTls {
    private const val PASSWORD = "stubs-tls"

    val keyStoreFile: File by lazy {
        val file = File(System.getProperty("java.io.tmpdir"), "meets-stubs/stubs-tls.p12")
        if (!file.exists()) {
            file.parentFile.mkdirs()
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val san = (1..9).joinToString(",") { "ip:127.0.0.$it" } + ",dns:localhost"
            val process = ProcessBuilder(
                keytool, "-genkeypair", "-alias", "stubs", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=meets stand-ins", "-ext", "SAN=$san", "-storetype", "PKCS12",
                "-keystore", file.path, "-storepass", PASSWORD, "-keypass", PASSWORD,
            ).redirectErrorStream(true).start()
            check(process.waitFor() == 0) { process.inputStream.readBytes().decodeToString() }
        }
        file
    }

    private val sslContext: SSLContext by lazy {
        val keyStore = KeyStore.getInstance("PKCS12").apply { keyStoreFile.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD.toCharArray()) }
        SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
    }

    /** An https server on [address]; clients in this JVM trust it from now on. */
    fun server(address: InetSocketAddress): HttpsServer {
        trust()
        return HttpsServer.create(address, 0).apply { httpsConfigurator = HttpsConfigurator(sslContext) }
    }

    /** Points the JVM's default trust store at the stand-ins' certificate. */
    fun trust() {
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }
}
