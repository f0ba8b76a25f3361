/*
 * Looks up a member card by phone number, shows its details, and lets staff deduct from or top up
 * that card. The query button fills the shared findModel and asks the presenter for the card.
 * findMemberCardSuccess parses the reply into memberCard and shows the details panel. The deduct
 * and top-up buttons send requests for memberCard. On success they re-run the same findModel
 * query, so the panel shows fresh balances and the amount fields are cleared.
 */
package com.norvolia.server.neweserver.activity.member;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.Constants;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.member.bean.FindModel;
import com.norvolia.server.neweserver.activity.member.bean.MemberCardConsume;
import com.norvolia.server.neweserver.activity.member.bean.MemberCardQuery;
import com.norvolia.server.neweserver.activity.member.persenter.MemberCardPersenterComl;
import com.norvolia.server.neweserver.activity.member.view.IMemberView;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.utils.ToastUtil;

/**
 * @Description: 会员查询
 */
public class MemeberQureyActivity extends BaseActivity implements IMemberView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.member_query_name)
    TextView memberQueryName;
    @BindView(R.id.member_query_phone)
    TextView memberQueryPhone;
    @BindView(R.id.member_query_card_no)
    TextView memberQueryCardNo;
    @BindView(R.id.member_query_card_type)
    TextView memberQueryCardType;
    @BindView(R.id.member_query_card_surplus_money)
    TextView memberQueryCardSurplusMoney;
    @BindView(R.id.member_query_card_surplus_credists)
    TextView memberQueryCardSurplusCredists;
    @BindView(R.id.member_query_card_validTime)
    TextView memberQueryCardValidTime;
    @BindView(R.id.member_query_card_giveMoney)
    TextView memberQueryCardGiveMoney;
    @BindView(R.id.et_member_money_sub)
    EditText etMemberMoneySub;
    @BindView(R.id.et_member_money_add)
    EditText etMemberMoneyAdd;
    @BindView(R.id.et_query_phone)
    EditText etQueryPhone;
    @BindView(R.id.ll_memeber_query_message)
    LinearLayout llMemeberQueryMessage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titletext)
    TextView titleText;

    MemberCardPersenterComl memberCardPersenterComl;
    /**
     * Card from the latest successful query. A failed query hides the panel but leaves this value
     * unchanged, and the deduct and top-up buttons need it set.
     */
    MemberCardQuery memberCard;

    /**
     * Reused for every query. Only the query button sets its mobile, so refreshes after a deduct
     * or top-up search the last queried number even if the phone field was edited since.
     */
    FindModel findModel = new FindModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memeber_query);
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        titleText.setText(R.string.member_query);
        setSupportActionBar(toolbar);
        // The presenter is built in onCreate, before any click can reach it.
        memberCardPersenterComl = new MemberCardPersenterComl(this, this);
    }


    @OnClick({R.id.back, R.id.btn_member_query, R.id.btn_member_sub, R.id.btn_member_add})
    public void onViewClicked(View view) {
        // Read on every click; an unset store code gives the empty string.
        String operateStoreCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_member_query:
                // Searches by mobile only; the card, member and VIP numbers are sent empty.
                findModel.setCardNo("");
                findModel.setMemberNo("");
                findModel.setMobile(etQueryPhone.getText().toString());
                findModel.setStoreCode(operateStoreCode);
                findModel.setVipNo("");
                memberCardPersenterComl.findMemberCard(findModel);
                break;
            case R.id.btn_member_sub:
                String subString = etMemberMoneySub.getText().toString();
                // An empty or non-numeric amount does nothing.
                if (StringUtils.isObjectNotEmpty(subString) && isNumber(subString)) {
                    MemberCardConsume memberCardConsume = new MemberCardConsume();
                    memberCardConsume.setCardId(memberCard.getId());
                    memberCardConsume.setOperateStoreCode(operateStoreCode);
                    memberCardConsume.setStoreCode(operateStoreCode);
                    // A deduction sends the whole amount as both cash consume money and consume
                    // money, with no credits used.
                    memberCardConsume.setCashConsumeMoney(Double.parseDouble(subString));
                    memberCardConsume.setConsumeMoney(Double.parseDouble(subString));
                    memberCardConsume.setCreditsUse(0);
                    memberCardPersenterComl.memberCardConsume(memberCardConsume);
                }

                break;
            case R.id.btn_member_add:
                String addString = etMemberMoneyAdd.getText().toString();
                // Same empty and numeric check as the deduct branch.
                if (StringUtils.isObjectNotEmpty(addString) && isNumber(addString)) {
                    MemberCardConsume memberCardConsume = new MemberCardConsume();
                    memberCardConsume.setCardId(memberCard.getId());
                    memberCardConsume.setOperateStoreCode(operateStoreCode);
                    memberCardConsume.setStoreCode(operateStoreCode);
                    // A top-up sends the entered amount as recharge money, with zero given money
                    // and zero credits.
                    memberCardConsume.setGiveMoney(0);
                    memberCardConsume.setRechargeMoney(Double.parseDouble(addString));
                    memberCardConsume.setCreditsUse(0);
                    memberCardPersenterComl.rechargeCard(memberCardConsume);
                }
                break;
        }
    }

    @Override
    public void findMemberCardSuccess(BaseApiResponse baseApiResponse) {
        // Only code 200 is a hit; any other code hides the panel and shows the server message.
        if (baseApiResponse.getCode() == 200) {
            // The data object is turned into its string form and parsed with fastjson into a
            // MemberCardQuery.
            memberCard = JSON.parseObject(baseApiResponse.getData().toString(), new TypeReference<MemberCardQuery>() {
            });
            Log.i("memberCard", memberCard.toString());
            llMemeberQueryMessage.setVisibility(View.VISIBLE);
            memberQueryName.setText(memberCard.getName());
            memberQueryPhone.setText(memberCard.getMobile());
            memberQueryCardNo.setText(memberCard.getCardNo());
            memberQueryCardType.setText(memberCard.getTypeName());
            memberQueryCardSurplusMoney.setText(memberCard.getSurplusMoney() + "元");
            memberQueryCardSurplusCredists.setText(memberCard.getSurplusCredists() + "分");
            memberQueryCardValidTime.setText(memberCard.getValidTime());
            memberQueryCardGiveMoney.setText(memberCard.getGiveMoney() + "元");
            // Clearing the amount fields after each load means that a refresh after a deduct or
            // top-up also empties them.
            etMemberMoneySub.setText("");
            etMemberMoneyAdd.setText("");
        } else {
            llMemeberQueryMessage.setVisibility(View.GONE);
            ToastUtil.show(baseApiResponse.getMessage());
        }
    }

    @Override
    public void memberCardConsumeSuccess(BaseApiResponse baseApiResponse) {
        if (baseApiResponse.getCode() == 200) {
            // On success the card is fetched again with the same findModel, which refreshes the
            // displayed balances.
            memberCardPersenterComl.findMemberCard(findModel);
        } else {
            ToastUtil.show(baseApiResponse.getMessage());
        }
    }

    @Override
    public void rechargeCardSuccess(BaseApiResponse baseApiResponse) {
        if (baseApiResponse.getCode() == 200) {
            // Same refresh as after a deduction.
            memberCardPersenterComl.findMemberCard(findModel);
        } else {
            ToastUtil.show(baseApiResponse.getMessage());
        }
    }

    @Override
    public void memberFaile(String error) {
        ToastUtil.show(error);
    }

    @Override
    public void showDialog() {
        // Part of IMemberView; uses the wait dialog inherited from BaseActivity.
        mWaitDialog.show();
    }

    @Override
    public void dismissDialog() {
        mWaitDialog.dismiss();
    }

    /**
     * Accepts whatever Double.parseDouble accepts: "12.5" and "1e2" give true, "abc" gives false,
     * and the parser trims surrounding spaces.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
