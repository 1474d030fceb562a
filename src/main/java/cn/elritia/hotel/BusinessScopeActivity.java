/*
 * Lists the current city's business districts under letter headers, with a side letter bar for
 * jumping and a floating header for the section at the top. The rows come from a CbdResultTotal
 * extra and mix header rows (non-empty getLetter) with district rows. The letters go into the
 * static Constant.l, which the adapter's getPositionForSection reads. Tapping a district writes
 * its id and name into shared static search parameters and closes the screen, so the choice
 * reaches the caller through that shared state rather than a result Intent.
 */
package cn.elritia.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.elritia.hotel.dao.CGSearchHotelParams;
import cn.elritia.hotel.domain.CbdResult;
import cn.elritia.hotel.domain.CbdResultTotal;
import cn.elritia.hotel.domain.City;
import cn.elritia.hotel.ui.SideBar;
import cn.elritia.hotel.util.Constant;

import java.util.List;

public class BusinessScopeActivity extends BaseActivity{

	private ListView lvContact;
	private City city;
	private MyApplication myApp;
	private List<CbdResult> resultList;
	private SideBar indexBar;
	private TextView listLetterTitle;

	private final String TAG = "CBD";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businessscope);
		setContentTitle("商圈");
		initTopbar();

		myApp = (MyApplication) getApplication();
		city = myApp.getCity();

		init();

		// Dereferences city, so the application must already hold one when this screen opens.
		Log.i(TAG, "current cityId: " + city.getCid());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init(){
		listLetterTitle = (TextView) findViewById(R.id.list_letter_title);
		listLetterTitle.setPadding(20, 5, 0, 5);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without this extra nothing is shown and no listeners are registered.
		CbdResultTotal cbdResultTotal = (CbdResultTotal) bundle.getSerializable("cbdResultTotal");
		if(cbdResultTotal != null){
			setData(cbdResultTotal);
		}

	}

	private void setData(CbdResultTotal cbdResultTotal){
		resultList = cbdResultTotal.getDistricts();


		// Stored in a static so the adapter's section lookup can read it; it replaces any letters
		// left there by an earlier screen.
		Constant.l = cbdResultTotal.getLetters();

		Log.i(TAG,"l size-----> " + (Constant.l == null ? 0 : Constant.l.length));

		// The list, side bar and listeners are set up only when there is at least one letter;
		// otherwise lvContact stays null.
		if(Constant.l != null && Constant.l.length > 0){
			lvContact = (ListView) findViewById(R.id.lv_businessscope);
			lvContact.setAdapter(new CBDAdapter(this));
			indexBar = (SideBar) findViewById(R.id.sideBar);
			// Links the side bar to the list; the adapter's SectionIndexer methods map a touched
			// letter to a row.
			indexBar.setListView(lvContact);
			regListener();
		}
	}

	private void regListener(){
		lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				//如果不为首字母选项
				if(resultList.get(position).getLetter() == null || (resultList.get(position).getLetter() != null && resultList.get(position).getLetter().length() <= 0)){
					// Only district rows react; header rows have a non-empty letter and are
					// ignored. The tapped row's icon switches to the check mark before the screen
					// closes.
					ImageView img = (ImageView) view.findViewById(R.id.iv_businessscope_item_icon);
					img.setImageResource(R.drawable.dui_gou);



					CbdResult businessScope = resultList.get(position);	
					// Constant.IS_ISFT picks which shared parameter set receives the choice;
					// either way it records the district id, its display name and the type
					// "esdid".
					if(Constant.IS_ISFT){
						Constant.cgSiftSearchParams.setSiftEsdid(businessScope.getSid());
						Constant.cgSiftSearchParams.setAreaWord(businessScope.getCbdName());
						Constant.cgSiftSearchParams.setSiftAreaTypeStr("esdid");
					}else{
						CGSearchHotelParams.esdid = businessScope.getSid();
						
						CGSearchHotelParams.showKeyWord = businessScope.getCbdName();
						CGSearchHotelParams.typeStr = "esdid";
						
						Log.d("test", "scope:"+CGSearchHotelParams.showKeyWord);
					}
					finish();
				}
			}
		});

		lvContact.setOnScrollListener(new  AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The floating title shows the section (getAbcd) of the first visible row. It is
				// hidden when the next row belongs to another section, so it does not overlap that
				// header. For example, a first row in "B" followed by one in "C" hides it.
				if(firstVisibleItem < resultList.size()){
					listLetterTitle.setVisibility(View.VISIBLE);
					listLetterTitle.setText(resultList.get(firstVisibleItem).getAbcd());

					int positon = firstVisibleItem + 1;
					if(positon < resultList.size()){
						String letter = resultList.get(positon).getAbcd();

						String title = listLetterTitle.getText().toString();
						if(!letter.equals(title)){
							listLetterTitle.setVisibility(View.GONE);
						}
					}
				}


			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back explicitly opens SelectAddressActivity and finishes this screen.
		Intent mIntent=new Intent(this, SelectAddressActivity.class);
		startActivity(mIntent);
		finish();
		super.onBackPressed();
	}
	

	class CBDAdapter extends BaseAdapter implements SectionIndexer{

		private Context mContext;

		public CBDAdapter(Context mContext){
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return resultList.size();
		}

		@Override
		public Object getItem(int position) {
			return resultList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder hoder;
			// Rows are recycled, so both branches below reset background, padding, icon visibility
			// and text colour; otherwise a header's style would carry over into a reused district
			// row.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.businessscope_item, null);
				hoder = new ViewHolder();
				hoder.cbd = (TextView) convertView
						.findViewById(R.id.tv_businessscope_item_name);
				hoder.radioBtn = (ImageView) convertView.findViewById(R.id.iv_businessscope_item_icon);

				convertView.setTag(hoder);
			} else {
				hoder = (ViewHolder) convertView.getTag();
			}

			String isLetter = resultList.get(position).getLetter();
			if(isLetter != null && isLetter.length() > 0){
				convertView.setBackgroundResource(R.drawable.citylist_bg);
				convertView.setPadding(20, 5, 0, 5);
				hoder.radioBtn.setVisibility(View.GONE);
				hoder.cbd.setText(isLetter);
				hoder.cbd.setTextColor(Color.RED);
			}else{
				convertView.setBackgroundColor(Color.WHITE);
				convertView.setPadding(0, 15, 10, 15);
				hoder.radioBtn.setVisibility(View.VISIBLE);
				hoder.cbd.setTextColor(Color.BLACK);
				hoder.cbd.setText(resultList.get(position).getCbdName());
			}

			return convertView;
		}

		@Override
		public int getPositionForSection(int section) {

			Log.i(TAG, "touch position: " + section);
			// section indexes Constant.l; the method returns the first header row with the same
			// letter, or -1 when the index is out of range or no header matches. For example, if
			// Constant.l[1] is "B" and header "B" is at row 7, touching section 1 returns 7.
			if (section < Constant.l.length){


				String select = Constant.l[section];
				Log.i(TAG, " touch value: " + Constant.l[section]);
				for(int i = 0 ; i < resultList.size();i ++){
					if(resultList.get(i).getLetter() != null && resultList.get(i).getLetter().length() > 0){
						String l = resultList.get(i).getLetter();
						if(l.equals(select)){
							return i ;
						}
					}
				}	
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Always 0, and getSections returns null; only the letter-to-row direction is
			// implemented.
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		class ViewHolder{
			TextView cbd;
			ImageView radioBtn;
		}

	}

}
