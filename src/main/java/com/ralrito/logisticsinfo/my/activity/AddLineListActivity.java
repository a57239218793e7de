/*
 * Shows up to ten run lines in fixed rows, lets the user add or edit each one in AddLineActivity,
 * and hands the edited list back to the caller. onCreate reads the "lines" list from the launching
 * intent and fills the rows in order. Tapping a row goes through startAty to add or update, and
 * both launch the editor with the same request code. onActivityResult appends to or overwrites an
 * entry in the shared lines list and redraws its row; save returns the list with RESULT_OK, while
 * back and the back key only finish.
 */
package com.ralrito.logisticsinfo.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.client.business.meb.mebacc.vo.MebRunLineVo;
import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.UniversalUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 添加线路列表
 * @项目名称：LogisticsInfo
 * @类名称：AddLineListActivity
 */
public class AddLineListActivity extends BaseActivity{
	private ImageButton back;
	/**
	 * Row n (linelayoutN with linetvN) always stands for list index n-1, so the ten rows cap what
	 * can be shown; a row whose text is empty counts as free.
	 */
	private RelativeLayout linelayout1, linelayout2,
			linelayout3, linelayout4, linelayout5, linelayout6, linelayout7,
			linelayout8, linelayout9, linelayout10;
	private TextView linetv1, linetv2, linetv3,
			linetv4, linetv5, linetv6, linetv7, linetv8, linetv9, linetv10;
	private Button save;
	
	/**
	 * Shared state: read by startAty, update and save, and changed only in onActivityResult, so
	 * the row texts and this list must stay in step.
	 */
	private List<MebRunLineVo> lines;
	/**
	 * One request code serves both add and update; the "type" extra in the reply tells them apart.
	 */
	private final int ADDLINEREQUEST=1001;//前往添加线路页面
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addlinelist);
		// The launching intent must carry a List under "lines", because the fill loop below calls
		// size() on it; an empty list just leaves every row blank.
		lines=(List<MebRunLineVo>) getIntent().getSerializableExtra("lines");
		back=(ImageButton)findViewById(R.id.back);
		back.setOnClickListener(this);
		linelayout1=(RelativeLayout)findViewById(R.id.linelayout1);
		linetv1=(TextView)findViewById(R.id.linetv1);
		linelayout1.setOnClickListener(this);
		linelayout2=(RelativeLayout)findViewById(R.id.linelayout2);
		linetv2=(TextView)findViewById(R.id.linetv2);
		linelayout2.setOnClickListener(this);
		linelayout3=(RelativeLayout)findViewById(R.id.linelayout3);
		linetv3=(TextView)findViewById(R.id.linetv3);
		linelayout3.setOnClickListener(this);
		linelayout4=(RelativeLayout)findViewById(R.id.linelayout4);
		linetv4=(TextView)findViewById(R.id.linetv4);
		linelayout4.setOnClickListener(this);
		linelayout5=(RelativeLayout)findViewById(R.id.linelayout5);
		linetv5=(TextView)findViewById(R.id.linetv5);
		linelayout5.setOnClickListener(this);
		linelayout6=(RelativeLayout)findViewById(R.id.linelayout6);
		linetv6=(TextView)findViewById(R.id.linetv6);
		linelayout6.setOnClickListener(this);
		linelayout7=(RelativeLayout)findViewById(R.id.linelayout7);
		linetv7=(TextView)findViewById(R.id.linetv7);
		linelayout7.setOnClickListener(this);
		linelayout8=(RelativeLayout)findViewById(R.id.linelayout8);
		linetv8=(TextView)findViewById(R.id.linetv8);
		linelayout8.setOnClickListener(this);
		linelayout9=(RelativeLayout)findViewById(R.id.linelayout9);
		linetv9=(TextView)findViewById(R.id.linetv9);
		linelayout9.setOnClickListener(this);
		linelayout10=(RelativeLayout)findViewById(R.id.linelayout10);
		linetv10=(TextView)findViewById(R.id.linetv10);
		linelayout10.setOnClickListener(this);
		save=(Button)findViewById(R.id.save);
		save.setOnClickListener(this);
		// Runs after all rows are bound, since setLineText writes into the linetv fields. With 12
		// entries, only indexes 0–9 get a row and the rest are skipped.
		for(int i=0;i<lines.size();i++){
			setLineText(i, lines.get(i));
		}
	}
	
	/** 添加线路
	 * @title: add
	 * @param position 线路在集合中的位置
	 */
	private void add(int position){
		Intent intent=new Intent(AddLineListActivity.this, AddLineActivity.class);
		intent.putExtra("title", this.getResources().getString(R.string.addline));
		// Type "1" asks the editor for a new line; the position sent is lines.size(), the index
		// the new entry will take once appended.
		intent.putExtra("type", "1");
		intent.putExtra("position", position);
		this.startActivityForResult(intent,ADDLINEREQUEST);
		this.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}
	
	/** 修改线路
	 * @title: update
	 * @param position 线路所在集合中的位置
	 */
	private void update(int position){
		Intent intent=new Intent(AddLineListActivity.this, AddLineActivity.class);
		intent.putExtra("title", this.getResources().getString(R.string.modifyline));
		// Type "2" edits in place; the current entry goes out under "location", the same key
		// onActivityResult reads the edited line from.
		intent.putExtra("type", "2");
		intent.putExtra("position", position);
		MebRunLineVo lineMap=lines.get(position);
		intent.putExtra("location", lineMap);
		this.startActivityForResult(intent,ADDLINEREQUEST);
		this.overridePendingTransition(R.anim.slide_right_in, R.anim.fixed);
	}
	
	/** 打开添加线路页面选择线路
	 * @title: startAty
	 * @param tv 用于显示线路的文本框
	 * @param position 条线路在集合中的位置
	 */
	private void startAty(TextView tv,int position){
		// An empty row text marks the slot as unused, so tapping it opens add for the next line
		// (shown in the first empty row). A row with text opens update for the line at that index.
		if(TextUtils.isEmpty(tv.getText().toString())){
			// Example: with 3 lines saved, tapping the empty row 7 calls add(3), so the new line
			// lands at index 3 and is drawn in row 4, not row 7.
			add(lines.size());
		}else{
			update(position);
		}
	}
	
	@Override
	public void onChildClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// No setResult is called here, so the caller receives RESULT_CANCELED and none of the
			// edits made on this screen.
			this.finish();
			this.overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
			break;
		case R.id.linelayout1:
			startAty(linetv1, 0);
			break;
		case R.id.linelayout2:
			startAty(linetv2, 1);
			break;
		case R.id.linelayout3:
			startAty(linetv3, 2);
			break;
		case R.id.linelayout4:
			startAty(linetv4, 3);
			break;
		case R.id.linelayout5:
			startAty(linetv5, 4);
			break;
		case R.id.linelayout6:
			startAty(linetv6, 5);
			break;
		case R.id.linelayout7:
			startAty(linetv7, 6);
			break;
		case R.id.linelayout8:
			startAty(linetv8, 7);
			break;
		case R.id.linelayout9:
			startAty(linetv9, 8);
			break;
		case R.id.linelayout10:
			startAty(linetv10, 9);
			break;
		case R.id.save:
			// An empty list is refused with a toast and the screen stays open, so the caller never
			// gets an empty result.
			if(lines.size()==0){
				UniversalUtil.getInstance().showToast("请添加线路", this);
				break;
			}
			Intent intent=new Intent();
			// The cast picks the Serializable overload of putExtra; the list came from
			// getSerializableExtra, so it can be written back the same way.
			intent.putExtra("lines", (Serializable)lines);
			setResult(RESULT_OK, intent);
			this.finish();
			this.overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
		default:
			break;
		}
	}
	
	/** 显示线路的起点和终点
	 * @title: setText
	 * @param position 内容在集合中的位置
	 * @param mebRunLineVo 线路
	 * @param tv 用于显示线路的文本框
	 */
	private void setText(int position,MebRunLineVo mebRunLineVo,TextView tv){
		String startpoint = mebRunLineVo.getFromProvinceName()+mebRunLineVo.getFromCityName()+mebRunLineVo.getFromCountryName();
		String endpoint = mebRunLineVo.getToProvinceName()+mebRunLineVo.getToCityName()+mebRunLineVo.getToCountryName();
		// Each end is its province, city and county names joined without spaces; Html.fromHtml
		// colours the separator between them, e.g. "A省B市C县  至  D省E市F县".
		tv.setText(Html.fromHtml(startpoint + "  <font color=#cc0000>至</font>  " + endpoint));
	}
	
	/** 处理接收到的数据
	 * @title: setLineText
	 * @param position 内容在集合中的位置
	 * @param mebRunLineVo 线路
	 */
	private void setLineText(int position,MebRunLineVo mebRunLineVo){
		// Maps index 0–9 to rows 1–10; any other index falls to default and nothing is drawn.
		switch (position) {
		case 0:
			setText(position, mebRunLineVo, linetv1);
			break;
		case 1:
			setText(position, mebRunLineVo, linetv2);
			break;
		case 2:
			setText(position, mebRunLineVo, linetv3);
			break;
		case 3:
			setText(position, mebRunLineVo, linetv4);
			break;
		case 4:
			setText(position, mebRunLineVo, linetv5);
			break;
		case 5:
			setText(position, mebRunLineVo, linetv6);
			break;
		case 6:
			setText(position, mebRunLineVo, linetv7);
			break;
		case 7:
			setText(position, mebRunLineVo, linetv8);
			break;
		case 8:
			setText(position, mebRunLineVo, linetv9);
			break;
		case 9:
			setText(position, mebRunLineVo, linetv10);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled replies are ignored, leaving the list and the rows unchanged.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case ADDLINEREQUEST:
				String type=data.getStringExtra("type");
				int position=data.getIntExtra("position", 0);
				MebRunLineVo mebRunLineVo=(MebRunLineVo) data.getSerializableExtra("location");
				if(TextUtils.equals(type, "1")){
					// Appends at the end, which matches the lines.size() position that add sent
					// out.
					lines.add(mebRunLineVo);
				}else if(TextUtils.equals(type, "2")){
					// Copies each name and code field into the existing object rather than
					// replacing it, so the entry keeps its place and identity in the list.
					MebRunLineVo line=lines.get(position);
					line.setFromProvinceName(mebRunLineVo.getFromProvinceName());
					line.setFromProvinceCode(mebRunLineVo.getFromProvinceCode());
					line.setFromCityName(mebRunLineVo.getFromCityName());
					line.setFromCityCode(mebRunLineVo.getFromCityCode());
					line.setFromCountryName(mebRunLineVo.getFromCountryName());
					line.setFromCountryCode(mebRunLineVo.getFromCountryCode());
					line.setToProvinceName(mebRunLineVo.getToProvinceName());
					line.setToProvinceCode(mebRunLineVo.getToProvinceCode());
					line.setToCityName(mebRunLineVo.getToCityName());
					line.setToCityCode(mebRunLineVo.getToCityCode());
					line.setToCountryName(mebRunLineVo.getToCountryName());
					line.setToCountryCode(mebRunLineVo.getToCountryCode());
				}
				// "position" is the line's index, so the returned line is shown in its row. If the
				// extra is absent, position falls back to 0.
				setLineText(position, mebRunLineVo);
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through the same branch as the back button, so both leave without
		// returning a result.
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
			onChildClick(back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}
