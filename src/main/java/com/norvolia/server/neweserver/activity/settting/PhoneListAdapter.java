/*
 * Binds each phone text entry to a row that shows a name and a number, and dials the number when
 * the call icon is tapped.
 */
package com.norvolia.server.neweserver.activity.settting;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.enhance.kaomanfen.yasilisteningapp.control.EtsJumpControl;
import com.norvolia.server.neweserver.R;

import java.util.List;

public class PhoneListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Passed to the dialing helper when the call icon is tapped.
     */
    Activity context;

    public PhoneListAdapter(@LayoutRes int layoutResId, @Nullable List<String> data,Activity context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Entries without the full-width colon get no texts or click listener set.
        if(item.contains("：")){
            // The -1 limit keeps empty parts, so an entry ending in the colon yields an empty
            // number, and an entry with two colons yields three parts of which only the first two
            // are shown.
            String[] phoneList = item.split("：", -1);
            helper.setText(R.id.tvPhoneName,phoneList [0]);
            helper.setText(R.id.tvPhoneNum,phoneList [1]);
            helper.setOnClickListener(R.id.imgCallPhone1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EtsJumpControl.Companion.getInstance(context).callPhone(phoneList [1]);
                }
            });
        }

    }
}
