/*
 * Cashier login that runs after the store login. It lists the cashiers stored in the local
 * database in a spinner and checks the typed password locally, comparing its MD5 hash with the
 * stored one, with no network call. On success the chosen cashier's number and name go into static
 * Constants fields and the main screen opens. The checkbox and the return button both write
 * SettingStore's password flag, which decides whether LoginActivity skips to this screen on its
 * next start.
 */
package com.norvolia.server.neweserver.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvolia.Constants;
import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.bean.Cashier;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.neweserver.view.WaitDialog;
import com.norvolia.server.serverkt.activity.KtMainActivity;
import com.norvolia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class LoginWaiterActivity extends BaseActivity implements  View.OnClickListener {

    @BindView(R.id.et_login_password)
    EditText mEtLoginPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.iv_showPassword)
    ImageView ivShowPassword;
    @BindView(R.id.ck_password)
    CheckBox ckPassword;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    /**
     * True while the password is masked; each eye tap flips it.
     */
    private Boolean showPassword = true;
    /**
     * waiterList and waiterName are filled in the same order by setListWaiter, so a spinner
     * position indexes both.
     */
    List<Cashier> waiterList=new ArrayList<>();
    List<String> waiterName=new ArrayList<>();
    /**
     * The current selection; setListWaiter preselects the first cashier, and the spinner listener
     * updates both on each choice.
     */
    String waiterNo,waiterNameStr;
    private long startTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_waiter);
        ButterKnife.bind(this);
        //密码
        ivShowPassword.setOnClickListener(this);
        mWaitDialog= new WaitDialog(this,"正在登录...");
        // Writes the flag on every tap; unchecking it makes the next app start show the store
        // login instead of this screen.
        ckPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingStore.setIsPassword(ckPassword.isChecked());
            }
        });
        // Reflects the stored flag; setChecked does not fire the click listener, so the flag is
        // not rewritten here.
        ckPassword.setChecked(SettingStore.isIsPassword());
        setListWaiter();
        // The spinner must get the name list only after setListWaiter has filled it.
        niceSpinner.attachDataSource(waiterName);
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                waiterNo=waiterList.get(i).getCashierNo();
                waiterNameStr=waiterName.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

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
    }

    @OnClick({R.id.btn_return_store_login, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return_store_login:
                Intent intent=new Intent(this,LoginActivity.class);
                // Clearing the flag stops LoginActivity from jumping straight back here, and the
                // intent flags clear the task so Back cannot return to this screen.
                SettingStore.setIsPassword(false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isLogin",false);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_login:
                //登录
                //非空判断
                String loginPassWord = mEtLoginPassword.getText().toString();

                // waiterNo stays unset when no cashier was loaded, so that case ends here with a
                // toast.
                if (StringUtils.isObjectEmpty(waiterNo)) {
                    Toast.makeText(this, "用户名不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isObjectEmpty(loginPassWord)) {
                    Toast.makeText(this, "密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                login(waiterNo,loginPassWord);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_showPassword:
                if (showPassword) {
                    ivShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_e));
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
        }
    }

    public void login(String username,String password){
        Cashier collectMoneyPerson=new Cashier();
        // Linear search by cashier number: with duplicate numbers the last match wins, and with no
        // match a new empty Cashier is compared instead.
        for (int i=0;i<waiterList.size();i++){
            if (username.equals(waiterList.get(i).getCashierNo())){
                collectMoneyPerson=waiterList.get(i);
            }
        }
        // The typed password is hashed and compared with the stored value, so the stored password
        // must be in the exact form string2MD5 produces, since equals is case-sensitive.
        if(StringUtils.string2MD5(password).equals(collectMoneyPerson.getPassword())){
            // These static fields hold the signed-in cashier after this activity finishes.
            Constants.WAITER_NO=waiterNo;
            Constants.WAITER_NAME=waiterNameStr;
            //账号密码正确跳入主页面
            Intent intent=new Intent(this, KtMainActivity.class);
            startActivity(intent);
            finish();
        }else{
            Toast.makeText(this,"收款员密码错误",Toast.LENGTH_SHORT).show();
        }
    }


    public void setListWaiter(){
        // The old lists are cleared, then waiterList is replaced by the query result, so the
        // spinner's name list is rebuilt in query order.
        waiterList.clear();
        waiterName.clear();
        waiterList=GreenDaoUtils.getInstance().getSession(this).getCashierDao().queryBuilder().build().list();
        for (int i=0;i<waiterList.size();i++){
            waiterName.add(waiterList.get(i).getCashierName());
        }
        // With no cashiers, the spinner shows a single placeholder entry while waiterList stays
        // empty and waiterNo unset.
        if (waiterName.size() == 0) {
            waiterName.add("暂无服务员");
        }
        // Preselects the first cashier so that a login made without touching the spinner still has
        // a cashier number.
        if (waiterList.size()>0){
            waiterNo=waiterList.get(0).getCashierNo();
            waiterNameStr=waiterList.get(0).getCashierName();
            Log.i("","waiterList="+waiterList.toString());
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same double-press exit as LoginActivity: a second Back within 1500 ms of the hint
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - startTime) > 1500) {
                Toast.makeText(LoginWaiterActivity.this, "再按一次退出软件", Toast.LENGTH_SHORT).show();
                startTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The button colour depends on the password alone, since the cashier comes from the spinner;
     * it is a visual hint only.
     */
    private void setLogin() {
        if (StringUtils.isObjectNotEmpty(mEtLoginPassword.getText().toString())) {
            mBtnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_orange));
        } else {
            mBtnLogin.setBackground(getResources().getDrawable(R.drawable.selector_btn_grey));
        }
    }
}
