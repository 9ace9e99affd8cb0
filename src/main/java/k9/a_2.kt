package k9

import com.bumptech.glide.d_2
import java.lang.reflect.Type

/** A type token: the type and its raw class. */
class a_2(type: Type) {
    @JvmField
    val b: Type = d_2.o(type)

    @JvmField
    val a: Class<*> = d_2.D(b)
}
