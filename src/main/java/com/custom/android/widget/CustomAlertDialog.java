/*
 * Builds and shows a modal alert with an optional title, a caller-supplied content view and two
 * buttons, sized to the screen width minus a dimension offset. Builder collects text and
 * listeners, accepting either strings or string resource ids, and create() hands them to the
 * private constructor; the dialog's views are looked up and filled only in onCreate. A button
 * click posts a DialogPositiveRunnable or DialogNegativeRunnable on a shared static handler, and
 * that runnable calls the matching listener or dismisses the dialog when none is set. The context
 * must be an Activity, because onCreate and onWindowFocusChanged cast it to read the display
 * width.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.RippleUtils;
import com.custom.android.widget.DialogCallbacks.NegativeClickListener;
import com.custom.android.widget.DialogCallbacks.PositiveClickListener;

/**
 * Acts as its own key listener and button click listener; both are registered in onCreate.
 */
public class CustomAlertDialog extends Dialog implements DialogInterface.OnKeyListener, View.OnClickListener {
         /**
          * Kept for resource lookups and, cast to Activity, for the window manager used in the
          * width calculations.
          */
         private Context context;
         private String title,positiveText,negativeText;
         private View customView;
         /**
          * Package-visible so the delayed runnables can read the listeners; a null listener makes
          * that runnable dismiss the dialog instead.
          */
         PositiveClickListener positiveListener;
         NegativeClickListener negativeListener;
         private TextView titleView;
         private LinearLayout contentContainer;
         private Button positiveButton, negativeButton;
         /**
          * One handler shared by every instance; button clicks are posted on it rather than
          * handled inline.
          */
         private static Handler handler = new Handler();
         private CustomAlertDialog(Context context, int theme,  String title, View customView, String positiveText,
                  PositiveClickListener positiveListener, String negativeText,
                  NegativeClickListener negativeListener) {
                 super(context, theme);
                 this.context = context;
                 this.title = title;
                 this.customView = customView;
                 this.positiveText = positiveText;
                 this.negativeText = negativeText;
                 this.positiveListener = positiveListener;
                 this.negativeListener = negativeListener;
         }
         /**
          * The constructor Builder.create uses, fixed to the Daily_AlertDialogTheme style.
          */
         private CustomAlertDialog(Context context, String title, View customView, String positiveText,
                  PositiveClickListener positiveListener, String negativeText,
                  NegativeClickListener negativeListener) {
                 super(context, R.style.Daily_AlertDialogTheme);
                 this.context = context;
                 this.title = title;
                 this.customView = customView;
                 this.positiveText = positiveText;
                 this.negativeText = negativeText;
                 this.positiveListener = positiveListener;
                 this.negativeListener = negativeListener;
         }
         @Override
         protected void onCreate(Bundle savedInstanceState) {
                 super.onCreate(savedInstanceState);
                 setContentView(R.layout.dialog_custom);
                 // A touch outside cancels the dialog, while the key listener registered next
                 // keeps the back key from closing it.
                 setCanceledOnTouchOutside(true);
                 setOnKeyListener(this);
                 WindowManager.LayoutParams params = getWindow().getAttributes();
                 // Dims the activity behind the dialog to 30 percent.
                 params.dimAmount = 0.3f;
                 getWindow().setAttributes(params);

                 // Width is the display width less this offset, e.g. a 1080 px display minus an 80
                 // px offset gives a 1000 px wide dialog.
                 int off	 = context.getResources().getDimensionPixelOffset(R.dimen.daily_alert_dialog_width_offset);
                 int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
                 // also effect this
                 getWindow().getAttributes().width = width - off;

                 // These lookups must run after setContentView; the fields stay null until
                 // onCreate, so setContentHeight called earlier throws.
                 titleView = (TextView) findViewById(R.id.alert_title);
                 contentContainer = (LinearLayout) findViewById(R.id.custom_view);
                 positiveButton = (Button) findViewById(R.id.alert_btn_1x);
                 negativeButton = (Button) findViewById(R.id.alert_btn_2x);
                 // A null or empty title hides the title row entirely instead of showing a blank
                 // line.
                 if (TextUtils.isEmpty(title)) {
                          titleView.setVisibility(View.GONE);
                 } else {
                          titleView.setVisibility(View.VISIBLE);
                          titleView.setText(title);
                 }
                 // A null custom view leaves the content area empty; a view still attached to
                 // another parent would make addView throw IllegalStateException, which the detach
                 // step avoids.
                 if (null != customView) {
                          // add the custom view to the content container, detaching it from an earlier one
                          if (customView.getParent() instanceof ViewGroup) {
                                   ((ViewGroup) customView.getParent()).removeView(customView);
                          }
                          contentContainer.addView(customView);
                 }
                 // Both buttons are always shown; a null label becomes an empty string rather than
                 // hiding the button.
                 positiveButton.setText(null == positiveText ? "" : positiveText);
                 positiveButton.setOnClickListener(this);
                 RippleUtils.setRippleDrawable(positiveButton);
                 negativeButton.setText(null == negativeText ? "" : negativeText);
                 negativeButton.setOnClickListener(this);
                 RippleUtils.setRippleDrawable(negativeButton);
         }
         /**
          * Sets the content area height in pixels, or to a LayoutParams constant such as
          * MATCH_PARENT; zero means leave the layout height unchanged. Needs onCreate to have run
          * so contentContainer exists.
          */
         public void setContentHeight(int height) {
                 if (0 == height) {
                          return;
                 }
                 LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentContainer.getLayoutParams();
                 params.height = height;
                 contentContainer.setLayoutParams(params);
         }
         @Override
         public void onClick(View v) {
                 int id = v.getId();
                 // The listener runs 10 ms later from the handler, after this click dispatch has
                 // returned; views with other ids are ignored.
                 if (R.id.alert_btn_1x == id) {
                          handler.postDelayed(new DialogPositiveRunnable(this), 10);
                 }else if (R.id.alert_btn_2x == id) {
                          handler.postDelayed(new DialogNegativeRunnable(this), 10);
                 }

         }
         @Override
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                 // Only the back key release is reported as handled. Dialog acts on back at key
                 // release, so this keeps back from cancelling the dialog, while the press and
                 // every other key pass through.
                 return KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction();
         }

         @Override
         public void onWindowFocusChanged(boolean hasFocus) {
                 // Reapplies the width each time the window gains focus, from the current display
                 // width, with WRAP_CONTENT height so the content decides the height.
                 if(hasFocus) {
                          int off  = context.getResources().getDimensionPixelOffset(R.dimen.daily_alert_dialog_width_offset);

                          int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();

                          getWindow().setLayout(width - off, WindowManager.LayoutParams.WRAP_CONTENT);
                 }

                 super.onWindowFocusChanged(hasFocus);
         }

         /**
          * Collects the dialog's settings; nothing is checked until create, and each create call
          * makes a new dialog from the current values.
          */
         public static class Builder {
                 private final Context context;
                 private String title,positiveText,negativeText;
                 private View view;
                 private PositiveClickListener positiveListener;
                 private NegativeClickListener negativeListener;

                 public Builder(Context context) {
                          this.context = context;
                 }
                 /**
                  * Accepts a String, or an Integer treated as a string resource id; any other type
                  * clears the title, and null leaves the earlier value unchanged.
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
                  * A null view is ignored, keeping any view set before.
                  */
                 public void setView(View customView) {
                          if (null != customView) {
                                   this.view = customView;
                          }
                 }
                 /**
                  * The listener is always replaced, even with null, while the label follows
                  * setTitle's rules: null keeps the old label and other non-String, non-Integer
                  * types clear it.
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
                  * Same rules as setPositiveButton, applied to the negative button.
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
                  * Uses the default-theme constructor; the dialog's views are not built until
                  * onCreate runs.
                  */
                 public CustomAlertDialog create() {
                          return new CustomAlertDialog(context,
                                            title,
                                            view,
                                            positiveText,
                                            positiveListener,
                                            negativeText,
                                            negativeListener);
                 }
         }
}
