/*
 * Screen for entering a discount reason. The confirm button copies the text into the static
 * FoodShopCar.discountRemark and closes the screen, while the back button closes it without
 * touching that field. Because the field is static, the value outlives this screen and is seen by
 * any code that reads it.
 */
package com.norvolia.server.neweserver.activity.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvolia.server.neweserver.BaseActivity;
import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.activity.order.bean.FoodShopCar;
import com.norvolia.server.neweserver.view.LinesEditView;

public class AddReasonActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_input_reason)
    LinesEditView etInputReason;
    @BindView(R.id.btn_add_reason_ok)
    Button btnAddReasonOk;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_reason);
        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titleText.setText("优惠原因");
        setSupportActionBar(toolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_add_reason_ok)
    public void onViewClicked() {
        // Each confirm replaces any earlier remark with the current text.
        FoodShopCar.discountRemark = etInputReason.getContentText();
        finish();
    }
}
