package cn.synevel.android.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.b.c_2;

import org.b.a.b.d_2;

public class ImageLoader {

    //单例模式。
    private static ImageLoader instance = new ImageLoader();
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
        if(d_2.d(url) && d_2.d(suffix)) {
            //在URL后加上"!"和后缀。
            StringBuilder sb = new StringBuilder(url);
            sb.append("!").append(suffix);
            key = sb.toString();
        }
        c_2 options = new c_2.a_2()
                .b(true)
                .c(context.getResources().getDrawable(drawableRes))
                .b(context.getResources().getDrawable(drawableRes))
                .a(context.getResources().getDrawable(drawableRes))
                .a();
        com.a.a.b.d_2.a().a(key, imageView, options);

    }

    public void displayWithOptions(String url, ImageView imageView, int drawableRes, String suffix, boolean cacheOnDisk) {
        String imageUrl = url;
        if (d_2.d(url) && d_2.d(suffix)) {
            //在URL后加上"!"和后缀。
            StringBuilder sb = new StringBuilder(url);
            sb.append("!").append(suffix);
            imageUrl = sb.toString();
        }
        c_2.a_2 optionsBuilder = new c_2.a_2()
                .b(true)
                .a(true)
                .c(context.getResources().getDrawable(drawableRes))
                .b(context.getResources().getDrawable(drawableRes));
        if (cacheOnDisk) {
            optionsBuilder.a(context.getResources().getDrawable(drawableRes));
        }
        c_2 displayImageOptions = optionsBuilder.a();
        com.a.a.b.d_2.a().a(imageUrl, imageView, displayImageOptions);
    }

    public void displayWithSuffix(String url, ImageView imageView, String suffix) {
        displayWithSuffix(url, imageView, defaultImageRes, suffix);
    }

    public void display(String url, ImageView imageView) {
        displayWithSuffix(url, imageView, defaultImageRes, null);
    }
}
