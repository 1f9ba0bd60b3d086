/*
 * Stand-in for the image library android.support.v4.image, which is served nowhere:
 * shows the placeholder at once, then the image fetched from the URL on a background thread.
 */
package android.support.v4.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

	private final int mPlaceholder;

	public ImageLoader(Context context, int placeholder) {
		mPlaceholder = placeholder;
	}

	public void loadImage(final String url, final ImageView imageView) {
		imageView.setImageResource(mPlaceholder);
		imageView.setTag(mPlaceholder, url);
		if (url == null || url.length() == 0) {
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try (InputStream in = new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled view may show another URL by now.
						if (bitmap != null && url.equals(imageView.getTag(mPlaceholder))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
