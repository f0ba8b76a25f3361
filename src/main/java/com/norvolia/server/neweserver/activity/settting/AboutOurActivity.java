/*
 * Shows an about screen with a back control, the installed app's version name and a list of
 * service phone entries fetched from the server. onCreate binds the views, builds the adapter
 * around the shared phone list, then calls servicePhone. The network callback refills that same
 * list in place and tells the adapter to redraw. Only the back control has a click handler, and it
 * closes the screen.
 */
package com.norvolia.server.neweserver.activity.settting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.net.manager.RxSchedulers;
import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager;
import com.norvolia.server.neweserver.util.APKVersionCodeUtils;
import com.norvolia.utils.SharedPreferencesUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class AboutOurActivity extends BaseActivity {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.rcvServicePhone)
    RecyclerView rcvServicePhone;

    PhoneListAdapter mPhoneListAdapter;

    /**
     * The activity owns this list but hands it by reference to the adapter, so servicePhone must
     * change its contents rather than replace it for the rows to update.
     */
    List<String> phone = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_about_our);

        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);

        titleText.setText(R.string.about_our);
        setSupportActionBar(toolbar);

        String versionName = APKVersionCodeUtils.getVerName(this);
        // A version name of 2.1.0 shows as the fixed prefix followed by v2.1.0.
        tvAppVersion.setText("当前版本   v" + versionName);

        rcvServicePhone.setLayoutManager(new LinearLayoutManager(getContext()));
        mPhoneListAdapter = new PhoneListAdapter(R.layout.item_about_phone,phone,this);
        rcvServicePhone.setAdapter(mPhoneListAdapter);
        // Called after the adapter is attached, so the callback always has an adapter to notify.
        servicePhone();
    }



    public void servicePhone() {
        String bizToken = SharedPreferencesUtil.getData("biz_token", "");
        MSLRetrofitManager.getInstance()
                .getRequestService()
                .servicePhone(bizToken)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Serializing whatever object the service emits and parsing it again turns
                        // it into a BaseApiResponse whatever its runtime type.
                        BaseApiResponse appBuyResponse = JSON.parseObject(JSON.toJSONString(result), new TypeReference<BaseApiResponse>() {
                        });
                        // Any code other than 200 is ignored and leaves the list as it was.
                        if (appBuyResponse.getCode() == 200) {
                            // Requires data to be a JSON object; the phone array is read from it
                            // by key.
                            JSONObject jsonObject = (JSONObject) appBuyResponse.getData();
                            JSONArray phones = jsonObject.getJSONArray("phone");
                            if(phones!=null){
                                // The list is cleared only when a phone array came back, so a
                                // reply without that key keeps the earlier rows.
                                phone.clear();
                                for (int i = 0; i < phones.size(); i++) {
                                    // Each element is kept as text, such as a name and a number
                                    // joined by a full-width colon, which the adapter later
                                    // splits.
                                    phone.add(phones.get(i).toString());
                                }
                                mPhoneListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Failures are not reported, and the list stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


}
