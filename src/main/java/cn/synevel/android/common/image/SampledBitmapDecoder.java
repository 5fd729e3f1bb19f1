/*
 * Decodes an image file scaled down by a power of two so that its longer side fits the given
 * limit, reading the file twice: first for dimensions only, then for the sampled pixels.
 */
package cn.synevel.android.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SampledBitmapDecoder
{


    /**
     * 根据最大边长取采样率，可以取大于等于maxWidth/maxHeight
     */
    public static Bitmap decodeSampled(File file, int maxWidthOrHeight)
            throws IOException
    {
        BitmapFactory.Options options;
        FileInputStream tempStream;

        //读取后取得图片的长和宽
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        tempStream = new FileInputStream(file);
        BitmapFactory.decodeStream(tempStream, null, options);
        tempStream.close();

        // calculate sample rate
        int inSampleSize = 1;
        // The exponent is the smallest n with longer side / 2^n at most the limit; e.g. a 1200x900
        // image with limit 500 gives log(500/1200)/log(0.5) ≈ 1.26, ceil 2, sample size 4,
        // decoding about 300x225.
        if (options.outHeight > maxWidthOrHeight
                || options.outWidth > maxWidthOrHeight)
        {
            inSampleSize = (int) Math.pow(2, (int) Math.ceil(Math.log(maxWidthOrHeight
                    / (double) Math.max(options.outHeight, options.outWidth))
                    / Math.log(0.5)));
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        tempStream = new FileInputStream(file);
        Bitmap result = BitmapFactory.decodeStream(tempStream, null, options);
        tempStream.close();
        return result;

    }

}
