/*
 * Keeps loaded objects in a mutable hash map keyed by string.
 */
package adcache

class AdCache {
    @JvmField
    val loaded: MutableMap<String, Any> = HashMap()
}
