package cn.synevel.community.android.ui.common;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.synevel.community.android.core.eventbus.CommunityChangeEvent;
import cn.synevel.community.android.core.eventbus.CommunitySelectEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.IntentConstants;
import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.propertymgmt.GetCommunityResponse;
import de.greenrobot.event.EventBus;

/**
 * Lists the communities from the server. Room authentication gets the chosen one as a
 * CommunitySelectEvent; any other caller makes it the app's current community.
 */
public class CommunitySelectorActivity extends BaseActionBarActivity {

    RemoteServiceProcessor<GetCommunityResponse> businessProcessor;

    ListView listView;

    int parentActivity;

    List<Community> communities = new ArrayList<Community>();

    void init() {
        businessProcessor.process(this, true, new DefaultRemoteService<GetCommunityResponse>() {
            @Override
            public GetCommunityResponse sendRequest() {
                return RemoteClientFactory.pmRestClient().getCommunities();
            }

            @Override
            public void renderUi(GetCommunityResponse response) {
                if (response == null || response.getCommunities() == null) {
                    return;
                }
                communities = response.getCommunities();
                List<String> names = new ArrayList<String>();
                for (Community community : communities) {
                    names.add(community.getName());
                }
                listView.setAdapter(new ArrayAdapter<String>(CommunitySelectorActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }
        });
    }

    void selectCommunity(int position) {
        Community community = communities.get(position);
        if (parentActivity == IntentConstants.ParentActivityName.ROOM_AUTH) {
            EventBus.getDefault().post(new CommunitySelectEvent(community));
        } else {
            app.setCommunity(community);
            EventBus.getDefault().post(new CommunityChangeEvent(community));
        }
        finish();
    }
}
