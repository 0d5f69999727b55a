/*
 * Checks for a newer app build, downloads it and hands it to the system installer. checkUpdate and
 * downloadPackage each run on a new thread and report back through UpdateCallback on the main
 * thread via handler. The calls must come in order: checkUpdate sets downloadUrl, downloadPackage
 * sets apkFile, and update reads apkFile. The downloaded file is offered to the installer through
 * PackageProvider as a content URI.
 */
package com.jalnefen.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.jalnefen.config.Urls;
import com.jalnefen.http.CustomhttpPost;

public class UpdateManager {
	private static final String APK_TYPE = "application/vnd.android.package-archive";
	private final Context context;
	private final UpdateCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String downloadUrl;
	private File apkFile;

	public UpdateManager(Context context, UpdateCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void checkUpdate() {
		new Thread() {
			@Override
			public void run() {
				boolean hasUpdate = false;
				String versionName = null;
				String content = null;
				try {
					// Any failure here, whether in the request, a missing JSON key or the package
					// lookup, leaves hasUpdate false and the name and text null; the callback
					// still runs.
					JSONObject json = new JSONObject(CustomhttpPost.PostOP(Urls.Version_URL, null, context));
					int newCode = json.getInt("versionCode");
					String newName = json.getString("versionName");
					String newContent = json.optString("content", "");
					String url = json.getString("url");
					int curCode = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).versionCode;
					hasUpdate = newCode > curCode;
					versionName = newName;
					content = newContent;
					// A relative address such as /apk/app.apk is prefixed with Urls.BASIC_URL; an
					// address starting with http is used as given.
					downloadUrl = url.startsWith("http") ? url : Urls.BASIC_URL + url;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean result = hasUpdate;
				final String info = versionName;
				final String text = content;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.checkUpdateCompleted(result, info, text);
					}
				});
			}
		}.start();
	}

	public void downloadPackage() {
		new Thread() {
			@Override
			public void run() {
				String error = null;
				try {
					// A null downloadUrl, a bad address or a failed connection throws here, as
					// does a non-200 reply below. Each ends in the failure callback with the
					// exception's message.
					HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
					conn.setConnectTimeout(6 * 1000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new Exception("服务器返回 " + conn.getResponseCode());
					}
					int length = conn.getContentLength();
					apkFile = packageFile(context);
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apkFile);
					byte[] buffer = new byte[4096];
					long count = 0;
					int lastProgress = -1;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						count += n;
						// An unknown length of -1 gives no progress reports. The count is a long,
						// so count * 100 cannot overflow; 500,000 of 2,000,000 bytes gives 25, and
						// only changed percentages are posted.
						if (length > 0) {
							final int progress = (int) (count * 100 / length);
							if (progress != lastProgress) {
								lastProgress = progress;
								handler.post(new Runnable() {
									@Override
									public void run() {
										callback.downloadProgressChanged(progress);
									}
								});
							}
						}
					}
					out.close();
					in.close();
					conn.disconnect();
				} catch (Exception e) {
					error = "下载失败：" + e.getMessage();
				}
				final String errorMsg = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.downloadCompleted(errorMsg == null, errorMsg);
					}
				});
			}
		}.start();
	}

	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The path holds only a file name, and PackageProvider ignores it and always serves
		// update.apk. The grant flag lets the installer read the file, and NEW_TASK allows
		// starting from a context that is not an Activity.
		intent.setDataAndType(Uri.parse("content://" + context.getPackageName() + ".update/" + apkFile.getName()), APK_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	private static File packageFile(Context context) {
		// The download and PackageProvider both call this, so they always agree on the file. It
		// falls back to internal storage when external storage is unavailable.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return new File(dir, "update.apk");
	}

	/** Lends the downloaded package to the installer, which takes no file:// address from Android 7 on. */
	public static class PackageProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return APK_TYPE;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Ignores both the URI and the requested mode, and always opens the file read-only.
			return ParcelFileDescriptor.open(packageFile(getContext()), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	public interface UpdateCallback {
		void downloadProgressChanged(int progress);

		void downloadCanceled();

		void downloadCompleted(Boolean sucess, CharSequence errorMsg);

		void checkUpdateCompleted(Boolean hasUpdate, String updateInfo, String content);
	}
}
