/*
 * Wraps a Runnable and forwards each run call to it.
 */
package dd

/** Runs runnable. */
class i_2(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") owner: Any?, private val runnable: Runnable) : Runnable {
    override fun run() = runnable.run()
}
