/*
 * Concatenates three strings in argument order into one.
 */
package q

object a_2 {
    @JvmStatic
    fun f(a: String, b: String, c: String) = a + b + c
}
