// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (the real client only
// talks to Google's servers, which cannot be had here): the fetch settings the app passes in.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    final long mMinimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        mMinimumFetchIntervalInSeconds = builder.mMinimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long mMinimumFetchIntervalInSeconds = 43200L;

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            mMinimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
