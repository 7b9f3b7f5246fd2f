package com.lannevel.union.sdk.feed;

/**
 * What the library knows about one loaded ad: where it came from and how it should be shown and
 * ranked. The loaders fill it in from the slot.
 */
public class AdInfo {
    /** Feed view size in dp; 0 means match parent / wrap content. */
    public float width;
    public float height;
    /** Feed layout style, 100 to 105. */
    public int style;
    /** Feed cache lifetime in ms; 0 or less means the default. */
    public long timeout;
    /**
     * Kept as a string; BiddingPrice.of reads null or non-numbers as 0.
     */
    public String cpm;
    /**
     * AdReporter and DownloadTracker send this as the event source.
     */
    public String source;
    public String wfSort;
    public String title;
    public String unitId;
    /** "1" waterfall, "2" bidding. */
    public String wfSwitch;
    public String flag;
    public boolean cached;
    public long cacheId;
}
