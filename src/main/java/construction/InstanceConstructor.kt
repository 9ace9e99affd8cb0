package construction

/** Makes one instance each time construct() is called. */
interface InstanceConstructor<T> {
    fun construct(): T
}
