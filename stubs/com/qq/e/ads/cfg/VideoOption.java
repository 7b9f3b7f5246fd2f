// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads.cfg;

/** Video settings for a gdt native ad, made with {@link Builder}. */
public class VideoOption {
    public int autoPlayPolicy;
    public boolean autoPlayMuted;
    public boolean needCoverImage;
    public boolean needProgressBar;
    public boolean enableDetailPage;
    public boolean enableUserControl;
    public boolean detailPageMuted;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            option.needCoverImage = need;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            option.needProgressBar = need;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            option.enableDetailPage = enable;
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            option.enableUserControl = enable;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
