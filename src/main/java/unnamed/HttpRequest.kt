/*
 * Bundles an HTTP request's id, target, headers and raw body.
 */
package unnamed

data class HttpRequest(
    val id: String,
    val description: String,
    val url: String,
    val headers: Map<String, String>,
    val body: ByteArray,
    val contentType: String? = null,
) {
    /**
     * contentToString prints each body byte, not the array's identity.
     */
    override fun toString(): String =
        "Request(id=$id, description=$description, url=$url, headers=$headers, body=${body.contentToString()}, contentType=$contentType)"
}
