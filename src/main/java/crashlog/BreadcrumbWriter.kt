package crashlog

import java.util.concurrent.ExecutorService

/** Writes analytics breadcrumbs into the crash log. */
class BreadcrumbWriter(@JvmField val core: CrashCore)

class CrashCore(@JvmField val startTime: Long, @JvmField val controller: CrashController)

/** Owns the crash log; every write goes through worker. */
class CrashController(@JvmField val worker: ExecutorService) {
    @JvmField
    val log: MutableList<Pair<Long, String>> = ArrayList()
}

/** Writes one line, with its offset from the start time, into the controller's log. */
class LogEntryTask(private val controller: CrashController, private val offset: Long, private val line: String) : Runnable {
    override fun run() {
        controller.log.add(offset to line)
    }
}
