package app.components

/** Application protocols, named by their ALPN ids. */
enum class Protocol(private val protocol: String) {
    HTTP_1_1("http/1.1"),
    HTTP_2("h2");

    override fun toString(): String = protocol
}
