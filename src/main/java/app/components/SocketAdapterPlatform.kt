package app.components

import javax.net.ssl.SSLSocket

/** Configures TLS sockets of one kind and reads the protocol they negotiated. */
interface SocketAdapterPlatform {
    val isSupported: Boolean

    fun configureTlsSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun isConscryptSocket(sslSocket: SSLSocket): Boolean
}
