/*
 * Shows the stored messages of one type for the current account in a list where each row can be
 * swiped to delete it. The intent extras "Type" and "tableName" choose which rows MessageDB
 * returns. The same list object backs both the adapter and the delete handler, so a removal shows
 * on screen after notifyDataSetChanged. Opening the screen resets a stored counter for types "12",
 * "15" and "16" to 0, and deleting the last row clears a stored text for the same type.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.adapter.MsgListAdapter;
import com.ralrito.logisticsinfo.util.MessageDB;
import com.ralrito.logisticsinfo.util.MessageMode;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;
import com.ralrito.logisticsinfo.util.UniversalUtil;
import com.ralrito.logisticsinfo.view.swipemenu.SwipeMenu;
import com.ralrito.logisticsinfo.view.swipemenu.SwipeMenuCreator;
import com.ralrito.logisticsinfo.view.swipemenu.SwipeMenuItem;
import com.ralrito.logisticsinfo.view.swipemenu.SwipeMenuListView;

import java.util.List;

public class MessageDetails extends BaseActivity {
	private ImageButton back;

	private MsgListAdapter adapter;
	/**
	 * Replaced in onCreate by getStringExtra, which returns null when "Type" is absent; every
	 * comparison puts the literal first, as in "12".equals(type), so a null type matches no branch
	 * instead of throwing.
	 */
	private String type = "";

	private MessageDB msgDB;
	private SwipeMenuListView listview;
	private String tableName;
	/**
	 * The same list instance is handed to MsgListAdapter, so removing an entry here removes it
	 * from what the adapter draws.
	 */
	private List<MessageMode> msgVos;

	private View emptyview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_details);

		Intent intent = getIntent();
		type = intent.getStringExtra("Type");
		tableName = intent.getStringExtra("tableName");

		msgDB = new MessageDB(this);

		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		emptyview = findViewById(R.id.emptyview);
		listview = (SwipeMenuListView) findViewById(R.id.messagelist);
		// Each row gets exactly one menu item, so index 0 in the click listener below is always
		// this delete item.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// 80 dp is converted to pixels, so the button keeps the same physical width on
				// every screen density.
				openItem.setWidth(dp2px(80));
				openItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(openItem);
			}
		};

		listview.setMenuCreator(creator);

		// The listener reads msgVos and adapter, which are assigned further down in onCreate;
		// touch events are only delivered after onCreate returns, so both are set by the time a
		// click arrives.
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:

					// The database row is deleted before the list entry is removed, because
					// position indexes msgVos and would point at the next message once the entry
					// is gone.
					msgDB.delete(tableName,
							msgVos.get(position).getMsgId());
					msgVos.remove(position);

					adapter.notifyDataSetChanged();

					// Only the stored text for this screen's own type is cleared, and only once no
					// messages remain; other types, and any type other than the three listed, are
					// left unchanged.
					if (msgVos.size() == 0) {
						if ("12".equals(type)) {
							SharedPerferencesUtil.saveSysTv(
									MessageDetails.this, "");
						} else if ("15".equals(type)) {
							SharedPerferencesUtil.saveEventTv(
									MessageDetails.this, "");
						} else if ("16".equals(type)) {
							SharedPerferencesUtil.saveHitTv(
									MessageDetails.this, "");
						}
					}
					break;
				}
				return false;
			}
		});

		// Rows are filtered by table, account and type together, so messages of other accounts
		// never appear here.
		String accountId = UniversalUtil.getInstance().getAccount(this);
		msgVos = msgDB.select(tableName, accountId, type);

		adapter = new MsgListAdapter(this, msgVos);

		listview.setAdapter(adapter);

		// The empty view is switched on only here, when the first query returns no rows.
		if (msgVos.size() == 0) {
			emptyview.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}

		// Opening the screen counts as reading this type's messages, so its stored counter is
		// reset to 0 whether or not any rows were found.
		if ("12".equals(type)) {
			SharedPerferencesUtil.saveSys(MessageDetails.this, 0);
		} else if ("15".equals(type)) {
			SharedPerferencesUtil.saveEvent(MessageDetails.this, 0);
		} else if ("16".equals(type)) {
			SharedPerferencesUtil.saveHit(MessageDetails.this, 0);
		}
	}

	/**
	 * Converts with the display's density and truncates toward zero, e.g. 80 dp on a density of
	 * 2.0 gives 160 px, and on 1.5 gives 120 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back-key press is consumed here and not passed on, so the screen closes with the same
		// exit animation as the back button rather than the system default.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);

	}
}
