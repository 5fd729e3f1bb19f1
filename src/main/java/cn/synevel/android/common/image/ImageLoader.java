/*
 * Wraps the Universal Image Loader singleton behind an app-wide instance that remembers a Context
 * and a default placeholder drawable. init must run before any display call, because every call
 * reads placeholder drawables through the stored context. Each display variant builds display
 * options and passes the URL to the library, extending it with "!" and a suffix when both are
 * given.
 */
package cn.synevel.android.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.apache.commons.lang3.StringUtils;

public class ImageLoader {

    //单例模式。
    private static ImageLoader instance = new ImageLoader();
    /**
     * Used as the placeholder by the overloads that take no drawable argument.
     */
    private int defaultImageRes;
    private Context context;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void init(Context context, int defaultImageRes) {
        this.context = context;
        this.defaultImageRes = defaultImageRes;
    }

    public void display(String url, ImageView imageView, int drawableRes) {
        displayWithSuffix(url, imageView, drawableRes, null);
    }

    public void displayWithSuffix(String url, ImageView imageView, int drawableRes, String suffix) {
        String key = url;
        if(StringUtils.isNotBlank(url) && StringUtils.isNotBlank(suffix)) {
            //在URL后加上"!"和后缀。
            StringBuilder sb = new StringBuilder(url);
            sb.append("!").append(suffix);
            key = sb.toString();
        }
        // The same drawable serves as loading, failure and empty-URL placeholder, and loaded
        // images are kept in the memory cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(context.getResources().getDrawable(drawableRes))
                .showImageForEmptyUri(context.getResources().getDrawable(drawableRes))
                .showImageOnLoading(context.getResources().getDrawable(drawableRes))
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(key, imageView, options);

    }

    public void displayWithOptions(String url, ImageView imageView, int drawableRes, String suffix, boolean cacheOnDisk) {
        String imageUrl = url;
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(suffix)) {
            //在URL后加上"!"和后缀。
            StringBuilder sb = new StringBuilder(url);
            sb.append("!").append(suffix);
            imageUrl = sb.toString();
        }
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(cacheOnDisk)
                .showImageOnFail(context.getResources().getDrawable(drawableRes))
                .showImageForEmptyUri(context.getResources().getDrawable(drawableRes));
        // A loading placeholder is set only when disk caching is requested; otherwise only the
        // failure and empty-URL images are set.
        if (cacheOnDisk) {
            optionsBuilder.showImageOnLoading(context.getResources().getDrawable(drawableRes));
        }
        DisplayImageOptions displayImageOptions = optionsBuilder.build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, displayImageOptions);
    }

    public void displayWithSuffix(String url, ImageView imageView, String suffix) {
        displayWithSuffix(url, imageView, defaultImageRes, suffix);
    }

    public void display(String url, ImageView imageView) {
        displayWithSuffix(url, imageView, defaultImageRes, null);
    }
}
