/* Stand-in for the Mi ad mediation SDK, which can't be had here: a granted reward. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
