/*
 * Shows one row per account map, with the "username", "wc_username", "starttime", "endtime",
 * "istest" and "status" values as raw strings. Each row has two buttons: one opens
 * Wx_changepassActivity with the row's "wc_username" and "id", the other opens
 * Wx_extentimeActivity with "pid", "id" and "wc_username". The button listeners capture the
 * position and read the map again when tapped, so the list must still hold the same record at that
 * index.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.tool.ViewHolder;
import com.jalnefen.wxmanager.Wx_changepassActivity;
import com.jalnefen.wxmanager.Wx_extentimeActivity;

import java.util.List;
import java.util.Map;

public class Wx_Manager_Adapter extends android.widget.BaseAdapter {
    private List<Map<String, Object>> wxinfo;
    /**
     * Overwritten with the current row's value on each bind; after scrolling it holds whichever
     * row was bound last, not a selected one.
     */
    private String wx_username;
    private String id;
    private String pid;
    /**
     * Like wx_username, it reflects only the last bound row.
     */
    private String wc_username;
    private Activity activity;

    public Wx_Manager_Adapter(List<Map<String, Object>> wxinfo, Activity activity) {
        super();
        this.wxinfo = wxinfo;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return wxinfo.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.wx_manager_list_item, null);
        }
        final TextView wxmanage_username = ViewHolder.get(convertView, R.id.wxmanage_username);
        TextView wxmanage_name = ViewHolder.get(convertView, R.id.wxmanage_name);
        TextView wxmanage_start = ViewHolder.get(convertView, R.id.wxmanage_start);
        TextView wxmanage_end = ViewHolder.get(convertView, R.id.wxmanage_end);
        TextView wxmanage_code = ViewHolder.get(convertView, R.id.wxmanage_code);
        TextView wxmanage_state = ViewHolder.get(convertView, R.id.wxmanage_state);
        // Listeners are set anew on each bind, so a recycled button always acts on the position
        // bound now.
        Button changepass = ViewHolder.get(convertView, R.id.wxmanger_changepass_btn);
        changepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, Wx_changepassActivity.class);
                // The "username" extra carries the map's "wc_username" value, not the "username"
                // value shown in the first text field.
                intent.putExtra("username", (String) wxinfo.get(position).get("wc_username"));
                intent.putExtra("wx_id", (String) wxinfo.get(position).get("id"));
                activity.startActivity(intent);
            }
        });
        Button extentime = ViewHolder.get(convertView, R.id.wxmanger_extentime_btn);
        extentime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, Wx_extentimeActivity.class);
                // The extend-time screen receives "pid" in addition to the two values the
                // change-password screen gets.
                intent.putExtra("wx_pid", (String) wxinfo.get(position).get("pid"));
                intent.putExtra("wx_id", (String) wxinfo.get(position).get("id"));
                intent.putExtra("username", (String) wxinfo.get(position).get("wc_username"));
                activity.startActivity(intent);
            }
        });
        wx_username = (String) wxinfo.get(position).get("username");
        wxmanage_username.setText(wx_username);
        wc_username = (String) wxinfo.get(position).get("wc_username");
        wxmanage_name.setText(wc_username);
        wxmanage_start.setText((String) wxinfo.get(position).get("starttime"));
        wxmanage_end.setText((String) wxinfo.get(position).get("endtime"));
        // "istest" and "status" are shown exactly as stored, with no mapping to labels; a missing
        // key passes null, which leaves the field empty.
        wxmanage_code.setText((String) wxinfo.get(position).get("istest"));
        wxmanage_state.setText((String) wxinfo.get(position).get("status"));
        return convertView;
    }
}
