/*
 * Shows one complaint, passed in the intent extra "complaint", and lets the user delete it. init()
 * fills the text views, hides the reply title and text when the reply is blank, and shows the
 * image grid only when contentPics yields URLs. It keeps the complaint's tid in id, which del()
 * sends to cancelComplaint once the user confirms in a dialog.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.ImageRemoteAdapter;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.dto.propertymgmt.CommunityComplaint;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class ComplaintDetailActivity extends BaseActionBarActivity {

	RemoteServiceProcessor businessProcessor;

	TextView tvContent;
	TextView tvCreateTime;
	TextView tvName;
	TextView tvPhone;
	TextView tvReply;
	TextView tvReplyTitle;
	LinearLayout picLayout;
	ExpandableHeightGridView picGv;

	/**
	 * Set in init(), so init() must run before del() sends it.
	 */
	int id;

	void init() {
		CommunityComplaint item = (CommunityComplaint) getIntent().getSerializableExtra("complaint");
		tvContent.setText(item.getContent());
		// The creation time is shown as year-month-day and hours:minutes.
		tvCreateTime.setText(DateFormatUtils.format(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
		tvName.setText(item.getComplainantName());
		tvPhone.setText(item.getComplainantPhone());
		if (StringUtils.isBlank(item.getReply())) {
			tvReplyTitle.setVisibility(View.GONE);
			tvReply.setVisibility(View.GONE);
		} else {
			tvReply.setText(item.getReply());
		}
		id = item.getTid();

		// contentPics holds image URLs separated by spaces; runs of spaces count as one separator,
		// so "a  b" gives two URLs.
		List<String> imgUrlArray = Arrays.asList(StringUtils.split(StringUtils.defaultString(item.getContentPics()), " "));

		// 图片
		if (imgUrlArray != null && imgUrlArray.size() > 0) {
			ImageRemoteAdapter adpater = new ImageRemoteAdapter(this, imgUrlArray, 120);
			picGv.setAdapter(adpater);
		} else {
			// With no images, both the label and the picture area are hidden.
			findViewById(R.id.label3).setVisibility(View.GONE);
			picLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * The first listener runs the deletion after confirmation; the second, for the other dialog
	 * button, does nothing.
	 */
	void del() {
		DialogUtils.showCommonDialog(this, "您确定要删除吗？", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				businessProcessor.process(ComplaintDetailActivity.this, new DefaultRemoteService() {

					@Override
					public Object sendRequest() {
						RemoteClientFactory.pmRestClient().cancelComplaint(id);
						return null;
					}

					@Override
					public void renderUi(Object object) {
						ToastUtil.show(ComplaintDetailActivity.this, "删除成功！");
						// After a successful delete the user goes up to the parent screen instead
						// of just finishing.
						NavUtils.navigateUpFromSameTask(ComplaintDetailActivity.this);
					}
				});
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}
}
