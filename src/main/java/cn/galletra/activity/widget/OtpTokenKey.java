/*
 * Shows a six-digit code as six image backgrounds, one per digit, using a sharp and a blurred icon
 * for each digit 0–9. The constructors build nothing, so initViews must run before showCode,
 * because it sets the resources and the six image views that showCode reads. The first showCode
 * call sets each digit directly. Each later call plays a short four-frame change from the digit
 * shown before to the new one. On the first window visibility change the view's own width is
 * forced to savedWidth.
 */
package cn.galletra.activity.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.elritia.hotel.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 密钥组件
 */
public class OtpTokenKey extends LinearLayout {
	/**
	 * Last code passed to showCode, kept as its comma-separated string; null until the first call,
	 * which is what selects direct setting over animation.
	 */
	private String currentCode;

	/**
	 * Filled by initViews; slot i shows the i-th comma-separated value of the code.
	 */
	private ImageView[] imageViews;

	/**
	 * Indexed by digit value, so numberIcons[7] is the seven icon; a parsed value outside 0–9
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private int[] numberIcons = new int[] { R.drawable.otp_number_zero,
			R.drawable.otp_number_one, R.drawable.otp_number_two,
			R.drawable.otp_number_three, R.drawable.otp_number_four,
			R.drawable.otp_number_five, R.drawable.otp_number_six,
			R.drawable.otp_number_seven, R.drawable.otp_number_eight,
			R.drawable.otp_number_nine };

	/**
	 * Blurred icons at the same indices as numberIcons, used as the middle frames of the change.
	 */
	private int[] numberIconsFuzzy = new int[] {
			R.drawable.otp_number_zero_fuzzy, R.drawable.otp_number_one_fuzzy,
			R.drawable.otp_number_two_fuzzy, R.drawable.otp_number_three_fuzzy,
			R.drawable.otp_number_four_fuzzy, R.drawable.otp_number_five_fuzzy,
			R.drawable.otp_number_six_fuzzy, R.drawable.otp_number_seven_fuzzy,
			R.drawable.otp_number_eight_fuzzy, R.drawable.otp_number_nine_fuzzy };

	private static final int[] powers = new int[] { 1, 10, 100, 1000, 10000,
			100000, 1000000, 10000000, 100000000 };

	private Resources resources;

	public OtpTokenKey(Context context) {
		super(context);
	}

	public OtpTokenKey(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call inflates and adds another container and replaces imageViews, so it is meant to run
	 * once per view.
	 */
	public final void initViews() {
		resources = getResources();
		LayoutParams lp;
		// Inflated with no parent, so the container gets no layout params from its XML root; lp
		// supplies them when it is added.
		LinearLayout container = (LinearLayout) LayoutInflater.from(
				getContext()).inflate(R.layout.opt_component_tokenkey, null,
				false);
		imageViews = new ImageView[6];
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		addView(container, lp);
		imageViews[0] = (ImageView) container.findViewById(R.id.image0);
		imageViews[1] = (ImageView) container.findViewById(R.id.image1);
		imageViews[2] = (ImageView) container.findViewById(R.id.image2);
		imageViews[3] = (ImageView) container.findViewById(R.id.image3);
		imageViews[4] = (ImageView) container.findViewById(R.id.image4);
		imageViews[5] = (ImageView) container.findViewById(R.id.image5);
	}

	/**
	 * obj.toString() must yield at least six comma-separated integers, e.g. "1,2,3,4,5,6"; fewer
	 * parts or a non-number throws.
	 */
	public final void showCode(Object obj) {
		int i = 0;
		String[] previousArr = null;
		String[] currentArr = null;
		String code = obj.toString();
		obj.toString();
		// 首次显示时直接设置数字, 之后的动画循环因 i 已到 6 而跳过
		if (currentCode == null) {
			for (; i < 6; i++) {
				String[] cArr = code.split(",");
				int now = Integer.parseInt(cArr[i]);
				ImageView iv = imageViews[i];
				Drawable numberIcon_Current = resources
						.getDrawable(numberIcons[now]);
				iv.setBackgroundDrawable(numberIcon_Current);
			}
		}
		// On the first call previousArr equals the new code, but the loop below does not run then,
		// because i is already 6.
		previousArr = (this.currentCode == null ? code : this.currentCode).split(",");
		this.currentCode = code;
		currentArr = code.split(",");
		for (; i < 6; i++) {
			int old = Integer.parseInt(previousArr[i]);
			int now = Integer.parseInt(currentArr[i]);
			ImageView iv = imageViews[i];
			AnimationDrawable drawable = new AnimationDrawable();
			Drawable numberIcon_Previous = resources
					.getDrawable(numberIcons[old]);
			Drawable numberIcon_PreviousFuzzy = resources
					.getDrawable(numberIconsFuzzy[old]);
			Drawable numberIcon_CurrentFuzzy = resources
					.getDrawable(numberIconsFuzzy[now]);
			Drawable numberIcon_Current = resources
					.getDrawable(numberIcons[now]);
			// Frames go old sharp, old blurred, new blurred, new sharp, 100 ms each, 400 ms in
			// all; one-shot, so the animation stops on the sharp new digit.
			int time = 100;
			drawable.addFrame(numberIcon_Previous, time);
			drawable.addFrame(numberIcon_PreviousFuzzy, time);
			drawable.addFrame(numberIcon_CurrentFuzzy, time);
			drawable.addFrame(numberIcon_Current, time);
			drawable.setOneShot(true);
			iv.setBackgroundDrawable(drawable);
			drawable.start();
		}
	}

	/**
	 * -1 is the value of LayoutParams.MATCH_PARENT, so the first visibility change makes the view
	 * fill its parent's width.
	 */
	private int savedWidth = -1;

	/**
	 * Only the first call rewrites the width, since firstVisibility is cleared right after; every
	 * call still requests a new layout.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (firstVisibility) {
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			lp.width = savedWidth;
			setLayoutParams(lp);
		}
		firstVisibility = false;
		requestLayout();
	}

	private boolean firstVisibility = true;
	private Map<String, String> maps = new HashMap<String, String>();
}
