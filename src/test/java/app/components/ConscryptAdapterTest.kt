/*
 * Runs a real TLS handshake over loopback to check ConscryptAdapter. configureTlsSocket sets ALPN
 * names from the protocol list, and getSelectedProtocol reads the negotiated one back. FACTORY
 * recognises Conscrypt sockets and builds a new adapter on each call. A second part uses a JDK
 * SunJSSE socket, on which the adapter sets nothing and reports no protocol.
 */
package app.components

import app.components.ConscryptAdapter.Companion.FACTORY
import org.conscrypt.Conscrypt
import org.junit.Assert.*
import org.junit.Test
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.Security
import javax.net.ssl.*
import kotlin.concurrent.thread

class ConscryptAdapterTest {
    @Test(timeout = 30000)
    fun handshake() {
        // The temp file is removed at once so keytool writes a new store at that path.
        val ks = File.createTempFile("tls", ".p12").apply { delete(); deleteOnExit() }
        val pw = "secret".toCharArray()
        // Exit code 0 means keytool wrote the EC key pair and its self-signed certificate; the
        // same store then serves as both key and trust material.
        assertEquals(0, ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC", "-dname", "CN=a", "-keystore", "$ks", "-storepass", "secret").start().waitFor())
        val store = KeyStore.getInstance(ks, pw)
        val tls = SSLContext.getInstance("TLS", Conscrypt.newProvider())
        tls.init(KeyManagerFactory.getInstance("SunX509").apply { init(store, pw) }.keyManagers, TrustManagerFactory.getInstance("PKIX").apply { init(store) }.trustManagers, null)
        val ip = InetAddress.getLoopbackAddress()
        // Port 0 picks a free port, and a backlog of 1 is enough for the single client.
        tls.serverSocketFactory.createServerSocket(0, 1, ip).use { server ->
            thread(isDaemon = true) { (server.accept() as SSLSocket).use { Conscrypt.setApplicationProtocols(it, arrayOf("h2")); it.startHandshake() } }
            (tls.socketFactory.createSocket(ip, server.localPort) as SSLSocket).use {
                val adapter = ConscryptAdapter()
                adapter.configureTlsSocket(it, null, listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
                assertArrayEquals(arrayOf("h2", "http/1.1"), Conscrypt.getApplicationProtocols(it))
                it.startHandshake()
                // The server offered only h2, so the handshake settles on it.
                assertEquals("h2", adapter.getSelectedProtocol(it))
                assertTrue(FACTORY.matchesSocket(it))
                assertNotSame(FACTORY.create(it), FACTORY.create(it))
            }
        }
        // Robolectric puts Conscrypt first among the JVM's providers, over which the JDK's TLS can't start.
        val first = Security.getProvider("Conscrypt")?.also { Security.removeProvider(it.name) }
        // The provider is put back at position 1 in finally, so later tests find it first again
        // even if creating the JDK socket throws.
        val jdk = try { SSLContext.getInstance("TLS", "SunJSSE").apply { init(null, null, null) }.socketFactory.createSocket() as SSLSocket } finally { first?.let { Security.insertProviderAt(it, 1) } }
        ConscryptAdapter().run { configureTlsSocket(jdk, null, listOf(Protocol.HTTP_2)); assertNull(getSelectedProtocol(jdk)) }
        // The JDK socket's ALPN list stays empty, so configureTlsSocket changed nothing on it.
        assertEquals(0, jdk.sslParameters.applicationProtocols.size)
        assertFalse(FACTORY.matchesSocket(jdk))
    }
}
