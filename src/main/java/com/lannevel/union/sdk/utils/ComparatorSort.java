package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionAd;

import java.util.Comparator;

/**
 * Orders ads by cpm, highest first. A null or unparsable cpm counts as 0.
 */
public final class ComparatorSort implements Comparator<UnionAd> {

    @Override
    public int compare(UnionAd a, UnionAd b) {
        // The arguments are swapped for descending order, so "9" sorts before "7.5".
        return Double.compare(cpm(b), cpm(a));
    }

    private static double cpm(UnionAd ad) {
        if (ad == null || ad.getCpm() == null) {
            return 0;
        }
        try {
            // "NaN" parses, and Double.compare ranks NaN above every number, so such an ad sorts
            // first.
            return Double.parseDouble(ad.getCpm());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
