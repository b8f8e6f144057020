/*
 * An Activity shown as a reward dialog after a task is done. start passes a task type and amount
 * as extras. onCreate and onNewIntent both read them, choose an image per task type and show
 * "+amount" when it is positive. finish plays the transition and, for task type 3, posts a
 * TaskDoneEvent(false) on the default EventBus.
 */
package com.custom.android.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

import de.greenrobot.event.EventBus;

public class DialogTaskDone extends Activity{

    private int taskType;
    private ImageView imageView;
    private TextView amountView;
    private Button okButton;
    
    /**
     * Uses the same custom animations when opening as finish uses when closing.
     */
    public static void start(Activity activity, int taskType, int amount) {
        Intent intent = new Intent(activity, DialogTaskDone.class);
        intent.putExtra("taskType", taskType);
        intent.putExtra("amount", amount);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.sweet_in, R.anim.sweet_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        handleIntent(getIntent());        
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent){
        // A missing extra reads as 0, which matches no known type.
        taskType = intent.getIntExtra("taskType", 0);
        int amount = intent.getIntExtra("amount", 0);
        updateReward(amount);
    }
    
    @Override
    public void finish() {
        super.finish();        
        overridePendingTransition(R.anim.sweet_in, R.anim.sweet_out);
        // Only type 3 posts the event, and its shouldRefresh is always false.
        if(taskType == 3){
            EventBus.getDefault().post(new TaskDoneEvent(false));
        }
    }

    private void initViews(){
        setContentView(R.layout.dialog_taskdone);
        imageView = (ImageView) findViewById(R.id.img);
        amountView = (TextView) findViewById(R.id.tv_num);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new DoneDialogCloseListener(this));
    }
    
    private void updateReward(int amount){
        int drawableID = 0;
        // Types 1 to 6 each map to their own image resource.
        if(taskType == 3){
            //分享阅读
            drawableID = R.mipmap.img_popout_box_share_reading;
        }else if(taskType == 1){
            //登录
            drawableID = R.mipmap.img_popout_box_register;
        }else if(taskType == 4){
            //点赞阅读
            drawableID = R.mipmap.img_popout_box_like_reading;
        }else if(taskType == 5){
            //点赞评论
            drawableID = R.mipmap.img_popout_box_like_comment;
        }else if (taskType == 6) {
            //发表评论
            drawableID = R.mipmap.img_popout_box_comment;
        }else if(taskType == 2){
            //单纯阅读
            drawableID = R.mipmap.img_popout_box_reading;
        }else{
            // Any other type finishes the activity, but the rest of the method still runs with
            // drawableID 0.
            finish();
        }
        imageView.setImageResource(drawableID);
        
        // For amounts of zero or below, the count view is removed from layout instead of showing
        // "+0".
        if (amount > 0) {
            amountView.setVisibility(View.VISIBLE);
            amountView.setText("+" + amount);
        } else {
            amountView.setVisibility(View.GONE);
            amountView.setText("");
        }       
    }
    
    /**
     * shouldRefresh is a public field that receivers read directly.
     */
    public static class TaskDoneEvent{
        public boolean shouldRefresh = false;
        
        public TaskDoneEvent(boolean shouldRefresh){
            this.shouldRefresh = shouldRefresh;
        }
    }
}
