/*
 * Holds one OkHttp interceptor that copies each request and sets app id, version name, version
 * code and channel headers before passing it on. header() replaces any header of the same name
 * that is already present.
 */
package com.prilania.ai.common;

import com.prilania.ai.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class OkhttpHeaderInterceptor {

    public static final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request().newBuilder()
                    .header("appId", BuildConfig.APPLICATION_ID)
                    .header("versionName", BuildConfig.VERSION_NAME)
                    .header("versionCode", String.valueOf(BuildConfig.VERSION_CODE))
                    .header("channel", App.viterbi_app_channel)
                    .build());
        }
    };
}
