/*
 * Shows a tip dialog from R.layout.tip_dialog with an optional title, scrollable text, an optional
 * decimal number field and OK and cancel buttons. The constructor only stores the title and
 * content. onCreate inflates the layout through initView and fills it through initData, so every
 * view getter returns null until the dialog has been created. Callers attach their own OK action
 * through getOk_button. They use the show and hide methods to toggle the cancel button with its
 * separator line, and to show the edit field.
 */
package com.norvolia.server.neweserver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvolia.server.neweserver.R;

public class TextProgressDialog extends Dialog {

  Context context;
  private View line;
  private String title;
  private String content;
  private TextView title_view;
  private TextView content_view;
  private TextView content_title;
  private Button ok_button;
  private Button cancel_button;
  EditText editContent;

  public EditText getEditContent() {
    return editContent;
  }

  public TextProgressDialog(Context context, String title, String content) {
    super(context);
    this.title = title;
    this.context = context;
    this.content = content;
    setCanceledOnTouchOutside(false);
    // Looks up the platform title divider by name and makes it transparent; when no view is found,
    // the step is skipped.
    int divierId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
    View divider = findViewById(divierId);
    if (divider != null) {
      divider.setBackgroundColor(Color.TRANSPARENT);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window dialogWindow = this.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    dialogWindow.setAttributes(lp);
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    lp.y = -context.getResources().getDimensionPixelSize(R.dimen.widget_size_80);
    initView();
    initData();
  }

  private void initData() {
    // A title that is null or only whitespace hides the title view entirely; otherwise the trimmed
    // text is shown, so "  Pay " displays as "Pay".
    if (title != null && !"".equals(title.trim())) {
      title_view.setText(title.trim());
    } else {
      title_view.setVisibility(View.GONE);
    }
    // Blank content still shows a fixed placeholder string instead of leaving the text view empty.
    if (content != null && !"".equals(content.trim())) {
      content_view.setText(content.trim());
    } else {
      content_view.setText("无内容");
    }
    // Accepts digits with a decimal point, so values such as 12.5 can be typed.
    editContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
  }

  private void initView() {
    setContentView(R.layout.tip_dialog);
    title_view = (TextView) findViewById(R.id.tipTitle);
    content_view = (TextView) findViewById(R.id.tipContent);
    content_title = (TextView) findViewById(R.id.tipContent_title);
    editContent = (EditText) findViewById(R.id.edit_content);
    content_view.setMovementMethod(ScrollingMovementMethod.getInstance());
    ok_button = (Button) findViewById(R.id.tipOk);
    cancel_button = (Button) findViewById(R.id.tipCancel);
    // Only the cancel button gets a listener here, and it dismisses the dialog; the OK button has
    // none until a caller sets one.
    cancel_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TextProgressDialog.this.dismiss();
      }
    });
    line = findViewById(R.id.btn_line);
  }

  public TextView getTitle_view() {
    return title_view;
  }

  public TextView getContent_view() {
    return content_view;
  }

  public Button getOk_button() {
    return ok_button;
  }

  public Button getCancel_button() {
    return cancel_button;
  }

  public void showCancel_btn() {
    cancel_button.setVisibility(View.VISIBLE);
    line.setVisibility(View.VISIBLE);
  }

  /**
   * Pre-fills the field with the untrimmed content. The content text becomes INVISIBLE and keeps
   * its space in the layout, while its title becomes GONE and collapses.
   */
  public void showEditText() {
    editContent.setVisibility(View.VISIBLE);
    editContent.setText(this.content);
    content_title.setVisibility(View.GONE);
    content_view.setVisibility(View.INVISIBLE);
  }

  public View getLine() {
    return line;
  }

  public void hideCancel_btn() {
    cancel_button.setVisibility(View.GONE);
    line.setVisibility(View.GONE);
  }

  public TextView getContent_title() {
    return content_title;
  }

  /**
   * Only replaces the stored reference; the view in the layout is neither changed nor added.
   */
  public void setContent_title(TextView content_title) {
    this.content_title = content_title;
  }
}
