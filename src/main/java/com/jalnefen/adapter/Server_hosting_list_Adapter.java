/*
 * Supplies the price rows shown inside each hosting room entry, one row per map in the given list.
 * Each row shows four values read from the keys "CabinetSize", "MonthPrice", "YearPrice" and
 * "BandWidth".
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.tool.PublicMethodClass;
import com.jalnefen.tool.ViewHolder;

import java.util.List;
import java.util.Map;

public class Server_hosting_list_Adapter extends android.widget.BaseAdapter {
    private Activity activity;
    PublicMethodClass publicmethod =new PublicMethodClass();
    private List<Map<String,Object>> list_price;
    public Server_hosting_list_Adapter(Activity activity,List<Map<String,Object>>list_price) {
        super();
        this.activity=activity;
        this.list_price = list_price;
    }

    @Override
    public int getCount() {
        // A null list throws NullPointerException here, which is how a room record without a
        // "Price" entry fails.
        return list_price.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled; all four texts are rewritten below, so no
        // stale value survives reuse.
        if(convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.additem_service_hosting_item,null);
        }
            TextView item_cabinetsize=ViewHolder.get(convertView,R.id.item_cabinetsize);
            TextView servertg_monprice=ViewHolder.get(convertView,R.id.servertg_monprice);
            TextView servertg_yearprice=ViewHolder.get(convertView,R.id.servertg_yearprice);
            TextView servertg_kd=ViewHolder.get(convertView,R.id.servertg_kd);
            // Each value is cast to String and passed to publicmethod.coloradd with the color
            // "#FE0002", and the result is parsed by Html.fromHtml before display. All four fields
            // get the same color, and a value that is not a String throws ClassCastException.
            item_cabinetsize.setText(Html.fromHtml(publicmethod.coloradd((String) list_price.get(position).get("CabinetSize"),"#FE0002")));
            servertg_monprice.setText(Html.fromHtml(publicmethod.coloradd((String) list_price.get(position).get("MonthPrice"),"#FE0002")));
            servertg_yearprice.setText(Html.fromHtml(publicmethod.coloradd((String) list_price.get(position).get("YearPrice"),"#FE0002")));
            servertg_kd.setText(Html.fromHtml(publicmethod.coloradd((String) list_price.get(position).get("BandWidth"),"#FE0002")));
        return convertView;
    }
}
