/*
 * Returns its argument unchanged, null included.
 */
package a2

object c_2 {
    @JvmStatic
    fun u(value: Any?): Any? = value
}
