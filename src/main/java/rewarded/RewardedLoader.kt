/*
 * Declares an empty rewarded result, a reward callback, and a loader holding one listener.
 */
package rewarded

class LoadedRewarded

interface RewardListener {
    fun onUserEarnedReward()
}

class RewardedLoader(@JvmField val listener: RewardListener)
