/*
 * Shows the detail of one community activity. Once the views are bound, init turns on the up
 * button and loadData asks the property-management REST client for the activity by activityId.
 * renderUi then fills in the title, the creation time, an expired badge and a content area.
 * parseContent cuts the HTML body into an ordered list: image URLs become inflated ImageViews
 * loaded through ImageLoader, and the rest becomes styled TextViews, so pictures and text keep
 * their order. activityId, businessProcessor and the view fields must all be set before init runs.
 */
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
import cn.synevel.community.dto.propertymgmt.CommunityActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class ActivityDetailActivity extends BaseActionBarActivity{

	CommunityApplication app;
	RemoteServiceProcessor<CommunityActivity> businessProcessor;
	TextView txtTime;
	TextView txtTitle;
	ScrollView scrollView;
	LinearLayout contentLayout;
	ImageView ivExpired;
	
	/**
	 * Stays 0 unless the launching intent carries the id extra, and 0 is then passed unchanged to
	 * getActivityDetail.
	 */
	int activityId=0;

	void init() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		loadData();
	}

	void loadData() {
		businessProcessor.process(this, true,
				new DefaultRemoteService<CommunityActivity>() {
					@Override
					public CommunityActivity sendRequest() {
						return RemoteClientFactory.pmRestClient()
								.getActivityDetail(activityId);
					}

					@Override
					public void renderUi(CommunityActivity value) {
						if (value != null) {
							txtTitle.setText(value.getTitle());
							// createTime is shown as year-month-day and hour:minute on a 24-hour
							// clock.
							txtTime.setText(DateFormatUtils.format(value.getCreateTime(), "yyyy-MM-dd HH:mm"));
							// This is the only place the badge is touched, and it is only ever
							// made visible: a null or future expireTime leaves it as the layout
							// declares it.
							if (value.getExpireTime()!=null && value.getExpireTime().before(new Date())) {
								ivExpired.setVisibility(View.VISIBLE);
							}

							List<String> contents = parseContent(value
									.getContent());
							for (String content : contents) {
								if (content != null
										&& (content.startsWith("http://") || content.startsWith("https://"))) {
									ImageView iv = (ImageView) getLayoutInflater()
											.inflate(
													R.layout.propertymgmt_notification_detail_img,
													null);
									contentLayout.addView(iv);
									ImageLoader.getInstance().display(
											content, iv);
								} else {
									TextView tv = new TextView(ActivityDetailActivity.this);
									tv.setLayoutParams(new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
									tv.setTextColor(getResources().getColor(
											R.color.normal));
									// getDimension already returns pixels, so the size is given in
									// px to avoid scaling it a second time.
									tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
											R.dimen.normal));
									tv.setLineSpacing(0, 1.3f);
									Spanned span = Html.fromHtml(StringUtils.defaultString(content));
									// Fragments that render to whitespace only, such as the gap
									// between two adjacent tags, add no view.
									if(StringUtils.isNotEmpty(span.toString().trim())){
										tv.setText(span);
										contentLayout.addView(tv);
									}
								}
							}
							// Revealed only after every content view is added, and never when
							// value is null.
							scrollView
									.setVisibility(android.view.View.VISIBLE);
						}
					}

				});
	}

	// Splits the HTML content into image URLs and the text fragments between <img> tags
	final List<String> parseContent(String content) {
		List<String> result = new ArrayList<String>();

		// Example: for a<img src="u">b, the first pass adds "a" and keeps <img src="u">b. The
		// second pass adds "u" and keeps "b". The third adds "b" and stops, giving [a, u, b].
		String parsetRemainString = content;
		while (true) {
			String temp = "";
			if (parsetRemainString != null
					&& parsetRemainString.startsWith("<img")) {
				// A tag without src="..." adds null, and anything between the src value and the
				// first > is dropped.
				String url = StringUtils.substringBetween(parsetRemainString, "src=\"", "\"");
				temp = StringUtils.substringAfter(parsetRemainString, ">");
				result.add(url);
			} else if (StringUtils.contains(parsetRemainString, "<img")) {
				String textContent = StringUtils.substringBefore(parsetRemainString,
						"<img");
				result.add(textContent);
				temp = "<img"
						+ StringUtils.substringAfter(parsetRemainString, "<img");
			} else {
				// Also reached for null or tag-free input, so the result is never empty; a null
				// body yields [null].
				result.add(parsetRemainString);
			}

			// A blank remainder ends the loop, so whitespace-only text after the last tag is not
			// kept.
			if (StringUtils.isBlank(temp))
				break;
			parsetRemainString = temp;
		}

		return result;
	}

}
