/*
 * Lets the user pick a landmark filter in two levels: a list of landmark types and a list of
 * details under the chosen type. initData picks the city manager from the "from_around" extra,
 * restores the last keyword parameter and type index, and asks SiftManager for the city's types.
 * Detail requests pass their key to DetailLoadCallback. Picking a detail writes a
 * KeyWordSearchParamBean into the shared siftParams and returns result code 3 with the detail's
 * name. The right button clears the parameter and returns null.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.activity.widget.LoadingDialog;
import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.CityManager;
import cn.galletra.manager.DialogFactory;
import cn.galletra.manager.SiftManager;
import cn.galletra.manager.bean.KeyWordSearchParamBean;
import cn.galletra.util.AppLog;
import cn.solrira.bean.SiftDetailItem;
import cn.solrira.bean.SiftTypeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SiftLandmarkActivity extends SuperActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView, rightButton;
	private ListView typeListView, detailListView;
	private CityManager searchManager;
	// 对应的管理器类
	SiftManager siftManager;
	/**
	 * Set to 1 just before the types request and to 2 just before a details request, so it names
	 * the kind of request last started.
	 */
	private int requestType;
	private String cityId;
	// 按类型缓存的二级数据
	Map<String, ArrayList<SiftDetailItem>> detailsByType = new HashMap<String, ArrayList<SiftDetailItem>>();
	ArrayList<SiftTypeItem> typeItems;
	ArrayList<SiftDetailItem> detailItems;

	// 适配器
	DetailAdapter detailAdapter;
	TypeAdapter typeAdapter;
	// 记录被选择的栏目位置
	int selectedTypeIndex;
	// 上次查询保存的属性值
	private KeyWordSearchParamBean savedParam;
	// 移动到指定位置
	int moveToPosition;
	private final String tag = "SiftLandmarkActivity";
	private boolean fromAround;
	String selectedName;
	Handler handler = new SiftLandmarkHandler(this);

	/**
	 * Result code 3 carries the chosen name in "selected_info". The right button passes null,
	 * meaning no landmark filter.
	 */
	private void finishWithSelection(String name) {
		Intent intent = new Intent(SiftLandmarkActivity.this,
				HotelListSiftActivity.class);
		intent.putExtra("selected_info", name);
		setResult(3, intent);
		finishWithAnim(true);
	}

	private void loadSiftTypes() {
		// Without a city id no request is made and no loading dialog appears, so the type list
		// stays empty.
		if (cityId == null || cityId.length() <= 0) {
			return;
		}

		requestType = 1;
		LoadingDialog dialog = DialogFactory.createLoadingDialog(this, new TypeCancelListener(this));
		dialog.show();

		siftManager.requestSiftTypes(cityId, new TypeLoadCallback(this, dialog));

	}

	/**
	 * Marks every detail whose id equals the saved parameter id, but records only the first match
	 * for scrolling. For example, with ids [a, b, b] and saved id b, items 1 and 2 are selected
	 * and moveToPosition is 1. With no saved parameter or an empty list, nothing changes.
	 */
	protected void selectCurrentDetail(ArrayList<SiftDetailItem> objects) {
		if (savedParam == null || objects.size() <= 0) {
			return;
		}

		boolean firstSelected = false;
		int len = objects.size();
		for (int i = 0; i < len; i++) {
			if (objects.get(i).getId().equals(savedParam.getParamId())) {
				if (!firstSelected) {
					moveToPosition = i;
					firstSelected = true;
					AppLog.log(tag,
							"moveTo=====================>" + i + "  "
									+ objects.get(i).getName());
				}
				objects.get(i).setSelected(true);
			}
		}
	}

	protected void scrollDetailTo(int position) {
		detailListView.setSelection(position);
	}

	protected void loadDetailsByKey(String key) {
		if (cityId == null || cityId.length() <= 0) {
			return;
		}

		requestType = 2;
		LoadingDialog dialog = DialogFactory.createLoadingDialog(this, new DetailsCancelListener(this));
		dialog.show();
		siftManager.requestSiftDetails(cityId, key, new DetailLoadCallback(this, dialog, key));
	}

	/**
	 * The bean gets tab "1", the detail's id and name, and the key of the type at
	 * selectedTypeIndex. It replaces the shared keyword parameter, so typeItems must already be
	 * loaded.
	 */
	protected void applyDetail(int position) {
		if (detailItems != null && detailItems.size() > position) {
			KeyWordSearchParamBean bean = new KeyWordSearchParamBean();
			bean.setTab("1");

			bean.setParamId(detailItems.get(position).getId());
			bean.setParamKey(typeItems.get(selectedTypeIndex).getKey());
			bean.setParamName(detailItems.get(position).getName());
			searchManager.siftParams.setKeyWordParam(bean);
		}

		// 记录选择的是哪个条目
		searchManager.siftParams.setLandmarkTypeIndex(selectedTypeIndex);
		//清空缓存
		detailsByType.clear();
		finishWithSelection(detailItems.get(position).getName());
	}

	@Override
	protected void initData() {
		fromAround = getIntent().getBooleanExtra("from_around", false);
		siftManager = ((GalletraApplication) getApplication()).getSiftManager();
		if(fromAround){
			searchManager = ((GalletraApplication) getApplication()).getAroundCityManager();
		}else{
			searchManager = ((GalletraApplication) getApplication()).getCityManager();
		}
		// Read before any request so selectCurrentDetail can highlight the previous choice when
		// details arrive.
		savedParam = searchManager.siftParams.getKeyWordParam();
		selectedTypeIndex = searchManager.siftParams.getLandmarkTypeIndex();

		cityId = getIntent().getStringExtra("current_cityid");

		// SuperActivity calls initData before initViews, so this request and its dialog start
		// before the lists get their adapters.
		loadSiftTypes();
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources().getString(R.string.sift_hint_landmark));
		
		rightButton = (TextView) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getResources().getString(R.string.unlimited));
		
		typeListView = (ListView) findViewById(R.id.sift_landmark_type_listview);
		detailListView = (ListView) findViewById(R.id.sift_landmark_details);

		detailAdapter = new DetailAdapter(SiftLandmarkActivity.this, this);
		typeAdapter = new TypeAdapter(SiftLandmarkActivity.this, this);

		typeListView.setAdapter(typeAdapter);
		detailListView.setAdapter(detailAdapter);

		requestType = 1;
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		typeListView.setOnItemClickListener(new TypeItemClickListener(this));
		detailListView
				.setOnItemClickListener(new DetailItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			// Back empties the detail cache and leaves siftParams untouched, so the previous
			// filter stays in force.
			detailsByType.clear();
			finishWithAnim(true);
			break;
		case R.id.right_btn:
			// "Unlimited" drops the keyword parameter and resets the type index to the first type
			// before returning.
			searchManager.siftParams.setKeyWordParam(null);
			searchManager.siftParams.setLandmarkTypeIndex(0);
			finishWithSelection(null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because SuperActivity.onCreate runs
		// initViews, which calls findViewById.
		setContentView(R.layout.sift_landmark_layout);

		super.onCreate(savedInstanceState);
	}

	public SiftLandmarkActivity() {
		super();
	}

}
