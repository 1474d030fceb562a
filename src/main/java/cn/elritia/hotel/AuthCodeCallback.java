/*
 * Handles the reply to a request for a verification code. The server message is always toasted. On
 * any code other than 1, the countdown stops and the button is reset so the user can ask again.
 */
package cn.elritia.hotel;

import android.widget.Toast;

import cn.galletra.manager.RequestCallback;

/**
 * 验证码发送结果：失败时停止倒计时，可以重新获取
 */
class AuthCodeCallback implements RequestCallback {

	private final ForgetPassWordActivity activity;

	AuthCodeCallback(ForgetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int repCode, String repMsg) {
		Toast.makeText(activity, repMsg, Toast.LENGTH_SHORT).show();
		if (repCode != 1) {
			// Removing pending message 1 stops CountdownHandler's loop. Setting cout to 60 matches
			// the reset that handler does at zero.
			activity.handler.removeMessages(1);
			activity.cout = 60;
			activity.authCodeButton.setSelected(false);
			activity.authCodeButton.setText("获取验证码");
		}
	}
}
