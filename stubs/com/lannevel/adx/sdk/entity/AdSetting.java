// Stand-in for the ADX SDK's slot setting entity: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk.entity;

/**
 * Only the nesting the library names: AdSetting.Data.As.Wf.So is one waterfall entry.
 */
public class AdSetting {

    public static class Data {

        public static class As {

            public static class Wf {

                /** One waterfall entry: network id, unit id (si), position, valid time and cpm. */
                public static class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(String id, String si, int pos, long vt, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
