/*
 * Exercises the contact list reached from the profile tab. Each test logs in, adds contacts either
 * through the add screen or directly, then reads list rows, toasts and started intents.
 * Robolectric neither returns activity results nor lays out lists by itself. For that reason
 * returnTo() parcels and delivers the add screen's result to the list, and row() measures and lays
 * the list out before reading a child. rows() leaves footer views out of the count, so paging
 * checks see only contacts. ChestTest reuses fromProfile, rows and row.
 */
package com.ralrito.logisticsinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrito.logisticsinfo.activity.LogisticsInfoActivity;
import com.ralrito.logisticsinfo.my.activity.AddContactActivity;
import com.ralrito.logisticsinfo.my.activity.ContactActivity;
import com.ralrito.logisticsinfo.my.activity.ProfileActivity;
import com.ralrito.logisticsinfo.view.PullableListView;

/** My contacts (the "my" tab's 我的客户): list, search, paging, add, edit, delete, call. */
public class ContactsTest extends AppTestCase {

	@Test
	public void addedContactShowsInTheList() {
		login("2");
		ContactActivity contacts = fromProfile(R.id.myclient, ContactActivity.class);
		// A fresh account has no contacts, so the empty view appears once loading finishes.
		waitFor(() -> contacts.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
		tap(contacts, R.id.add_user);
		AddContactActivity add = follow(AddContactActivity.class);
		tap(add, R.id.dropdown);
		// The type dialog's emit button picks the type that the row later shows as 信息部.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.emit));
		type(add, R.id.real_name, "王五");
		type(add, R.id.company_name, "顺达信息部");
		type(add, R.id.phonenumber_et, "13700000001");
		type(add, R.id.address, "郑州");
		tap(add, R.id.ishl);
		tap(add, R.id.finish);
		waitFor(add::isFinishing);
		// The toast is read right after the add screen finishes.
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Without this hand-back the list never learns of the new contact and would not reload.
		returnTo(contacts, add);
		ListView list = (ListView) contacts.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 1);
		assertEquals("王五 | 信息部 | 公司：顺达信息部 | 地址：郑州 |", texts(row(list, 0)));
	}

	@Test
	public void theSamePhoneTwiceIsRefused() {
		login("3");
		addContact("赵六", "13700000002", R.id.driver);
		// The second add with the same phone must be refused, and its screen must stay open.
		AddContactActivity again = newContact("赵六", "13700000002", R.id.driver);
		waitFor(() -> "此手机号已经添加".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!again.isFinishing());
	}

	@Test
	public void editingAContactKeepsItsType() {
		login("2");
		addContact("李四", "13700000003", R.id.manager);
		ContactActivity contacts = fromProfile(R.id.myclient, ContactActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 1);
		tap(row(list, 0).findViewById(R.id.dropdown));
		tap(row(list, 0).findViewById(R.id.alter));
		AddContactActivity edit = follow(AddContactActivity.class);
		// The edit screen opens already filled with the type chosen when the contact was added
		// (manager, shown as 物流公司).
		assertEquals("物流公司", text(edit, R.id.identity));
		type(edit, R.id.real_name, "李四四");
		tap(edit, R.id.finish);
		waitFor(edit::isFinishing);
		returnTo(contacts, edit);
		// A newly launched list reads the stored contacts, which shows that the edit was saved and
		// not only applied to the old list's row.
		ContactActivity fresh = launch(ContactActivity.class);
		ListView again = (ListView) fresh.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(again) == 1);
		assertTrue(texts(row(again, 0)).startsWith("李四四 | 物流公司 |"));
	}

	@Test
	public void deletingAContactAsksFirst() {
		login("3");
		addContact("钱七", "13700000004", R.id.sogo);
		ContactActivity contacts = fromProfile(R.id.myclient, ContactActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 1);
		tap(row(list, 0).findViewById(R.id.dropdown));
		tap(row(list, 0).findViewById(R.id.delete));
		// Delete first opens a confirmation dialog; the contact is removed only after confirm_btn.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
		waitFor(() -> rows(list) == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		ContactActivity fresh = launch(ContactActivity.class);
		// The empty view on a fresh list shows the deletion was stored.
		waitFor(() -> fresh.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
	}

	@Test
	public void callingAContactDialsTheirPhone() {
		login("2");
		addContact("孙八", "13700000005", R.id.driver);
		ContactActivity contacts = fromProfile(R.id.myclient, ContactActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 1);
		tap(row(list, 0).findViewById(R.id.dropdown));
		tap(row(list, 0).findViewById(R.id.relation));
		// Takes the queued intent: dialling uses ACTION_CALL with the contact's phone as a tel:
		// URI.
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13700000005", call.getDataString());
	}

	@Test
	public void searchFindsByNameAndANoMatchShowsTheEmptyView() {
		login("3");
		addContact("周一", "13700000006", R.id.driver);
		addContact("吴二", "13700000007", R.id.driver);
		ContactActivity contacts = fromProfile(R.id.myclient, ContactActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 2);
		// "吴" matches only the second of the two names.
		type(contacts, R.id.info_seek, "吴");
		tap(contacts, R.id.search);
		waitFor(() -> rows(list) == 1);
		assertTrue(texts(row(list, 0)).startsWith("吴二 |"));
		type(contacts, R.id.info_seek, "郑");
		tap(contacts, R.id.search);
		waitFor(() -> contacts.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
		// When nothing matches, the pull-to-refresh list is hidden and the empty view shows
		// instead.
		assertEquals(View.GONE, contacts.findViewById(R.id.refresh_view).getVisibility());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		login("2");
		// Eleven contacts, phones 13700000110 to 13700000120, which is one more than the first
		// page holds.
		for (int i = 10; i <= 20; i++) {
			addContact("客户" + i, "137000001" + i, R.id.sogo);
		}
		ContactActivity contacts = fromProfile(R.id.myclient, ContactActivity.class);
		PullableListView list = (PullableListView) contacts.findViewById(R.id.vehiclelist);
		waitFor(() -> rows(list) == 10);
		scrollToEnd(list);
		// The next page adds the one remaining contact. It lands at index 10, so the first contact
		// added is listed last.
		waitFor(() -> rows(list) == 11);
		assertTrue(texts(row(list, 10)).startsWith("客户10 |"));
	}

	// --- helpers ---

	/** Adds a contact through the add screen, opened as the contact list opens it. */
	static void addContact(String name, String phone, int identity) {
		AddContactActivity add = newContact(name, phone, identity);
		waitFor(add::isFinishing);
	}

	static AddContactActivity newContact(String name, String phone, int identity) {
		// Launched directly with "type" = "add", the extra the contact list passes when it opens
		// the screen for a new contact.
		AddContactActivity add = launch(AddContactActivity.class, new Intent(app(), AddContactActivity.class).putExtra("type", "add"));
		tap(add, R.id.dropdown);
		tap(ShadowDialog.getLatestDialog().findViewById(identity));
		type(add, R.id.real_name, name);
		type(add, R.id.phonenumber_et, phone);
		// Returns without waiting, so a caller can either wait for the screen to finish or check
		// that it was refused.
		tap(add, R.id.finish);
		return add;
	}

	static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/** Scrolls the list to its end and lets it come to rest, as a fling does. */
	static void scrollToEnd(PullableListView list) {
		// row() measures and lays out the list, so its child views exist before the idle scroll
		// state is reported.
		row(list, 0);
		// The list's own scroll listener is called with SCROLL_STATE_IDLE, as when a scroll ends;
		// the list is expected to load its next page from there.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Opens the "my" tab of the main screen and taps its row, following to the screen it opens. */
	static <A extends Activity> A fromProfile(int row, Class<A> type) {
		LogisticsInfoActivity main = launch(LogisticsInfoActivity.class);
		// The first tab() settles the main screen before the profile tab is tapped; the second
		// returns the now-shown profile activity.
		tab(main);
		tap(main, R.id.profile);
		ProfileActivity profile = (ProfileActivity) tab(main);
		tap(profile, row);
		return follow(type);
	}

	/**
	 * Hands the finished screen's result back to the screen that started it, parcelled as the
	 * system does (so the caller gets its own copy of the extras).
	 */
	static void returnTo(Activity caller, Activity callee) {
		Intent data = shadowOf(callee).getResultIntent();
		if (data != null) {
			// Writing the intent to a Parcel and reading it back gives the caller a copy.
			// setDataPosition(0) rewinds the parcel so reading starts at its start, and recycle
			// returns it to the pool. A null result skips all of this.
			Parcel parcel = Parcel.obtain();
			data.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			data = Intent.CREATOR.createFromParcel(parcel);
			parcel.recycle();
		}
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), data);
		idle();
	}

	/** Rows the list shows (its footer not counted). */
	static int rows(ListView list) {
		// A list with no adapter counts as zero rows; ten contacts plus one loading footer count
		// as 10.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The view of the list's row at the position. */
	static View row(ListView list, int position) {
		// Lays the list out at 480 by 4000 pixels so that enough rows become child views.
		// getChildAt indexes visible children only, hence the offset by the first visible
		// position; a row outside the layout gives null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}
