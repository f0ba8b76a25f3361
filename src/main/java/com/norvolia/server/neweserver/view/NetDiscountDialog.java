/*
 * Shows a read-only discount breakdown: the caller passes a total already formatted as text and a
 * list of NetDiscount rows, and the constructor only stores them. onCreate makes the window
 * background transparent, then calls initView to inflate the layout and look up the views, then
 * initData to fill them. initView has to run first because initData writes into the views it
 * finds. The single OK button only dismisses the dialog.
 */
package com.norvolia.server.neweserver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.orderbean.NetDiscount;
import com.norvolia.server.serverkt.adapter.NetDiscountAdapter;

import java.util.List;

public class NetDiscountDialog extends Dialog {
    private RecyclerView rv;
    private TextView discountTotalTextView;
    private Button ok;
    private String discountTotal;
    private List<NetDiscount> list;
    Context context;

    public NetDiscountDialog(Context context,String discountTotal,List<NetDiscount> list) {
        super(context);
        this.context=context;
        this.discountTotal=discountTotal;
        this.list=list;
        setCanceledOnTouchOutside(false);
        // Looks up the platform title divider by its name; the null check skips the recoloring
        // when no such view is found.
        int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(divierId);
        if(divider!=null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        lp.y = -context.getResources().getDimensionPixelSize(R.dimen.widget_size_80);
        initView();
        initData();
    }

    private void initData() {
        // The total is shown as text with a minus and the yuan sign in front, so "12.50" reads
        // "-￥12.50"; it is not reformatted here.
        discountTotalTextView.setText("-￥"+discountTotal);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // One row per NetDiscount, in the order of the caller's list.
        rv.setAdapter(new NetDiscountAdapter(list));
    }

    private void initView() {
        this.setContentView(R.layout.netdiscount_dialog);
        discountTotalTextView = findViewById(R.id.discount_money);
        rv = findViewById(R.id.discount_rv);
        ok = findViewById(R.id.tipOk);
        ok.setOnClickListener(v -> dismiss());

    }
}
