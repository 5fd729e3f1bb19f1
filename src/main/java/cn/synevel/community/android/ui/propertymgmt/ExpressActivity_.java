/*
 * Gives ExpressActivity the setup order it relies on: app is assigned before the base onCreate,
 * and the layout is set after it. Setting the layout notifies this instance's notifier, whose
 * listener is this activity. onViewChanged therefore binds the fields and wires the clicks before
 * init() runs, and init() can use them without checks.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ExpressActivity that injects the application object, sets the express layout, binds
 * the courier, waybill and history views with their clicks, then calls init().
 */
public final class ExpressActivity_
    extends ExpressActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only this activity's listener is registered on this notifier, through the swap in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is installed, the static registerOnViewChangedListener call in init_
        // adds this activity to it. The previous notifier is restored right after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, and this call is what triggers onViewChanged
        // and, through it, init().
        setContentView(R.layout.propertymgmt_express_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        app = CommunityApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView form notifies the listener once the views exist, so calling one
        // again binds the fields and runs init() again.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, the back key is turned into an onBackPressed call here, but only for
        // the first press and not for auto-repeats. The key still goes on to the base handler.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtCompany = ((TextView) hasViews.findViewById(R.id.express_company_tv));
        editExpressCode = ((EditText) hasViews.findViewById(R.id.express_code_edit));
        historyLv = ((ListView) hasViews.findViewById(R.id.express_history_lv));
        {
            View view = hasViews.findViewById(R.id.express_company_tv);
            // A view missing from the layout is skipped, which leaves that handler unwired instead
            // of throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExpressActivity_.this.clickCompany();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.express_query_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExpressActivity_.this.clickQuery();
                    }

                });
            }
        }
        {
            AdapterView view = ((AdapterView) hasViews.findViewById(R.id.express_history_lv));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes histories in ExpressActivity, which matches the adapter
                        // rows.
                        ExpressActivity_.this.clickHistory(position);
                    }

                });
            }
        }
        init();
    }

}
