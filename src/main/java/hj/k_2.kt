package hj

object k_2 {
    /** The first of the reflection filters, or null when there are none. */
    @JvmStatic
    fun m(filters: List<*>): Any? = filters.firstOrNull()
}
