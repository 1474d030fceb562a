/*
 * Click handler that opens the phone dialer with a fixed number filled in, using the context of
 * the given LoadingStateView.
 */
package cn.galletra.activity.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 加载失败页的“电话预订”：打开拨号
 */
public class CallClickListener implements View.OnClickListener {

	private final LoadingStateView stateView;

	public CallClickListener(LoadingStateView stateView) {
		this.stateView = stateView;
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL only fills in the dialer; the user still has to press call.
		stateView.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
	}
}
