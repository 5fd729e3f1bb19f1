package cn.synevel.community.android;

/**
 * The app's application for tests: Robolectric calls onTerminate after each test, where the app
 * ends its process; the test process lives on.
 */
public class TestCommunityApplication extends CommunityApplication_ {

    @Override
    public void onTerminate() {
    }
}
