/*
 * Lets the user type a feedback message and send it to the server. The back control is wired by
 * hand to the activity's own onClick. The submit button goes through ButterKnife's onViewClicked,
 * which checks for text before calling addmsg. addmsg posts the text and the saved store code as
 * JSON with the stored token and shows the server's message. It closes the screen only when the
 * reply code is 200, and a network failure shows a fixed failure notice instead.
 */
package com.norvolia.server.neweserver.activity.settting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.Constants;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.net.manager.RxSchedulers;
import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager;
import com.norvolia.server.neweserver.view.LinesEditView;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProblemFeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.le_help_content)
    LinesEditView leHelpContent;
    @BindView(R.id.btn_help_submit_ok)
    Button btnHelpSubmitOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features can't be changed after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_problem_feedback);

        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        // Sends back taps to onClick below; the submit button is bound separately by the
        // annotation on onViewClicked.
        back.setOnClickListener(this);
        titleText.setText(R.string.help_and_task);

        setSupportActionBar(toolbar);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The only caller here runs this after the input has been checked as non-empty. Sends the text
     * with the log-in token; the server's answer is shown, and a 200 closes the screen.
     */
    public void addmsg() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", leHelpContent.getContentText());
        // Falls back to an empty store code when none has been saved, so the request is still
        // sent.
        jsonObject.put("storeCode", SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""));
        // Wraps the JSON string as an application/json body for the feedback call.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        String bizToken = SharedPreferencesUtil.getData("biz_token", "");
        MSLRetrofitManager.getInstance().getRequestService().addFeedback(bizToken, body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(result), new TypeReference<BaseApiResponse>() {
                        });
                        // The message is shown for every reply, whether or not it reports success,
                        // so a rejected submission still tells the user why.
                        ToastUtil.show(baseApiResponse.getMessage());
                        if (baseApiResponse.getCode() == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors keep the screen open with the typed text
                        // intact, so the user can send again.
                        ToastUtil.show(Constants.NET_FAILE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.btn_help_submit_ok)
    public void onViewClicked() {
        // Text that counts as empty shows a prompt instead of sending anything.
        if (StringUtils.isObjectNotEmpty(leHelpContent.getContentText())) {
            addmsg();
        } else {
            Toast.makeText(this, "请先输入内容", Toast.LENGTH_SHORT).show();
        }
    }
}
