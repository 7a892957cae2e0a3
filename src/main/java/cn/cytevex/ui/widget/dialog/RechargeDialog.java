/*
 * Shows a wrap-content confirmation dialog with a message, an optional highlighted tip line and an
 * OK button. The setters only store values and findView reads them once from onCreate, so they
 * must be set before the first show. The tip line is chosen from three string resources according
 * to whether the discount and sheet values are positive, and its numbers are colored orange at
 * fixed character offsets.
 */
package cn.cytevex.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.cytevex.ui.R;

/**
 *  充值确认dialog
 *
 */
public class RechargeDialog extends Dialog{
	
	/**
	 * Field initializers run after the Dialog constructor, so getContext is already available.
	 * This default message is shown unless setMessage replaces it.
	 */
	private String	mMsg	= getContext().getString(R.string.text_pay_success);
	/**
	 * The defaults -1 and 0 both count as absent, because every branch below tests for values
	 * above 0.
	 */
	private double mDiscounts = -1;
	private int mSheet = 0;

	private TextView mTvMsg;
	private TextView mRechargeAwardtipsTV;

	private View.OnClickListener	mBtnClick;


	public RechargeDialog(Context context) {
		super(context, R.style.NoTitleAndTransparentDialogStyle);
	}
	
	public void setSheet(int sheet){
		mSheet = sheet;
	}
	
	public void setMessage(String msg) {
		mMsg = msg;
	}

	public void setDiscounts(double discounts) {
		this.mDiscounts = discounts;
	}

	public void setBtnClick(View.OnClickListener btnClick) {
		mBtnClick = btnClick;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_recharge);
		findView();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	private void findView() {
		mTvMsg = (TextView) findViewById(R.id.tv_msg);
		mTvMsg.setText(mMsg);
		
		mRechargeAwardtipsTV = (TextView) findViewById(R.id.tv_recharge_dialog_awardtips);
		SpannableString spanableInfo = null;
		// Both values are positive. intValue truncates, so a discount of 30.7 gives "30" and its
		// span covers 5 to 7. With 3 sheets the second span starts at 12+2=14 and ends at
		// 14+1+1=16. The formatted resource text must place the numbers at these offsets.
		// Otherwise the wrong characters are colored, or setSpan throws when an end falls beyond
		// the text.
		if (mDiscounts > 0 && mSheet > 0) {
			spanableInfo = new SpannableString(  getContext().getString(R.string.recharge_discount_sheet_tips,
					String.valueOf(new Double(mDiscounts).intValue()),
					String.valueOf(new Double(mSheet).intValue())) );
			spanableInfo.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.orange)), 5, (5+String.valueOf(new Double(mDiscounts).intValue()).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanableInfo.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.orange)), (12+String.valueOf(new Double(mDiscounts).intValue()).length()), ((12+String.valueOf(new Double(mDiscounts).intValue()).length())+1+String.valueOf(mSheet).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else if (mDiscounts > 0 && mSheet <= 0) {
			spanableInfo = new SpannableString(  getContext().getString(R.string.recharge_discount_tips,
					String.valueOf(new Double(mDiscounts).intValue())) );
			spanableInfo.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.orange)), 5, ((5+String.valueOf(new Double(mDiscounts).intValue()).length())), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else if (mDiscounts <= 0 && mSheet > 0) {
			spanableInfo = new SpannableString(  getContext().getString(R.string.recharge_sheet_tips,
					String.valueOf(new Double(mSheet).intValue())) );
			spanableInfo.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.orange)), 6, ((6+String.valueOf(mSheet).length())), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// When neither value is positive, no text is built and the tip line is hidden.
		if (null != spanableInfo) {
			mRechargeAwardtipsTV.setText(spanableInfo);
			mRechargeAwardtipsTV.setVisibility(View.VISIBLE);
		}else {
			mRechargeAwardtipsTV.setVisibility(View.GONE);
		}
		
		// A null mBtnClick leaves the button with no handler, and nothing here dismisses the
		// dialog, so the given listener must do that itself.
		findViewById(R.id.tv_ok).setOnClickListener(mBtnClick);
	}
}
