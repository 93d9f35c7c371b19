/*
 * Holds an interstitial ad's position id, given to the Builder and fixed once built.
 */
package com.vivo.mobilead.interstitial;

public class InterstitialAdParams {
    private final String positionId;

    private InterstitialAdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(this);
        }
    }
}
