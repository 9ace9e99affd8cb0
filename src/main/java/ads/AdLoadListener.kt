/*
 * Declares an ad-loaded callback and a slot named by a string key.
 */
package ads

interface AdLoadListener {
    fun onAdLoaded()
}

class AdSlot(@JvmField val key: String)
