/*
 * Stand-in for the Google Drive and Dropbox servers, which can't be had here: a small server on 127.0.0.1 that
 * answers the upload calls the served clients make (Drive v3 resumable upload, Dropbox v2 files/upload) and keeps
 * each uploaded file's bytes under its name in `received`, and each upload's Authorization header in `authorizations`. The Dropbox client speaks https only, so `dropbox()`
 * serves TLS with a certificate made for 127.0.0.1 when it starts (the JDK's keytool); a test trusts it through
 * `sslContext`. The app is pointed at it by its settings "drive_root_url" (`url`) and "dropbox_host" ("127.0.0.1":
 * the SDK takes a bare host name, so this one listens on 443, which needs root, as the sessions and CI have).
 */
package standin

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class BackupStandInServer private constructor(private val server: HttpServer, val sslContext: SSLContext?) {
    val received = ConcurrentHashMap<String, ByteArray>()
    val authorizations = CopyOnWriteArrayList<String?>()
    private val sessions = ConcurrentHashMap<String, String>()

    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { handle(it) }
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes()
        val answer = when {
            // Dropbox: the bytes, with the file's path in the Dropbox-API-Arg header; the answer is its metadata.
            path == "/2/files/upload" -> {
                val name = JsonParser.parseString(exchange.requestHeaders.getFirst("Dropbox-API-Arg"))
                    .asJsonObject["path"].asString.removePrefix("/")
                received[name] = body
                authorizations += exchange.requestHeaders.getFirst("Authorization")
                """{"name":"$name","id":"id:$name","client_modified":"2026-01-01T00:00:00Z",""" +
                    """"server_modified":"2026-01-01T00:00:00Z","rev":"0123456789abcdef","size":${body.size}}"""
            }
            // Drive: a resumable upload starts with the file's metadata (gzipped); the session comes back in Location.
            exchange.requestMethod == "POST" -> {
                val metadata = if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip")
                    GZIPInputStream(body.inputStream()).readBytes() else body
                val session = "session/${sessions.size}"
                sessions["/$session"] = JsonParser.parseString(String(metadata)).asJsonObject["name"].asString
                exchange.responseHeaders.add("Location", url + session)
                "{}"
            }
            // Drive: then the bytes are put to the session; the answer is the new file.
            else -> {
                val name = sessions.getValue(path)
                received[name] = body
                authorizations += exchange.requestHeaders.getFirst("Authorization")
                """{"id":"${path.substringAfterLast('/')}","name":"$name"}"""
            }
        }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, answer.size.toLong())
        exchange.responseBody.use { it.write(answer) }
    }

    fun stop() = server.stop(0)

    companion object {
        fun drive() = BackupStandInServer(HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0), null)

        fun dropbox(): BackupStandInServer {
            val file = File.createTempFile("standin", ".p12").apply { delete() }
            val password = "standin".toCharArray()
            ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "standin",
                "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "1",
                "-storetype", "PKCS12", "-keystore", file.path, "-storepass", String(password))
                .inheritIO().start().waitFor()
            val keys = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password) } }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }
            val context = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, tmf.trustManagers, null) }
            val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
            server.httpsConfigurator = HttpsConfigurator(context)
            return BackupStandInServer(server, context)
        }
    }
}
