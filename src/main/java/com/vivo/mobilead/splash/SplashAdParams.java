/*
 * Holds the splash settings fixed at build time. VivoSplashAd schedules its timeout from
 * fetchTimeout in milliseconds, sends the orientation with the ad request, and joins the title and
 * description into the text under the image. Only positionId is required; an unset title or
 * description stays null and is then left out of the splash.
 */
package com.vivo.mobilead.splash;

public class SplashAdParams {
    private final String positionId;
    private final int fetchTimeout;
    private final String appTitle;
    private final String appDesc;
    private final int splashOrientation;

    private SplashAdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
        splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    /**
     * Setters return the builder for chaining; without setFetchTimeout the timeout is 3000 ms.
     */
    public static class Builder {
        private final String positionId;
        private int fetchTimeout = 3000;
        private String appTitle;
        private String appDesc;
        // 1 portrait, 2 landscape
        private int splashOrientation = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        /**
         * VivoSplashAd sends this value unchanged in the request URL.
         */
        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
