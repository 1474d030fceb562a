/*
 * A focusable popup with upload help; tapping the view with id upload_help_close dismisses it.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.elritia.hotel.R;

/**
 * 图片上传说明
 */
public class UploadHelpPopup extends PopupWindow implements View.OnClickListener {

	public UploadHelpPopup(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.upload_help_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0));
		// This close view is the only view in the layout that gets a click listener.
		getContentView().findViewById(R.id.upload_help_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
