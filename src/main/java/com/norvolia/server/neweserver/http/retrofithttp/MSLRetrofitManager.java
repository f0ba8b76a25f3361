package com.norvolia.server.neweserver.http.retrofithttp;

import com.alibaba.fastjson.JSON;
import com.fennotro.reportform.UrlConstant;
import com.norvolia.Constants;
import com.norvolia.utils.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The cashier / boss API (UrlConstant.MSL_URL). Account calls carry the log-in token as an
 * argument; every request also carries a store access token: the one last given to
 * setAccessToken while the saved store is still the one saved then, or else the saved store's
 * (Constants.getToken()).
 */
public class MSLRetrofitManager {

    private static MSLRetrofitManager instance;
    private final MSLRequestService requestService;
    private volatile String accessToken;
    private volatile String accessTokenStore;

    private MSLRetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String token = accessToken != null && accessTokenStore.equals(savedStoreCode())
                                ? accessToken : JSON.toJSONString(Constants.getToken());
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
        this.accessTokenStore = savedStoreCode();
        this.accessToken = accessToken;
    }

    private static String savedStoreCode() {
        return (String) SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
    }
}
