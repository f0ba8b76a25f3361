/*
 * Wires the QR-code collect screen to QrCodeActivity. The two-argument constructor fills six view
 * fields from the source view and hooks the close button to the activity. unbind later nulls those
 * fields and removes the listener. Binding must happen after the layout is inflated, and unbind
 * may run once per binding.
 */
package com.norvolia.server.neweserver.activity.collectmoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvolia.server.neweserver.R;

/**
 * Binds QrCodeActivity's views to its fields and sends the close button's click to onViewClicked.
 */
public class QrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a repeated unbind is
   * detected.
   */
  private QrCodeActivity target;

  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View view2131427707;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is absent under source, or the view has another class, the
   * lookup throws and binding stops part way.
   */
  @UiThread
  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCollectMoneyQrCode = Utils.findRequiredViewAsType(source, R.id.tv_collect_money_qr_code, "field 'tvCollectMoneyQrCode'", TextView.class);
    target.imgPaymethodIcon = Utils.findRequiredViewAsType(source, R.id.img_paymethod_icon, "field 'imgPaymethodIcon'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    // The close button is fetched as a plain View because the activity keeps no field for it, only
    // its click handler.
    view = Utils.findRequiredView(source, R.id.bt_pay_wasiter_close, "method 'onViewClicked'");
    view2131427707 = view;
    // The listener calls onViewClicked with no argument, so the handler cannot tell which view was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeActivity target = this.target;
    // Throws on a second call rather than failing later on the nulled view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleText = null;
    target.toolbar = null;
    target.tvCollectMoneyQrCode = null;
    target.imgPaymethodIcon = null;
    target.ivQrcode = null;

    // Removing the listener drops the button's hold on the anonymous class, which captured the
    // activity.
    view2131427707.setOnClickListener(null);
    view2131427707 = null;
  }
}
