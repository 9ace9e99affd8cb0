/*
 * Holds one shared sentinel object, distinct from every other instance.
 */
package defaults

object Placeholders {
    @JvmField
    val NONE = Any()
}
