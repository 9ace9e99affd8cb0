package adtask

import adcache.AdCache
import ads.AdSlot

/** One ad load: the cache it fills, the slot it was asked for and the ad that came back. */
class AdLoadRequest(@JvmField val cache: AdCache, @JvmField val slot: AdSlot, @JvmField val ad: Any)
