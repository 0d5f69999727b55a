/*
 * Loads a list of titles with a background POST, shows one radio button per title and keeps the
 * checked title in strtitle. The commit button opens OACheckBoxActivity with that title as the
 * "strip" extra. A reply naming an expired session opens OALoginActivity and finishes this screen,
 * while a null or unparsable reply shows the failure panel, whose refresh button reruns the load.
 */
package com.jalnefen.oamanager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpOAPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OACommitActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private LinearLayout load;
	private RadioButton radio;
	private LinearLayout commit_layout;
	private RadioGroup group;
	private List<String> list;
	/**
	 * Stays null until a radio button is checked.
	 */
	private String strtitle;
	private LinearLayout loadfail;
	private Button refresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oacommit);
		Global.listoaactivity.add(this);
		initContral();
		// Started after initContral, because onPreExecute uses load, loadfail and commit_layout.
		new OACommitAsynTask().execute();
	}

	private void initContral() {
		SetText("提交问题");
		BackFinsh();
		load = (LinearLayout) this.findViewById(R.id.view_load);
		loadfail = (LinearLayout) this.findViewById(R.id.view_load_fail);
		refresh = (Button) this.findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		commit_layout = (LinearLayout) this.findViewById(R.id.commit_layout);
		findViewById(R.id.commit_but).setOnClickListener(this);
		group = (RadioGroup) this.findViewById(R.id.oacommit_radio);
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit_but:
			Intent i = new Intent();
			i.setClass(this, OACheckBoxActivity.class);
			// strtitle is null here if no title has been checked yet.
			i.putExtra("strip", strtitle);
			startActivity(i);
			break;
		case R.id.btn_refresh:
			new OACommitAsynTask().execute();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup gropup, int checkId) {
		// The button is looked up through the group's checked id; its text becomes the title
		// passed on.
		RadioButton rb = (RadioButton) findViewById(group
				.getCheckedRadioButtonId());
		if (rb.isChecked()) {
			strtitle = rb.getText().toString();
		}
	}

	class OACommitAsynTask extends AsyncTask<String, Void, String> {
		private String postresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			commit_layout.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			// Posts with null parameters; a null result is handled below as a failure.
			postresult = CustomhttpOAPost.PostOP(Urls.OACommitip_URL, null,
					OACommitActivity.this);
			return postresult;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The same expired-login phrase as in OACheckBoxActivity; finish keeps Back from
			// returning here.
			if (result != null && result.contains("或者已经过期了")) {
				Intent i = new Intent();
				i.setClass(OACommitActivity.this, OALoginActivity.class);
				startActivity(i);
				finish();
			}else {
				if (result != null) {
					load.setVisibility(View.GONE);
					loadfail.setVisibility(View.GONE);
					commit_layout.setVisibility(View.VISIBLE);
					try {
						// The reply is expected as an array of objects, each with a "title"
						// string.
						JSONArray arr = new JSONArray(result);
						list = new ArrayList<String>();
						for (int j = 0; j < arr.length(); j++) {
							JSONObject obj = (JSONObject) arr.get(j);
							String title = obj.getString("title");
							list.add(title);
						}

						for (int i = 0; i < list.size(); i++) {
							// The radio field ends up holding only the last button created.
							radio = new RadioButton(OACommitActivity.this);
							radio.setText(list.get(i));
							radio.setTextColor(getResources().getColor(android.R.color.black));
							radio.setButtonDrawable(R.drawable.domain_radiobutton_style);
							// setHeight takes pixels, not density-independent units.
							radio.setHeight(60);
							group.addView(radio);
							if (i == 0) {
								// Checking the first radio fires onCheckedChanged, which sets
								// strtitle. Committing without tapping a radio therefore sends the
								// first title.
								radio.setChecked(true);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						load.setVisibility(View.GONE);
						loadfail.setVisibility(View.VISIBLE);
						commit_layout.setVisibility(View.GONE);
						// The raw reply text is shown when it cannot be parsed as the expected
						// array.
						Toast.makeText(OACommitActivity.this, result, 3000).show();
					}
				} else {
					load.setVisibility(View.GONE);
					loadfail.setVisibility(View.VISIBLE);
					commit_layout.setVisibility(View.GONE);
				}
			}
		}
	}
}
