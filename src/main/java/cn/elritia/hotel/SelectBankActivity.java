/*
 * Lists banks for the user to pick from and returns the choice to the caller. fromType, read from
 * the "fromActivity" extra, decides which list is shown. Type 1 shows all seventeen fixed banks.
 * Type 2 shows only the banks of the user's locally stored cards, each with its card's last four
 * digits. The adapter and item click listener get this activity. returnResult packs the chosen
 * bank into an Intent, uses fromType as the result code, and closes the screen.
 */
package cn.elritia.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.BankManager;
import cn.galletra.manager.bean.BankBean;
import cn.solrira.bean.UserCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行页面
 */
public class SelectBankActivity extends SuperActivity implements
		android.view.View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ListView bankListView;
	// for adapter
	int currentIndex;
	BankAdapter bankAdapter;
	private List<BankBean> allBanks;
	/**
	 * Rows the adapter shows. It stays empty when fromType is neither 1 nor 2 or when there are no
	 * stored cards.
	 */
	List<BankBean> displayBanks;
	private String[] bankNames;
	private BankManager bankManager;
	/** 1 填写订单的银行列表 2我的银行卡列表 */
	private int fromType;

	/**
	 * The result code is fromType, so the caller can tell which kind of list answered.
	 */
	final void returnResult(int index, String bankName, String bankCode, String last_four_no) {
		Intent data = new Intent();
		data.putExtra("selected_bankname", bankName);
		data.putExtra("selected_bankcode", bankCode);
		data.putExtra("selected_index", index);
		data.putExtra("last_four_no", last_four_no);
		setResult(fromType, data);
		finishWithAnim(true);
	}

	/**
	 * 将字符串数组转换成BankBean列表，同时为其中每个BankBean设置对应的银行图标
	 */
	private void buildBankList() {
		// Replaces allBanks with a new list on each call. It requires bankNames to hold at least
		// 17 names in this order, because each name is paired by position with a fixed code and
		// icon.
		allBanks = new ArrayList<BankBean>();

		allBanks.add(new BankBean(bankNames[0], "BOC", getResources()
				.getDrawable(R.drawable.zg_ico)));
		allBanks.add(new BankBean(bankNames[1], "ICBC", getResources()
				.getDrawable(R.drawable.gs_ico)));
		allBanks.add(new BankBean(bankNames[2], "CCB", getResources()
				.getDrawable(R.drawable.js_ico)));
		allBanks.add(new BankBean(bankNames[3], "BCOM", getResources()
				.getDrawable(R.drawable.jt_ico)));
		allBanks.add(new BankBean(bankNames[4], "ABC", getResources()
				.getDrawable(R.drawable.ny_ico)));
		allBanks.add(new BankBean(bankNames[5], "CMB", getResources()
				.getDrawable(R.drawable.zs_ico)));
		allBanks.add(new BankBean(bankNames[6], "HXB", getResources()
				.getDrawable(R.drawable.hx_ico)));
		allBanks.add(new BankBean(bankNames[7], "CITIC", getResources()
				.getDrawable(R.drawable.zx_ico)));
		allBanks.add(new BankBean(bankNames[8], "BOB", getResources()
				.getDrawable(R.drawable.bj_ico)));

		allBanks.add(new BankBean(bankNames[9], "POST", getResources()
				.getDrawable(R.drawable.yz_ico)));
		allBanks.add(new BankBean(bankNames[10], "SHB", getResources()
				.getDrawable(R.drawable.sh_ico)));
		allBanks.add(new BankBean(bankNames[11], "CIB", getResources()
				.getDrawable(R.drawable.xy_ico)));
		allBanks.add(new BankBean(bankNames[12], "GDB", getResources()
				.getDrawable(R.drawable.gd_ico)));
		allBanks.add(new BankBean(bankNames[13], "PAB", getResources()
				.getDrawable(R.drawable.pa_ico)));
		allBanks.add(new BankBean(bankNames[14], "NBCB", getResources()
				.getDrawable(R.drawable.nb_ico)));

		allBanks.add(new BankBean(bankNames[15], "SPDB", getResources()
				.getDrawable(R.drawable.shfz_ico)));
		allBanks.add(new BankBean(bankNames[16], "SDB", getResources()
				.getDrawable(R.drawable.szfz_ico)));
	}

	@Override
	protected void initData() {
		bankManager = ((GalletraApplication) getApplication()).getBankManager();
		currentIndex = getIntent().getIntExtra("currentBankIndex", -1);
		// Defaults to the full bank list when the caller gives no type.
		fromType = getIntent().getIntExtra("fromActivity", 1);
		bankNames = getResources().getStringArray(R.array.bank_name);
		// Needs bankNames, which is loaded on the line above.
		buildBankList();

		displayBanks = new ArrayList<BankBean>();
		if (fromType == 1) {
			// For type 1 the displayed list is the same object as allBanks, not a copy.
			displayBanks = allBanks;
		} else if (fromType == 2) {
			List<UserCardBean> cardsFromLocal = bankManager
					.getLocalCards();
			if (cardsFromLocal != null && cardsFromLocal.size() > 0) {
				// Cards whose code matches no bank are skipped. The beans are rebuilt for each card,
				// so two cards of the same bank get separate rows, each with its own digits.
				for (int j = 0; j < cardsFromLocal.size(); j++) {
					buildBankList();
					String bankCode = cardsFromLocal.get(j)
							.getBank();
					String last_four_no = cardsFromLocal.get(j)
							.getLast_four_no();
					for (int i = 0; i < allBanks.size(); i++) {
						// Codes are compared exactly, so a card code that differs in case matches
						// no bank.
						if (allBanks.get(i).getBankCode().equals(bankCode)) {
							allBanks.get(i).setLast_four_no(last_four_no);
							displayBanks.add(allBanks.get(i));
						}
					}
				}
			}
		}
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getResources().getString(R.string.appertain_bank));
		bankListView = (ListView) findViewById(R.id.bank_listview);
		bankAdapter = new BankAdapter(SelectBankActivity.this,
				this);
		// Both the highlighted row and the first visible row come from the caller's index.
		bankAdapter.setSelectedIndex(currentIndex);
		bankListView.setAdapter(bankAdapter);
		bankListView.setSelection(currentIndex);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		// The item click listener gets this activity so it can call returnResult.
		bankListView.setOnItemClickListener(new BankItemClickListener(
				SelectBankActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finishWithAnim(true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the list and title views exist when they are looked up.
		setContentView(R.layout.select_bank_layout);

		super.onCreate(savedInstanceState);
	}

}
