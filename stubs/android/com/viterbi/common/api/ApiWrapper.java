// Stand-in for the maker's base library com.viterbi.common: requests on Retrofit, each through the interceptor it is given.
package com.viterbi.common.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiWrapper {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private ApiService service(Interceptor interceptor) {
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(CLIENT.newBuilder().addInterceptor(interceptor).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public Observable<Object> commonRequest_post_object_onHeader(String url, Object body, Interceptor interceptor) {
        return service(interceptor).postObject(url, body);
    }

    public Observable<Object> commonRequest_get_object_onHeader(String url, Interceptor interceptor) {
        return service(interceptor).getObject(url);
    }

    public Observable<ResponseBody> commonRequest_base_Multipart_onHeader(String url, MultipartBody body, Interceptor interceptor) {
        return service(interceptor).postMultipart(url, body);
    }

    public Observable<ResponseBody> commonRequest_get_responseBody_onHeader(String url, Interceptor interceptor) {
        return service(interceptor).getResponseBody(url);
    }
}
