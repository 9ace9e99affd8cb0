/*
 * Encodes bytes as standard Base64 text through its only constant.
 */
package encoding

import java.util.Base64

enum class ByteEncoding {
    DEFAULT;

    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
}
