/*
 * Connects SearchFoodDialog's bound fields and its back click to views found under the dialog's
 * decor view, and clears them again in unbind. Every lookup throws if the id is missing or the
 * view has the wrong type, naming the field in the message. So binding has to happen after
 * setContentView, as SearchFoodDialog.onCreate does.
 */
package com.norvolia.server.neweserver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

public class SearchFoodDialog_ViewBinding implements Unbinder {
    private SearchFoodDialog target;

    private View backView;

    @UiThread
    public SearchFoodDialog_ViewBinding(SearchFoodDialog target) {
        // Searches the whole window, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchFoodDialog_ViewBinding(final SearchFoodDialog target, View source) {
        this.target = target;

        View view;
        target.lvShopSearch = Utils.findRequiredViewAsType(source, R.id.lv_shop_search, "field 'lvShopSearch'", ListView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        backView = view;
        // The debouncing listener drops a click that follows too closely on another, so a double
        // tap on back calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cartAllRl = Utils.findRequiredViewAsType(source, R.id.cart_all_rl, "field 'cartAllRl'", RelativeLayout.class);
        target.etSearchFood = Utils.findRequiredViewAsType(source, R.id.et_search_food, "field 'etSearchFood'", EditText.class);
        target.imgNoSearch = Utils.findRequiredViewAsType(source, R.id.img_no_search, "field 'imgNoSearch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFoodDialog target = this.target;
        // Bindings can be cleared only once; a second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvShopSearch = null;
        target.back = null;
        target.cartAllRl = null;
        target.etSearchFood = null;
        target.imgNoSearch = null;

        // Removing the listener stops the back view from keeping a reference to the dialog.
        backView.setOnClickListener(null);
        backView = null;
    }
}
