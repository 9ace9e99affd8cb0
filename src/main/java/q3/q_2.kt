package q3

import h4.g_2

/** Asks its supplier once and keeps the answer. */
class q_2(private val supplier: g_2) : g_2 {
    private var value: Any? = null
    private var known = false

    @Synchronized
    override fun get(): Any? {
        if (!known) {
            value = supplier.get()
            known = true
        }
        return value
    }
}
