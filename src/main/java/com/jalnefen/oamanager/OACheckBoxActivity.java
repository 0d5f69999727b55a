/*
 * Loads grouped question types with a background POST, fills the parallel lists from the JSON
 * reply and binds them to an expandable list. A child click flips that item's flag in
 * childCheckBox and adds or removes an entry in btnArray, keyed by group and child index. reSetBtn
 * then rebuilds btn_layout from btnArray, and the next button reads btnArray alone to join the
 * chosen names and ids into comma-terminated strings for OAadviceActivity. A reply that names an
 * expired session sends the user to OALoginActivity and closes this screen.
 */
package com.jalnefen.oamanager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpOAPost;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists question types grouped by title and lets the user tick any number of them. Each ticked
 * child is mirrored as a TextView in btn_layout, and the next button passes the names and ids on.
 * groupArray, childArray, childIdArray and childCheckBox are parallel: the same group index and
 * child index address one item in all four.
 */
public class OACheckBoxActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds one TextView per entry in btnArray; reSetBtn empties and refills it after every child
	 * click.
	 */
	private LinearLayout btn_layout;
	// group的列表
	private List<String> groupArray;
	// child的列表
	private List<List<String>> childArray;
	// 放item的子数据a
	private List<List<String>> childIdArray;
	// 复选框的状态
	private List<List<Map<String, Boolean>>> childCheckBox;
	// 存放menu中数据的数组
	private List<Map<String, Object>> btnArray;
	// 展开列表
	private ExpandableListView expandableListView;
	/**
	 * Recreated on each reSetBtn call and shared by every mirrored TextView added in that pass.
	 */
	private LinearLayout.LayoutParams atEditBtn;
	/**
	 * Key of the single entry in each per-child map of childCheckBox.
	 */
	private static final String C_CB = "C_CB";
	/**
	 * Passed to setTextSize(float), which reads it in scaled pixels.
	 */
	private static final int TEXTSIZE = 8;
	private static final int TOUMD = 100;
	/**
	 * Title received as the "strip" extra from OACommitActivity and forwarded unchanged as the
	 * "title" extra.
	 */
	private String strtitle;
	private LinearLayout load;
	private LinearLayout loadfail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oacheck_box);
		Global.listoaactivity.add(this);
		strtitle = getIntent().getStringExtra("strip");
		setUpView();
		// The load starts only after setUpView, because onPreExecute uses load, loadfail and
		// checklayout, which are null before it.
		new CheckAsyntask().execute("");
	}

	// 初始化
	private void setUpView() {
		// The lists are created once; a reload clears and refills the four parallel lists but
		// leaves btnArray as it is.
		groupArray = new ArrayList<String>();
		childArray = new ArrayList<List<String>>();
		childIdArray = new ArrayList<List<String>>();
		childCheckBox = new ArrayList<List<Map<String, Boolean>>>();
		btnArray = new ArrayList<Map<String, Object>>();
		btn_layout = (LinearLayout) this.findViewById(R.id.btn__layout);
		this.findViewById(R.id.check_nextbut).setOnClickListener(this);

		SetText("问题类型");
		BackFinsh();
		load = (LinearLayout) this.findViewById(R.id.view_load);
		loadfail = (LinearLayout) this.findViewById(R.id.view_load_fail);
		checklayout = (LinearLayout) this.findViewById(R.id.checklayout);
		refresh = (Button) this.findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

	}

	private LinearLayout checklayout;
	private Button refresh;

	/**
	 * Returns a detached TextView showing cname at TEXTSIZE; only cname affects the result. Each
	 * selection calls it twice, once with the name and once with the id, so onClick can read both
	 * back as view text.
	 */
	private TextView createChildBtn(String cname, int groupPosition,
			int childPosition, String btn_id, MyExpListAdapter adapter) {
		TextView btnStyle = null;
		btnStyle = new TextView(this);
		btnStyle.setText(cname);
		btnStyle.setTextSize(TEXTSIZE);
		return btnStyle;
	}

	// 将按钮加入到list中
	private void addBtn(String btn_id, TextView btn, TextView idBtn) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("strid", idBtn);
		map.put("btn", btn);
		map.put("btn_id", btn_id);
		int count = 0;
		if (btnArray.size() > 0) {
			for (int i = 0; i < btnArray.size(); i++) {
				String button_id = (String) btnArray.get(i).get("btn_id");
				if (button_id.equals(btn_id)) {
					count++;
				}
			}
		}
		if (count == 0) {
			btnArray.add(map);
		}
	}

	// 从list中删除按钮
	private void removeBtn(String btn_id) {
		if (btnArray.size() > 0) {
			for (int i = 0; i < btnArray.size(); i++) {
				String button_id = (String) btnArray.get(i).get("btn_id");
				if (button_id.equals(btn_id)) {
					btnArray.remove(i);
				}
			}
		}
	}

	// 添加按钮到当前的布局中
	private void reSetBtn() {
		// btn_layout is emptied before the stored views are added again; adding a view that still
		// has a parent throws IllegalStateException.
		atEditBtn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		atEditBtn.gravity = Gravity.CENTER;
		btn_layout.removeAllViews();
		for (int i = 0; i < btnArray.size(); i++) {
			TextView cbx = (TextView) btnArray.get(i).get("btn");
			btn_layout.addView(cbx, atEditBtn);
		}
	}

	// onclick事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_nextbut:
			int count = 0;
			String typename = "";
			String typeid = "";
			// Example: ticking "A" (id 3) and then "B" (id 7) gives typename "A,B," and typeid
			// "3,7,", each with a trailing comma, in the order the items were ticked.
			count = btnArray.size();
			if (count == 0) {
				CommonTools.showShortToast(this, "请选择问题");
			} else {
				for (int i = 0; i < count; i++) {
					TextView btn = (TextView) btnArray.get(i).get("btn");
					TextView idBtn = (TextView) btnArray.get(i).get("strid");
					typename = typename + btn.getText().toString() + ",";
					typeid = typeid + idBtn.getText().toString() + ",";
				}
				Intent intent = new Intent();
				intent.setClass(this, OAadviceActivity.class);
				intent.putExtra("typename", typename);
				intent.putExtra("typeid", typeid);
				intent.putExtra("title", strtitle);
				startActivity(intent);
			}
			break;
		case R.id.btn_refresh:
			// Refresh reruns the whole load, which rebuilds the lists and the adapter.
			new CheckAsyntask().execute("");
			break;
		}
	}

	/**
	 * doInBackground runs off the UI thread; onPreExecute and onPostExecute run on it and are the
	 * only parts that touch views.
	 */
	class CheckAsyntask extends AsyncTask<String, Void, String> {
		private String postresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			checklayout.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			// Posts with null parameters; onPostExecute treats a null result as a load failure.
			postresult = CustomhttpOAPost.PostOP(Urls.OAcheck_URL, null,
					OACheckBoxActivity.this);
			return postresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A reply containing this phrase marks an expired login; finish keeps Back from
			// returning to this screen.
			if (result != null && result.contains("或者已经过期了")) {
				Intent i = new Intent();
				i.setClass(OACheckBoxActivity.this, OALoginActivity.class);
				startActivity(i);
				finish();
			} else {
				if (result != null) {
					load.setVisibility(View.GONE);
					checklayout.setVisibility(View.VISIBLE);
					try {
						// Cleared before parsing so a refresh does not append to the groups of an
						// earlier load.
						groupArray.clear();
						childArray.clear();
						childIdArray.clear();
						childCheckBox.clear();
						// The reply is expected as an array of objects with "title" and "content";
						// content is read as a string and parsed again, so it may be a nested
						// array or its JSON text, each element holding "id" and "typename".
						JSONArray arr = new JSONArray(result);
						for (int i = 0; i < arr.length(); i++) {
							JSONObject object = (JSONObject) arr.get(i);
							String title = object.getString("title");
							String content = object.getString("content");
							JSONArray array = new JSONArray(content);
							List<Map<String, Boolean>> childCB = new ArrayList<Map<String, Boolean>>();
							List<String> datatypename = new ArrayList<String>();
							List<String> datataid = new ArrayList<String>();
							for (int j = 0; j < array.length(); j++) {
								Map<String, Boolean> curCB = new HashMap<String, Boolean>();
								Map<String, String> curCB1 = new HashMap<String, String>();
								JSONObject obj = (JSONObject) array.get(j);
								String id = obj.getString("id");
								String typename = obj.getString("typename");
								datataid.add(id);
								datatypename.add(typename);
								// Every item starts unticked after each load.
								curCB.put(C_CB, false);
								childCB.add(curCB);
							}
							childArray.add(datatypename);
							childIdArray.add(datataid);
							childCheckBox.add(childCB);
							// Each group's entries go into all four lists in the same pass, which
							// keeps the shared indexes aligned.
							groupArray.add(title);
						}
						// 设置监听器
						init();
					} catch (Exception e) {
						// Any parse error, such as a missing key, malformed JSON or an element
						// that is not an object, hides the list and shows the failure panel.
						load.setVisibility(View.GONE);
						checklayout.setVisibility(View.GONE);
						loadfail.setVisibility(View.VISIBLE);
					}
				} else {
					load.setVisibility(View.GONE);
					checklayout.setVisibility(View.GONE);
					loadfail.setVisibility(View.VISIBLE);
				}

			}
		}

		// 初始化
		private void init() {
			// Each successful load builds a new adapter and replaces the child click listener.
			final MyExpListAdapter adapter = new MyExpListAdapter(
					OACheckBoxActivity.this);
			expandableListView.setAdapter(adapter);
			// 设置二级按钮的监听
			expandableListView
					.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int groupPosition, int childPosition,
								long id) {
							String g = groupArray.get(groupPosition);
							String cname = childArray.get(groupPosition).get(
									childPosition);
							String strid = childIdArray.get(groupPosition).get(
									childPosition);
							String btn_id = "g" + groupPosition;
							// The key is unique per child within one load, e.g. group 2, child 0
							// gives "2c0".
							String childBtn_id = groupPosition + "c"
									+ childPosition;
							CheckBox checkBox = (CheckBox) v
									.findViewById(R.id.childCheckBox);
							// The visible box flips at once, but notifyDataSetChanged below
							// redraws rows from childCheckBox, so the stored flag decides what
							// stays shown.
							checkBox.toggle();
							int count = 0;
							boolean curCB_value = childCheckBox
									.get(groupPosition).get(childPosition)
									.get(C_CB);
							// 当前子条目的监听事件.
							if (curCB_value) {
								// Was ticked: clear the flag and drop its entry, so it leaves
								// btn_layout and the values passed on.
								childCheckBox.get(groupPosition)
										.get(childPosition).put(C_CB, false);
								removeBtn(childBtn_id);
							} else {
								// Was unticked: set the flag and store a name view and an id view
								// under the child's key.
								childCheckBox.get(groupPosition)
										.get(childPosition).put(C_CB, true);
								TextView btn = createChildBtn(cname,
										groupPosition, childPosition,
										childBtn_id, adapter);
								TextView idBtn = createChildBtn(strid,
										groupPosition, childPosition,
										childBtn_id, adapter);
								addBtn(childBtn_id, btn, idBtn);
								for (int i = 0; i < childCheckBox.get(
										groupPosition).size(); i++) {
									boolean group_cb = childCheckBox.get(
											groupPosition).get(i).get(C_CB);
									if (group_cb) {
										count++;
									}
								}
							}
							reSetBtn();
							adapter.notifyDataSetChanged();
							// Returning false leaves the click not marked as handled by this
							// listener.
							return false;
						}
					});
		}
	}

	// ExpandableListView适配器
	public class MyExpListAdapter extends BaseExpandableListAdapter {
		private Context context;

		public MyExpListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getGroupCount() {
			return groupArray.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childArray.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupArray.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childArray.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions and hasStableIds returns false, so the list does not rely on
			// them across data changes.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new group row is inflated on every call, ignoring convertView; the arrow image
			// follows isExpanded.
			LinearLayout groupLayout = (LinearLayout) LayoutInflater.from(
					OACheckBoxActivity.this).inflate(R.layout.typeitem, null);
			ImageView imgpage = (ImageView) groupLayout.findViewById(R.id.page);
			if (isExpanded) {
				imgpage.setImageResource(R.drawable.pageup);
			} else {
				imgpage.setImageResource(R.drawable.pagedown);
			}
			TextView typetext = (TextView) groupLayout.findViewById(R.id.typetext);
			String gname = groupArray.get(groupPosition);
			typetext.setText(gname);
			return groupLayout;
		}

		/**
		 * Reassigned on every getChildView call and valid only within that call.
		 */
		private ViewHolder holder;

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// The first inflate stores the holder as the row's tag; a recycled row reads it back
			// to skip the findViewById lookups.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.child_item, null);
				holder = new ViewHolder();
				// 选项内容
				holder.cText = (TextView) convertView
						.findViewById(R.id.childText);
				// 选项id
				holder.childid = (TextView) convertView
						.findViewById(R.id.childid);
				// 复选框
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.childCheckBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.cText.setText(childArray.get(groupPosition).get(
					childPosition));
			holder.childid.setText(childIdArray.get(groupPosition).get(
					childPosition));
			// Set from childCheckBox every time, so a recycled row does not keep the tick of the
			// item it showed before.
			holder.checkBox.setChecked(childCheckBox.get(groupPosition)
					.get(childPosition).get(C_CB));
			return convertView;
		}

		// 子条目是否可选
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Must return true for child clicks to reach onChildClick.
			return true;
		}

	}

	/**
	 * Caches the name, id and checkbox views of one child_item row.
	 */
	private static class ViewHolder {
		TextView cText;
		CheckBox checkBox;
		TextView childid;
	}
}
