/*
 * The seek bar reports its range through onPriceChanged, and the star views carry their level as a
 * tag. Whichever of setPriceRange or setStarLevel ran last picks the tab and so decides which
 * callback OK sends. Values chosen before cancel stay in this instance and in the seek bar.
 */
package cn.galletra.activity.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elritia.hotel.R;

/**
 * 价格/星级弹窗：价格页用拖动条选区间，星级页点选星级；确定时按当前页回调，取消只关闭
 */
public class PricePopupWindow extends PopupWindow implements View.OnClickListener, PriceChangeListener {

	public interface OnSiftListener {
		/** maxPrice 为 Integer.MAX_VALUE 表示不限 */
		void onPriceSift(int minPrice, int maxPrice, String text);

		/** starLevel 为 0 表示不限 */
		void onStarSift(int starLevel, String text);
	}

	/**
	 * Runs parallel to STAR_LEVELS: the view at index i stands for the level at index i, and 0
	 * means any level.
	 */
	private static final int[] STAR_IDS = { R.id.star_level_0, R.id.star_level_5, R.id.star_level_4,
			R.id.star_level_3, R.id.star_level_2 };
	private static final int[] STAR_LEVELS = { 0, 5, 4, 3, 2 };

	private final View view;
	private final MySeekBar seekBar;
	private OnSiftListener listener;
	private boolean starMode;
	private int minPrice = 0;
	private int maxPrice = Integer.MAX_VALUE;
	private int starLevel = 0;

	public PricePopupWindow(Activity activity) {
		super(activity.getLayoutInflater().inflate(R.layout.newhome_price_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view = getContentView();
		seekBar = (MySeekBar) view.findViewById(R.id.price_popup_seekbar);
		seekBar.setPointListener(this);
		view.findViewById(R.id.price_popup_cancel).setOnClickListener(this);
		view.findViewById(R.id.price_popup_ok).setOnClickListener(this);
		view.findViewById(R.id.price_popup_price_tab).setOnClickListener(this);
		view.findViewById(R.id.price_popup_star_tab).setOnClickListener(this);
		for (int i = 0; i < STAR_IDS.length; i++) {
			View star = view.findViewById(STAR_IDS[i]);
			// This level tag is what onClick reads, and what findViewWithTag uses to fetch a
			// star's label on OK.
			star.setTag(Integer.valueOf(STAR_LEVELS[i]));
			star.setOnClickListener(this);
		}
		// Starts on the price tab with no star limit.
		showPage(false);
		selectStar(0);
	}

	public void setOnSiftListener(OnSiftListener listener) {
		this.listener = listener;
	}

	public void setPriceRange(int minPrice, int maxPrice) {
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		seekBar.setDefaultPriceValues(minPrice, maxPrice);
		showPage(false);
	}

	public void setStarLevel(int starLevel) {
		selectStar(starLevel);
		showPage(true);
	}

	private void showPage(boolean star) {
		starMode = star;
		view.findViewById(R.id.price_popup_price_tab).setSelected(!star);
		view.findViewById(R.id.price_popup_star_tab).setSelected(star);
		seekBar.setVisibility(star ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.price_popup_star_layout).setVisibility(star ? View.VISIBLE : View.GONE);
	}

	private void selectStar(int level) {
		starLevel = level;
		for (int id : STAR_IDS) {
			View star = view.findViewById(id);
			star.setSelected(((Integer) star.getTag()).intValue() == level);
		}
	}

	@Override
	public void onPriceChanged(int minPrice, int maxPrice) {
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
	}

	static String priceText(int min, int max) {
		// 0 and MAX_VALUE give 价格不限, 300 and MAX_VALUE give ￥300以上, 0 and 150 give ￥150以下, and 150
		// and 300 give ￥150-300.
		if (max == Integer.MAX_VALUE) {
			return min == 0 ? "价格不限" : "￥" + min + "以上";
		}
		return min == 0 ? "￥" + max + "以下" : "￥" + min + "-" + max;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.price_popup_price_tab) {
			showPage(false);
		} else if (id == R.id.price_popup_star_tab) {
			showPage(true);
		} else if (id == R.id.price_popup_ok) {
			if (listener != null) {
				if (starMode) {
					String text = ((TextView) view.findViewWithTag(Integer.valueOf(starLevel))).getText().toString();
					// The label for level 0 gets the 星级 prefix; other levels use their label as it
					// stands.
					listener.onStarSift(starLevel, starLevel == 0 ? "星级" + text : text);
				} else {
					listener.onPriceSift(minPrice, maxPrice, priceText(minPrice, maxPrice));
				}
			}
			dismiss();
		} else if (id == R.id.price_popup_cancel) {
			dismiss();
		} else {
			// Any other view that reaches here is taken to be a star carrying an Integer tag.
			selectStar(((Integer) v.getTag()).intValue());
		}
	}
}
