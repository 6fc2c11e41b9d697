// Stand-in for Huawei HMS (com.huawei.hms.api.HuaweiApiClient, not served): Huawei mobile
// services are not rebuilt, so connect never succeeds; it reports SERVICE_MISSING to the
// failure listener and the client stays unconnected.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

public class HuaweiApiClient {
    private OnConnectionFailedListener failedListener;

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public void connect(Activity activity) {
        if (failedListener != null)
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    public boolean isConnected() {
        return false;
    }

    public static class Builder {
        private final HuaweiApiClient client = new HuaweiApiClient();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addApi(Api api, Object options) {
            return this;
        }

        /**
         * The callbacks are dropped, so onConnected and onConnectionSuspended are never called
         * here; the library's client calls onConnected once a connection is made.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListener = listener;
            return this;
        }

        public HuaweiApiClient build() {
            return client;
        }
    }
}
