package app.components

object TlsPlatform {
    /** The ALPN names of the protocols, in their order. */
    @JvmStatic
    fun toNames(protocols: List<Protocol>): List<String> = protocols.map { it.toString() }
}
