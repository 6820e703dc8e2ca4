package app.components

import javax.net.ssl.SSLSocket

/** Socket adapters that are chosen once a socket is at hand. */
object DeferredAdapter {
    /** Tells whether its adapter handles a socket, and makes that adapter. */
    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun create(socket: SSLSocket): SocketAdapterPlatform
    }
}
