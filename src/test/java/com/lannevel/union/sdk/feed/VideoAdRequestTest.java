/*
 * Checks that VideoAdRequest.create stores each argument as given, including a null full-screen
 * listener. It also checks that a new request starts both counters at zero with a retry limit of
 * one, and that each request gets its own counter object.
 */
package com.lannevel.union.sdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import org.junit.Test;

public class VideoAdRequestTest {

    @Test
    public void createHoldsWhatItWasGivenWithFreshCountersAndOneRetry() {
        // The callbacks are empty because only this listener's identity matters, and assertSame
        // checks it.
        UnionRewardVideoAd.UnionRewardVideoAdListener reward = new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
            }

            @Override
            public void onError(int code, String message) {
            }
        };
        AdInfo info = new AdInfo();

        VideoAdRequest request = VideoAdRequest.create(true, reward, null, info, "slot-7");
        // This all-null request exists only so its requestCount can be compared by identity with
        // the first request's.
        VideoAdRequest other = VideoAdRequest.create(false, null, null, null, null);

        assertTrue(request.rewardVideo);
        assertSame(reward, request.rewardListener);
        assertNull(request.fullScreenListener);
        assertSame(info, request.adInfo);
        assertEquals("slot-7", request.adId);
        assertEquals(1, request.maxRetry);
        assertEquals(0, request.requestCount.get());
        assertEquals(0, request.showCount.get());
        assertNotSame(request.requestCount, other.requestCount);
    }
}
