/*
 * Shows a screen for editing the order remark. It has a multi-line text box prefilled from the
 * static FoodShopCar.orderRemark and a tag flow listing every DishRemark row from the database.
 * The confirm button joins the typed text, a space and the texts of the selected tags, writes the
 * result back to FoodShopCar.orderRemark and closes the screen. The back button closes it without
 * writing anything. mVals must be filled before the adapter is built, because getSelectString
 * indexes that array by the selected tag positions.
 */
package com.norvolia.server.neweserver.activity.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.norvolia.server.neweserver.bean.DishRemark;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.view.LinesEditView;
import com.norvolia.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class OrderRemarkActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_input_order_remark)
    LinesEditView etInputOrderRemark;
    @BindView(R.id.btn_add_arder_remark_ok)
    Button btnAddArderRemarkOk;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    TagAdapter tagAdapter;

    private String[] mVals;
    private String selectString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_remark);
        Log.i("foodShopCar", FoodShopCar.orderRemark);
        // Binding has to follow setContentView, because the binding looks the views up in the
        // window's decor view; every field used below depends on it.
        ButterKnife.bind(this);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titleText.setText("\u8ba2\u5355\u5907\u6ce8");

        setSupportActionBar(toolbar);


        // Only a non-empty stored remark is put into the box.
        if (StringUtils.isObjectNotEmpty(FoodShopCar.orderRemark)) {
            etInputOrderRemark.setContentText(FoodShopCar.orderRemark);
        }
        // Every DishRemark row is loaded with no filter or ordering, so tag positions follow the
        // order the query returns.
        List<DishRemark> foodTastes = GreenDaoUtils.getInstance().getSession(this).getDishRemarkDao().queryBuilder().list();
        if (foodTastes.size() > 0) {
            mVals = new String[foodTastes.size()];
            for (int i = 0; i < foodTastes.size(); i++) {
                // The trailing space separates tags when getSelectString joins them, e.g. "A " +
                // "B " gives "A B ".
                mVals[i] = foodTastes.get(i).getRemarkName() + " ";
            }
        } else {
            // An empty array keeps mVals non-null, so the adapter shows no tags and
            // getSelectString has nothing to index.
            String[] mVals1 = new String[0];
            mVals = mVals1;
        }

        final LayoutInflater mInflater = LayoutInflater.from(this);
        tagAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The flow layout is passed as parent with attachToRoot false, so the tag takes
                // the flow layout's layout params but is returned unattached for the adapter to
                // place.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        idFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        };
        idFlowlayout.setAdapter(tagAdapter);

    }

    @Override
    public void onClick(View view) {
        // Only the back view is routed here; the confirm button is wired through the @OnClick
        // binding instead.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }


    @OnClick(R.id.btn_add_arder_remark_ok)
    public void onViewClicked() {
        // The remark is the box content, a space, then the selected tags; with no tags selected it
        // ends in a single space.
        FoodShopCar.orderRemark = etInputOrderRemark.getContentText() + " " + getSelectString();
        finish();
    }

    /**
     * Appends mVals[position] to the selectString field for each selected tag and returns the
     * field. Positions match mVals because the adapter was built from that same array; the field
     * starts empty when the activity is created.
     */
    public String getSelectString() {
        Set<Integer> integerSet = idFlowlayout.getSelectedList();
        if (integerSet.size() > 0) {
            for (Integer integer : integerSet) {
                selectString += mVals[integer];
                System.out.println(mVals[integer]);
            }
        }

        return selectString;
    }
}
