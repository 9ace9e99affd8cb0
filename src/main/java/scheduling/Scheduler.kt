/*
 * Offers one shared Scheduler; the private constructor allows no other instances.
 */
package scheduling

class Scheduler private constructor() {
    companion object {
        @JvmField
        val shared = Scheduler()
    }
}
