// Stand-in for the maker's base library com.viterbi.common: the Retrofit calls behind ApiWrapper, each to a full URL.
package com.viterbi.common.api;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @POST
    Observable<Object> postObject(@Url String url, @Body Object body);

    @GET
    Observable<Object> getObject(@Url String url);

    @POST
    Observable<ResponseBody> postMultipart(@Url String url, @Body MultipartBody body);

    @GET
    Observable<ResponseBody> getResponseBody(@Url String url);
}
