/*
 * Renders telecom room records as rows, where each map supplies "Room" and "Summary" text, an "ID"
 * and a nested "Price" list. For each bound row, getView sets the two texts and hands the prices
 * to a new Server_hosting_list_Adapter on the embedded MyListview. Both the row's button area and
 * the nested price entries open Server_hosting_detailActivity with the record's "ID" in the extra
 * "id".
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.norbedor.jalnefen.Server_hosting_detailActivity;
import com.jalnefen.tool.PublicMethodClass;
import com.jalnefen.util.MyListview;

import java.util.List;
import java.util.Map;

public class Server_hosting_telecom_Adapter extends android.widget.BaseAdapter {
    /**
     * Kept as given and indexed by position at bind and at tap time, so it has to match the
     * displayed order.
     */
    private List<Map<String, Object>> telecom;
    PublicMethodClass publicmethod =new PublicMethodClass();
    /**
     * Replaced every time a row is bound, so it only holds the nested adapter of the latest row.
     */
    private Server_hosting_list_Adapter server_hosting_list_adapter;
    private Activity activity;

    public Server_hosting_telecom_Adapter(Activity activity, List<Map<String, Object>> telecom) {
        super();
        this.activity=activity;
        this.telecom = telecom;
    }

    @Override
    public int getCount() {
        // The count is logged with tag "1111" on each call.
        Log.i("1111",telecom.size()+"");
        return telecom.size();
    }

    @Override
    public Object getItem(int position) {
        // Position is returned in place of the map; use telecom.get(position) for the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.server_hosting_list_item,null);
        }
        LinearLayout listitem_values=(LinearLayout) BaseAdapter.ViewHolder.getViewID(convertView,R.id.servertg_linear_btn);
        TextView name=(TextView) BaseAdapter.ViewHolder.getViewID(convertView,R.id.server_hosting_name);
        TextView introduce=(TextView) BaseAdapter.ViewHolder.getViewID(convertView,R.id.server_hosting_introduce);
        final MyListview list=(MyListview)convertView.findViewById(R.id.server_hosting_bgp_list);
        // Because position is captured and i is unused, every price line in a row opens that row's
        // room.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // A value under "ID" that is not a String throws ClassCastException here.
                String id=(String) telecom.get(position).get("ID");
                Intent intent=new Intent();
                intent.setClass(activity, Server_hosting_detailActivity.class);
                intent.putExtra("id",id);
                activity.startActivity(intent);
            }
        });
        /****填数据****/
        name.setText((String) telecom.get(position).get("Room"));
        introduce.setText((String) telecom.get(position).get("Summary"));
        // Leads to the same detail screen as the nested list, using the same record ID.
        listitem_values.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id=(String) telecom.get(position).get("ID");
                Intent intent=new Intent();
                intent.setClass(activity, Server_hosting_detailActivity.class);
                intent.putExtra("id",id);
                activity.startActivity(intent);
            }
        });
        // Unchecked cast: a record lacking "Price" passes null on, and the nested adapter throws
        // NullPointerException when asked for its size.
        List<Map<String,Object>> list_price=(List<Map<String,Object>>)telecom.get(position).get("Price");
        // A fresh nested adapter on each bind prevents a recycled row from showing the previous
        // record's prices.
        server_hosting_list_adapter=new Server_hosting_list_Adapter(activity,list_price);
        list.setAdapter(server_hosting_list_adapter);
        return convertView;
    }
}
