package cn.synevel.community.android;

import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;
import cn.synevel.community.android.persistence.pref.SharedPrefObjectService;

public class CommunityApplication_
    extends CommunityApplication
{

    private static CommunityApplication INSTANCE_;

    public static CommunityApplication getInstance() {
        return INSTANCE_;
    }

    private void init_() {
        defaultPrefs = new DefaultPrefs_(this);
        sharedPrefObjectService = new SharedPrefObjectService(this);
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
        getCommunityResponseBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
        processor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

}
