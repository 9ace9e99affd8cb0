package reflection

import java.lang.reflect.Constructor

object ReflectionDescriber {
    /** The declaring class and parameter types, e.g. "a.Foo(int, String)". */
    @JvmStatic
    fun describe(constructor: Constructor<*>): String =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }
}
