/*
 * Shows a modal alert with an optional title, a text message and two buttons, sized to the screen
 * width minus a dimension offset. Builder gathers the title, message, labels and listeners,
 * accepting strings or string resource ids for title and labels, and create() passes them to the
 * private constructor; views are looked up and filled in onCreate. A click on either button posts
 * a task on a shared static handler 10 ms later, and the positive task calls the positive listener
 * or dismisses the dialog when none is set. The context must be an Activity, since the width is
 * read through its window manager.
 */
package com.custom.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.custom.android.widget.DialogCallbacks.NegativeClickListener;
import com.custom.android.widget.DialogCallbacks.PositiveClickListener;

public class TextAlertDialog extends Dialog implements DialogInterface.OnKeyListener, View.OnClickListener {
         /**
          * Used for resource lookups and, cast to Activity, to read the display width.
          */
         private Context context;
         private String title, message,positiveText,negativeText;
         /**
          * Package-visible so the delayed click tasks can reach the listeners.
          */
         PositiveClickListener positiveListener;
         NegativeClickListener negativeListener;
         private TextView titleView, infoText;
         private Button positiveButton, negativeButton;
         /**
          * Shared by every instance; both button clicks are posted on it.
          */
         private static Handler handler = new Handler();
         private TextAlertDialog(Context context, int theme,  String title,
                  String msg,
                  String positiveText,
                  PositiveClickListener positiveListener, 
                  String negativeText,
                  NegativeClickListener negativeListener) {
                 super(context, theme);
                 this.context = context;
                 this.title = title;
                 this.message = msg;
                 this.positiveText = positiveText;
                 this.negativeText = negativeText;
                 this.positiveListener = positiveListener;
                 this.negativeListener = negativeListener;
         }
         /**
          * The constructor Builder.create uses, fixed to the Daily_AlertDialogTheme style.
          */
         private TextAlertDialog(Context context, String title,
         		String msg,
         		String positiveText,
                 PositiveClickListener positiveListener, 
                 String negativeText,
                 NegativeClickListener negativeListener) {
                 super(context, R.style.Daily_AlertDialogTheme);
                 this.context = context;
                 this.title = title;
                 this.message = msg;
                 this.positiveText = positiveText;
                 this.negativeText = negativeText;
                 this.positiveListener = positiveListener;
                 this.negativeListener = negativeListener;
         }
         @Override
         protected void onCreate(Bundle savedInstanceState) {
                 super.onCreate(savedInstanceState);
                 setContentView(R.layout.dialog_custom_text);
                 // Touching outside cancels the dialog; the key listener set next stops the back
                 // key from doing so.
                 setCanceledOnTouchOutside(true);
                 setOnKeyListener(this);
                 WindowManager.LayoutParams params = getWindow().getAttributes();
                 params.dimAmount = 0.3f;
                 getWindow().setAttributes(params);

                 // Width is the display width less this offset, e.g. a 720 px display and a 40 px
                 // offset give a 680 px wide dialog.
                 int off = context.getResources().getDimensionPixelOffset(R.dimen.daily_alert_dialog_width_offset);
                 int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
                 // also effect this
                 getWindow().getAttributes().width = width - off;

                 titleView = (TextView) findViewById(R.id.alert_title);
                 infoText  = (TextView) findViewById(R.id.info_text);
                 positiveButton = (Button) findViewById(R.id.alert_btn_1x);
                 negativeButton = (Button) findViewById(R.id.alert_btn_2x);
                 // A null or empty title hides the title view rather than leaving a blank row.
                 if (TextUtils.isEmpty(title)) {
                          titleView.setVisibility(View.GONE);
                 } else {
                          titleView.setVisibility(View.VISIBLE);
                          titleView.setText(title);
                 }
                 // The message defaults to an empty string in Builder, so it is null only if
                 // setMessage(null) was called.
                 infoText.setText(message);
                 // A null label shows as empty text; both buttons stay visible and clickable.
                 positiveButton.setText(null == positiveText ? "" : positiveText);
                 positiveButton.setOnClickListener(this);
                 RippleUtils.setRippleDrawable(positiveButton);
                 negativeButton.setText(null == negativeText ? "" : negativeText);
                 negativeButton.setOnClickListener(this);
                 RippleUtils.setRippleDrawable(negativeButton);
         }
         @Override
         public void onClick(View v) {
                 final int id = v.getId();
                 // Clicks are handled after a 10 ms delay, once this dispatch has returned; views
                 // with other ids are ignored.
                 if (R.id.alert_btn_1x == id) {
                          handler.postDelayed(new TextDialogPositiveRunnable(this), 10);
                 } else if (R.id.alert_btn_2x == id) {
                          handler.postDelayed(new NegativeClickTask(this), 10);
                 } 
         }
         @Override
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                 // Reports only the back key's release as handled, and Dialog acts on back at
                 // release, so back does not cancel this dialog; other keys pass through.
                 return KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction();
         }
         @Override
         public void onWindowFocusChanged(boolean hasFocus) {
                 // Each time focus returns, the width is set again from the current display width
                 // and the height to WRAP_CONTENT.
                 if(hasFocus) {
                          int off = context.getResources().getDimensionPixelOffset(R.dimen.daily_alert_dialog_width_offset);
                          int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
                          getWindow().setLayout(width - off, WindowManager.LayoutParams.WRAP_CONTENT);
                 }
                 super.onWindowFocusChanged(hasFocus);
                 
         }
         /**
          * Stores settings for create; each create call builds a new dialog from the current
          * values.
          */
         public static class Builder {
                 private final Context context;
                 private String title, message;
                 private String positiveText,negativeText;
                 private PositiveClickListener positiveListener;
                 private NegativeClickListener negativeListener;

                 public Builder(Context context) {
                          this.context = context;
                          message = "";
                 }
                 /**
                  * A String is used as is, an Integer as a string resource id, and any other
                  * non-null type clears the title; null keeps the previous title.
                  */
                 public void setTitle(Object title) {
                          if (null != title) {
                                   if (title instanceof String) {
                                            this.title = title.toString();
                                   } else if (title instanceof Integer){
                                            this.title = context.getResources().getString((Integer) title);
                                   } else {
                                            this.title = null;
                                   }
                          }
                 }
                 /**
                  * Unlike the other setters, null is stored as given rather than ignored.
                  */
                 public void setMessage(String message) {
                          this.message = message;
                 }
                 /**
                  * The listener is always replaced, even by null; the label follows the same
                  * String, resource id and null rules as setTitle.
                  */
                 public void setPositiveButton(Object text, PositiveClickListener positiveListener) {
                          this.positiveListener = positiveListener;
                          if (null != text) {
                                   if (text instanceof String) {
                                            this.positiveText = text.toString();
                                   } else if (text instanceof Integer){
                                            this.positiveText = context.getResources().getString((Integer) text);
                                   } else {
                                            this.positiveText = null;
                                   }
                          }
                 }
                 /**
                  * Mirrors setPositiveButton for the negative button.
                  */
                 public void setNegativeButton(Object text, NegativeClickListener negativeListener) {
                          this.negativeListener = negativeListener;
                          if (null != text) {
                                   if (text instanceof String) {
                                            this.negativeText = text.toString();
                                   } else if (text instanceof Integer){
                                            this.negativeText = context.getResources().getString((Integer) text);
                                   } else {
                                            this.negativeText = null;
                                   }
                          } 
                 }
                 /**
                  * The views are created later, in onCreate, so the message and labels are bound
                  * to them then, not here.
                  */
                 public TextAlertDialog create() {
                          return new TextAlertDialog(context,
                                            title,
                                            message,
                                            positiveText,
                                            positiveListener,
                                            negativeText,
                                            negativeListener);
                 }
         }
}
