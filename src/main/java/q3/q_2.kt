package q3

import h4.g_2

/** Asks its supplier once and keeps the answer. */
class q_2(private val supplier: g_2) : g_2 {
    private val value by lazy { supplier.get() }

    override fun get(): Any? = value
}
