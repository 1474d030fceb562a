/*
 * A popup holding a single explanatory text. The constructor argument, or a later setTipType call,
 * chooses the text, and a tap on the text closes the popup.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elritia.hotel.R;

/**
 * 费用说明：1 返现说明，2 担保说明；点击说明即关闭
 */
public class TipPopup extends PopupWindow implements View.OnClickListener {

	private final TextView tipText;

	public TipPopup(Context context, int tipType) {
		// The false argument creates the popup as not focusable.
		super(LayoutInflater.from(context).inflate(R.layout.neworders_tip_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		setBackgroundDrawable(new ColorDrawable(0));
		tipText = (TextView) getContentView().findViewById(R.id.tip_text);
		tipText.setOnClickListener(this);
		setTipType(tipType);
	}

	public void setTipType(int tipType) {
		// Only type 2 shows the guarantee text; every other value, including 1, shows the rebate
		// text.
		tipText.setText(tipType == 2 ? R.string.neworders_tip_guarantee : R.string.neworders_tip_rebate);
	}

	public void dismissTip() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
