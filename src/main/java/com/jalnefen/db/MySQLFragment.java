/*
 * Lists the MySQL databases. It mirrors the MSSQL fragment: the whole response is stored in the
 * arguments, parsed in init with GsonTools.lMaps, and the "DataInfo" list of element 1 is bound to
 * the ListView through DataBase_MySQL_Adapter. The back view finishes the host activity.
 */
package com.jalnefen.db;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.adapter.DataBase_MySQL_Adapter;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class MySQLFragment extends Fragment{
	private static String TAG="TAG";
	private ListView mysql_list;
	private List<Map<String, Object>> database;
	private DataBase_MySQL_Adapter mysql_adapter;
	private List<Map<String, Object>> mysql;
	
	/**
	 * Keeping the response in the arguments lets init read it again after the framework recreates
	 * the fragment.
	 */
	public static MySQLFragment newInstance(String result){
		MySQLFragment mysql=new MySQLFragment();
		Bundle bundle=new Bundle();
		if (bundle!=null) {
			bundle.putString(TAG, result);
			mysql.setArguments(bundle);
		}
		return mysql;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_database_mysql, container, false);
		initcontral(view);
		return view;
	}
	private void initcontral(View view) {
		mysql_list=(ListView) view.findViewById(R.id.view_database_mysql_list);
		view.findViewById(R.id.view_database_mysql_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		init();
	}
	
	@SuppressWarnings("unchecked")
	public void init(){
		String json=getArguments().getString(TAG);
		database=GsonTools.lMaps(json.toString());
		// This tab reads element 1, while the MSSQL tab reads element 0, so the parsed response
		// must contain at least two elements, each with a "DataInfo" list.
		mysql=(List<Map<String, Object>>) database.get(1).get("DataInfo");
		mysql_adapter=new DataBase_MySQL_Adapter(getActivity(), mysql);
		mysql_list.setAdapter(mysql_adapter);
	}

}
