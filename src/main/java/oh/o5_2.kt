package oh

import java.io.InputStream
import java.util.ArrayDeque
import java.util.Queue

/** Hands out streams one at a time, null when there are none left. */
interface o5_2 {
    fun next(): InputStream?
}

class j_2 {
    @JvmField
    val c: Queue<InputStream> = ArrayDeque()
}
