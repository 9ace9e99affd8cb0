package d4

/** A load request: g() begins it, clear() stops and clears it, and its owner marks it complete. */
class c_2 {
    @JvmField
    var complete = false

    var isRunning = false
        private set

    private var cleared = false

    fun i() = complete

    fun f() = cleared

    fun g() {
        cleared = false
        isRunning = !complete
    }

    fun clear() {
        isRunning = false
        cleared = true
    }
}
