package cn.synevel.community.android.ui.propertymgmt;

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
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.dto.propertymgmt.CommunityNotification;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class NotificationDetailActivity extends BaseActionBarActivity {
    CommunityApplication app;
    TextView txtTitle;
    TextView txtTime;
    LinearLayout contentLayout;
    ScrollView scrollView;
    ImageView ivExpired;
    RemoteServiceProcessor<CommunityNotification> businessProcessor;
    /**
     * Sent to the server as it is when no id extra was supplied.
     */
    int notificationId = 0;

    /**
     * Starts the load at once, so every bound view and injected field must already be in place.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadData();
    }

    void loadData() {

        final DefaultRemoteService<CommunityNotification> service = new DefaultRemoteService<CommunityNotification>() {
            @Override
            public CommunityNotification sendRequest() {
                return RemoteClientFactory.pmRestClient().getNotificationDetail(notificationId);
            }

            @Override
            public void renderUi(final CommunityNotification result) {
                if (result != null) {
                    txtTitle.setText(result.getTitle());
                    txtTime.setText(DateFormatUtils.format(result.getCreateTime(), "yyyy-MM-dd HH:mm"));
                    // An expire time that is null or not yet past leaves the badge alone, since
                    // this code only ever makes it visible.
                    if (result.getExpireTime() != null && result.getExpireTime().before(new Date())) {
                        ivExpired.setVisibility(View.VISIBLE);
                    }
                    // With null content, parseContent returns [null], and the null checks below
                    // add no view for it.
                    List<String> infoList = parseContent(result.getContent());
                    for (String info : infoList) {
                        // Any chunk starting with an http or https scheme becomes an image view,
                        // text chunks included.
                        if (info != null && (info.startsWith("http://") || info.startsWith("https://"))) {
                            ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.propertymgmt_notification_detail_img, null);
                            contentLayout.addView(view);
                            ImageLoader.getInstance().display(info, view);
                        } else if (info != null) {
                            TextView txtView = new TextView(NotificationDetailActivity.this);
                            txtView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            txtView.setTextColor(getResources().getColor(R.color.normal));
                            txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal));
                            txtView.setLineSpacing(0, 1.3f);
                            // An image tag with no src gives a null entry, which neither branch
                            // draws.
                            Spanned spanned = Html.fromHtml(info);
                            // Chunks whose rendered text is only whitespace, such as a lone
                            // "<br/>" between two images, add no view.
                            if (StringUtils.isNotEmpty(spanned.toString().trim())) {
                                txtView.setText(spanned);
                                contentLayout.addView(txtView);
                            }
                        }
                    }
                    // Revealed only after a non-null result, so a null response leaves the scroll
                    // view as it was.
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        };

        businessProcessor.process(this, true, service);
    }

    // Splits the content into text chunks and the image URLs of its <img> tags, in order.
    final List<String> parseContent(String content) {
        List<String> infoList = new ArrayList<String>();
        String leftContent = content;
        // Each pass takes one segment off the front. For "a<img src=\"u\">b", pass 1 adds "a" and
        // leaves "<img src=\"u\">b". Pass 2 adds "u" and leaves "b". Pass 3 adds "b" and leaves
        // "", so the result is [a, u, b].
        while (true) {
            if (leftContent != null && leftContent.startsWith("<img")) {
                // substringBetween gives null when the tag has no src="…", so a null lands in the
                // list.
                infoList.add(StringUtils.substringBetween(leftContent, "src=\"", "\""));
                // Everything up to the first ">" is dropped. If there is none, the remainder is
                // empty and the loop ends.
                leftContent = StringUtils.substringAfter(leftContent, ">");

            } else if (StringUtils.contains(leftContent, "<img")) {
                // The text before the first tag is re-prefixed with "<img" so that the next pass
                // takes the first branch.
                infoList.add(StringUtils.substringBefore(leftContent, "<img"));
                leftContent = "<img" + StringUtils.substringAfter(leftContent, "<img");

            } else {
                // Null content also ends here: null is added, and the remainder becomes "".
                infoList.add(leftContent);
                leftContent = "";
            }
            // Also stops when only whitespace follows a tag, so trailing blanks never become an
            // entry.
            if (StringUtils.isBlank(leftContent)) {
                break;
            }
        }
        return infoList;
    }

}
