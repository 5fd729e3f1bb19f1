/*
 * Wires HomepageFragment to its layout and dependencies. During onCreate it registers itself with
 * its own notifier and sets app and businessProcessor. In onCreateView it inflates
 * property_homepage_fragment when the superclass supplies no view. After onViewCreated the
 * notifier calls onViewChanged, which looks up the view fields, attaches click listeners that call
 * the inherited click methods, and finally runs init() to start the first load. FragmentBuilder_
 * creates instances carrying an argument bundle.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.viewpager.AdViewPager;
import cn.synevel.community.android.widget.viewpager.AdViewPagerIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomepageFragment_ extends HomepageFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registerOnViewChangedListener call inside
        // init_ attach to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app and businessProcessor are set before the base class
        // registers for events.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has stored a content view, so view lookups only ever
        // search this fragment's own layout.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated only when none is returned, with
        // attachToRoot false because the fragment's container adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.property_homepage_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        // Takes the processor for the current activity, which is already available by onCreate.
        businessProcessor = RemoteServiceProcessor_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, the listener registered in init_, once the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomepageFragment_.FragmentBuilder_ builder() {
        return new HomepageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through findViewById above, so they search contentView_.
        txtTopInfo = ((TextView) hasViews.findViewById(R.id.propertymgmt_top_info_tv));
        txtAqi = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_top_tv));
        line2 = hasViews.findViewById(R.id.propertymgmt_home_line2);
        imgLaba = ((ImageView) hasViews.findViewById(R.id.propertymgmt_top_info_laba_iv));
        mIndicator = ((AdViewPagerIndicator) hasViews.findViewById(R.id.adv_pager_indicator));
        adLayout = ((RelativeLayout) hasViews.findViewById(R.id.flipper_ad));
        line1 = hasViews.findViewById(R.id.propertymgmt_home_line1);
        mAdViewPager = ((AdViewPager) hasViews.findViewById(R.id.view_pager_advertise));
        topInfoLayout = ((RelativeLayout) hasViews.findViewById(R.id.propertymgmt_top_info_layout));
        {
            View view = hasViews.findViewById(R.id.public_multi_layout);
            // The listener is attached only when the id exists in the layout; otherwise that click
            // is left unbound.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomepageFragment_.this.clickPublicMulti();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.propertymgmt_top_info_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Routed through clickTopInfo, which shows the auth dialog when access is
                        // refused.
                        HomepageFragment_.this.clickTopInfo();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.propertymgmt_aqi_top_tv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // clickAqi skips hasAuth(), so this area works for any user once data is
                        // loaded.
                        HomepageFragment_.this.clickAqi();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.exposures_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomepageFragment_.this.clickExposures();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.express_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomepageFragment_.this.clickExpress();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.public_phone_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomepageFragment_.this.clickPublicPhone();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.repairing_service_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomepageFragment_.this.clickRepairingService();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.propertymgmt_home_culture_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomepageFragment_.this.clickCultureActivity();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.complaint_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomepageFragment_.this.clickComplaint();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.bill_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomepageFragment_.this.clickBill();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.propertymgmt_home_notification_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HomepageFragment_.this.clickNotification();
                    }

                }
                );
            }
        }
        // Must come after every field is bound, because init() uses the pager and indicator and
        // fillUi uses the remaining views; each new view creation starts another load.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            // No setters are shown, so a built fragment always receives an empty argument bundle.
            args_ = new Bundle();
        }

        public HomepageFragment build() {
            // Builds the wiring subclass but returns it as the base type.
            HomepageFragment_ fragment_ = new HomepageFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
