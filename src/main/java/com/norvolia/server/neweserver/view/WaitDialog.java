/*
 * Shows a loading dialog with an animated icon and a line of text, styled by
 * R.style.normal_dialog. onCreate inflates dialog_wait and loads the loading animation. show
 * starts the animation and writes the current text each time the dialog appears.
 */
package com.norvolia.server.neweserver.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolia.server.neweserver.R;

public class WaitDialog extends Dialog {
    private TextView content;// 显示文本
    private ImageView icon;// 显示图标
    private String contentString = "loading...";// 显示文本
    private Animation animation = null;// 动画效果
    private Context mContext;

    public WaitDialog(Context context, String mContent) {
        super(context, R.style.normal_dialog);
        this.mContext = context;
        // Replaces the default text, so a null argument leaves the text view empty when the dialog
        // is shown.
        this.contentString = mContent;
    }

    private void initWidget() {
        icon = (ImageView) findViewById(R.id.dialog_wait_icon);// 初始化显示图片
        content = (TextView) findViewById(R.id.dialog_wait_content);// 初始化显示文本
    }

    private void init() {
        // 定义动画效果
        animation = AnimationUtils.loadAnimation(mContext,
                R.anim.loading_animation);
    }

    private void setAnimation() {
        // 给imageView添加动画效果
        icon.startAnimation(animation);
    }

    // 设置显示文本
    public void setContent(String str) {
        this.contentString = str;
        // Before the first creation the view is still null, so the text is only stored, and show
        // applies it later.
        if (content != null) {
            content.setText(contentString);
        }
    }

    // 显示对话框时调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wait);
        // 通过id查找控件
        initWidget();
        init();
    }

    // 显示对话框时调用
    @Override
    public void show() {
        // super.show runs onCreate on the first display, which creates icon and content; calling
        // setAnimation before it would reach null views.
        super.show();
        setAnimation();
        content.setText(contentString);
    }
}
