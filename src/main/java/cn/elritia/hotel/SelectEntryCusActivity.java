/*
 * Shows the signed-in user's frequent guests fetched from the server, marks the guest passed in as
 * "initCus", and returns a tapped guest to the caller as result code 1 before closing.
 * onAttachedToWindow starts the first load through getData. Its haveData stores the list,
 * recomputes the marked index p with focusCustomer and attaches DataAdapter, which draws a check
 * on row p. Each row's delete icon asks for confirmation and then sends a delete request; on
 * success the guest is removed locally and p is recomputed. The add button opens
 * WriteCusNameActivity, and onRestart reloads the list after the first load so guests added there
 * appear on return.
 */
package cn.elritia.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elritia.hotel.domain.CustomersInfo;
import cn.elritia.hotel.domain.DeleteContact;
import cn.elritia.hotel.parser.CusNamesParser;
import cn.elritia.hotel.parser.DeleteContactParser;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectEntryCusActivity extends BaseActivity {

	private ListView lv_select_entrycustomers;
	private Button bt_select_entrycus_cancle;
	private Button bt_select_entrycus_add;
	private String url;
	private CusNamesParser cusNamesParser;
	private DataAdapter dataAdapter;
	private List<Boolean> isSelect = new ArrayList<Boolean>();
	private List<CustomersInfo> customersInfoList;
	private String uid;
	private String key;
	private MyApplication myApp;
	/**
	 * Index of the marked row in customersInfoList, or -1 when no row is marked; focusCustomer
	 * sets it, a successful delete resets it, and getView compares it with each position.
	 */
	private int p=-1;
	/**
	 * Guest passed in the "initCus" extra, read again from the intent on every focusCustomer call;
	 * being static, it is shared by all instances of this screen.
	 */
	private static CustomersInfo customersInfo;
	/**
	 * Becomes 1 once onAttachedToWindow has issued the first load, and onRestart reloads only
	 * after that.
	 */
	private int i=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_entry_customers);
		myApp = (MyApplication) getApplicationContext();

		init();
		regListener();

	}
	/**
	 * Sets p to the index of the last guest whose name equals the initCus guest's name. It leaves
	 * p unchanged when the extra is missing, the list is not loaded yet, or no name matches.
	 * Example: names [A, B, A] with initCus named A give p = 2.
	 */
	private void focusCustomer(){
		Intent in=getIntent();
		customersInfo=(CustomersInfo) in.getSerializableExtra("initCus");
		if(customersInfo==null||customersInfoList==null){
			return;
		}else{
			String name=customersInfo.getName();
			for(int i = 0, ii = customersInfoList.size(); i < ii; i++) {
				if(customersInfoList.get(i).getName().equals(name)){
					p=i;
				}
			}
		}
	}
	private void init() {
		bt_select_entrycus_cancle = (Button) findViewById(R.id.bt_select_entrycus_cancle);
		bt_select_entrycus_add = (Button) findViewById(R.id.bt_select_entrycus_add);
		lv_select_entrycustomers = (ListView) findViewById(R.id.lv_select_entrycustomers);

		// Without user info, uid and key stay null, and the string concatenation below writes the
		// text null into the query.
		if (userInfo != null) {
			uid = userInfo.getUid();
			key = userInfo.getKey();
		}
		url = "http://w.api.galletra.cn/utf-8/user.common.guest.php?uid=" + uid
				+ "&key=" + key;

		dataAdapter = new DataAdapter();
		cusNamesParser = new CusNamesParser();
	}
	

	/**
	 * The first load happens here, after onCreate has set up the URL, parser and adapter that
	 * getData uses.
	 */
	public void onAttachedToWindow() {
		getData();
		i=1;
		super.onAttachedToWindow();

	}
	private void getData(){

		// getData fetches the guest list from url and parses it with cusNamesParser; haveData
		// receives the parsed list.
		getJson(new NetUtil.NetDataListener<CustomersInfo>() {

			@Override
			public List<CustomersInfo> getData() {

				return NetUtil.getJson(url,
						cusNamesParser);
			}

			@Override
			public void haveData(List<CustomersInfo> result) {
				customersInfoList = result;
				// focusCustomer runs before the adapter is attached, so the first rows drawn
				// already show the check on p.
				focusCustomer();
				// An empty list attaches no adapter and only shows a long toast saying that no
				// frequent guests have been added.
				if (customersInfoList.size() != 0) {
					lv_select_entrycustomers.setAdapter(dataAdapter);

				} else {
					Toast.makeText(getApplicationContext(), "您还没有添加常住客户", Toast.LENGTH_LONG).show();
				}
				for (int i = 0; i < customersInfoList.size(); i++) {
					isSelect.add(false);
				}


			}

		},null);

	}


	private void regListener() {

		bt_select_entrycus_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}

		});
		bt_select_entrycus_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(SelectEntryCusActivity.this,
						WriteCusNameActivity.class);
				// Request code 1. When this screen comes back to the front, onRestart reloads the
				// list, so a guest added there is shown.
				startActivityForResult(mIntent, 1);
			}

		});
		lv_select_entrycustomers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// getChildAt takes an index among the rows currently attached to the list and
				// returns null when p is -1 or outside that range, so the null check then skips
				// clearing the old check.
				if(p!= position){
				 View	view2=parent.getChildAt(p);
				 if(view2!=null){
					 ImageView imageView3=(ImageView) view2.findViewById(R.id.iv_item_selecty_entry_cus);
				 imageView3.setImageResource(R.drawable.dui_gou_no);}
				}
				ImageView imageView2=(ImageView) view.findViewById(R.id.iv_item_selecty_entry_cus);
				imageView2.setImageResource(R.drawable.dui_gou);
				// The tapped guest goes back to the caller under "customersInfo" with result code
				// 1, and the screen closes at once.
				CustomersInfo customersInfo=customersInfoList.get(position);
				Intent mIntent = new Intent(SelectEntryCusActivity.this,
						WriteOrderActivity.class);
				mIntent.putExtra("customersInfo", customersInfo);
				setResult(1, mIntent);
				finish();

			}

		});
	}

	@Override
	protected void onRestart() {
		if(i!=0){//首次显示之后才重新加载
		getData();
		}

		super.onRestart();
	}

	/**
	 * Adapter over customersInfoList that inflates a new row on every call without reusing
	 * convertView. It is attached only after a non-empty load, since getCount reads the list's
	 * size.
	 */
	class DataAdapter extends BaseAdapter {

		public int getCount() {

			return customersInfoList.size();
		}

		public Object getItem(int position) {
			return customersInfoList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(SelectEntryCusActivity.this,
					R.layout.item_select_entry_customers, null);
			ImageView iv_item_selecty_entry_cus=(ImageView) view.findViewById(R.id.iv_item_selecty_entry_cus);
			TextView tv_item_select_entry_cus = (TextView) view
					.findViewById(R.id.tv_item_select_entry_cus);
			ImageView iv_item_delCusName=(ImageView) view.findViewById(R.id.iv_item_delCusName);
			
			// position and name are captured by the row's delete listener, so the dialog names the
			// guest shown when the row was drawn.
			final String name = customersInfoList.get(position).getName();
			
			iv_item_delCusName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showIsDelete(position, name);
					
				}
			});
			tv_item_select_entry_cus.setText(name);
			// Only row p gets the filled check; every other row is drawn unchecked.
			if(position==p){
				iv_item_selecty_entry_cus.setImageResource(R.drawable.dui_gou);
			}else{
				iv_item_selecty_entry_cus.setImageResource(R.drawable.dui_gou_no);
			}
			return view;
		}

	}

	/**
	 * Only the positive button calls deleteContact; the negative button just dismisses the dialog.
	 */
	private void showIsDelete(final int position, String name) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您确定删除常住客人;" + name + "吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteContact(position);

			}
		});
		builder.setNegativeButton("取消", null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	/**
	 * 删除常住人请求
	 * 
	 * */
	private void deleteContact(int position) {

		// The guest object is captured here so the success handler removes this entry with
		// remove(Object) rather than by position, which can differ once the list has changed.
		final CustomersInfo customersInfo = customersInfoList.get(position);
		String uid = "";
		String key = "";
		String name = "";
		String telphone = "";
		// Missing user info or a missing guest leaves the matching query values as empty strings.
		if (userInfo != null) {
			key = userInfo.getKey();
			uid = userInfo.getUid();
		}
		if (customersInfo != null) {
			name = customersInfo.getName();
			telphone = customersInfo.getTelephone();
		}
		final String url = "http://w.api.galletra.cn/utf-8/u.myCommonGuestDel.php?uid="
				+ uid + "&key=" + key + "&name=" + name + "&tel=" + telphone;

		final DeleteContactParser deleteContactParser = new DeleteContactParser();
		getJson(new NetUtil.NetDataListener<DeleteContact>() {

					@Override
					public List<DeleteContact> getData() {
						return NetUtil.getJson(url,
								deleteContactParser);
					}

					@Override
					public void haveData(List<DeleteContact> result) {
						// A null or empty result shows nothing; otherwise only the first element's
						// isok decides, with "1" meaning success.
						if (result != null && result.size() > 0) {
							DeleteContact deleteContact = result.get(0);
							if (deleteContact.getIsok().equals("1")) {
								customersInfoList.remove(customersInfo);
								// p is cleared because indexes shift after the removal, and
								// focusCustomer below restores it to the initCus guest's new index
								// if that guest is still listed. Example: with initCus at index 3,
								// deleting index 1 gives p = 2.
								p=-1;
								dataAdapter.notifyDataSetChanged();
								if(SelectEntryCusActivity.customersInfo==customersInfo){
									System.out.println("删除当前选中的人");
								}
								focusCustomer();
								Toast.makeText(SelectEntryCusActivity.this,
										"删除成功!", Toast.LENGTH_LONG)
										.show();

							} else {
								Toast.makeText(SelectEntryCusActivity.this,
										"删除失败,请重新操作", Toast.LENGTH_LONG)
										.show();
							}

						}
					}

				},null);

	}

}
