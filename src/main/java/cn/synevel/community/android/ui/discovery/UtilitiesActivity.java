/*
 * Screen listing third-party utility categories fetched from the remote client and shown in
 * listView through UtilitiesListViewAdapter.
 */
package cn.synevel.community.android.ui.discovery;

import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.dto.other.ThirdpartyUtilityCategory;

import java.util.List;

public class UtilitiesActivity extends BaseActionBarActivity {

    private static final String TAG = "UtilitiesActivity";
    ListView listView;

    CommunityApplication application;
    RemoteServiceProcessor<ThirdpartyUtilityCategory> thirdPartProcessor;
    UtilitiesListViewAdapter listViewAdapter;
    List<ThirdpartyUtilityCategory> thirdpartyUtilityCategories;
    /**
     * sendRequest stores the fetched list in thirdpartyUtilityCategories instead of returning it.
     * renderUi ignores its argument and builds the adapter from that field, so the field must be
     * set by sendRequest before renderUi runs.
     */
    void init() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //加载数据。
        thirdPartProcessor.process(this, true, new DefaultRemoteService<ThirdpartyUtilityCategory>() {

            @Override
            public ThirdpartyUtilityCategory sendRequest() {
                thirdpartyUtilityCategories = RemoteClientFactory.otherRestClient().getAllThirdpartUtilityCategory();
                return null;
            }

            @Override
            public void renderUi(ThirdpartyUtilityCategory savedUuid) {
                listViewAdapter = new UtilitiesListViewAdapter(
                        UtilitiesActivity.this, thirdpartyUtilityCategories);
                listView.setAdapter(listViewAdapter);
            }
        });
    }

}
