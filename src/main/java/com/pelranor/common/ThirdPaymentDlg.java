/*
 * Shows a dialog of payment choices whose order comes from a string of digits. Each digit fills
 * the next slot view (dialog_1, dialog_2, and so on) with the icon at that index in imageSrc. The
 * inner OnBtnListener routes clicks: the close button goes to OnBtnCancle, and a slot goes to
 * OnBtnPay with that slot's digit. Both forward to the PayDlgListener if one is set, then dismiss.
 * The order string from the constructor must be non-null by the time onCreate runs.
 */
package com.pelranor.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;

public class ThirdPaymentDlg extends Dialog{
	private static String[] imageSrc = {"ddz_czfs_bg", "ddz_czfs_zfb", "ddz_czfs_yhk", "ddz_czfs_wzf", "ddz_czfs_czk"};
	private OnBtnListener mBtnListener = null;
	private PayDlgListener mPayDlgListener = null;
	private Context mcontext = null;
	private String mBtnOrder = null;
	private String mStrTitle = "";
	
	public interface PayDlgListener
	{
		void OnBtnCancle();
		void OnBtnPay(int paytype);
	}
	
	public ThirdPaymentDlg(Context context, String strOrder, String strTitle, PayDlgListener paydialog )
	{
		super(context);
		mcontext = context;
		mPayDlgListener = paydialog;
		mStrTitle = strTitle;
		// Window features must be requested before content is set, so this runs here, ahead of
		// setContentView in onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mBtnOrder = strOrder;    
	}
	
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		System.out.println("ThirdPaymentDlg() onCreate");
		
		// A fully transparent background lets only the layout's own drawing show.
		ColorDrawable cd = new ColorDrawable(0x00000000);  
		this.getWindow().setBackgroundDrawable(cd);  
		
		// 读取第三方支付排序dialog的布局文件
		setContentView(RTools.getLayout("thirdpayment"));
		
		mBtnListener = new OnBtnListener( this );
		
		ImageView dlClose = (ImageView) findViewById(RTools.getID("dialog_close"));
		dlClose.setOnClickListener(mBtnListener);
		dlClose.setOnTouchListener(mBtnListener);

		// Subtracting 48 turns a character '0' to '9' into an index. For example, order "21" puts
		// ddz_czfs_yhk in dialog_1 and ddz_czfs_zfb in dialog_2. Each digit must be 0 to 4 and
		// have a matching dialog_N view in the layout.
		char[] chartab = mBtnOrder.toCharArray();
		int mDialog_Order = 1;

		for(char mOrder : chartab)
		{
			ImageView dlPayway = (ImageView) findViewById(RTools.getID("dialog_" + mDialog_Order));
			// Every slot gets imageSrc[0] as its frame, with the chosen icon drawn on top.
			dlPayway.setBackgroundResource(RTools.getDrawable(imageSrc[0]));
			dlPayway.setImageResource(RTools.getDrawable(imageSrc[mOrder-48]));
			dlPayway.setOnClickListener(mBtnListener);
			dlPayway.setOnTouchListener(mBtnListener);
			dlPayway.setScaleX(1);
			dlPayway.setScaleY(1);
			mDialog_Order++;
		}
		
		System.out.println("ThirdPaymentDlg() onCreate end:"+dlClose);
	}
	
	/**
	 * super already dismisses the dialog, then the listener is told about the cancel.
	 */
	public void onBackPressed() {  
		super.onBackPressed();
		OnBtnCancle( );
	}   

	public void OnBtnCancle( )
	{
		if( mPayDlgListener != null )
		{
			this.mPayDlgListener.OnBtnCancle();
		}
		
		dismiss();
	}
	
	public void OnBtnPay( int PayType )
	{
		if( mPayDlgListener != null )
		{
			this.mPayDlgListener.OnBtnPay( PayType );
		}
		
		dismiss();
	}
	
	
	//////////////////////////////////////////////////////////////////////////////
    //对话框上的控件功能监听
	
	public class OnBtnListener implements View.OnClickListener,OnTouchListener
	{
		/**
		 * This is the same dialog as the outer instance; cancel and pay are routed through it.
		 */
		private ThirdPaymentDlg mdlgParent = null;
		
		public OnBtnListener(ThirdPaymentDlg dlgParent)
		{
			mdlgParent = dlgParent;
		}

		@Override
		public void onClick(View view) 
		{
			 System.out.println("ThirdPaymentDlg() onClick~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");  
			if (view.getId() == RTools.getID("dialog_close"))
			{				
				if (mdlgParent != null)
				{
					mdlgParent.OnBtnCancle( );
				}
			}
			else
			{
				char[] chartab = mBtnOrder.toCharArray();
				// Only slots dialog_1 to dialog_6 are matched. A tapped slot past the end of the
				// order string returns without a callback. For example, with order "31", tapping
				// dialog_2 passes '1' - 48 = 1.
				int mDialog_Order = 6;

				for(int i = 0; i < mDialog_Order; i++)
				{
					if (view.getId() == RTools.getID("dialog_" + (i+1)))
					{
						if (mdlgParent != null && i < chartab.length)
						{
							mdlgParent.OnBtnPay(chartab[i] - 48);
						}
						return;
					}
				}
			}	
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionevent) {

			// Returning false leaves the touch unconsumed, so the click listener still fires.
			return false;
		}
	}
}
