/*
 * One callback through which the ad layer reports each outcome as a number.
 */
package com.jm.ads;

// What the ad layer reports to its callers: 1 click, 3 no ad (the config or the ad failed), 4 closed,
// 6 reward earned, 7 ads switched off.
public interface AdEventListener {
    void onEvent(int event);
}
