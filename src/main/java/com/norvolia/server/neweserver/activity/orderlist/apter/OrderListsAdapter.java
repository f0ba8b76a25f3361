/*
 * Renders a list of Order objects as expandable order cards. Each card shows the order time,
 * number, money totals, upload icon, a nested dish list, a nested payment list, an order label,
 * action buttons chosen by order state, a remark and consumer details. The call and toggle buttons
 * act within the adapter. The success, retreat, print and discount taps are handed, by position,
 * to listener interfaces set through the setters, and each tap is skipped while its listener is
 * null. The expanded state lives in each Order's open flag, not in the views, and toggling it
 * redraws the list.
 */
package com.norvolia.server.neweserver.activity.orderlist.apter;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.helper.OrderHelper;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.activity.orderlist.OrderPayModeListapterAapter;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.neweserver.util.AudioUtils;
import com.norvolia.server.neweserver.util.DateUtil;
import com.norvolia.server.neweserver.view.ExpandListView;
import com.norvolia.utils.StringUtils;
import com.norvolia.utils.ToastUtil;

import java.util.List;

public class OrderListsAdapter extends BaseAdapter {
    /**
     * A new instance replaces this field on every getView call, so it refers only to the most
     * recently bound row's payments.
     */
    OrderPayModeListapterAapter mOrderPayModeListapterAapter;
    IShowNetDiscount mIshowNetDiscount;

    public void setISuccessOrder(ISuccessOrder ISuccessOrder) {
        mISuccessOrder = ISuccessOrder;
    }

    /**
     * Each of these callbacks may stay null; every click handler below checks it before calling.
     */
    ISuccessOrder mISuccessOrder;
    IRetreatOrder mIRetreatOrder;
    IPrintOrder mIPrintOrder;
    /**
     * Read by position on every bind and every click. Replacing it with setCollectMoneyBeanList
     * does not call notifyDataSetChanged, so the list on screen changes only after a later notify.
     */
    private List<Order> mOrderList;
    OrderFoodListapterAapter orderFoodListapterAapter;
    private LayoutInflater inflater;
    Context mContext;

    public void setIRetreatOrder(IRetreatOrder IRetreatOrder) {
        mIRetreatOrder = IRetreatOrder;
    }

    public void setIPrintOrder(IPrintOrder IPrintOrder) {
        mIPrintOrder = IPrintOrder;
    }

    public void setIShowNetDiscount(IShowNetDiscount showNetDiscount) {
        mIshowNetDiscount = showNetDiscount;
    }

    public OrderListsAdapter(Context mContext, List<Order> orderBeanList) {
        this.mOrderList = orderBeanList;
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService
                (mContext.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mOrderList.size();
    }


    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Context.getDrawable(int), used for the upload icon below, needs API level 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no reusable view is passed in. Otherwise its holder comes
        // back from the tag set at inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.item_list_order_child, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.retreatChildTime.setText("下单:" + DateUtil.getStringDateFormat(mOrderList.get(i).getBusinessTime(), "HH:mm:ss"));
        holder.OrderNo.setText(mOrderList.get(i).getOrderNo());
        holder.retreatChildMoney.setText("实收:￥" + mOrderList.get(i).getRealMoney());
        holder.orderGuestNum.setText("客人数:" + mOrderList.get(i).getPeopleNumber());
        holder.orderDiscountMoney.setText("已优惠:￥" + mOrderList.get(i).getPreferentialMoney());
        holder.orderTotalMoney.setText("小计:￥" + mOrderList.get(i).getMoney());
        // Both branches set the icon because the row view may be recycled from an order with the
        // other upload state.
        if (mOrderList.get(i).getIsUpload()) {
            holder.retreatChildType.setImageDrawable(mContext.getDrawable(R.mipmap.icon_is_upload));
        } else {
            holder.retreatChildType.setImageDrawable(mContext.getDrawable(R.mipmap.icon_no_load));
        }
        // The dish adapter is rebuilt from OrderHelper.getFoodLsit on every bind. The count label
        // uses the same list, e.g. three dishes end the label in "(3)".
        List<FoodDetails> foodDetails = OrderHelper.getFoodLsit(mOrderList.get(i));
        orderFoodListapterAapter = new OrderFoodListapterAapter(mContext, foodDetails);
        holder.lvOrderDetailFoodList.setAdapter(orderFoodListapterAapter);
        holder.tvOrderFoodNum.setText("商品(" + foodDetails.size() + ")");
        // Visibility and toggle text follow the order's own open flag, so an expanded card stays
        // expanded after its row view is recycled.
        if (mOrderList.get(i).isOpen()) {
            holder.lvOrderDetailFoodList.setVisibility(View.VISIBLE);
            holder.tvOrderFoodListIsShow.setText("收起");
        } else {
            holder.lvOrderDetailFoodList.setVisibility(View.GONE);
            holder.tvOrderFoodListIsShow.setText("展开");
        }

        // This list is captured by the retreat click handler below, which passes the same instance
        // to the callback.
        List<PayDetails> mPayDetailList = OrderHelper.getPayDetailList(mOrderList.get(i));
        mOrderPayModeListapterAapter = new OrderPayModeListapterAapter(mContext, mPayDetailList);
        holder.lvOrderDetailPayList.setAdapter(mOrderPayModeListapterAapter);
        // Label rule: an order of type 4 shows "D" plus its turn. Otherwise the label is the table
        // number when SettingStore.isShowTable() is true, else "V" plus the turn. For example,
        // turn 12 on a type 4 order shows "D12". The call handler below repeats this rule, so both
        // must change together.
        if (mOrderList.get(i).getOrderType() == 4) {
            holder.tvOrderState.setText("D" + mOrderList.get(i).getOrderExtra().getTurn());
        } else if (SettingStore.isShowTable()) {
            holder.tvOrderState.setText(mOrderList.get(i).getOrderExtra().getTableNo());
        } else {
            holder.tvOrderState.setText("V" + mOrderList.get(i).getOrderExtra().getTurn());
        }

        // State 0 shows success, print and call, and state 1 shows print and call. Any other state
        // hides all three.
        if (mOrderList.get(i).getOrderState() == 0) {
            holder.tvOrderSuccess.setVisibility(View.VISIBLE);
            holder.tvOrderPrint.setVisibility(View.VISIBLE);
            holder.tvOrderCall.setVisibility(View.VISIBLE);
        } else if (mOrderList.get(i).getOrderState() == 1) {
            holder.tvOrderSuccess.setVisibility(View.GONE);
            holder.tvOrderPrint.setVisibility(View.VISIBLE);
            holder.tvOrderCall.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrderSuccess.setVisibility(View.GONE);
            holder.tvOrderPrint.setVisibility(View.GONE);
            holder.tvOrderCall.setVisibility(View.GONE);
        }

        // Retreat is offered only in state 1, so a state 0 order shows success but no retreat.
        if (mOrderList.get(i).getOrderState() == 1) {
            holder.tvRetreatOrder.setVisibility(View.VISIBLE);
        } else {
            holder.tvRetreatOrder.setVisibility(View.GONE);
        }

        // An empty remark hides the view; both branches run so a recycled row does not keep a
        // previous order's remark.
        if (StringUtils.isObjectNotEmpty(mOrderList.get(i).getOrderExtra().getAllRemark())) {
            holder.tvOrderRemark.setVisibility(View.VISIBLE);
            holder.tvOrderRemark.setText("备注: " + mOrderList.get(i).getOrderExtra().getAllRemark());
        } else {
            holder.tvOrderRemark.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so they capture the current position i and replace
        // the ones left on a recycled row.
        holder.tvOrderRemark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The remark is read from the order again at the moment of the long press, and
                // nothing is copied when it is empty.
                if (StringUtils.isObjectNotEmpty(mOrderList.get(i).getOrderExtra().getAllRemark())) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(mOrderList.get(i).getOrderExtra().getAllRemark());
                    ToastUtil.show("备注已复制到剪切板，快去粘贴吧~");
                }
                // Returning false leaves the long click not consumed.
                return false;
            }
        });

        // Only the position is passed; the callback must look the order up in the adapter's list.
        holder.tvOrderSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mISuccessOrder != null) {
                    mISuccessOrder.successOrder(i);
                }
            }
        });

        holder.tvRetreatOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIRetreatOrder != null) {
                    // Passes the payment list built for this row in the same bind, alongside the
                    // position.
                    mIRetreatOrder.retreatOrder(i, mPayDetailList);
                }
            }
        });

        holder.tvOrderCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Str;
                if (mOrderList.get(i).getOrderType() == 4) {
                    Str = "D" + mOrderList.get(i).getOrderExtra().getTurn();
                } else if (SettingStore.isShowTable()) {
                    Str = mOrderList.get(i).getOrderExtra().getTableNo();
                } else {
                    Str = "V" + mOrderList.get(i).getOrderExtra().getTurn();
                }
                // The announcement wraps the label from the rule above in a fixed sentence, e.g.
                // "D12" for a type 4 order with turn 12.
                String bobao = "请" + Str + "号顾客到前台取餐";
                // AudioUtils is initialized with this context right before each announcement, not
                // once for the adapter.
                AudioUtils.getInstance().init(mContext);
                AudioUtils.getInstance().speakText(bobao);
            }
        });

        holder.tvOrderPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIPrintOrder != null) {
                    mIPrintOrder.printOrder(i);
                }
            }
        });
        holder.tvOrderFoodListIsShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag and redraws every row. getView then applies the new
                // visibility and toggle text from the flag.
                mOrderList.get(i).setOpen(!mOrderList.get(i).isOpen());
                notifyDataSetChanged();
            }
        });
        // Same null-checked forwarding as the other callbacks, written as a lambda.
        holder.orderDiscountMoney.setOnClickListener(v -> {
            if (mIshowNetDiscount != null) {
                mIshowNetDiscount.showDiscount(i);
            }
        });

        // The consumer line shows only when both name and phone are non-empty. They are joined
        // with a comma and passed as the single format argument of the consumer string resource,
        // e.g. name "A" and phone "123" give "A,123".
        if (!TextUtils.isEmpty(mOrderList.get(i).getOrderExtra().getConsumerName()) && !TextUtils.isEmpty(mOrderList.get(i).getOrderExtra().getConsumerPhone())) {
            String consumerName = mOrderList.get(i).getOrderExtra().getConsumerName();
            String consumerPhone = mOrderList.get(i).getOrderExtra().getConsumerPhone();
            holder.consumer.setText(mContext.getString(R.string.consumer, consumerName + "," + consumerPhone));
            holder.consumer.setVisibility(View.VISIBLE);
        } else {
            holder.consumer.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Implemented by the caller to complete the order at the given list position.
     */
    public interface ISuccessOrder {
        void successOrder(int position);
    }

    /**
     * The second argument is the payment list built for that row in its most recent bind.
     */
    public interface IRetreatOrder {
        void retreatOrder(int position, List<PayDetails> mPayDetailList);
    }

    public interface IPrintOrder {
        void printOrder(int position);
    }

    public interface IShowNetDiscount {
        void showDiscount(int position);
    }

    /**
     * Returns the adapter's own list, so changes made through it show on the next redraw.
     */
    public List<Order> getCollectMoneyBeanList() {
        return mOrderList;
    }

    public void setCollectMoneyBeanList(List<Order> mOrderList) {
        this.mOrderList = mOrderList;
    }


    class ViewHolder {
        @BindView(R.id.retreat_child_time)
        TextView retreatChildTime;
        @BindView(R.id.retreat_child_type)
        ImageView retreatChildType;
        @BindView(R.id.retreat_child_money)
        TextView retreatChildMoney;
        @BindView(R.id.tv_order_guest_num)
        TextView orderGuestNum;
        @BindView(R.id.tv_order_total_money)
        TextView orderTotalMoney;
        @BindView(R.id.tv_order_discount_money)
        TextView orderDiscountMoney;
        @BindView(R.id.retreat_order_no)
        TextView OrderNo;
        @BindView(R.id.lv_order_detail_food_list)
        ExpandListView lvOrderDetailFoodList;
        @BindView(R.id.tv_order_food_num)
        TextView tvOrderFoodNum;
        @BindView(R.id.tv_order_food_list_is_show)
        TextView tvOrderFoodListIsShow;
        @BindView(R.id.tv_order_pay_method)
        TextView tvOrderPayMethod;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tvOrderSuccess)
        TextView tvOrderSuccess;
        @BindView(R.id.tvRetreatOrder)
        TextView tvRetreatOrder;
        @BindView(R.id.tvOrderCall)
        TextView tvOrderCall;
        @BindView(R.id.tvOrderPrint)
        TextView tvOrderPrint;
        @BindView(R.id.tv_order_remark)
        TextView tvOrderRemark;
        @BindView(R.id.lv_order_detail_pay_list)
        ExpandListView lvOrderDetailPayList;
        @BindView(R.id.consumer)
        TextView consumer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
