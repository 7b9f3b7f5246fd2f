// Stand-in for the ADX SDK's report channel: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk.tracker.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The one place the library's reports land: each one is kept in memory, in order, and logged.
 */
public final class ReportCenter {
    private static final String TAG = "ReportCenter";
    private static final List<Entry> ENTRIES = new ArrayList<>();

    private ReportCenter() {
    }

    public static final class Entry {
        public final String event;
        public final String source;
        public final String detail;

        public Entry(String event, String source, String detail) {
            this.event = event;
            this.source = source;
            this.detail = detail;
        }
    }

    public static synchronized void send(String event, String source, String detail) {
        ENTRIES.add(new Entry(event, source, detail));
        Log.d(TAG, event + " source=" + source + " detail=" + detail);
    }

    public static synchronized List<Entry> entries() {
        return new ArrayList<>(ENTRIES);
    }

    public static synchronized void clear() {
        ENTRIES.clear();
    }
}
