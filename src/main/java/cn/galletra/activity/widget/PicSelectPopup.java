/*
 * A full-width focusable popup with camera, album and cancel buttons. Every button closes it, and
 * camera and album clicks go on to whichever listener has been set.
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
 * 添加图片的方式：拍照或从相册选择
 */
public class PicSelectPopup extends PopupWindow implements View.OnClickListener {
	private View.OnClickListener cameraListener;
	private View.OnClickListener albumListener;

	public PicSelectPopup(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.pic_select_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background, even a transparent one, is what lets PopupWindow dismiss on outside
		// touches and on the back key.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		View content = getContentView();
		content.findViewById(R.id.popup_camera).setOnClickListener(this);
		content.findViewById(R.id.popup_album).setOnClickListener(this);
		content.findViewById(R.id.popup_cancel).setOnClickListener(this);
	}

	public void setCameraListener(View.OnClickListener listener) {
		cameraListener = listener;
	}

	public void setAlbumListener(View.OnClickListener listener) {
		albumListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means cancel, or a button with no listener, just closes the popup. The
		// listener receives the button view.
		dismiss();
		if (v.getId() == R.id.popup_camera && cameraListener != null) {
			cameraListener.onClick(v);
		} else if (v.getId() == R.id.popup_album && albumListener != null) {
			albumListener.onClick(v);
		}
	}
}
