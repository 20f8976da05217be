/*
 * Lets the user spend points as a discount on an order and hands the choice back to the caller.
 * onCreate reads the point balance, the order amount and any earlier choice from the launching
 * intent, then wires the views. A text watcher turns typed points into a money amount and rejects
 * entries above the balance or the order amount. The check box and the touch handlers clear the
 * selection or mark it as chosen. Back, from the title button or the device, always ends in
 * finishWithResult, which packs the selection into result code 2.
 */
package com.talterex.pay.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talterex.pay.sdk.util.ResourceHelper2;

import java.text.DecimalFormat;

public class DiscountActivity extends Activity implements View.OnClickListener{
	private EditText pointInput;
	private TextView discountText;
	private CheckBox chooseCheckBox;
	private ImageButton backButton;
	private TextView titleText;
	
	private int maxPoint;
	private Double discountMoney;
	/**
	 * Boxed and null until the check box first changes or finishWithResult reads it.
	 */
	private Boolean isChoose;
	private Boolean firstTouch;
	private int usedPoints;
	
	private double maxMoney;
	private String pointNumber;
	private String moneyDiscount;
	private TextView pointText;
	
	/**
	 * Both maxPoint and maxMoney must arrive as numeric strings, or parsing throws during
	 * onCreate; pointNumber and moneyDiscount are optional and hold an earlier choice.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		maxPoint = Integer.parseInt(intent.getStringExtra("maxPoint"));
		maxMoney = Double.parseDouble(intent.getStringExtra("maxMoney"));
		pointNumber = intent.getStringExtra("pointNumber");
		moneyDiscount =intent.getStringExtra("moneyDiscount");
	}

	private void initViews() {
		RelativeLayout rl_title_bar = (RelativeLayout) findViewById(ResourceHelper2.getId(this, "mRl_title"));
		
		//back button
		backButton = (ImageButton) rl_title_bar.findViewById(ResourceHelper2.getId(this, "mBtn_title_goback"));
		backButton.setVisibility(View.VISIBLE);
		
		//title
		titleText = (TextView) findViewById(ResourceHelper2.getId(this, "mTV_title"));
		titleText.setText(getString(ResourceHelper2.getStringId(this, "title_discount")));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});
		
		pointText = (TextView) findViewById(ResourceHelper2.getId(this, "tvPointnumber"));
		pointText.setText("积分:"+maxPoint);
		pointInput = (EditText) findViewById(ResourceHelper2.getId(this, "inputnumber"));
		discountText = (TextView) findViewById(ResourceHelper2.getId(this, "discountnumber"));
		pointInput.setOnClickListener(this);
		firstTouch = true;
		// The first touch wipes a restored or typed value once. Returning false keeps the field's
		// normal touch handling (focus and cursor).
		pointInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(firstTouch){
					firstTouch = false;
					pointInput.setText("");
					discountText.setText("");
				}
				return false;
			}
		});
		pointInput.addTextChangedListener(new PointTextWatcher());
		chooseCheckBox = (CheckBox) findViewById(ResourceHelper2.getId(this, "isChoose"));
		chooseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Unchecking clears the input, and that change makes the watcher blank the
				// discount text.
				isChoose = arg1;
				if(!isChoose){
					pointInput.setText("");
					discountText.setText("");
				}
			}
		});
		// Restores an earlier choice. setText runs the watcher, which computes its own amount, so
		// the passed discount text and value are written afterwards and take precedence.
		// setChecked also fires the listener, which sets isChoose.
		if(!TextUtils.isEmpty(pointNumber)){
			pointInput.setText(pointNumber);
			discountText.setText(moneyDiscount);
			chooseCheckBox.setChecked(true);
			discountMoney=Double.parseDouble(moneyDiscount);
		}
		
	}
	
	private void finishWithResult(){
		Intent intent = new Intent();
		isChoose = 	chooseCheckBox.isChecked();
		// A checked box with an empty field reports false. With 0 points it also reports false,
		// but the point and money extras are still put.
		if (isChoose) {
			if(!TextUtils.isEmpty(pointInput.getText())){
				isChoose = true;
				usedPoints = Integer.parseInt(pointInput.getText().toString());
				if(usedPoints==0){
					isChoose=false;
				}
				intent.putExtra("pointNumber", usedPoints+"");
				intent.putExtra("discountMoney", discountMoney+"");
			}else{
				isChoose=false;
			}
		}
		intent.putExtra("isChoose", isChoose);
		
		
		// The caller receives the choice under result code 2 through isChoose, pointNumber and
		// discountMoney.
		setResult(2,intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	@Override
	public void onClick(View v) {
		// Tapping the field counts as opting in to use points.
		if(v.getId()==ResourceHelper2.getId(this, "inputnumber")){
			chooseCheckBox.setChecked(true);
		}
		
	}

	class PointTextWatcher implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			if(!TextUtils.isEmpty(pointInput.getText())){
				double point = Double.parseDouble(pointInput.getText().toString());
				// Over the balance, the field is cleared; that re-enters this watcher with empty
				// text and blanks the discount.
				if(point>maxPoint){
					Toast.makeText(DiscountActivity.this, "积分余额不足", Toast.LENGTH_LONG).show();
					pointInput.setText("");
					return;
				}
				// Every 10 points give 12 hundredths, rounded up. 15 points give ceil(18.0) = 18,
				// which becomes 0.18 below; 7 points give ceil(8.4) = 9, which becomes 0.09.
				discountMoney = Math.ceil(point*12/10);//向上取整
				
				// Groups thousands and keeps two decimals, so 1234.5 shows as 1,234.50.
				DecimalFormat decimalFormat=new DecimalFormat("#,##0.00");
				discountMoney = discountMoney/100;
				
				//比较积分支付金额是否大于订单金额
				if(maxMoney<discountMoney){
					// An amount above the order total is rejected the same way; discountMoney
					// keeps the rejected value until the next valid entry.
					Toast.makeText(DiscountActivity.this, "积分支付金额大于订单金额", Toast.LENGTH_LONG).show();
					pointInput.setText("");
				}else{
					String dis = decimalFormat.format(discountMoney);
					discountText.setText(dis);
					chooseCheckBox.setChecked(true);
					return;
				}
			}
			discountText.setText("");
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper2.getLayoutId(this, "activity_point"));
		// readIntent must run first because initViews uses maxPoint, pointNumber and
		// moneyDiscount.
		readIntent();
		initViews();
	}
	
	
}
