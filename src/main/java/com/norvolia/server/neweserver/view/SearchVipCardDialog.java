/*
 * Looks up a member by phone number or card number during checkout, through
 * MemberCardPersenterComl, which reports back through the IMemberView methods here. onCreate
 * creates the presenter, so it has to have run before OK is pressed. A lookup with code 200 closes
 * this dialog and opens MemeberActivity for a result on the host CashierActivity, with the parsed
 * card and the order. Any other outcome shows a toast. showDialog and dismissDialog show and hide
 * the wait dialog for whoever calls them.
 */
package com.norvolia.server.neweserver.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.Constants;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.collect.CashierActivity;
import com.norvolia.server.neweserver.activity.member.MemeberActivity;
import com.norvolia.server.neweserver.activity.member.bean.FindModel;
import com.norvolia.server.neweserver.activity.member.bean.MemberCardQuery;
import com.norvolia.server.neweserver.activity.member.persenter.MemberCardPersenterComl;
import com.norvolia.server.neweserver.activity.member.view.IMemberView;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.ToastUtil;

public class SearchVipCardDialog extends Dialog implements IMemberView {
    @BindView(R.id.et_collect_code)
    EditText etCollectCode;
    CashierActivity context;
    MemberCardQuery memberCard;
    /**
     * One FindModel is reused for every press of OK; each press sets all five fields again, so
     * nothing from an earlier search carries over.
     */
    FindModel findModel = new FindModel();
    MemberCardPersenterComl memberCardPersenterComl;
    OrderRootBean orderRootBean;
    public WaitDialog mWaitDialog;

    public SearchVipCardDialog(CashierActivity context, OrderRootBean orderRootBean) {
        super(context);
        setCanceledOnTouchOutside(false);
        this.orderRootBean = orderRootBean;
        this.context = context;
        mWaitDialog = new WaitDialog(context, "正在加载...");
        // Keeps the soft keyboard hidden when the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void findMemberCardSuccess(BaseApiResponse baseApiResponse) {
        // Only code 200 counts as a found member; the data is turned back into text and parsed as
        // MemberCardQuery.
        if (baseApiResponse.getCode() == 200) {
            memberCard = JSON.parseObject(baseApiResponse.getData().toString(), new TypeReference<MemberCardQuery>() {
            });
            this.dismiss();
            Intent intent = new Intent(context, MemeberActivity.class);
            intent.putExtra("memberCard", memberCard);
            intent.putExtra("orderRootBean", orderRootBean);
            // The result returns to CashierActivity under its member request code 100.
            context.startActivityForResult(intent, 100);
        } else {
            // For other codes the server's message is shown and the dialog stays open for another
            // try.
            ToastUtil.show(context, baseApiResponse.getMessage());
        }
    }

    /**
     * This dialog only looks members up, so the consume and recharge results are ignored here.
     */
    @Override
    public void memberCardConsumeSuccess(BaseApiResponse baseApiResponse) {

    }

    @Override
    public void rechargeCardSuccess(BaseApiResponse baseApiResponse) {

    }

    public interface OnSuccessPay {
        void OnSuccessPayLisenter(String msg);
    }

    private OnSuccessPay onSuccessPay;


    @Override
    public void memberFaile(String message) {
        ToastUtil.show(context, message);
    }

    @Override
    public void showDialog() {
        // mWaitDialog is created in the constructor, so it is ready before any lookup starts.
        mWaitDialog.show();
    }

    @Override
    public void dismissDialog() {
        mWaitDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_vip_card_dialog);
        ButterKnife.bind(this);
        memberCardPersenterComl = new MemberCardPersenterComl(context, this);
    }

    @OnClick({R.id.tv_serach_vip_card_ok, R.id.tv_serach_vip_card_cancal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_serach_vip_card_cancal:
                dismiss();
                break;
            case R.id.tv_serach_vip_card_ok:
                // Exactly 11 characters are taken as a phone number and clear the card number; any
                // other length, empty included, is sent as a card number. The text is not trimmed,
                // so an 11-character entry with a trailing space counts as a card number.
                if (etCollectCode.getText().toString().length() == 11) {
                    findModel.setMobile(etCollectCode.getText().toString());
                    findModel.setCardNo("");
                } else {
                    findModel.setCardNo(etCollectCode.getText().toString());
                    findModel.setMobile("");
                }
                findModel.setVipNo("");
                findModel.setMemberNo("");
                // Store code saved earlier in shared preferences, or empty if none was saved.
                String sss = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
                findModel.setStoreCode(sss);
                memberCardPersenterComl.findMemberCard(findModel);
                break;
        }
    }
}
