/*
 * Shows a product's rating summary and comment list, and lets the user post a comment or a reply.
 * newInstance packs the product fields into the arguments Bundle, and onCreateView reads them
 * back, binds the views and starts User_evaluationAsyncTask. That task's result comes back through
 * getUser_evaluationBack, which draws the per-star bars, the average rating and the list. Tapping
 * write or a row's reply opens the input panel with parentid set, and commit sends the text
 * through Commite_envalutionAsyncTask, whose answer arrives in getCommit_EnvalutionBack. When
 * Global.KEY is empty, both entry points start LoginActivity instead.
 */
package com.jalnefen.product_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.asynctask.Commite_envalutionAsyncTask;
import com.jalnefen.asynctask.User_evaluationAsyncTask;
import com.jalnefen.config.Global;
import com.jalnefen.entity.User_evaluationBean;
import com.jalnefen.interfaceutil.Commit_Envalution_Back;
import com.jalnefen.interfaceutil.User_evaluationBack;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.tool.ViewHolder;

import java.util.List;

/*
 * 用户评价
 */
public class User_evaluation extends Fragment implements User_evaluationBack,
		Commit_Envalution_Back, OnClickListener {

	/**
	 * Bundle keys for the arguments; the id is stored under the key held in TAG, so newInstance
	 * and onCreateView must use the same constants.
	 */
	private static String TAG = "TAG";
	private static String Product_Type = "product_type";
	private static String Dcid = "DCID";
	private static String Product_Img = "product_img";
	private static String Score = "score";
	private static String AllCount = "allCount";

	private TextView user_numb, user_evaluation, pro_text1, pro_text2,
			pro_text3, pro_text4, pro_text5;
	private LinearLayout pro1, pro2, pro3, pro4, pro5, lilayout,
			layout_evalution, layout_no_evalution;
	private RelativeLayout relayout;

	private ListView user_list;
	private RatingBar user_ratingBar1;
	private User_evaluationBean userinfo;
	/**
	 * Set only when the result is not the no-comments marker, and read by position in the adapter.
	 */
	private List<User_evaluationBean.Comments> comments;
	private LinearLayout write_envalution;
	private EditText write_edite;
	private String id;
	private String dcid;
	/**
	 * Parent of the next commit: 0 for a top-level comment, or the ID of the comment being replied
	 * to, set by the write or reply click that opened the panel.
	 */
	private String parentid = "0";
	private String product_img;
	private String score;
	private String product_type;
	private String allCount;
	private InputMethodManager imm;
	private View write_view;

	/**
	 * The values go into the arguments Bundle, which Android restores when it re-creates the
	 * fragment, so they survive where constructor parameters would not.
	 */
	public static User_evaluation newInstance(String id, String dcid,
			String product_img, String score, String allCount,
			String product_type) {

		User_evaluation fragment = new User_evaluation();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, id);
			bundle.putString(Dcid, dcid);
			bundle.putString(Product_Img, product_img);
			bundle.putString(Score, score);
			bundle.putString(AllCount, allCount);
			bundle.putString(Product_Type, product_type);
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the page opens; onClick forces it up only once the
		// input panel is shown.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Global.listactivity.add(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.user_evaluation, container, false);
		this.id = getArguments().getString(TAG);
		this.product_type = getArguments().getString(Product_Type);
		this.dcid = getArguments().getString(Dcid);
		this.product_img = getArguments().getString(Product_Img);
		this.score = getArguments().getString(Score);
		this.allCount = getArguments().getString(AllCount);
		// Views are bound before the task starts because its callback writes straight into them.
		initcontral(view);
		new User_evaluationAsyncTask(getActivity(), this, id, product_type)
				.execute();

		return view;
	}

	private void initcontral(View view) {
		user_ratingBar1 = (RatingBar) view.findViewById(R.id.user_ratingBar1);
		user_evaluation = (TextView) view.findViewById(R.id.user_evaluation);

		pro1 = (LinearLayout) view.findViewById(R.id.pro1);
		pro2 = (LinearLayout) view.findViewById(R.id.pro2);
		pro3 = (LinearLayout) view.findViewById(R.id.pro3);
		pro4 = (LinearLayout) view.findViewById(R.id.pro4);
		pro5 = (LinearLayout) view.findViewById(R.id.pro5);

		pro_text1 = (TextView) view.findViewById(R.id.pro_text1);
		pro_text2 = (TextView) view.findViewById(R.id.pro_text2);
		pro_text3 = (TextView) view.findViewById(R.id.pro_text3);
		pro_text4 = (TextView) view.findViewById(R.id.pro_text4);
		pro_text5 = (TextView) view.findViewById(R.id.pro_text5);

		user_numb = (TextView) view.findViewById(R.id.user_numb);
		user_list = (ListView) view.findViewById(R.id.user_evaluation_list);

		lilayout = (LinearLayout) view.findViewById(R.id.user_envalution_lilayout);
		relayout = (RelativeLayout) view.findViewById(R.id.user_envalution_relayout);

		layout_evalution = (LinearLayout) view
				.findViewById(R.id.layout_evalution);
		layout_no_evalution = (LinearLayout) view
				.findViewById(R.id.layout_no_evalution);
		write_envalution = (LinearLayout) view
				.findViewById(R.id.write_envalution);
		// Both the write area and the commit button route to this fragment's onClick, which
		// switches on the view id; the back button finishes the whole host activity.
		write_envalution.setOnClickListener(this);
		write_edite = (EditText) view.findViewById(R.id.write_envalution_edit);
		view.findViewById(R.id.write_envalution_commit).setOnClickListener(
				this);

		view.findViewById(R.id.user_envalution_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});

	}

	@Override
	public void getUser_evaluationBack(String result) {
		// On the server's no-comments marker, only the empty-state layout shows and nothing is
		// parsed, so comments stays unset.
		if (result.equals("无评论")) {

			layout_no_evalution.setVisibility(View.VISIBLE);
			layout_evalution.setVisibility(View.GONE);

		} else {

			userinfo = GsonTools.getBean(result.toString(),
					User_evaluationBean.class);

			WindowManager wm = getActivity().getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();

			// Unlike the per-level counts, SumScore has no fallback, so a non-numeric value throws
			// NumberFormatException out of this callback before any view changes.
			int SumScore = Integer.parseInt(userinfo.SumScore);

			// Each level count falls back to 0 when missing or unparsable, so its bar collapses to
			// zero width and its label shows 0.
			int Score5 = 0;
			try {
				Score5 = Integer.parseInt(userinfo.Score5);
			} catch (Exception e) {
			}
			int Score4 = 0;
			try {
				Score4 = Integer.parseInt(userinfo.Score4);
			} catch (Exception e) {
			}
			int Score3 = 0;
			try {
				Score3 = Integer.parseInt(userinfo.Score3);
			} catch (Exception e) {
			}
			int Score2 = 0;
			try {
				Score2 = Integer.parseInt(userinfo.Score2);
			} catch (Exception e) {
			}
			int Score1 = 0;
			try {
				Score1 = Integer.parseInt(userinfo.Score1);
			} catch (Exception e) {
			}

			// Bar width is the screen width scaled by this star level's share of SumScore,
			// multiplied before dividing so integer division keeps precision. Example: Score5=3,
			// SumScore=10, width=1080 gives 3*1080/10 = 324 px. The pro1..pro5 rows run from 5
			// stars down to 1 star, so pro1 takes Score5.
			// Every bar is a fixed 10 px high; only the width carries the value.
			pro1.setLayoutParams(new LinearLayout.LayoutParams(Score5 * width / SumScore, 10));
			pro2.setLayoutParams(new LinearLayout.LayoutParams(Score4 * width / SumScore, 10));
			pro3.setLayoutParams(new LinearLayout.LayoutParams(Score3 * width / SumScore, 10));
			pro4.setLayoutParams(new LinearLayout.LayoutParams(Score2 * width / SumScore, 10));
			pro5.setLayoutParams(new LinearLayout.LayoutParams(Score1 * width / SumScore, 10));

			pro_text1.setText(Score5 + "");
			pro_text2.setText(Score4 + "");
			pro_text3.setText(Score3 + "");
			pro_text4.setText(Score2 + "");
			pro_text5.setText(Score1 + "");

			// The header count comes from CommentCount, while SumScore is what divides the bars
			// and the average.
			user_numb.setText(userinfo.CommentCount + "个");

			user_evaluation.setText("当前    " + userinfo.SumScore + "个评分");

			// The average is the count-weighted sum of star values over SumScore, made a float
			// division by the cast. Example: Score5=3, Score4=2, Score1=5, SumScore=10 gives
			// (15+8+5)/10 = 2.8 stars.
			float rating = (float) (5 * Score5 + 4 * Score4 + 3 * Score3 + 2 * Score2 + Score1)
					/ SumScore;
			Log.i("1111", rating + "");
			user_ratingBar1.setRating(rating);

			comments = userinfo.Comments;
			// A new adapter for each result; it reads the comments field directly rather than
			// holding its own copy.
			user_list.setAdapter(new User_evaluation_adapter());
		}
	}

	/**
	 * 写评论
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write_envalution:

			if (!Global.KEY.equals("")) {

				// Resetting parentid to 0 makes the next commit top-level even if an earlier reply
				// click had set it to a comment ID.
				parentid = "0";
				// The two layouts swap: lilayout shows and relayout hides, and
				// getCommit_EnvalutionBack swaps them back.
				lilayout.setVisibility(View.VISIBLE);
				relayout.setVisibility(View.GONE);
				write_edite.performClick();

				write_view = getActivity().getWindow().peekDecorView();
				imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				// The keyboard must be forced up because onCreate set the window's soft input to
				// always hidden.
				imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);  
				imm.showSoftInput(write_view, InputMethodManager.SHOW_FORCED);  

			} else {
				// The login intent carries this product's fields, plus nextClass naming the
				// product activity that matches product_type 1 to 4; any other type leaves
				// nextClass out.
				Intent i = new Intent();
				i.setClass(getActivity(), LoginActivity.class);
				i.putExtra("id", id);
				i.putExtra("dcid", dcid);
				i.putExtra("product_img", product_img);
				i.putExtra("score", score);
				i.putExtra("AllCount", allCount);
				i.putExtra("k", 1);

				if ("1".equals(product_type)) {
					i.putExtra("nextClass",
							Prodduct_cloudActivity.class.getName());

				} else if ("2".equals(product_type)) {
					i.putExtra("nextClass",
							Product_hostingActivity.class.getName());
				} else if ("3".equals(product_type)) {
					i.putExtra("nextClass",
							Product_server_rentalActivity.class.getName());
				} else if ("4".equals(product_type)) {
					i.putExtra("nextClass",
							Product_tgActivity.class.getName());
				}

				startActivity(i);
			}
			break;

		case R.id.write_envalution_commit:
			// Sends whatever is in the box together with parentid as last set; the box is cleared
			// only when the result returns.
			new Commite_envalutionAsyncTask(getActivity(), this, id,
					product_type, write_edite.getText().toString(), parentid)
					.execute();
			break;
		}
	}

	/**
	 * 写评论成功失败
	 */
	@Override
	public void getCommit_EnvalutionBack(String result) {
		// Runs on success and failure alike, so the panel always closes and the typed text is
		// cleared, even when the post failed.
		lilayout.setVisibility(View.GONE);
		relayout.setVisibility(View.VISIBLE);
		write_edite.setText("");
		// Only the exact "Success" string gets the fixed toast; any other result text is shown to
		// the user as it is.
		if (result.equals("Success")) {
			CommonTools.showShortToast(getActivity(), "评论成功，在审核");
		} else {
			CommonTools.showShortToast(getActivity(), result);
		}

	}

	/**
	 * One row per entry in the fragment's comments field; the position serves as both item and id.
	 */
	class User_evaluation_adapter extends BaseAdapter {

		User_evaluation_adapter() {
		}

		@Override
		public int getCount() {
			return comments.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so ViewHolder.get looks the children up on the reused view.
			// Listeners are reassigned on every call so they capture the current position and not
			// the row's earlier one.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.user_evaluation_list_item, null);
			}

			TextView envalution_username = ViewHolder.get(convertView,
					R.id.envalution_username);
			TextView envalution_date = ViewHolder.get(convertView,
					R.id.envalution_date);
			TextView envalution_coninfo = ViewHolder.get(convertView,
					R.id.envalution_coninfo);
			RelativeLayout user_evaluation_layout = ViewHolder.get(convertView,
					R.id.user_evaluation_layout);
			// Tapping a row opens Envalution_detail with that comment's ID, ProductType and
			// ProductID.
			user_evaluation_layout
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									Envalution_detail.class);
							intent.putExtra("id", comments.get(position).ID);
							intent.putExtra("ProductType",
									comments.get(position).ProductType);
							intent.putExtra("ProductID",
									comments.get(position).ProductID);
							getActivity().startActivity(intent);
						}
					});

			TextView user_reply = ViewHolder.get(convertView, R.id.user_reply);

			envalution_username.setText(comments.get(position).UserName);
			envalution_date.setText(comments.get(position).AddDate);
			envalution_coninfo.setText(comments.get(position).ConInfo);
			user_reply.setText("回复");
			user_reply.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Same check and login redirect as the write button in onClick, but here
					// parentid becomes this comment's ID, so the next commit posts a reply to it.
					if (!Global.KEY.equals("")) {

						parentid = comments.get(position).ID;
						lilayout.setVisibility(View.VISIBLE);
						relayout.setVisibility(View.GONE);
						write_edite.performClick();
						
						write_view = getActivity().getWindow().peekDecorView();
						imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);  
						imm.showSoftInput(write_view, InputMethodManager.SHOW_FORCED);
					} else {
						Intent i = new Intent();
						i.setClass(getActivity(), LoginActivity.class);
						i.putExtra("id", id);
						i.putExtra("dcid", dcid);
						i.putExtra("product_img", product_img);
						i.putExtra("score", score);
						i.putExtra("AllCount", allCount);
						i.putExtra("k", 1);

						if ("1".equals(product_type)) {
							i.putExtra("nextClass",
									Prodduct_cloudActivity.class.getName());

						} else if ("2".equals(product_type)) {
							i.putExtra("nextClass",
									Product_hostingActivity.class.getName());
						} else if ("3".equals(product_type)) {
							i.putExtra("nextClass",
									Product_server_rentalActivity.class
											.getName());
						} else if ("4".equals(product_type)) {
							i.putExtra("nextClass",
									Product_tgActivity.class.getName());
						}

						startActivity(i);

					}
				}
			});

			return convertView;
		}

	}

}
