/*
 * Shows a member card passed in by the caller, reprices the passed-in order for that card, and
 * charges the card. onCreate binds the views and calls initData. initData reads both intent
 * extras, fills the card fields, rewrites the order's lines and money totals, and then creates the
 * presenter. The pay button sends a consume request for the order's real money.
 * memberCardConsumeSuccess then returns the updated order to the caller with result code 2 and
 * closes the screen.
 */
package com.norvolia.server.neweserver.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvolia.Constants;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.member.bean.MemberCardConsume;
import com.norvolia.server.neweserver.activity.member.bean.MemberCardQuery;
import com.norvolia.server.neweserver.activity.member.persenter.MemberCardPersenterComl;
import com.norvolia.server.neweserver.activity.member.view.IMemberView;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderRootBean;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.CodeConstant;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MemeberActivity extends BaseActivity implements IMemberView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_card_money)
    TextView tvCardMoney;
    @BindView(R.id.tv_card_integral)
    TextView tvCardIntegral;
    @BindView(R.id.tv_member_card_name)
    TextView tvMemberCardName;
    @BindView(R.id.tv_member_card_type)
    TextView tvMemberCardType;
    @BindView(R.id.tv_member_card_no)
    TextView tvMemberCardNo;
    @BindView(R.id.tv_member_card_end_date)
    TextView tvMemberCardEndDate;
    @BindView(R.id.tv_member_card_birthday)
    TextView tvMemberCardBirthday;
    @BindView(R.id.tv_member_card_sex)
    TextView tvMemberCardSex;
    @BindView(R.id.tv_member_card_phone)
    TextView tvMemberCardPhone;
    @BindView(R.id.tv_member_card_remark)
    TextView tvMemberCardRemark;
    @BindView(R.id.tv_member_card_address)
    TextView tvMemberCardAddress;
    @BindView(R.id.tv_member_card_person)
    TextView tvMemberCardPerson;
    @BindView(R.id.tv_member_card_is_member)
    TextView tvMemberCardIsMember;
    @BindView(R.id.tv_member_card_is_recharge)
    TextView tvMemberCardIsRecharge;
    @BindView(R.id.tv_member_collect_money)
    TextView tvMemberCollectMoney;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titletext)
    TextView titleText;


    /**
     * Created at the end of initData; the pay button relies on it being set by then.
     */
    MemberCardPersenterComl memberCardPersenterComl;
    MemberCardQuery memberCard;
    /**
     * Order received in the intent; initData rewrites its lines and money, and it is handed back
     * in the result intent after a successful charge.
     */
    OrderRootBean orderRootBean;
    /**
     * Pre-discount total built up by initData; it becomes the order's money and is the base for
     * real money and preferential money.
     */
    double realMoney = 0;

    /**
     * Both the orderRootBean and memberCard extras must be present, since each is read right away.
     */
    public void initData() {
        orderRootBean = (OrderRootBean) getIntent().getSerializableExtra("orderRootBean");
        memberCard = (MemberCardQuery) getIntent().getSerializableExtra("memberCard");
        tvCardMoney.setText(memberCard.getSurplusMoney() + "");
        tvMemberCardName.setText(memberCard.getName());
        tvMemberCardPhone.setText(memberCard.getMobile());
        tvMemberCardType.setText(memberCard.getTypeName());
        tvMemberCardNo.setText(memberCard.getCardNo());
        tvMemberCardEndDate.setText(memberCard.getValidTime());
        tvMemberCardBirthday.setText(memberCard.getBirthday());
        tvMemberCardSex.setText(memberCard.getSex() == 1 ? "男" : "女");
        tvMemberCardRemark.setText(memberCard.getRemark());
        tvCardIntegral.setText(memberCard.getSurplusCredists());
        tvMemberCardPerson.setText(memberCard.getDiscountRate() + "");
        tvMemberCardIsMember.setText(memberCard.getVipPrice() == 1 ? "是" : "否");
        tvMemberCardIsRecharge.setText(memberCard.getValueCard() == 1 ? "是" : "否");
        // Loads every locally stored dish once, so that each order line can be matched by dish
        // code below.
        List<Food> foodList = GreenDaoUtils.getInstance().getSession(MemeberActivity.this).getFoodDao().queryBuilder().list();
        //判断会员是否是vip会员
        if (memberCard.getVipPrice() == 1) {
            realMoney=0;
            // The new list holds the same FoodDetails objects the order returned, so the setters
            // below change those objects; the list is then stored back with setFoodDetails2.
            List<FoodDetails> foodDetails=new ArrayList<>();
            foodDetails.addAll(orderRootBean.getFoodDetails());
            for (int i = 0; i < foodDetails.size(); i++) {
                // Every line is switched to price mode 2, including the package sub-items skipped
                // next.
                foodDetails.get(i).setPriceMode(2);
                //套餐子项不计价
                if (foodDetails.get(i).isPackageCount())continue;
                // A line whose code matches no local dish keeps its prices and adds its original
                // foodMoney to realMoney.
                if (foodDetails.get(i).getFoodNumber().length() != 2) {
                    // Set when a local dish with the same code is found, so the fallback below
                    // adds the line's own money only for unmatched lines.
                    boolean found = false;
                    for (int j = 0; j < foodList.size(); j++) {
                        //查找本地数据库的VIP价格将menulist里面设置为VIP价格
                        if (foodDetails.get(i).getFoodNumber().equals(foodList.get(j).getDishCode())) {
                            foodDetails.get(i).setPrice(foodList.get(j).getVipprice() + "");
                            // Worked example without a discount card: VIP price 30 and count 2
                            // give price 30, food money 60 and paid-in 60.
                            foodDetails.get(i).setFoodMoney(foodList.get(j).getVipprice() * foodDetails.get(i).getCount() + "");
                            foodDetails.get(i).setPaidin((foodList.get(j).getVipprice() * foodDetails.get(i).getCount()) + "");
                            //判断是否打折
                            if (memberCard.getDiscountCard() == 1) {
                                foodDetails.get(i).setRebateMode(2);
                                // Worked example with rate 80, applied as rate/100: price 30,
                                // discount price 24 and count 2 give rebate money 12, food money
                                // 60 and paid-in 48.
                                double price=foodList.get(j).getVipprice();
                                double discountPrice=foodList.get(j).getVipprice()*memberCard.getDiscountRate()/100;
                                foodDetails.get(i).setRebateMoney((price-discountPrice)*foodDetails.get(i).getCount() + "");
                                foodDetails.get(i).setFoodMoney(foodDetails.get(i).getCount()*price + "");
                                foodDetails.get(i).setPaidin(memberCard.getDiscountRate()*price*foodDetails.get(i).getCount()/100+"");

                            }
                            // The undiscounted VIP amount is added even for discount cards; the
                            // discount is applied once to the whole total after the loop.
                            realMoney = realMoney + foodList.get(j).getVipprice() * foodDetails.get(i).getCount();
                            found = true;
                            // Only the first matching dish is used.
                            break;
                        }
                    }
                    if (!found) {
                        realMoney = realMoney + Double.parseDouble(foodDetails.get(i).getFoodMoney());
                    }
                } else {
                    //编号长度为2的菜品按原菜品金额累加
                    realMoney = realMoney + Double.parseDouble(foodDetails.get(i).getFoodMoney());
                }
            }
            orderRootBean.setFoodDetails2(foodDetails);
            //设置实收金额
            orderRootBean.getOrder().setRealMoney(StringUtils.TWO(realMoney));
        } else {
            realMoney=0;
            List<FoodDetails> foodDetails=new ArrayList<>();
            foodDetails.addAll(orderRootBean.getFoodDetails());
            // Unlike the VIP branch, package sub-items are not skipped here, so their price times
            // count is added too.
            for (int i = 0; i < foodDetails.size(); i++) {
                //判断是否打折
                if (memberCard.getDiscountCard() == 1) {
                    foodDetails.get(i).setRebateMode(2);
                    // Parses the line's price string; a blank or non-numeric price throws
                    // NumberFormatException.
                    double price=Double.parseDouble(foodDetails.get(i).getPrice());
                    double discountPrice=Double.parseDouble(foodDetails.get(i).getPrice())*memberCard.getDiscountRate()/100;
                    foodDetails.get(i).setRebateMoney((price-discountPrice)*foodDetails.get(i).getCount() + "");
                    foodDetails.get(i).setFoodMoney(foodDetails.get(i).getCount()*price+ "");
                    foodDetails.get(i).setPaidin(memberCard.getDiscountRate()*price*foodDetails.get(i).getCount()/100+"");
                }
                // Adds price times count taken from the line itself, not its foodMoney; for
                // example, price 12.5 and count 4 add 50.
                realMoney = realMoney + Double.parseDouble(foodDetails.get(i).getPrice()) * foodDetails.get(i).getCount();
            }
            orderRootBean.setFoodDetails2(foodDetails);
            //设置实收金额
            orderRootBean.getOrder().setRealMoney(StringUtils.TWO(realMoney));
        }
        // For discount cards the real money becomes total times rate/100, replacing the value set
        // in either branch: total 60 with rate 80 gives 48.
        if (memberCard.getDiscountCard() == 1) {
            orderRootBean.getOrder().setRealMoney(StringUtils.TWO(realMoney*memberCard.getDiscountRate()/100));
        }
        // Money is the pre-discount total in both branches.
        orderRootBean.getOrder().setMoney(StringUtils.TWO(realMoney));

        // Total minus the real money just stored, parsed back from its string: 60 − 48 = 12 in the
        // example above. This parse needs StringUtils.TWO to return text that Double.parseDouble
        // accepts.
        orderRootBean.getOrder().setPreferentialMoney(StringUtils.TWO(realMoney-Double.parseDouble(orderRootBean.getOrder().getRealMoney())));

        memberCardPersenterComl = new MemberCardPersenterComl(this, this);
        // Shows the payable total next to the real money the card will be charged.
        tvMemberCollectMoney.setText("应付金额:" + StringUtils.TWO(realMoney) + "   实收金额:" + orderRootBean.getOrder().getRealMoney());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_memeber);
        // Binding must come before initData, because initData writes to the bound views.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        titleText.setText("会员信息");
        setSupportActionBar(toolbar);
        initData();
    }


    @OnClick({R.id.back, R.id.btn_pay_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Charges only when the order has real money. The request uses no cash and no credits,
            // and sends the store code from preferences (empty if unset) as both store fields.
            case R.id.btn_pay_ok:
                String operateStoreCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "");
                if (StringUtils.isObjectNotEmpty(orderRootBean.getOrder().getRealMoney())) {
                    MemberCardConsume memberCardConsume = new MemberCardConsume();
                    memberCardConsume.setCardId(memberCard.getId());
                    memberCardConsume.setOperateStoreCode(operateStoreCode);
                    memberCardConsume.setStoreCode(operateStoreCode);
                    memberCardConsume.setCashConsumeMoney(0);
                    memberCardConsume.setConsumeMoney(Double.parseDouble(orderRootBean.getOrder().getRealMoney()));
                    memberCardConsume.setOrderNo(orderRootBean.getOrder().getOrderNo());
                    memberCardConsume.setCreditsUse(0);
                    memberCardPersenterComl.memberCardConsume(memberCardConsume);
                }
                break;
        }
    }

    /**
     * Left empty: this screen only sends consume requests.
     */
    @Override
    public void findMemberCardSuccess(BaseApiResponse baseApiResponse) {

    }

    @Override
    public void memberCardConsumeSuccess(BaseApiResponse baseApiResponse) {
        // Only code 200 counts as success; any other code shows the server message and keeps the
        // screen open.
        if (baseApiResponse.getCode() == 200) {
            Intent intent = new Intent();
            // Records the card and VIP numbers on the order before it is returned.
            orderRootBean.getOrderExtra().setVipCard(memberCard.getCardNo());
            orderRootBean.getOrderExtra().setVipNumber(memberCard.getVipNo());
            intent.putExtra("orderRootBean", orderRootBean);
            intent.putExtra("SettleOrdersCode", memberCard.getCardNo());
            intent.putExtra("payMethod", CodeConstant.PAY_TYPE_MEMBER);
            // Returns result code 2 carrying the updated order, the card number as
            // SettleOrdersCode and the member pay type.
            setResult(2, intent);
            finish();
        } else {
            ToastUtil.show(baseApiResponse.getMessage());
        }
    }

    /**
     * Left empty: no recharge is started from this screen.
     */
    @Override
    public void rechargeCardSuccess(BaseApiResponse baseApiResponse) {

    }

    @Override
    public void memberFaile(String error) {
        ToastUtil.show(MemeberActivity.this, error);
    }

    @Override
    public void showDialog() {
        // Part of IMemberView; shows the wait dialog inherited from BaseActivity.
        mWaitDialog.show();
    }

    @Override
    public void dismissDialog() {
        mWaitDialog.dismiss();
    }
}
