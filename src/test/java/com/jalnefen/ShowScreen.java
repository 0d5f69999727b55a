/*
 * Starts MainActivity, gives it three seconds of wall-clock time to load, prints the text of every
 * visible TextView and renders the whole window into target/screen.png. NATIVE graphics mode is
 * what lets Canvas drawing produce real pixels for the bitmap.
 */
package com.jalnefen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnefen.view.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=ShowScreen): launches MainActivity against the back-end
 * stand-in, prints the texts on screen and writes a picture of the screen to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen extends AppTestBase {

	@Test
	public void show() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		long end = System.currentTimeMillis() + 3000;
		// The condition becomes true only after 3000 ms have passed, so the wait lasts that long
		// whether or not loading finished earlier.
		waitFor(() -> System.currentTimeMillis() > end);
		View root = main.getWindow().getDecorView();
		print(root);
		// The bitmap takes the size of the laid-out decor view.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/screen.png");
	}

	private static void print(View v) {
		// isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
		// skipped, not just single views.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
