/*
 * An Html.ImageGetter that returns an empty placeholder URLDrawable at once and downloads the
 * image on an AsyncTask. When the download succeeds, it puts the result into the placeholder and
 * grows the TextView to make room for it. A failed download leaves the placeholder as it was.
 */
package cn.synevel.community.android.widget.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import org.apache.commons.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class SimpleImageGetter implements Html.ImageGetter {
	private TextView me;
	private Context context;

	public SimpleImageGetter(TextView textView, Context context) {
		this.context = context;
		me = textView;
	}

	/**
	 * This returns before the download finishes; each image source in the HTML starts its own
	 * task.
	 */
	public Drawable getDrawable(String source) {   
		URLDrawable urlDrawable = new URLDrawable();
        ImageGetterAsyncTask getterTask = new ImageGetterAsyncTask(urlDrawable);
        getterTask.execute(source);
        return urlDrawable;
	}

	public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
		URLDrawable urlDrawable;
		public ImageGetterAsyncTask(URLDrawable d) {
			this.urlDrawable = d;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			// Only the first parameter is read, since getDrawable executes the task with a single
			// source.
			String source = params[0];
			return fetchDrawable(source);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			// the download failed
			if (result == null) {
				return;
			}
			// The placeholder takes the image's intrinsic size so layout reserves room. The view
			// is then made taller by the image height, and ellipsizing is cleared so the added
			// content is not cut off.
			urlDrawable.setBounds(0, 0,0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());
			urlDrawable.drawable = result;
			me.requestLayout();
			me.invalidate();
			me.setHeight(me.getHeight() + result.getIntrinsicHeight());
			me.setEllipsize(null);
		}

		/**
		 * Any failure gives null: a bad URL, an I/O error, or an undecodable stream, where
		 * decodeStream returns null and getWidth then throws inside the try.
		 */
		public Drawable fetchDrawable(String urlString) {
			Drawable drawable = null;
			URLConnection connection = null;
			InputStream input = null;
			try {
				URL url = new URL(urlString);
                connection= url.openConnection();
                connection.connect();
                input = new BufferedInputStream(connection.getInputStream());
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			} catch (Exception e) {
				return null;
			} finally {
				IOUtils.closeQuietly(input);
				if (connection instanceof HttpURLConnection) {
					((HttpURLConnection) connection).disconnect();
				}
			}
			return drawable;
		}

	}
}
