/*
 * Store-level login screen. It checks that the account and password are filled in, signs in over
 * the network and saves the returned session and store data. It then asks the presenter to load
 * data for the store code before moving on to the cashier login screen. A successful sign-in sets
 * SettingStore's password flag, and while that flag is set onCreate skips this screen and opens
 * LoginWaiterActivity directly. The Login button's colour follows whether both fields are filled,
 * and Back must be pressed twice within 1.5 seconds to leave.
 */
package com.norvolia.server.neweserver.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.Constants;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.net.manager.RxSchedulers;
import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.login.model.LoadModel;
import com.norvolia.server.neweserver.activity.login.presenter.LoadDataPersenterCompl;
import com.norvolia.server.neweserver.activity.login.view.ILoadDataView;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.bean.LoginDate;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.http.retrofithttp.RetrofitManager;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.neweserver.util.APKVersionCodeUtils;
import com.norvolia.server.neweserver.view.WaitDialog;
import com.norvolia.server.serverkt.activity.WebViewActivity;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoadDataView {
    LoadDataPersenterCompl loadDataPersenterCompl;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    LoadModel loadModel;
    @BindView(R.id.et_login_name)
    EditText mEtLoginName;
    @BindView(R.id.et_login_password)
    EditText mEtLoginPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.iv_showPassword)
    ImageView ivShowPassword;

    @BindView(R.id.iv_cancel_user)
    ImageView ivCancelUser;
    /**
     * True while the password is masked; the next tap on the eye icon reveals it.
     */
    private Boolean showPassword = true;
    /**
     * Time of the last Back press that showed the exit hint; 0 means none yet.
     */
    private long startTime=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mBtnLogin.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);//密码
        ivCancelUser.setOnClickListener(this);
        tvRegist.setOnClickListener(this);//注册信息
        // Shared with loginNew and the presenter callbacks, which dismiss it when the login chain
        // ends.
        mWaitDialog= new WaitDialog(this,"正在登录...");
        // The presenter reports back through loadDataSuccess and loadDataErro, which this activity
        // implements.
        loadDataPersenterCompl=new LoadDataPersenterCompl(this,this);
        String versionName = APKVersionCodeUtils.getVerName(this);
        tvAppVersion.setText("当前版本   v"+ versionName);
        mEtLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while there is a name to clear.
                if (editable.length() > 0) {
                    ivCancelUser.setVisibility(View.VISIBLE);
                } else {
                    ivCancelUser.setVisibility(View.GONE);
                }
                // Recolours the Login button on every edit of either field.
                setLogin();
            }
        });
        mEtLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLogin();
            }
        });
        // The watcher reacts only to later edits, so the icon's initial state is set here for any
        // text the field already holds.
        if (mEtLoginName.getText().toString().length() > 0) {
            ivCancelUser.setVisibility(View.VISIBLE);
        } else {
            ivCancelUser.setVisibility(View.GONE);
        }

            // The flag is set after a successful store login and cleared by LoginWaiterActivity's
            // return button or its unchecked checkbox. While it is set, the stored credentials are
            // filled in and this screen hands over at once to the cashier login.
            if(SettingStore.isIsPassword()){
                //显示用户名和密码
                mEtLoginName.setText(SettingStore.getUserName());
                mEtLoginPassword.setText(SettingStore.getUserPassword());
                Intent intent=new Intent(this,LoginWaiterActivity.class);
                startActivity(intent);
                finish();
            }
        loadModel=new LoadModel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String loginName = mEtLoginName.getText().toString();
                String loginPassWord = mEtLoginPassword.getText().toString();
                // Both fields are checked before any request; an empty one shows a toast and stops
                // here.
                if (StringUtils.isObjectEmpty(loginName)) {
                    Toast.makeText(this,getResources().getString(R.string.user_note_null),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isObjectEmpty(loginPassWord)) {
                    Toast.makeText(this, getResources().getString(R.string.pwd_note_null),Toast.LENGTH_SHORT).show();
                    return;
                }
                loginNew(loginName,loginPassWord);
                break;
            case R.id.iv_cancel_user:
                mEtLoginName.setText("");
                break;
            case R.id.iv_showPassword:
                // showPassword true reveals the text and shows the open-eye icon, false masks it
                // again; each tap flips the flag.
                if (showPassword) {
                    ivShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_e));
                    // Changing the transformation method redraws the text, and the selection call
                    // that follows puts the cursor back at the end of the text.
                    mEtLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtLoginPassword.setSelection(mEtLoginPassword.getText().toString().length());// 设置光标位置
                    showPassword = !showPassword;
                } else {
                    ivShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_c));
                    mEtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtLoginPassword.setSelection(mEtLoginPassword.getText().toString().length());
                    showPassword = !showPassword;
                }
                break;
                case R.id.tv_regist:
                Intent mainIntent = new Intent(this, WebViewActivity.class);
                mainIntent.putExtra("URL", "http://shop-portal.example/#/register");
                startActivity(mainIntent);
                break;
        }
    }

    /**
     * 登录
     */
    public void loginNew(final String username, final String password) {
        // Kept open across the whole chain: it is closed on a non-200 code, on a network error, or
        // later by loadDataSuccess or loadDataErro.
        mWaitDialog.show();
        RetrofitManager.getInstance().getRequestService().fetchClientLoginNew(username, password)
                .compose(RxSchedulers.<Object>io_main())
                .subscribeWith(new DisposableObserver<Object>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(Object value) {
                        // The raw response is serialised back to JSON and re-parsed with fastjson
                        // so it can be read as a BaseApiResponse.
                        BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(value), new TypeReference<BaseApiResponse>() {
                        });
                        // Only code 200 counts as success; any other code shows the server message
                        // and closes the dialog.
                        if (baseApiResponse.getCode() == 200) {
                            JSONObject jsonObject = new JSONObject();
                            // If the data is not valid JSON, the exception is only logged,
                            // jsonObject stays empty and LoginDate is parsed from an empty object.
                            try {
                                jsonObject = new JSONObject(baseApiResponse.getData().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LoginDate loginDate = JSON.parseObject(jsonObject.toString(), new TypeReference<LoginDate>() {
                            });
                            // The token goes both into the in-memory Constants field and into
                            // SharedPreferences, together with the store code and name.
                            Constants.STORE_CODE_TOKEN = loginDate.getToken();
                            SharedPreferencesUtil.saveData(Constants.STORE_CODE_STR, loginDate.getStoreCode());
                            SharedPreferencesUtil.saveData(Constants.STORE_NAME_STR,loginDate.getStoreName());
                            SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR,loginDate.getToken());
                            // Makes the next launch of this activity skip straight to the cashier
                            // login.
                            SettingStore.setIsPassword(true);
                            // Compares with the previously saved user name before it is
                            // overwritten below; a different account clears the stored orders.
                            if (!SettingStore.getUserName().equals(username)) {
                                //不是同个用户帐号 清空订单
                                OrderHelper.clearOrder();
                            }
                            //保存登录信息
                            SettingStore.setUserName(username);
                            SettingStore.setUserPassword(password);
                            // The LoginDate table is emptied first, so it holds only the latest
                            // login.
                            GreenDaoUtils.getInstance().getSession(LoginActivity.this).getLoginDateDao().deleteAll();
                            GreenDaoUtils.getInstance().getSession(LoginActivity.this).getLoginDateDao().insert(loginDate);
                            // The store code is read back from the preferences just written; data
                            // loading starts only when it is non-empty.
                            String storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
                            if (!TextUtils.isEmpty(storeCode)){
                                loadDataPersenterCompl.LoadData(storeCode);
                            }

                        } else {
                            Toast.makeText(LoginActivity.this, baseApiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            mWaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures close the dialog and ask the user to retry; nothing
                        // is saved.
                        mWaitDialog.dismiss();
                        ToastUtil.show("网络请求异常，请重试～");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press to exit. startTime starts at 0, so the first press always shows the hint
        // and records its time. A second press 1000 ms later gives 1000, which is not over 1500,
        // and finishes; a press 2000 ms later shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - startTime) > 1500) {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.double_onclick), Toast.LENGTH_SHORT).show();
                startTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadDataSuccess() {
        // Data load finished: close the dialog and replace this screen with the cashier login.
        mWaitDialog.dismiss();
        Intent intent=new Intent(this,LoginWaiterActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void loadDataErro(String meesage) {
        // On failure only the dialog closes; the user stays here and the session data already
        // saved is kept.
        mWaitDialog.dismiss();
    }
    /**
     * Only recolours the button, orange when both fields are non-empty and grey otherwise; it does
     * not enable or disable it, so onClick still validates.
     */
    private void setLogin() {
        if (StringUtils.isObjectNotEmpty(mEtLoginName.getText().toString()) && StringUtils.isObjectNotEmpty(mEtLoginPassword.getText().toString())) {
            mBtnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_orange));
        } else {
            mBtnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_grey));
        }
    }

}
