/*
 * Binds ComplaintAddActivity's fields and menu to its layout. onCreate puts this instance's
 * view-change notifier in place while init_ registers the activity and fetches the application and
 * the RemoteServiceProcessor, then puts the previous notifier back and sets the layout. Each
 * setContentView override calls notifyViewChanged, which runs onViewChanged to look up the views,
 * route grid taps to clickAddImage and finally call init(). The submit menu item calls save(), and
 * IntentBuilder_ builds intents that start this class from a Context or a support Fragment.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.android.widget.MyEditText;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ComplaintAddActivity_ extends ComplaintAddActivity implements OnViewChangedListener, HasViews {
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap makes the registration inside init_ land on this instance's notifier; the old
		// notifier is back in place before the layout is set.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout after super.onCreate triggers onViewChanged, so init() runs with the
		// views found and with app and businessProcessor already set.
		setContentView(R.layout.propertymgmt_complaint_add_activity);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		app = CommunityApplication_.getInstance();
		businessProcessor = RemoteServiceProcessor_.getInstance_(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	public static ComplaintAddActivity_.IntentBuilder_ intent(Context context) {
		return new ComplaintAddActivity_.IntentBuilder_(context);
	}

	public static ComplaintAddActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new ComplaintAddActivity_.IntentBuilder_(fragment);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SDK levels below 5 a first press of the back key is passed to onBackPressed here.
		if ((SdkVersionHelper.getSdkInt() < 5) && ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Views are looked up by id, and a missing id leaves the field null.
		editPhone = ((MyEditText) hasViews.findViewById(R.id.user_phone_edit));
		picLayout = ((LinearLayout) hasViews.findViewById(R.id.picLayout));
		editName = ((MyEditText) hasViews.findViewById(R.id.user_name_edit));
		editContent = ((MyEditText) hasViews.findViewById(R.id.content_edit));
		picGv = ((ExpandableHeightGridView) hasViews.findViewById(R.id.picGv));
		// The grid is looked up again as an AdapterView; the null check means a missing grid gets
		// no click listener.
		AdapterView<?> view_ = ((AdapterView<?>) hasViews.findViewById(R.id.picGv));
		if (view_ != null) {
			view_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					clickAddImage(position);
				}
			});
		}
		// init() comes last because it uses every field assigned above.
		init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.only_submit, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass gets the item first. Only items it does not handle reach the switch, and
		// anything other than action_submit returns false.
		boolean result = true;
		if (!super.onOptionsItemSelected(item)) {
			switch (item.getItemId()) {
				case R.id.action_submit: {
					save();
					break;
				}
				default:
					result = false;
			}
		}
		return result;
	}

	public static class IntentBuilder_ {

		private Context context_;
		private final Intent intent_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			context_ = context;
			intent_ = new Intent(context_, ComplaintAddActivity_.class);
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			fragmentSupport_ = fragment;
			// Intents built from a fragment use the fragment's host activity as their context.
			context_ = fragment.getActivity();
			intent_ = new Intent(context_, ComplaintAddActivity_.class);
		}

		public Intent get() {
			return intent_;
		}

		public ComplaintAddActivity_.IntentBuilder_ flags(int flags) {
			intent_.setFlags(flags);
			return this;
		}

		public void start() {
			context_.startActivity(intent_);
		}

		/**
		 * Results go to the fragment when the builder was made from one, otherwise to the
		 * activity. A context that is not an Activity cannot receive results, so it just starts
		 * the activity.
		 */
		public void startForResult(int requestCode) {
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent_, requestCode);
			} else {
				if (context_ instanceof Activity) {
					((Activity) context_).startActivityForResult(intent_, requestCode);
				} else {
					context_.startActivity(intent_);
				}
			}
		}
	}

}
