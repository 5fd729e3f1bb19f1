/*
 * Supplies images for HTML text. getDrawable returns a placeholder drawable at once and starts an
 * asynchronous Universal Image Loader request for the source URI. When loading completes,
 * SimpleListener puts a bitmap drawable into that same placeholder, sized to fit the container
 * TextView, and has the TextView lay out and draw again. The context and container fields are
 * shared by both steps.
 */
package cn.synevel.community.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.synevel.community.android.R;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;

public class UILImageGetter implements Html.ImageGetter {


    Context context;
    TextView container;


    public UILImageGetter(View t, Context context) {
        this.context = context;
        // The view passed in must be a TextView, or this cast throws ClassCastException.
        this.container = (TextView) t;
    }

    public Drawable getDrawable(String source) {
        
        UrlImageDownloader urlDrawable = new UrlImageDownloader(context.getResources(),
                source);

        // The launcher icon, sized to its intrinsic bounds, shows until the download finishes; the
        // outer bounds are copied from it so the text reserves that space.
        urlDrawable.drawable = context.getResources().getDrawable(
                R.drawable.ic_launcher);
        urlDrawable.drawable.setBounds(0, 0, urlDrawable.drawable.getIntrinsicWidth(),
                urlDrawable.drawable.getIntrinsicHeight());
        urlDrawable.setBounds(urlDrawable.drawable.getBounds());
        ImageLoader.getInstance().loadImage(source, new SimpleListener(urlDrawable));
        return urlDrawable;
    }





    public class UrlImageDownloader extends BitmapDrawable {
        public Drawable drawable;

        @SuppressWarnings("deprecation")
        public UrlImageDownloader(Resources res, InputStream is) {
            super(res, is);
        }

        @SuppressWarnings("deprecation")
        public UrlImageDownloader(Resources resources, String filePath) {
            super(resources, filePath);
            this.drawable = new BitmapDrawable(resources, filePath);
        }

        @SuppressWarnings("deprecation")
        public UrlImageDownloader(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws only the inner drawable field, not its own bitmap, so replacing that field
            // changes what appears in the text.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }



    }

    private class SimpleListener extends SimpleImageLoadingListener {

        UrlImageDownloader urlImageDownloader;

        public SimpleListener(UrlImageDownloader mUrlImageDownloader) {
            this.urlImageDownloader = mUrlImageDownloader;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            int bitmapWidth = loadedImage.getWidth();
            int bitmapHeight = loadedImage.getHeight();
            // scale down to the container width, keeping the aspect ratio
            if (bitmapWidth > container.getWidth()) {
                bitmapWidth = container.getWidth();
                // Height keeps the same ratio: an 800 x 600 bitmap in a 400 px wide container
                // becomes 400 x 300.
                bitmapHeight = bitmapHeight * bitmapWidth / loadedImage.getWidth();
            }
            int bitmapRealHeight = 0;
            container.getLayoutParams().height += bitmapRealHeight;
            Drawable drawable = new BitmapDrawable(context.getResources(), loadedImage);
            drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
            // Both drawables get the new bounds: the span sizes itself from the outer one, while
            // drawing comes from the inner one.
            this.urlImageDownloader.setBounds(0, 0, bitmapWidth, bitmapHeight);
            this.urlImageDownloader.drawable = drawable;
            // requestLayout and invalidate make the TextView measure and draw again with the new
            // image size.
            container.requestLayout();
            container.invalidate();
        }
    }
}
