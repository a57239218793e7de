/*
 * Message centre with three rows, for system, pushed and key messages. Each row opens
 * MessageDetails with its own Type code and database table name. Each time the screen comes to the
 * front, onResume reads a flag and a preview text for each kind from shared preferences and
 * updates the icons and text, so changes made while MessageDetails was open appear on return.
 */
package com.ralrito.logisticsinfo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrito.logisticsinfo.BaseActivity;
import com.ralrito.logisticsinfo.R;
import com.ralrito.logisticsinfo.util.SharedPerferencesUtil;

/**
 * 个人信息中心.
 */
public class MessageActivity extends BaseActivity{
    private RelativeLayout sys_rly;// 系统信息
    private RelativeLayout event_rly;// 推送信息
    private RelativeLayout hit_rly;// 重点信息
    private ImageButton back;// 返回按钮
    private ImageView sys_msg, event_msg, hit_msg;
    private TextView sys_con, event_con, hit_con;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        initView();
    }
    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        sys_rly = (RelativeLayout) findViewById(R.id.sys_rly);
        event_rly = (RelativeLayout) findViewById(R.id.event_rly);
        hit_rly = (RelativeLayout) findViewById(R.id.hit_rly);
        sys_rly.setOnClickListener(this);
        event_rly.setOnClickListener(this);
        hit_rly.setOnClickListener(this);
        sys_msg = (ImageView) this.findViewById(R.id.sys_msg);
        event_msg = (ImageView) this.findViewById(R.id.event_msg);
        hit_msg = (ImageView) this.findViewById(R.id.hit_msg);

        sys_con = (TextView) this.findViewById(R.id.sys_con);
        event_con = (TextView) this.findViewById(R.id.event_con);
        hit_con = (TextView) this.findViewById(R.id.hit_con);
    }


    /**
     * The three row cases differ only in the Type and tableName extras they pass; each opens
     * MessageDetails with the same slide-in animation.
     */
    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
                break;
            case R.id.sys_rly:{
                Intent intent=new Intent(this, MessageDetails.class);
                intent.putExtra("Type", "12");//通知类型
                intent.putExtra("tableName", "msg_sys_table");//表名
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.fixed);
            }
                break;
            case R.id.event_rly:{

                Intent event=new Intent(this, MessageDetails.class );
                event.putExtra("Type", "15");//通知类型
                event.putExtra("tableName", "msg_event_table");
                startActivity(event);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.fixed);
            }

                break;
            case R.id.hit_rly:{
                Intent hit=new Intent(this, MessageDetails.class);
                hit.putExtra("Type", "16");//通知类型
                hit.putExtra("tableName", "msg_hit_table");
                startActivity(hit);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.fixed);
            }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击系统的后退键
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fixed, R.anim.slide_left_exit);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();

        int sys=SharedPerferencesUtil.readSys(this);
        int event=SharedPerferencesUtil.readEvent(this);
        int hit=SharedPerferencesUtil.readHit(this);
        String sys_tv=SharedPerferencesUtil.readSysTv(this);
        String event_tv=SharedPerferencesUtil.readEventTv(this);
        String hit_tv=SharedPerferencesUtil.readHitTv(this);

        // A flag of exactly 1 shows the highlighted icon; any other stored value shows the _no
        // icon. The hit row uses the back_msg images.
        if (1==sys) {
            sys_msg.setImageResource(R.drawable.sys_msg);
        }else {
            sys_msg.setImageResource(R.drawable.sys_msg_no);
        }
        if (1==event) {
            event_msg.setImageResource(R.drawable.event_msg);
        }else {
            event_msg.setImageResource(R.drawable.event_msg_no);
        }
        if (1==hit) {
            hit_msg.setImageResource(R.drawable.back_msg);
        }else {
            hit_msg.setImageResource(R.drawable.back_msg_no);
        }

        // A null preview leaves the text already on screen, so a missing value never blanks an
        // existing preview.
        if (sys_tv!=null) {
            sys_con.setText(sys_tv);
        }

        if (event_tv!=null) {
            event_con.setText(event_tv);
        }
        if (hit_tv!=null) {
            hit_con.setText(hit_tv);
        }
    }

}
