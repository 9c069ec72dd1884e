// Stand-in for Tencent's ad SDK (GDT), which can't be had here: video ad options (no ad plays here).
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {

        /**
         * The settings are dropped here; the SDK's option keeps them.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
