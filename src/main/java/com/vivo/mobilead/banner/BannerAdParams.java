/*
 * Holds a banner's settings, built once through Builder and unchangeable afterwards: a required
 * position id given to the Builder's constructor, and a refresh interval in seconds.
 */
package com.vivo.mobilead.banner;

public class BannerAdParams {
    private final String positionId;
    /**
     * Copied from the builder, so it is 0 when setRefreshIntervalSeconds was never called.
     */
    private final int refreshIntervalSeconds;

    private BannerAdParams(Builder builder) {
        positionId = builder.positionId;
        refreshIntervalSeconds = builder.refreshIntervalSeconds;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * Returns the builder so calls can be chained before build.
         */
        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(this);
        }
    }
}
