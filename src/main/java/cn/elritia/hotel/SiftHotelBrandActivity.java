/*
 * Lets the user filter hotels by brand in two levels: brand types in one list and the brands of
 * the chosen type in the other. initData picks the around or the normal CityManager, reads earlier
 * brand choices and the type index from its siftParams, and requests the types for the city.
 * loadDetails requests the brands of one type, and markSelectedItems ticks those chosen before.
 * Confirm turns every selected brand into a SiftBrandParamBean, stores these and the type index
 * back in siftParams, and returns the current type's brand names with result code 2. The right
 * button clears the brand filter instead.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.application.GalletraApplication;
import cn.galletra.util.AppLog;
import cn.galletra.manager.CityManager;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.SiftManager;
import cn.galletra.manager.bean.SiftBrandParamBean;
import cn.solrira.bean.SiftDetailItem;
import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SiftHotelBrandActivity extends SuperActivity implements
		android.view.View.OnClickListener {
	SiftManager siftManager;
	// for views
	private ImageView backButton;
	private TextView titleView;
	private TextView rightButton;

	private ListView typeListView;
	private ListView detailListView;
	private Button confirmButton;

	private String cityId;
	private CityManager cityManager;

	/**
	 * 是否从周边页面进入
	 */
	private boolean fromAround;
	ArrayList<SiftTypeItem> typeItems;
	ArrayList<SiftDetailItem> detailItems;
	/**
	 * Index into typeItems of the current type; read from siftParams in initData and written back
	 * on confirm.
	 */
	int typeIndex;
	// 控制哪些条目选中
	DetailAdapter detailAdapter;
	TypeAdapter typeAdapter;

	private int requestType;// 1:获取酒店品牌类型 2：获取酒店品牌类型详情
	String lastKey;
	// 存放已被选择的条目名称
	private StringBuilder selectedText;
	/**
	 * Keyed by type key; each item carries its own selected flag. Cleared whenever the screen is
	 * left by back or confirm.
	 */
	Map<String, ArrayList<SiftDetailItem>> selectedItems = new HashMap<String, ArrayList<SiftDetailItem>>();
	/**
	 * 用于存放初始化的数据
	 */
	private List<SiftBrandParamBean> initialParams = new ArrayList<SiftBrandParamBean>();
	/**
	 * 用于存放选中的酒店品牌参数
	 */
	private List<SiftBrandParamBean> selectedParams = new ArrayList<SiftBrandParamBean>();
	
	private final String logTag = "SiftHotelBrandActivity";
	
	/**
	 * Scrolls to the position that markSelectedItems stored on the current type item.
	 */
	void scrollToSelected(int listIndex) {
		detailListView
				.setSelection(typeItems.get(typeIndex).getMoveToSelectedIndex());
	}

	/**
	 * The message handler is bound to this activity.
	 */
	Handler handler = new MessageHandler(
			SiftHotelBrandActivity.this);

	/**
	 * Returns without a dialog or request when the city id or the type key is null or empty.
	 * Otherwise it shows a cancellable loading dialog and hands it to the callback together with
	 * this activity.
	 */
	void loadDetails(String typekey) {
		AppLog.debug(logTag, "get key--------------" + typekey);
		if (cityId == null || cityId.length() <= 0 || typekey == null
				|| typekey.length() <= 0) {
			return;
		}
		requestType = 2;
		LoadingDialog dialog = DialogFactory.createLoadingDialog(
				SiftHotelBrandActivity.this,
				new LoadDetailsCancelListener(
						SiftHotelBrandActivity.this));
		dialog.show();

		siftManager.loadBrandDetails(cityId, typekey, new LoadDetailsCallback(SiftHotelBrandActivity.this, dialog));
	}

	/**
	 * Compares every brand with every earlier choice by id. Choices whose id is null or empty
	 * match nothing. Only the first matching position is stored on the current type item, for
	 * scrollToSelected. Example: earlier ids B and D with brands A, B, C, D selects B and D and
	 * stores index 1. typeIndex must be a valid index into typeItems.
	 */
	void markSelectedItems(ArrayList<SiftDetailItem> details) {
		if (initialParams == null || initialParams.size() <= 0
				|| details.size() <= 0) {
			return;
		}
		int size = details.size();
		boolean moved = false;
		for (int i = 0; i < size; i++) {
			int paramCount = initialParams.size();
			for (int j = 0; j < paramCount; j++) {
				SiftBrandParamBean param = initialParams.get(j);
				if (param.getParamId() != null
						&& param.getParamId().length() > 0
						&& param.getParamId().equals(details.get(i).getId())) {
					if (!moved) {// 只记录第一个选中项的位置
						typeItems.get(typeIndex).setMoveToSelectedIndex(i);
						AppLog.debug(logTag, "moveTo=====================>" + i + "  "
								+ details.get(i).getName());
						moved = true;
					}
					details.get(i).setSelected(true);
				}
			}
		}
	}

	/**
	 * Result code 2 with the text under "selected_info". The text is null when the unlimited
	 * button is used. Closes with finish, not finishWithAnim.
	 */
	private void returnSelection(String str) {
		Intent i = new Intent(SiftHotelBrandActivity.this,
				HotelListSiftActivity.class);
		i.putExtra("selected_info", str);
		setResult(2, i);
		finish();
	}

	/**
	 * Returns without a request when there is no city id.
	 */
	private void loadTypes() {
		if (cityId == null || cityId.length() <= 0) {
			return;
		}
		LoadingDialog dialog = DialogFactory.createLoadingDialog(
				SiftHotelBrandActivity.this,
				new LoadTypesCancelListener(
						SiftHotelBrandActivity.this));
		dialog.show();

		requestType = 1;
		siftManager.loadBrandTypes(cityId, new LoadTypesCallback(SiftHotelBrandActivity.this, dialog));
	}

	@Override
	protected void initData() {
		fromAround = getIntent().getBooleanExtra("from_around", false);
		siftManager = ((GalletraApplication) getApplication()).getSiftManager();
		if (fromAround) {
			cityManager = ((GalletraApplication) getApplication()).getAroundCityManager();
		} else {
			cityManager = ((GalletraApplication) getApplication()).getCityManager();
		}
		// May be null or empty when nothing was chosen before; markSelectedItems then returns
		// early.
		initialParams = cityManager.siftParams.getBrandParams();
		typeIndex = cityManager.siftParams
				.getBrandTypeIndex();
		cityId = getIntent().getStringExtra("current_cityid");
		// The type request starts during initData; its results come back through the callback.
		loadTypes();

	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources().getString(R.string.sift_hint_brand));

		rightButton = (TextView) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getResources().getString(R.string.unlimited));

		typeListView = (ListView) findViewById(R.id.sift_type_listview);
		detailListView = (ListView) findViewById(R.id.sift_details);
		confirmButton = (Button) findViewById(R.id.sift_confirm_btn);
		confirmButton.setText(getResources().getString(R.string.confirm));

		detailAdapter = new DetailAdapter(this,
				this);
		typeAdapter = new TypeAdapter(this,
				this);
		typeListView.setAdapter(typeAdapter);
		detailListView.setAdapter(detailAdapter);

		// Marks the type list as the pending kind of request.
		requestType = 1;
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		typeListView.setOnItemClickListener(new TypeItemClickListener(
				SiftHotelBrandActivity.this));
		detailListView.setOnItemClickListener(new DetailItemClickListener(
				SiftHotelBrandActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Back discards the choices made on this screen and leaves siftParams unchanged.
			selectedItems.clear();
			finishWithAnim(true);
			break;
		case R.id.sift_confirm_btn:
			selectedText = new StringBuilder();
			String typeKey = null;
			if (selectedItems != null && selectedItems.size() > 0) {
				AppLog.debug(logTag, "siftTypeSelectedIndex>>>>>>>>>" + typeIndex);
				selectedItems.size();
				Iterator<String> iterator = selectedItems.keySet().iterator();
				// Only brands under the current type contribute names to the returned text, but
				// selected brands of every type become params.
				String type = typeItems.get(typeIndex).getKey();// 当前选中一级的keytype的编码
				while (iterator.hasNext()) {
					typeKey = iterator.next();
					ArrayList<SiftDetailItem> details = selectedItems
							.get(typeKey);

					if (details != null && details.size() > 0) {
						int size = details.size();
						for (int j = 0; j < size; j++) {
							if (details.get(j).isSelected()) {
								if (typeKey.equals(type)) {
									selectedText.append(new StringBuilder()
											.append(details.get(j).getName())
											.append("/").toString());
								}
								// Every selected brand becomes a param with key "lsid" and the key
								// of its type.
								SiftBrandParamBean p = new SiftBrandParamBean();
								p.setByType(typeKey);
								p.setParamId(details.get(j).getId());
								p.setParamName(details.get(j).getName());
								p.setParamKey("lsid");
								this.selectedParams.add(p);
							}
						}
					}
				}
			}
			// The whole list replaces the brand params kept in siftParams.
			cityManager.siftParams
					.setBrandParams(selectedParams);
			cityManager.siftParams.setBrandTypeIndex(typeIndex);
			selectedItems.clear();
			returnSelection(selectedText.toString());
			break;
		case R.id.right_btn:
			cityManager.siftParams
					.setBrandParams((List<SiftBrandParamBean>) null);
			// Clears all brand params, resets the type index to 0 and returns no text.
			cityManager.siftParams.setBrandTypeIndex(0);
			returnSelection(null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the lists and buttons exist when they are
		// looked up.
		setContentView(R.layout.sift_hotelbrand_layout);

		super.onCreate(savedInstanceState);
	}

}
