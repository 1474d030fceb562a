/*
 * Lets the user choose several "other" filters at once. initData deep-copies the shared list of
 * SiftOtherBean, so toggling rows only changes the copy. Confirming joins the chosen names with
 * "/" and the parameter names with ",", then writes both strings and the copied list back into
 * siftParams and returns result code 4. Back finishes without writing anything. The right button
 * clears all three values.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.CityManager;
import cn.galletra.manager.bean.SiftOtherBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SiftOtherActivity extends SuperActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView, rightButton;
	private Button confirmButton;
	private ListView listView;
	private CityManager searchManager;
	/**
	 * Copy of the shared list that the adapter and item clicks toggle. It replaces the shared list
	 * only when confirmSelection finds a selected item.
	 */
	List<SiftOtherBean> items;
	private StringBuilder selectedNames;
	private StringBuilder selectedParamNames;
	OtherAdapter adapter;
	private boolean fromAround;

	/**
	 * Result code 4 carries the joined display names in "selected_other_info", or null when
	 * nothing is chosen.
	 */
	private void finishWithResult(String info) {
		Intent intent = new Intent(SiftOtherActivity.this,
				MainSearchActivity.class);
		intent.putExtra("selected_other_info", info);
		setResult(4, intent);
		finishWithAnim(true);
	}

	/**
	 * Builds both strings with a trailing separator and cuts it off afterwards. For example,
	 * selecting A (param x) and C (param z) gives "A/C/" and "x,z,", trimmed to "A/C" and "x,z".
	 */
	private void confirmSelection() {
		selectedNames = new StringBuilder();
		selectedParamNames = new StringBuilder();
		boolean hasSelected = false;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSelected()) {
				hasSelected = true;
				selectedNames.append(items.get(i).getName() + "/");
				selectedParamNames.append(items.get(i).getParamName() + ",");
			}
		}

		if (hasSelected) {
			String names = selectedNames.toString();
			// Safe to cut one character only because hasSelected guarantees at least one name and
			// one separator were appended.
			names = names.substring(0, names.length() - 1);
			String paramNames = selectedParamNames.toString();
			paramNames = paramNames.substring(0, paramNames.length() - 1);
			searchManager.siftParams.setOtherNames(names);
			searchManager.siftParams.setOtherParamNames(paramNames);
			
			searchManager.siftParams.setOtherItems(items);
			finishWithResult(names);
		} else {
			// With nothing selected, siftParams keeps its previous names and items; only the
			// result is null.
			finishWithResult(null);
		}
	}
	
	 /**
     * 	深拷贝
     * 	先把数据写进字节流，从字节流中读出来新建一个集合
     *  即新的表，不会影响原来的表
     */
    public List<SiftOtherBean> deepCopy(List<SiftOtherBean> src) throws IOException, ClassNotFoundException{
        // Serialization needs the list and every element to be Serializable; otherwise writeObject
        // throws NotSerializableException, an IOException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
 
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in =new ObjectInputStream(byteIn);
        // The result shares no objects with src, so setSelected on the copy does not touch the
        // shared list.
        List<SiftOtherBean> dest = (List<SiftOtherBean>) in.readObject();
        return dest;
    }

	@Override
	protected void initData() {
		fromAround = getIntent().getBooleanExtra("from_around", false);
		if(fromAround){
			searchManager = ((GalletraApplication) getApplication()).getAroundCityManager();
		}else{
			searchManager = ((GalletraApplication) getApplication()).getCityManager();
		}
		
		try {
			// If the copy throws, the stack trace is printed and items keeps its null default.
			items = deepCopy(searchManager.siftParams.getOtherItems());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources().getString(R.string.sift_hint_other));
		
		rightButton = (TextView) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getResources().getString(R.string.unlimited));

		listView = (ListView) findViewById(R.id.sift_other_listview);
		adapter = new OtherAdapter(SiftOtherActivity.this, this);
		listView.setAdapter(adapter);
		
		confirmButton = (Button) findViewById(R.id.sift_other_confirm_btn);
	}



	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		confirmButton.setText(getResources().getString(R.string.confirm));
		confirmButton.setOnClickListener(this);
		listView.setOnItemClickListener(new OtherItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			// Back sets no result and does not write the copy back, so any toggles made here are
			// dropped.
			int len = searchManager.siftParams.getOtherItems().size();
			for(int i =0;i <len;i++){
				((SiftOtherBean) searchManager.siftParams.getOtherItems().get(i)).isSelected();
			}
			finishWithAnim(true);
			break;
		case R.id.right_btn:
			// "Unlimited" clears the shared list and both joined strings, then returns a null
			// result.
			searchManager.siftParams.setOtherItems(null);
			searchManager.siftParams.setOtherNames("");
			searchManager.siftParams.setOtherParamNames("");
			finishWithResult(null);
			break;
		case R.id.sift_other_confirm_btn:
			confirmSelection();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because initViews, which SuperActivity.onCreate
		// calls, looks up views from it.
		setContentView(R.layout.sift_other_layout);
		super.onCreate(savedInstanceState);
	}

}
