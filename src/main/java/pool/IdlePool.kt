package pool

import scheduling.Scheduler
import java.util.concurrent.TimeUnit

/** A pool whose idle members are kept alive in keepAliveUnit on the scheduler. */
class IdlePool(@JvmField val scheduler: Scheduler, @JvmField val keepAliveUnit: TimeUnit)
