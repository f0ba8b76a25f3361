/*
 * Builds the single Retrofit RequestService that gateway calls go through. getInstance creates the
 * manager lazily. The constructor wires an OkHttp client whose interceptor stamps each outgoing
 * request, then hands that client to Retrofit along with a FastJson converter and an RxJava2 call
 * adapter.
 */
package com.norvolia.server.neweserver.http.retrofithttp;

import com.alibaba.fastjson.JSON;
import com.fennotro.reportform.UrlConstant;
import com.norvolia.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The catering gateway (UrlConstant.NEWE_URL). Every request carries the store's access token
 * (Constants.getToken(): store code, time stamp and the MD5 of time stamp + store secret), made
 * afresh for each request from the saved store.
 */
public class RetrofitManager {

    private static RetrofitManager instance;
    private final RequestService requestService;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any accessToken the request already carries rather
                        // than adding a second one, and the token object is turned into JSON text
                        // at send time.
                        return chain.proceed(chain.request().newBuilder()
                                .header("accessToken", JSON.toJSONString(Constants.getToken()))
                                .build());
                    }
                })
                .build();
        // Relative paths declared in RequestService resolve against the base URL, and the RxJava2
        // adapter lets its methods return RxJava2 types.
        requestService = new Retrofit.Builder()
                .baseUrl(UrlConstant.NEWE_URL)
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RequestService.class);
    }

    /**
     * The lock makes the null check and the construction one step, so concurrent first calls never
     * build two clients.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public RequestService getRequestService() {
        return requestService;
    }
}
