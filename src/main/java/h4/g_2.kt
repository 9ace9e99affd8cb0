package h4

/** Supplies a value. */
interface g_2 {
    fun get(): Any?
}

object n_2 {
    /** A snapshot of collection that stays as it is when the collection changes. */
    @JvmStatic
    fun d(collection: Collection<*>): List<*> = ArrayList(collection)
}
