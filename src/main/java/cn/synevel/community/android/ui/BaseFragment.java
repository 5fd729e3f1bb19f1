package cn.synevel.community.android.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments; a host calls onSelected() when the fragment's tab is shown.
 */
public class BaseFragment extends Fragment {

    public void onSelected() {
    }
}
