/*
 * Builds a JSON body for each member card request, posts it through the service from
 * MSLRetrofitManager, and reports the outcome to the caller's IMemberListener. The three methods
 * share one path: copy fields from the request bean, plus a few fixed or stored values, into a
 * fastjson JSONObject; wrap its text as an application/json RequestBody; subscribe with
 * RxSchedulers.io_main(); then either convert the reply to BaseApiResponse or pass a fixed failure
 * text. Each call returns at once, and the result arrives later through the listener.
 */
package com.norvolia.server.neweserver.activity.member.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.Constants;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.net.manager.RxSchedulers;
import com.norvolia.server.neweserver.activity.member.bean.FindModel;
import com.norvolia.server.neweserver.activity.member.bean.MemberCardConsume;
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager;
import com.norvolia.utils.SharedPreferencesUtil;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MemberModel implements IMember {


    /**
     * The context is neither stored nor used, and the model keeps no state between calls.
     */
    public MemberModel(Context context) {
    }

    @Override
    public void findMemberCard(FindModel findModel, final IMemberListener iMemberListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardNo", findModel.getCardNo());
            jsonObject.put("memberNo", findModel.getMemberNo());
            jsonObject.put("mobile", findModel.getMobile());
            jsonObject.put("storeCode", findModel.getStoreCode());
            // operateStoreCode is filled from the same store code as storeCode, so both keys
            // always carry one value.
            jsonObject.put("operateStoreCode", findModel.getStoreCode());
            jsonObject.put("vipNo", findModel.getVipNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The observer that subscribeWith returns is not kept, so the request runs to its end
        // whatever the caller does, and results come only through the listener.
        MSLRetrofitManager.getInstance().getRequestService().findCrad(body).compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // The reply arrives as an untyped Object; writing it back to JSON and parsing it
                // again maps it onto BaseApiResponse's fields.
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                iMemberListener.memberSuccess(baseApiResponse);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped, so the listener gets the fixed Constants.NET_FAILE
                // text whatever the cause.
                iMemberListener.memberFaile(Constants.NET_FAILE);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public void memberCardConsume(MemberCardConsume memberCardConsume, final IMemberListener iMemberListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardId", memberCardConsume.getCardId());
            // The + "" turns each amount into text, so a consume money of 12.5 is sent as the
            // string "12.5" rather than the number 12.5.
            jsonObject.put("cashConsumeMoney", memberCardConsume.getCashConsumeMoney() + "");
            jsonObject.put("consumeMoney", memberCardConsume.getConsumeMoney() + "");
            // couponsId and systemSource are always sent as 0, and no coupon value from the
            // request object is used.
            jsonObject.put("couponsId", 0);
            jsonObject.put("creditsUse", memberCardConsume.getCreditsUse() + "");
            jsonObject.put("operatePerson", Constants.WAITER_NAME);
            jsonObject.put("operateStoreCode", memberCardConsume.getOperateStoreCode());
            jsonObject.put("orderNo", memberCardConsume.getOrderNo());
            jsonObject.put("storeCode", memberCardConsume.getStoreCode());
            // storeName is read from shared preferences, falling back to the given default when
            // nothing is stored.
            jsonObject.put("storeName", SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, ""));
            jsonObject.put("systemSource", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        MSLRetrofitManager.getInstance().getRequestService().consumeCrad(body).compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                iMemberListener.memberSuccess(baseApiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iMemberListener.memberFaile(Constants.NET_FAILE);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * cardId	会员卡ID
     * giveMoney	充值赠送金额
     * operatePerson	操作人
     * operateStoreCode	执行操作的门店编码
     * orderNo	订单号
     * rechargeMoney	充值金额
     * storeCode	会员所属门店编码
     *
     * @param memberCardConsume
     * @param iMemberListener
     */
    @Override
    public void rechargeCard(MemberCardConsume memberCardConsume, final IMemberListener iMemberListener) {
        //生成订单号
        String dd = System.currentTimeMillis() + "";
        // Unlike in consume, the amounts here are put as they are rather than turned into strings,
        // and creditsUse is fixed at 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardId", memberCardConsume.getCardId());
            jsonObject.put("giveMoney", memberCardConsume.getGiveMoney());
            jsonObject.put("creditsUse", 0);
            jsonObject.put("rechargeMoney", memberCardConsume.getRechargeMoney());
            jsonObject.put("operatePerson", Constants.WAITER_NAME);
            jsonObject.put("operateStoreCode", memberCardConsume.getOperateStoreCode());
            // The order number is the operating store code followed by the millisecond time, so
            // store S01 at 1234 ms gives S011234. Two recharges from one store in the same
            // millisecond get the same number.
            jsonObject.put("orderNo", memberCardConsume.getOperateStoreCode() + dd);
            jsonObject.put("storeCode", memberCardConsume.getStoreCode());
            jsonObject.put("systemSource", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The reply is handled as in the other two calls: it is re-parsed to BaseApiResponse on
        // success, and the fixed failure text is passed on error.
        MSLRetrofitManager.getInstance().getRequestService().rechargeCrad(body).compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                iMemberListener.memberSuccess(baseApiResponse);
            }

            @Override
            public void onError(Throwable e) {
                iMemberListener.memberFaile(Constants.NET_FAILE);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
