/*
 * Configures Conscrypt TLS sockets and reads the application protocol they negotiate.
 * configureTlsSocket turns on session tickets and sets the ALPN protocol names. FACTORY lets
 * DeferredAdapter choose this adapter only for Conscrypt sockets when Conscrypt is supported.
 */
package app.components

import javax.net.ssl.SSLSocket

import app.components.ConscryptPlatform
import org.conscrypt.Conscrypt

/**
 * Socket adapter for Conscrypt TLS sockets.
 */
class ConscryptAdapter : SocketAdapterPlatform {
    override val isSupported: Boolean
            get() = ConscryptPlatform.isSupported

    override fun configureTlsSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Non-Conscrypt sockets are left unchanged, with no error.
        if (!isConscryptSocket(sslSocket)) return

        Conscrypt.setUseSessionTickets(sslSocket, true)
        // Names are passed in the order TlsPlatform.toNames returns them.
        val names: Array<String> = TlsPlatform.toNames(protocols).toTypedArray()
        Conscrypt.setApplicationProtocols(sslSocket, names)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (!isConscryptSocket(sslSocket)) null else Conscrypt.getApplicationProtocol(sslSocket)
    }

    override fun isConscryptSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    companion object {
        val FACTORY: DeferredAdapter.SocketAdapterFactory =
            object : DeferredAdapter.SocketAdapterFactory {
                // The && short-circuits, so Conscrypt.isConscrypt is never called when Conscrypt
                // is unsupported.
                override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                        ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

                // Returns a new adapter on each call.
                override fun create(socket: SSLSocket): SocketAdapterPlatform = ConscryptAdapter()
            }
    }
}
