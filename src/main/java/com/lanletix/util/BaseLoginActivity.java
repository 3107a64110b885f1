/*
 * Runs a 60-second countdown on the button that requests an SMS verification code. startTimer
 * disables the button and starts a Timer that ticks every second on a background thread. Each tick
 * hands the remaining seconds to a Handler, which updates the button on the thread that created
 * the activity. At 0 the button is restored and the timer cancelled.
 */
package com.lanletix.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.lanletix.shan.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseLoginActivity extends MyBaseActivity {

	@InjectView(R.id.edit_phone) protected EditText etPhone;
	@InjectView(R.id.bt_getvervify) protected Button btnGetvervify;
	@InjectView(R.id.edit_vervify) protected EditText etVervify;

	// 计时器
	protected Timer timer;
	protected int timecount = 60;

	// 获取验证码
	protected String mobile = "";
	protected String authkey = "";

	protected void startTimer() {  
		btnGetvervify.setEnabled(false);
		timer = new Timer();
		timer.schedule(new TimerTask(){  
			@Override
			public void run() {  
				// The current count is sent before it is decremented, so the ticks run 60, 59,
				// down to 0. The first tick fires at once.
				handler.sendEmptyMessage(timecount--);
			}  
		},0, 1000); 
	}

	protected Handler handler = new Handler(){  
		@Override
		public void handleMessage(Message msg) {
			if(btnGetvervify != null){
				if(msg.what == 0) {
					btnGetvervify.setEnabled(true);
					btnGetvervify.setText("发送验证码");
					// The count is reset here so the next startTimer begins again from 60.
					timecount = 60;
					timer.cancel();//停止,清空计划
				}else{
					btnGetvervify.setText("还剩"+msg.what+"秒");
				}
			}else{
				timer.cancel();//停止,清空计划
				timer = null;
			}
		}
	};

}
