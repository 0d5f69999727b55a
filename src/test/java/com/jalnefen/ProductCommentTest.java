/*
 * Checks the user comment page of the product screens reached from the home tab's tiles: reading
 * the list or its empty view, posting a top-level comment, replying from a row, and opening a
 * comment's thread. comments() opens a tile through CloudProductTest.tile, turns the pager to its
 * second page and waits until rows or the empty layout show. send() drives the comment box that a
 * write or reply control opens. Results are checked both on screen and in Store.comments, whose
 * last entry is the comment just sent.
 */
package com.jalnefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalnefen.config.Global;
import com.jalnefen.config.Urls;
import com.jalnefen.product_detail.Envalution_detail;
import com.jalnefen.view.MainActivity;
import com.norbedor.jalnefen.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

/** J36's comments: the 用户评论 tab of the product screens opened from the home tab's tiles, and a comment's thread. */
public class ProductCommentTest extends AppTestBase {

	/** The 用户评论 tab of the product screen a home tile opens, once its list is shown. */
	private static Activity comments(MainActivity main, int tile, int pager) throws Exception {
		// Page 1 of the pager holds the comments; rows appear only after they load, and a product
		// without comments shows layout_no_evalution instead.
		Activity p = CloudProductTest.tile(main, tile);
		((ViewPager) p.findViewById(pager)).setCurrentItem(1);
		ListView list = p.findViewById(R.id.user_evaluation_list);
		waitFor(() -> list.getChildCount() > 0 || p.findViewById(R.id.layout_no_evalution).getVisibility() == View.VISIBLE);
		return p;
	}

	private static String row(Activity p, int i, int id) {
		// getChildAt reads a row attached on screen, so this works only for rows already laid out.
		return ((TextView) ((ListView) p.findViewById(R.id.user_evaluation_list)).getChildAt(i).findViewById(id)).getText().toString();
	}

	/** Writes text in the comment box that the view clicked opened, and sends it. */
	private static void send(Activity p, View opener, String text) throws Exception {
		opener.performClick();
		// The box must open on click and close again after a successful send.
		assertEquals(View.VISIBLE, p.findViewById(R.id.user_envalution_lilayout).getVisibility());
		type(p, R.id.write_envalution_edit, text);
		click(p, R.id.write_envalution_commit);
		waitForToast("评论成功，在审核");
		assertEquals(View.GONE, p.findViewById(R.id.user_envalution_lilayout).getVisibility());
	}

	@Test
	public void readsCommentsOrNone() throws Exception {
		MainActivity main = CloudProductTest.main(null);
		Activity p = comments(main, R.id.home_cloud, R.id.cloud_product_pager);
		assertEquals("demo", row(p, 0, R.id.envalution_username));
		assertEquals("云主机很稳定，开通很快。", row(p, 0, R.id.envalution_coninfo));
		assertEquals("1个", text(p, R.id.user_numb));
		assertEquals("当前    1个评分", text(p, R.id.user_evaluation));
		assertEquals("1", text(p, R.id.pro_text1));
		// A second comment rated 3 is added, and reopening the screen must then show 4 on the
		// rating bar.
		Store.comment("1", "1", 3, "还行", "rich", Store.time(0));
		p = comments(main, R.id.home_cloud, R.id.cloud_product_pager);
		assertEquals(4, ((RatingBar) p.findViewById(R.id.user_ratingBar1)).getRating(), 0.01);

		// The rental tile's product has no comments, so only the empty layout is visible.
		p = comments(main, R.id.home_rental, R.id.rental_product_pager);
		assertEquals(View.VISIBLE, p.findViewById(R.id.layout_no_evalution).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.layout_evalution).getVisibility());
	}

	@Test
	public void postsComment() throws Exception {
		MainActivity main = CloudProductTest.main("demo");
		Activity p = comments(main, R.id.home_cloud, R.id.cloud_product_pager);
		send(p, p.findViewById(R.id.write_envalution), "性价比很高");
		Store.Comment c = Store.comments.get(Store.comments.size() - 1);
		assertEquals("性价比很高", c.content);
		assertEquals("demo", c.user);
		// A top-level comment has parentId "0", and the cloud tile's screen sends product type "1"
		// and product id "1".
		assertEquals("0", c.parentId);
		assertEquals("1", c.productType);
		assertEquals("1", c.productId);

		// Reopening reloads the list: the new comment comes first and the count rises to 2.
		p = comments(main, R.id.home_cloud, R.id.cloud_product_pager);
		assertEquals("性价比很高", row(p, 0, R.id.envalution_coninfo));
		assertEquals("2个", text(p, R.id.user_numb));
	}

	@Test
	public void repliesFromCommentRow() throws Exception {
		Activity p = comments(CloudProductTest.main("demo"), R.id.home_cloud, R.id.cloud_product_pager);
		ListView list = p.findViewById(R.id.user_evaluation_list);
		send(p, list.getChildAt(0).findViewById(R.id.user_reply), "谢谢支持");
		Store.Comment c = Store.comments.get(Store.comments.size() - 1);
		assertEquals("谢谢支持", c.content);
		// A reply sent from a row stores that row's comment id as its parent, and row 0 is the
		// first entry of Store.comments.
		assertEquals(String.valueOf(Store.comments.get(0).id), c.parentId);
	}

	@Test
	public void opensThreadFromCommentRow() throws Exception {
		Store.Comment top = Store.comments.get(0);
		// One reply is attached to the top comment so the thread has exactly one entry to show.
		Store.comment("1", "1", 5, "同感", "rich", Store.time(0)).parentId = String.valueOf(top.id);
		Activity p = comments(CloudProductTest.main(null), R.id.home_cloud, R.id.cloud_product_pager);
		((ListView) p.findViewById(R.id.user_evaluation_list)).getChildAt(0).findViewById(R.id.user_evaluation_layout).performClick();
		Intent i = shadowOf(p).getNextStartedActivity();
		assertEquals(Envalution_detail.class.getName(), i.getComponent().getClassName());
		assertEquals(String.valueOf(top.id), i.getStringExtra("id"));
		Activity d = Robolectric.buildActivity(Envalution_detail.class, i).setup().get();
		waitFor(() -> text(d, R.id.envalution_detail_coninfo).equals(top.content));
		assertEquals("demo", text(d, R.id.envalution_detail_username));
		ListView replies = d.findViewById(R.id.evaluation_detail_list);
		waitFor(() -> replies.getChildCount() == 1);
		assertEquals("同感", ((TextView) replies.getChildAt(0).findViewById(R.id.envalution_coninfo)).getText().toString());

		// With the comment URL unreachable, the detail screen shows Global.net_error and finishes.
		Store.unreachable.add(new java.net.URL(Urls.User_evaluation_URL).getPath().toLowerCase());
		Activity failed = Robolectric.buildActivity(Envalution_detail.class, i).setup().get();
		waitForToast(Global.net_error);
		assertEquals(true, failed.isFinishing());
	}
}
