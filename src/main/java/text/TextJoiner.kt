/*
 * Appends each part in order; a null part appends the text null.
 */
package text

class TextJoiner {
    companion object {
        @JvmStatic
        fun appendAll(builder: StringBuilder, vararg parts: String?) {
            for (part in parts) {
                builder.append(part)
            }
        }
    }
}
