// Stand-in for UXCam's UXConfig: settings are dropped.
package com.uxcam.datamodel;

public class UXConfig {
    public static class Builder {
        /**
         * The app key is dropped here, unlike UXCam's builder, which keeps it in the config it
         * builds.
         */
        public Builder(String appKey) {}

        public Builder enableAutomaticScreenNameTagging(boolean enable) { return this; }

        public Builder enableImprovedScreenCapture(boolean enable) { return this; }

        public UXConfig build() { return new UXConfig(); }
    }
}
