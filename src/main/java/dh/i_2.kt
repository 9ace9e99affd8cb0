package dh

class b_2

class i_2 {
    @JvmField
    val b = b_2()

    companion object {
        /** Holds the default b_2. */
        @JvmField
        val c = i_2()
    }
}
