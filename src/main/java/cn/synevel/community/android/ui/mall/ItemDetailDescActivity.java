/*
 * Shows an item's HTML description as a vertical column of image and text views. parseContent
 * splits the markup at each img tag into image URLs and the text between them. init turns http(s)
 * URLs into ImageViews loaded through ImageLoader, and turns other pieces into styled TextViews
 * rendered from HTML. Tapping an image opens ImageSlideActivity_ with every collected URL and the
 * index of the tapped one. init needs contentLayout and scrollView bound, and title and desc set,
 * before it runs.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.ImageSlideActivity_;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ItemDetailDescActivity extends BaseActionBarActivity implements
        View.OnClickListener {
    private static final String TAG = "ItemDetailDescActivity";

    LinearLayout contentLayout;
    ScrollView scrollView;

    String title;
    String desc;

    /**
     * 用来传递图集
     */
    ArrayList<String> images = new ArrayList<String>();

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (StringUtils.isNotBlank(title)) {
            getSupportActionBar().setTitle(title);
        }

        List<String> result = parseContent(desc);
        // Counts images only, so each image's tag equals its position in images. Example: pieces
        // a, u1, b, u2 give tags 0 and 1.
        Integer k = 0;
        for (String r : result) {
            if (r != null && (r.startsWith("http://") || r.startsWith("https://"))) {
                ImageView iv = (ImageView) getLayoutInflater().inflate(
                        R.layout.propertymgmt_notification_detail_img, null);
                contentLayout.addView(iv);
                iv.setTag(k);
                iv.setOnClickListener(this);
                images.add(r);
                ImageLoader.getInstance().display(r, iv);
                k++;
            } else {
                TextView tv = new TextView(this);
                tv.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setTextColor(getResources().getColor(R.color.normal));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.normal));
                tv.setLineSpacing(0, 1.3f); // android:lineSpacingMultiplier="1.3"    1.3=1+0.3

                // A null piece becomes an empty string here and is then skipped by the blank check
                // below.
                Spanned span = Html.fromHtml(StringUtils.defaultString(r));

                // Pieces that are only whitespace after HTML rendering, such as a line break
                // between two images, add no view.
                if (StringUtils.isNotEmpty(span.toString().trim())) {
                    tv.setText(span);
                    contentLayout.addView(tv);
                }
            }
        }

        scrollView.setVisibility(View.VISIBLE);

    }

    // Splits the html into image urls (from <img src="...">) and the text pieces between them
    private List<String> parseContent(String html) {
        // Trace: x<img src="a">y gives x, which makes rest start with <img; then a, which leaves
        // rest as y; then y, and the loop stops. A null html gives [null] and an empty html gives
        // [""].
        List<String> result = new ArrayList<String>();
        String first;
        String rest = html;

        while (true) {
            if (rest != null && rest.startsWith("<img")) {
                result.add(StringUtils.substringBetween(rest, "src=\"", "\""));
                // Cuts at the first > after the tag start. If the markup ends with the img tag,
                // rest is blank and the loop stops.
                rest = StringUtils.substringAfter(rest, ">");
            } else if (StringUtils.contains(rest, "<img")) {
                first = StringUtils.substringBefore(rest, "<img");
                result.add(first);
                rest = "<img" + StringUtils.substringAfter(rest, "<img");
            } else {
                result.add(rest);
                break;
            }

            if (StringUtils.isBlank(rest)) {
                break;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index that init set; only image views have this listener.
        Integer index = (Integer) v.getTag();
        gotoPhoto(index);
    }

    void gotoPhoto(Integer index) {
        Intent intent = new Intent(this, ImageSlideActivity_.class);
        // Passes the whole list of image URLs, with the tapped position as the starting index.
        intent.putExtra("cn.synevel.community.android.extra.slide.images", images);
        intent.putExtra("cn.synevel.community.android.extra.slide.images.id", index.intValue());
        startActivity(intent);
    }

}
