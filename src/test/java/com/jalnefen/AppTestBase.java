/*
 * Gives every Robolectric test a fresh start and a user's way of driving screens. resetWorld runs
 * before each test: it registers a dialler and an installer, starts BackendStandIn and clears
 * Store. It also empties the static login and session fields, so no test inherits another's login.
 * start builds an activity through its whole lifecycle, type and click act on views by id, and
 * waitFor pumps the main looper until a background result arrives. logIn chains these through
 * LoginActivity and returns the intent of the screen the login opened.
 */
package com.jalnefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnefen.activity.LoginActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpOAPost;
import com.jalnefen.http.CustomhttpPost;
import com.norbedor.jalnefen.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import standin.Store;

/** Starts the back-end stand-in, resets its state and the app's static session state before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetWorld() throws Exception {
		// Screens start as on a phone: an undeclared one fails; the system's own apps answer.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities on, an intent that no activity resolves makes startActivity fail,
		// so the dial (tel:) and APK-open intents the app sends need these registered receivers.
		phoneApp("com.android.dialer", Intent.ACTION_DIAL, "tel", null);
		phoneApp("com.android.packageinstaller", Intent.ACTION_VIEW, null, "application/vnd.android.package-archive");
		BackendStandIn.start();
		Store.reset();
		// These fields are static and outlive a test in the same JVM, so without this reset one
		// test's key, login mode or session cookie would carry into the next.
		Global.KEY = "";
		Global.IsOALogin = 0;
		Global.listactivity.clear();
		CustomhttpPost.ASPSESSION = null;
		CustomhttpOAPost.OASESSION = null;
	}

	/** A phone's system app (dialler, installer) that answers the action on the given scheme or type. */
	private static void phoneApp(String pkg, String action, String scheme, String type) throws Exception {
		// The class name is made up from the package; only the component's registration with the
		// filter matters when intents are resolved.
		ComponentName app = new ComponentName(pkg, pkg + ".Main");
		IntentFilter filter = new IntentFilter(action);
		// startActivity adds CATEGORY_DEFAULT to implicit intents, so a filter without it would
		// match nothing.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		if (scheme != null) {
			filter.addDataScheme(scheme);
		}
		if (type != null) {
			filter.addDataType(type);
		}
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(app);
		pm.addIntentFilterForActivity(app, filter);
	}

	/**
	 * Runs the main looper until the condition holds (AsyncTask results arrive there), at most 15 s; the
	 * looper's clock moves with the wait, so delayed posts (Volley's image delivery) run too.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The 15 s limit is wall-clock time, while idleFor moves the looper's own clock 20 ms per
		// round; the sleep below gives background threads real time to finish.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Checked after idling, so a result posted during this round already counts.
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
		// setClass makes the intent explicit for cls even when the caller passes one another
		// screen started, keeping its extras.
		intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs in through LoginActivity as the user does (extras carry nextClass, as every opener gives it); returns the screen it opens next. */
	protected static Intent logIn(String user, String password, Intent extras) throws Exception {
		final LoginActivity login = start(LoginActivity.class, extras);
		type(login, R.id.login_edit_userName, user);
		type(login, R.id.login_edit_password, password);
		click(login, R.id.login_loginbut);
		// Finishing LoginActivity is taken as the sign that the login answer arrived and the next
		// screen was started.
		waitFor(() -> login.isFinishing());
		return shadowOf(login).getNextStartedActivity();
	}
}
