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
 * The cashier / boss API (UrlConstant.MSL_URL). Account calls carry the log-in token as an
 * argument; every request also carries a store access token: the one last given to
 * setAccessToken, or, until one is given, the saved store's (Constants.getToken()).
 */
public class MSLRetrofitManager {

    private static MSLRetrofitManager instance;
    private final MSLRequestService requestService;
    private volatile String accessToken;

    private MSLRetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String token = accessToken != null ? accessToken : JSON.toJSONString(Constants.getToken());
                        return chain.proceed(chain.request().newBuilder()
                                .header("accessToken", token)
                                .build());
                    }
                })
                .build();
        requestService = new Retrofit.Builder()
                .baseUrl(UrlConstant.MSL_URL + "/")
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MSLRequestService.class);
    }

    public static synchronized MSLRetrofitManager getInstance() {
        if (instance == null) {
            instance = new MSLRetrofitManager();
        }
        return instance;
    }

    public MSLRequestService getRequestService() {
        return requestService;
    }

    /**
     * accessToken is the JSON text of a Constants.getToken(...) result.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
