/*
 * Binds Special_dateBean.Data items to rows showing an image, a title, an end date and a
 * description. Images come through the Volley ImageLoader passed in, which each row's
 * NetworkImageView uses to load the item's ImgUrl.
 */
package com.jalnefen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norbedor.jalnefen.R;
import com.jalnefen.entity.Special_dateBean;
import com.jalnefen.tool.ViewHolder;

import java.util.List;

public class Special_Adapter extends android.widget.BaseAdapter {
    private Activity activity;
    private List<Special_dateBean.Data> data;
    private ImageLoader imageLoader;

    public Special_Adapter(Activity activity, List<Special_dateBean.Data> data, ImageLoader imageLoader) {
        super();
        this.activity = activity;
        this.data = data;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // A null data list throws NullPointerException here.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Data item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; the image URL and all texts are set on every bind, so no value from
        // the previous item stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.special_list_item, null);
        }
        TextView special_content = ViewHolder.get(convertView, R.id.special_content);
        TextView special_date = ViewHolder.get(convertView, R.id.special_date);
        TextView special_title = ViewHolder.get(convertView, R.id.special_title);
        NetworkImageView Img = (NetworkImageView) convertView.findViewById(R.id.special_img);
        // The loading image shows until the request finishes, and the error image replaces it if
        // the load fails.
        Img.setDefaultImageResId(R.drawable.loading_img);
        Img.setErrorImageResId(R.drawable.ic_error);
        Img.setImageUrl(data.get(position).ImgUrl, imageLoader);
        special_title.setText(data.get(position).Title);
        // Prefixes a fixed label meaning deadline; a null EndDate appears as "截止时间：null", because
        // string concatenation turns null into the text null.
        special_date.setText("截止时间：" + data.get(position).EndDate);
        special_content.setText(data.get(position).Description);
        return convertView;
    }
}
