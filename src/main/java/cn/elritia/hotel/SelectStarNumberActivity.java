/*
 * Lets the user pick one hotel star level from five rows and returns it to the caller under
 * "xingji" with result code 1, closing the screen right after. In layout order the rows return 0,
 * 5, 4, 3 and 2. init collects the five check images into ivList and tags each one with its row
 * index, 0 to 4. refreshIV uses those tags to draw the check on the chosen row before the result
 * is set.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectStarNumberActivity extends BaseActivity {

	private LinearLayout ll_xingjibuxian;
	private LinearLayout ll_five_star;
	private LinearLayout ll_four_star;
	private LinearLayout ll_three_star;

	private LinearLayout ll_three_below;
	/**
	 * Check images in row order. Each image's position in this list equals its tag, and refreshIV
	 * relies on there being exactly five entries.
	 */
	private List<ImageView> ivList;

	private ImageView iv_xingjibuxian;
	private ImageView iv_five_star;
	private ImageView iv_four_star;
	private ImageView iv_three_star;
	private ImageView iv_three_star_below;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_star_number);
		setContentTitle("选择星级");
		setContentIcon(R.drawable.hotel_star_number);
		initTopbar();
		init();
		regListener();

	}

	private void init() {
		ll_xingjibuxian = (LinearLayout) findViewById(R.id.ll_xingjibuxian);
		ll_five_star = (LinearLayout) findViewById(R.id.ll_five_star);
		ll_four_star = (LinearLayout) findViewById(R.id.ll_four_star);
		ll_three_star = (LinearLayout) findViewById(R.id.ll_three_star);
		ll_three_below = (LinearLayout) findViewById(R.id.ll_three_below);

		iv_xingjibuxian = (ImageView) findViewById(R.id.iv_xingjibuxian);
		iv_five_star = (ImageView) findViewById(R.id.iv_five_star);
		iv_four_star = (ImageView) findViewById(R.id.iv_four_star);
		iv_three_star = (ImageView) findViewById(R.id.iv_three_star);
		iv_three_star_below = (ImageView) findViewById(R.id.iv_three_star_below);
		ivList = new ArrayList<ImageView>();
		ivList.add(iv_xingjibuxian);
		ivList.add(iv_five_star);
		ivList.add(iv_four_star);
		ivList.add(iv_three_star);
		ivList.add(iv_three_star_below);

		// The tags are autoboxed Integers 0 to 4, which refreshIV matches by reference.
		iv_xingjibuxian.setTag(0);
		iv_five_star.setTag(1);
		iv_four_star.setTag(2);
		iv_three_star.setTag(3);
		iv_three_star_below.setTag(4);

	}

	private void regListener() {

		ll_xingjibuxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshIV(0);
				Intent mIntent = new Intent(SelectStarNumberActivity.this,
						HotelFilterActivity.class);
				// The first row returns 0, and the other rows return 5, 4, 3 and 2 in order.
				mIntent.putExtra("xingji", 0);
				setResult(1, mIntent);
				finish();
			}

		});
		ll_five_star.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				refreshIV(1);
				Intent mIntent = new Intent(SelectStarNumberActivity.this,
						HotelFilterActivity.class);
				mIntent.putExtra("xingji", 5);
				setResult(1, mIntent);
				finish();

			}
		});
		ll_four_star.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				refreshIV(2);
				Intent mIntent = new Intent(SelectStarNumberActivity.this,
						HotelFilterActivity.class);
				mIntent.putExtra("xingji", 4);
				setResult(1, mIntent);
				finish();

			}
		});
		ll_three_star.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshIV(3);
				Intent mIntent = new Intent(SelectStarNumberActivity.this,
						HotelFilterActivity.class);
				mIntent.putExtra("xingji", 3);
				setResult(1, mIntent);
				finish();

			}
		});
		ll_three_below.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshIV(4);
				Intent mIntent = new Intent(SelectStarNumberActivity.this,
						HotelFilterActivity.class);
				// The last row returns 2, one below the 3 returned by the row before it.
				mIntent.putExtra("xingji", 2);
				setResult(1, mIntent);
				finish();

			}
		});

	}

	/**
	 * Draws the filled check on the image whose tag is i and the empty check on the other four.
	 * The == compares Integer references, and it matches because Java caches boxed values from
	 * -128 to 127. For example, the tag 3 and the argument 3 are the same object.
	 */
	private void refreshIV(Integer i) {
		for (int j = 0; j < 5; j++) {
			if (ivList.get(j).getTag() == i) {
				ivList.get(j).setImageResource(R.drawable.dui_gou);
			} else {
				ivList.get(j).setImageResource(R.drawable.dui_gou_no);
			}

		}
	}

}
