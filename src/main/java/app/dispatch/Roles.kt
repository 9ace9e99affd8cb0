package app.dispatch

import android.os.Bundle
import com.google.android.gms.tasks.TaskCompletionSource

/** Logs a measurement event by name. */
interface EventLogger {
    fun logEvent(name: String?, params: Bundle?)
}

/** Asks for a dispatcher that holds a latch (kind 15). */
class LatchOwner

/** Bridges one task's outcome into the source that completeTask completes. */
class TaskBridge(@JvmField val completion: TaskCompletionSource<Any?>)
