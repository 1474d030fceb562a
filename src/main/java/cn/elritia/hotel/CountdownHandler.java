/*
 * Countdown for resending the verification code. Each message 1 shows the seconds left, decrements
 * cout and posts itself again one second later. At zero it resets cout to 60 and re-enables the
 * button.
 */
package cn.elritia.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * 验证码重发倒计时：每秒减一，到 0 时恢复按钮
 */
class CountdownHandler extends Handler {

	private final ForgetPassWordActivity activity;

	CountdownHandler(ForgetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		// Starting from 60, the button reads 60秒后重发 down to 1秒后重发; the tick after that finds 0 and
		// resets the button.
		if (activity.cout > 0) {
			activity.authCodeButton.setText(activity.cout + "秒后重发");
			activity.cout--;
			sendEmptyMessageDelayed(1, 1000);
		} else {
			activity.cout = 60;
			activity.authCodeButton.setSelected(false);
			activity.authCodeButton.setText("获取验证码");
		}
	}
}
