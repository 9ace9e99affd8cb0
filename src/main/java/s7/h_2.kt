package s7

/** Takes each int value of a source in turn. */
interface h_2 {
    fun a(source: g_2, value: Int)
}

class g_2

class i_2
