// Stand-in for the Google Mobile Ads SDK's reward listener (the ads SDK is not served).
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(item: RewardItem)
}
