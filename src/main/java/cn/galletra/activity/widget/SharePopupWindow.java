/*
 * onClick only reports a state and never closes the window. shareSetText sends the text and link
 * through the SMS app or a system chooser, then dismisses.
 */
package cn.galletra.activity.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.elritia.hotel.R;

/**
 * 分享弹窗：选择短信或其他应用分享，或取消。选择结果交给 OnShareListener，
 * 由它调用 shareSetText 发出分享或 dismiss。
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	public interface OnShareListener {
		void onShare(int state);
	}

	public static int STATE_CANCEL = 0;
	public static int STATE_SMS = 1;
	public static int STATE_MORE = 2;

	private final Activity activity;
	private final OnShareListener listener;

	public SharePopupWindow(Activity activity, OnShareListener listener) {
		super(activity.getLayoutInflater().inflate(R.layout.newhome_share_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.listener = listener;
		View view = getContentView();
		view.findViewById(R.id.share_sms).setOnClickListener(this);
		view.findViewById(R.id.share_more).setOnClickListener(this);
		view.findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_sms) {
			listener.onShare(STATE_SMS);
		} else if (id == R.id.share_more) {
			listener.onShare(STATE_MORE);
		} else {
			// Any view other than the two share buttons, cancel included, reports STATE_CANCEL.
			listener.onShare(STATE_CANCEL);
		}
	}

	/** 以所选方式分享 text 与 url，然后关闭弹窗 */
	public void shareSetText(String text, String url, int state) {
		// Text and link are joined with one space; a null part appears as null.
		String content = text + " " + url;
		Intent intent;
		// Only STATE_SMS goes to SMS; every other state, STATE_CANCEL too, opens the chooser.
		if (state == STATE_SMS) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", content);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, content);
			intent = Intent.createChooser(intent, "分享到");
		}
		// If no app handles smsto:, this throws ActivityNotFoundException and dismiss does not
		// run.
		activity.startActivity(intent);
		dismiss();
	}
}
