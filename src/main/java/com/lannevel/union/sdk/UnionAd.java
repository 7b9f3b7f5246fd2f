package com.lannevel.union.sdk;

/**
 * What every ad kind that is ordered by cpm shares (ComparatorSort, highest first).
 */
public interface UnionAd {
    /**
     * A string that may be null or not a number; BiddingPrice.of reads both as 0.
     */
    String getCpm();
}
