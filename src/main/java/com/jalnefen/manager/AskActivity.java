/*
 * Shows a question form and submits it. When Global.KEY equals "", the screen opens LoginActivity
 * with its own class name as nextClass and closes itself; otherwise it wires up the form. Pressing
 * submit starts a background task. The task builds a title from the phone and title fields, then
 * passes the title and content to AskDao.mapperJson. The reply is reported in a toast.
 */
package com.jalnefen.manager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dao.AskDao;

public class AskActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private TextView title;
	private EditText EditTitle;
	private EditText EditContent;
	private EditText EditTel;
	private LinearLayout load;
	private LinearLayout loadfail;
	private LinearLayout content;
	private Button askSubmit;
	private TextView txt_neterr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask);

		// InitControl runs only in this branch, so the view fields stay null on the redirect path.
		if (!Global.KEY.equals("")) {
			InitControl();
		} else {
			Intent intent = new Intent(AskActivity.this, LoginActivity.class);
			// nextClass names the screen that the login flow is given to return to.
			intent.putExtra("nextClass", AskActivity.class.getName());
			startActivity(intent);
			finish();
		}
	}

	private void InitControl() {

		SetText("客服答疑");
		BackFinsh();

		EditTitle = (EditText) findViewById(R.id.asktitle);
		EditContent = (EditText) findViewById(R.id.askcontent);
		EditTel = (EditText) findViewById(R.id.asktel);
		askSubmit = (Button) findViewById(R.id.askSubmit);
		askSubmit.setOnClickListener(this);
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		content = (LinearLayout) findViewById(R.id.ask_content);
		txt_neterr = (TextView) findViewById(R.id.txt_neterr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.ask, menu);
		return true;
	}

	@Override
	public void onClick(View v) {

		// Only askSubmit has this listener, so every click here starts a new submission task.
		new ExecAsyncTask().execute(empty);
	}

	private class ExecAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			// The prefix, phone and title are joined with HTML break tags. For example, phone 123
			// and title Hi give the prefix, then "电话：123", a break, and "标题:Hi".
			String Title = "Android手机提交的<br>电话："
					+ EditTel.getText().toString() + "<BR>标题:"
					+ EditTitle.getText().toString();
			String Content = EditContent.getText().toString();
			AskDao askDao = new AskDao();
			// The first argument is false; the DAO returns its reply text, or null.
			return askDao.mapperJson(false, Title, Content);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				// Any reply containing "成功" counts as success. On success the title and content
				// fields are cleared, while the phone field keeps its value.
				if (result.contains("成功")) {
					Toast.makeText(AskActivity.this, "提交成功", Toast.LENGTH_SHORT)
							.show();
					EditTitle.setText("");
					EditContent.setText("");
				} else {
					// Any other non-null reply is shown to the user unchanged.
					Toast.makeText(AskActivity.this, result,Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null reply shows a generic failure toast.
				Toast.makeText(AskActivity.this, "提交失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
