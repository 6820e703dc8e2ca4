package app.components

import org.conscrypt.Conscrypt

/** Whether Conscrypt's classes and its native library can be used here. */
object ConscryptPlatform {
    val isSupported: Boolean = try {
        Class.forName("org.conscrypt.Conscrypt", false, ConscryptPlatform::class.java.classLoader)
        Conscrypt.isAvailable()
    } catch (e: ClassNotFoundException) {
        false
    }
}
