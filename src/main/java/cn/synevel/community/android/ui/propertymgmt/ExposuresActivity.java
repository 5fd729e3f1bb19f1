/*
 * Shows a community's exposures as a paged, pull-to-refresh expandable list: each exposure is a
 * group, its reviews are the children, and one extra footer group shows the paging state. init
 * wires the list and its listeners, then calls refreshData, which fetches a page from offset start
 * and either replaces or extends mPageList depending on nextPage. A pull resets paging, collapses
 * the groups recorded in expandableId and reloads; scrolling to the footer while idle loads the
 * next page. Child clicks open the full review list, offer to delete the user's own review, or
 * reply to a review. The group's blame and comment icons post new reviews, and every renderUi
 * callback edits the shared mPageList and then notifies ExpandableAdapter, which strips blame
 * reviews on each notify.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.android.common.log.Logger;
import cn.synevel.android.common.text.TextHelper;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.ImageRemoteAdapter;
import cn.synevel.community.android.ui.common.ImageSlideActivity_;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.propertymgmt.CommunityExposure;
import cn.synevel.community.dto.propertymgmt.CommunityExposureReview;
import cn.synevel.community.dto.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Acts as its own scroll, child-click and pull-to-refresh listener, so the paging state in
 * nextPage, start and lastItemInList is read and written only on these callbacks and in the
 * renderUi methods.
 */
public class ExposuresActivity extends BaseActionBarActivity implements AbsListView.OnScrollListener,ExpandableListView.OnChildClickListener,OnRefreshListener {
    private static final String TAG = "ExposuresActivity";
    /**
     * Created in init and notified after every change to mPageList; the nested listeners refer to
     * this field, so it is the same adapter everywhere.
     */
    ExpandableAdapter adapter;
    CommunityApplication application;
    PullToRefreshLayout mPullToRefreshlayout;
    ExpandableListView expandableListView;
    /**
     * Shared with the adapter. After init only its inner list is cleared, appended to or edited,
     * because the adapter keeps the list reference it took in its constructor.
     */
    PageList<CommunityExposure> mPageList = new PageList<CommunityExposure>();
    /**
     * Read once in init; every page request uses this value.
     */
    Integer communityId;
    /**
     * Each list change in this activity happens in a renderUi callback that is passed to one of
     * these processors together with its sendRequest.
     */
    RemoteServiceProcessor<PageList<CommunityExposure>> exposureReviewProcessor;
    RemoteServiceProcessor<CommunityExposureReview> postCommentProcessor;
    /**
     * Used here only for deleting the user's own review.
     */
    RemoteServiceProcessor<Boolean> postBlameProcessor;

    /**
     * Lets the anonymous listeners below reach the activity, where this would mean the listener.
     */
    final Context context = this;
    /**
     * False makes the next load replace the list and show the refresh indicator; true makes it
     * append. Only onRefreshStarted sets it back to false.
     */
    boolean nextPage = false;
    /**
     * Offset sent with each page request. It grows by the size of each received page and returns
     * to 0 on a pull.
     */
    int start = 0;
    /**
     * Maps an exposure tid to the group position where it is expanded; only the values are used
     * when collapsing before a reload.
     */
    Map<Integer,Integer> expandableId = new HashMap<Integer,Integer>();

    /**
     * Expects application, mPullToRefreshlayout, expandableListView and the processors to be set
     * before it runs, since it dereferences all of them and refreshData uses the processor.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registers this activity as the listener, so a pull gesture on any child ends up in
        // onRefreshStarted.
        ActionBarPullToRefresh.from(ExposuresActivity.this)
                .allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshlayout);
        communityId = application.getCommunity().getTid();
        // Must come before the adapter is built, because the constructor walks this list and keeps
        // a reference to it.
        mPageList.setList(new ArrayList<CommunityExposure>());
        adapter = new ExpandableAdapter(this, mPageList);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnScrollListener(this);
        // Keeps expandableId in step with the list: a manual collapse drops the group so a later
        // refresh does not collapse it again.
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if(expandableId.containsValue(groupPosition)){
                    // Removing from values() removes one entry whose value is this position, which
                    // also removes its tid key.
                    expandableId.values().remove(Integer.valueOf(groupPosition));
                }

            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Records each expanded group keyed by the exposure's tid, so that a refresh can
                // collapse it again. The footer group has no exposure and is not recorded.
                if(groupPosition < mPageList.getList().size() && !expandableId.containsValue(groupPosition))
                    expandableId.put(mPageList.getList().get(groupPosition).getTid(),groupPosition);

            }
        });
        // First load runs with nextPage false, so it shows the indicator and fills the empty list.
        refreshData();
    }

    /**
     * Sends a request for the community's exposures from offset start and merges the result in
     * renderUi; the same method serves the first load, a pull refresh and next-page loads.
     */
    void refreshData() {
        // The indicator is shown only for a full reload; a next-page load shows only the footer's
        // loading row.
        if (!nextPage)
            mPullToRefreshlayout.setRefreshing(true);
        exposureReviewProcessor.process(this, mPullToRefreshlayout, false, new DefaultRemoteService<PageList<CommunityExposure>>() {
            @Override
            public PageList<CommunityExposure> sendRequest() {
                // With start 0 this fetches the first page; after a first page of 10 items start
                // is 10, so the next call asks for the following items.
                return RemoteClientFactory.pmRestClient().getCommunityExposureByCommunityId(communityId, start);
            }

            @Override
            public void renderUi(PageList<CommunityExposure> communityExposurePageList) {
                // A full reload clears what is shown before the new page is added.
                if (!nextPage) {
                    mPageList.getList().clear();
                    mPageList.setLastPage(true);
                }
                // Example: start 0 and a page of 10 gives 10 rows and start 10; a following page
                // of 7 gives 17 rows and start 17.
                mPageList.getList().addAll(communityExposurePageList.getList());
                // The server's flag decides whether the footer shows the loading row or the last
                // row, and whether scrolling can trigger another load.
                mPageList.setLastPage(communityExposurePageList.isLastPage());
                start += communityExposurePageList.getList().size();
                // The adapter's notify also strips blame reviews from the newly added exposures
                // and records their authors.
                adapter.notifyDataSetChanged();
                if(communityExposurePageList.getList() != null){
                    // Group 0 is expanded after every load, including next-page loads; when an
                    // exposure is at position 0 the expand listener records it in expandableId.
                    expandableListView.expandGroup(0);
                }
            }

        });
    }

    @Override
    public void onRefreshStarted(View view) {
        nextPage = false;
        start = 0;
        // A copy of the values is iterated because each collapseGroup fires the collapse listener,
        // which removes entries from expandableId while the loop runs.
        for(Integer position : new ArrayList<Integer>(expandableId.values())){
            expandableListView.collapseGroup(position);
        }
        refreshData();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads the next page only when the footer row (the last row of the list) is visible,
        // scrolling has stopped, and the server has not yet reported the last page.
        if (!mPageList.isLastPage() && lastItemInList >= absListView.getCount() - 1
                && scrollState == SCROLL_STATE_IDLE) {
            // Switches to append mode; it stays on until the next pull refresh.
            nextPage = true;
            refreshData();
        }
    }

    /**
     * Written by onScroll and read by onScrollStateChanged to tell whether the footer row is on
     * screen.
     */
    private int lastItemInList;

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the index of the last visible row. For example, with firstVisibleItem 5 and
        // visibleItemCount 4 it is 8, which is compared with the row count, footer included.
        lastItemInList = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, final int groupPosition, final int childPosition, long l) {
        // With no reviews the only child is the "no comments" row, so any click here only shows a
        // toast.
        if(mPageList.getList().get(groupPosition).getReviewCnt() == 0){
            ToastUtil.show(context,context.getString(R.string.no_comment0));
            return false;
        }

        User user = application.myInfo;
        // Captured now so the review list screen is opened for the exposure that was tapped.
        final int tid = mPageList.getList().get(groupPosition).getTid();
        // The final child opens the full review list. A review row written by the current user
        // offers deletion. Any other review row opens a reply dialog quoting that reviewer.
        if(childPosition == adapter.getChildrenCount(groupPosition) - 1){
            Intent intent = new Intent(context,ExposureReviewListActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.exposure.id",tid);
            startActivity(intent);
            return  false;
        }else if(user.getTid() == (mPageList.getList().get(groupPosition).getReviews().get(childPosition).getUser().getTid())){
            //to delete comment
            DialogUtils.showCommonDialog(
                    context,
                    context.getString(R.string.dialog_delete_exposurereview_title),
                    context.getString(R.string.dialog_delete_exposurereview_body),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The review is removed from the local list inside sendRequest after
                            // the delete call. A failed call is handed on to the processor, so
                            // renderUi runs, and decrements the count, only after a delete.
                            postBlameProcessor.process(((Activity) (context)), false, new DefaultRemoteService<Boolean>() {
                                @Override
                                public Boolean sendRequest() {
                                    try{
                                        // The review tid is turned into text and parsed by
                                        // NumberUtils.toInt, which returns 0 for text that is not
                                        // an int.
                                        RemoteClientFactory.pmRestClient().deleteExposureReviewsById(
                                                org.apache.commons.lang3.math.NumberUtils.toInt(mPageList.getList().get(groupPosition).getReviews().get(childPosition).getTid().toString()));
                                        // Removal is by object: the review now at childPosition is
                                        // taken from the list and removed.
                                        mPageList.getList().get(groupPosition).getReviews().remove(mPageList.getList().get(groupPosition).getReviews().get(childPosition));
                                    } catch (Exception e) {
                                        Logger.debug(TAG,"happened error:sourceline 190 --> RemoteClientFactory.pmRestClient().deleteExposureReviewById(...)");
                                        // The exception is rethrown so the processor sees the
                                        // failure instead of a true result.
                                        throw e;
                                    }
                                return true;
                                }
                                @Override
                                public void renderUi(Boolean b) {
                                    // reviewCnt is kept apart from the loaded reviews, which the
                                    // reply paths trim past 10, so it is adjusted by hand rather
                                    // than read from the list size.
                                    mPageList.getList().get(groupPosition).setReviewCnt(mPageList.getList().get(groupPosition).getReviewCnt() - 1);
                                    adapter.notifyDataSetChanged();
                                    ToastUtil.show(context, context.getString(R.string.delete_comment));
                                }
                            });
                            }
                        }, new View.OnClickListener() {
                            // Cancel does nothing; the dialog only closes.
                            @Override
                            public void onClick(View v) {
                            }
                 });
            return  false;
        }
        // Builds the dialog subtitle as the reply label, a colon, and the username of the review
        // being answered.
        StringBuffer title =  new StringBuffer().append(context.getString(R.string.dialog_sendreview_title_review)).append(":")
                .append(mPageList.getList().get(groupPosition).getReviews().get(childPosition).getUser().getUsername());
        DialogUtils.showSendReview(context.getString(R.string.dialog_sendreview_title_review),
                title.toString(), context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CommunityExposureReview tempCommunityExposureReview;
                        // Without a tag on the clicked view no review is built and nothing is
                        // sent.
                        if (v.getTag() != null) {
                            tempCommunityExposureReview = new CommunityExposureReview();
                            tempCommunityExposureReview.setContent(v.getTag().toString());
                            // "G" reviews are kept as child rows; the adapter strips only "B"
                            // reviews.
                            tempCommunityExposureReview.setReviewType("G");
                            tempCommunityExposureReview.setCommunityExposureId(mPageList.getList().get(groupPosition).getTid());
                            // Links the reply to the review that was tapped, which getChildView
                            // later shows as a quoted block.
                            tempCommunityExposureReview.setReferenceReviewId(mPageList.getList().get(groupPosition).getReviews().get(childPosition).getTid());
                            postCommentProcessor.process(((Activity) (context)), false, new DefaultRemoteService<CommunityExposureReview>() {
                                @Override
                                public CommunityExposureReview sendRequest() {
                                    CommunityExposureReview source = RemoteClientFactory.pmRestClient()
                                                .postReviewByexposureId(mPageList.getList().get(groupPosition).getTid(), tempCommunityExposureReview);
                                    // Returns the server's review as it is, null included;
                                    // renderUi ignores a null result.
                                    return source != null ? source : null;
                                }
                                @Override
                                public void renderUi(CommunityExposureReview object) {
                                    if (object != null) {
                                        ToastUtil.show(context, context.getString(R.string.post_comment));
                                        // The returned review gets the local user and the
                                        // referenced review, so the new row can be drawn without a
                                        // reload.
                                        object.setUser(application.myInfo);
                                        object.setReference(mPageList.getList().get(groupPosition).getReviews().get(childPosition));
                                        // Bumps the exposure's review total and puts the new reply
                                        // at index 0, so the newest review shows first.
                                        mPageList.getList().get(groupPosition).setReviewCnt(mPageList.getList().get(groupPosition).getReviewCnt() + 1);
                                        mPageList.getList().get(groupPosition).getReviews().add(0,object);
                                        // Past 10 loaded reviews the last entry in the list is
                                        // dropped.
                                        if(mPageList.getList().get(groupPosition).getReviews().size()>10)
                                            mPageList.getList().get(groupPosition).getReviews().remove(
                                                    mPageList.getList().get(groupPosition).getReviews().remove(
                                                            mPageList.getList().get(groupPosition).getReviews().size()-1));
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // Reached only for a reply; the dialog does the remaining work.
        return false;
    }

    /**
     * Splits a space-separated picture string into URLs. For example "a.jpg b.jpg" gives [a.jpg,
     * b.jpg]; StringUtils.split treats runs of spaces as one separator, so no empty entries
     * appear.
     */
    final ArrayList<String> getUrlStr(String url){
        ArrayList<String> urls = new ArrayList<String>();
        String[] temp = StringUtils.split(url," ");
        for(String parm : temp){
            urls.add(parm);
        }
        return urls;
    }


    /**
     * Gives one group per exposure plus a trailing footer group, and one child per loaded review
     * plus a trailing "show more" or "no comments" row.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {

        /**
         * The same list object as pagelist.getList(), taken once in the constructor.
         */
        List<CommunityExposure> data;
        Context context;
        PageList<CommunityExposure> pagelist;
        private LayoutInflater mInflater;
        private ImageLoader imageLoadUtils;
        /**
         * Maps an exposure tid to a comma-joined list of users who blamed it. It keeps entries
         * across notifies and is extended, not rebuilt, each time.
         */
        private Map<Integer, String> blameUsers = new HashMap<Integer, String>();

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            clearReivewTypeOfB(pagelist);
        }

        public ExpandableAdapter() {
        }

        public ExpandableAdapter(Context context, PageList<CommunityExposure> pagelist) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            // Strips blame reviews already present in the initial list before any view is built.
            clearReivewTypeOfB(pagelist);
            this.pagelist = pagelist;
            data = pagelist.getList();
            // Shared loader used for the reviewer and quoted-reviewer portraits.
            imageLoadUtils = ImageLoader.getInstance();
        }

        // Strips blame ("B") reviews from each exposure and records the blaming user names per exposure
        private void clearReivewTypeOfB(PageList<CommunityExposure> pageList) {
            // For each exposure with reviews, seeds the text with the stored names and a trailing
            // comma, adds each new "B" author once, and removes those reviews. Example: "alice"
            // stored, with "B" reviews by bob and alice, gives "alice," then "alice,bob," and then
            // "alice,bob" is stored.
            for (CommunityExposure exposure : pageList.getList()) {
                if (exposure != null && exposure.getReviews() != null) {
                    StringBuilder temp = new StringBuilder(StringUtils.isNotEmpty(blameUsers.get(exposure.getTid())) ? blameUsers.get(exposure.getTid()) + "," : "");
                    for (Iterator<CommunityExposureReview> iterator = exposure.getReviews().iterator(); iterator.hasNext(); ) {
                        CommunityExposureReview review = iterator.next();
                        if (StringUtils.equals(review.getReviewType(), "B")) {
                            if (!temp.toString().contains(review.getUser().getUsername() + ",")) {
                                temp.append(review.getUser().getUsername()).append(",");
                            }
                            // Removing through the iterator lets the review list shrink inside the
                            // loop.
                            iterator.remove();
                        }
                    }
                    // An entry is stored even when no blames exist, as an empty string.
                    blameUsers.put(exposure.getTid(), StringUtils.removeEnd(temp.toString(),","));
                }
            }
        }

        @Override
        public int getGroupCount() {
            // The extra group is the paging footer, at index data.size().
            return data.size() + 1;
        }

        @Override
        public int getChildrenCount(int i) {
            // The extra child at the end of each group is the "show more" or "no comments" row.
            // onChildClick and getChildView both treat childPosition == count-1 as that row. The
            // footer group has no children.
            return i == data.size() ? 0 : pagelist.getList().get(i).getReviews().size() + 1;
        }

        @Override
        public Object getGroup(int i) {
            return data.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return data.get(i).getReviews().get(i1);
        }

        @Override
        public long getGroupId(int i) {
            // Ids are plain positions, so an id follows the row's position, not the exposure.
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * One footer view is inflated once and reused for every footer group.
         */
        private View footerView;

        @Override
        public View getGroupView(final int groupPosition, boolean itemStatus, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            if (groupPosition == getGroupCount() - 1) {
                // When the list is empty the footer is group 0. Example: with lastPage false,
                // makeFooterView shows the loading row, and this line then hides it so nothing
                // appears to load.
                if (groupPosition == 0) {
                    view = makeFooterView();
                    view.findViewById(R.id.loading_container).setVisibility(View.GONE);
                } else
                    view = makeFooterView();
            } else {
                GroupViewHolder groupViewHolder;
                // The footer view carries no tag, so a recycled footer is never reused as an
                // exposure row and a fresh row is inflated.
                if (view == null || view.getTag() == null) {
                    groupViewHolder = new GroupViewHolder();
                    view = mInflater.inflate(R.layout.propertymgmt_exposure_listview_item, null);
                    groupViewHolder.exposureTitle = ((TextView) view.findViewById(R.id.text_exposuretitle));
                    groupViewHolder.exposureContent = ((TextView) view.findViewById(R.id.text_exposurecontent));
                    groupViewHolder.exposurePics = (ExpandableHeightGridView) view.findViewById(R.id.gv_exposure_pics);
                    groupViewHolder.getExposureTime = ((TextView) view.findViewById(R.id.text_exposure_createtime));
                    groupViewHolder.blameCnt = (TextView) view.findViewById(R.id.text_exposure_blameCnt);
                    groupViewHolder.commentCnt = (TextView) view.findViewById(R.id.text_exposure_reviewCnt);
                    groupViewHolder.imageBlame = (ImageView) view.findViewById(R.id.iv_exposure_blame);
                    groupViewHolder.imageComment = (ImageView) view.findViewById(R.id.iv_exposure_review);
                    groupViewHolder.reviewAllUsers = (TextView) view.findViewById(R.id.text_reviewers);
                    groupViewHolder.arrowUp = (ImageView) view.findViewById(R.id.iv_arrow_up);
                    groupViewHolder.groupDivider = (TextView) view.findViewById(R.id.group_divider);
                    groupViewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout_blamereviewer);
                    view.setTag(groupViewHolder);
                } else {
                    groupViewHolder = (GroupViewHolder) view.getTag();
                }

                // The first group gets no divider above it.
                if(groupPosition == 0)
                    groupViewHolder.groupDivider.setVisibility(View.GONE);
                else
                    groupViewHolder.groupDivider.setVisibility(View.VISIBLE);

                // itemStatus is the group's expanded state: the arrow and the blamers row show
                // only when it is expanded, and the blamers row also needs a blame count above 0.
                if (itemStatus) {
                    groupViewHolder.arrowUp.setVisibility(View.VISIBLE);
                    if(pagelist.getList().get(groupPosition).getBlameCnt() == 0)
                        groupViewHolder.linearLayout.setVisibility(View.GONE);
                    else
                        groupViewHolder.linearLayout.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.linearLayout.setVisibility(View.GONE);
                    groupViewHolder.arrowUp.setVisibility(View.GONE);
                }

                // Final so the click listeners below can use the exposure that was bound to this
                // row.
                final CommunityExposure exposure = data.get(groupPosition);
                if (blameUsers.size() != 0) {
                    groupViewHolder.reviewAllUsers.setText(blameUsers.get(exposure.getTid()));
                }
                groupViewHolder.exposureTitle.setText(exposure.getTitle());
                if (exposure.getContent() != null) {
                    groupViewHolder.exposureContent.setText(exposure.getContent());
                } else {
                    groupViewHolder.exposureContent.setText(context.getString(R.string.propertymgmt_exposurereview_defaultcontent));
                }
                // A missing date hides the time text but keeps its space in the layout.
                if (exposure.getCreateDate() != null) {
                    groupViewHolder.getExposureTime.setVisibility(View.VISIBLE);
                    groupViewHolder.getExposureTime.setText(TextHelper.formatDate(exposure.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    groupViewHolder.getExposureTime.setText("                   ");
                    groupViewHolder.getExposureTime.setVisibility(View.INVISIBLE);
                }
                // A new ImageRemoteAdapter is built for each bind from the space-separated URLs;
                // an empty or null string hides the grid.
                if (exposure.getPics() != null && !StringUtils.equals(exposure.getPics(), "")) {
                    groupViewHolder.exposurePics.setVisibility(View.VISIBLE);
                    ImageRemoteAdapter adapter = new ImageRemoteAdapter(ExposuresActivity.this, getUrlStr(exposure.getPics()));
                    groupViewHolder.exposurePics.setAdapter(adapter);
                } else {
                    groupViewHolder.exposurePics.setVisibility(View.GONE);
                }

                groupViewHolder.blameCnt.setText(exposure.getBlameCnt().toString());
                groupViewHolder.commentCnt.setText(exposure.getReviewCnt().toString());
                // Posts a "B" review for this exposure. This is the only post made with true as
                // the processor's second argument; the other posts pass false.
                groupViewHolder.imageBlame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CommunityExposureReview sendReview;
                        sendReview = new CommunityExposureReview();
                        sendReview.setReviewType("B");
                        sendReview.setCommunityExposureId(data.get(groupPosition).getTid());
                        postCommentProcessor.process(((Activity) (context)), true, new DefaultRemoteService<CommunityExposureReview>() {
                            @Override
                            public CommunityExposureReview sendRequest() {
                                CommunityExposureReview source = RemoteClientFactory.pmRestClient()
                                        .postReviewByexposureId(data.get(groupPosition).getTid(), sendReview);
                                return source != null ? source : null;
                            }

                            @Override
                            public void renderUi(CommunityExposureReview object) {
                                if (object != null) {
                                    object.setUser(application.myInfo);
                                    // Raises the blame count and inserts the review. The notify
                                    // that follows strips it into blameUsers, so it never shows as
                                    // a child row.
                                    data.get(groupPosition).setBlameCnt(data.get(groupPosition).getBlameCnt() + 1);
                                    data.get(groupPosition).getReviews().add(0, object);
                                    ToastUtil.show(context, context.getString(R.string.post_comment));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
                // Opens the comment dialog with no subtitle; sending posts a "G" review for this
                // exposure.
                groupViewHolder.imageComment.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        DialogUtils.showSendReview(context.getString(R.string.dialog_sendreview_title), null,
                                                                                context, new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        final CommunityExposureReview sendReview = new CommunityExposureReview();
                                                                                        // The clicked view's tag supplies the review text.
                                                                                        sendReview.setContent(v.getTag().toString());
                                                                                        sendReview.setReviewType("G");
                                                                                        sendReview.setCommunityExposureId(data.get(groupPosition).getTid());
                                                                                        postCommentProcessor.process(((Activity) (context)), false, new DefaultRemoteService<CommunityExposureReview>() {
                                                                                            @Override
                                                                                            public CommunityExposureReview sendRequest() {
                                                                                                CommunityExposureReview source = RemoteClientFactory.pmRestClient()
                                                                                                        .postReviewByexposureId(data.get(groupPosition).getTid(), sendReview);
                                                                                                return source != null ? source : null;
                                                                                            }
                                                                                            @Override
                                                                                            public void renderUi(CommunityExposureReview object) {
                                                                                                if (exposure != null && object != null) {
                                                                                                    object.setUser(application.myInfo);
                                                                                                    // Same bookkeeping as a reply from onChildClick: the
                                                                                                    // count goes up, the review goes to index 0, and the
                                                                                                    // last one is dropped past 10.
                                                                                                    pagelist.getList().get(groupPosition).setReviewCnt(pagelist.getList().get(groupPosition).getReviewCnt()+1);
                                                                                                    pagelist.getList().get(groupPosition).getReviews().add(0, object);
                                                                                                    if (pagelist.getList().get(groupPosition).getReviews().size() > 10) {
                                                                                                        pagelist.getList().get(groupPosition).getReviews().
                                                                                                                remove(pagelist.getList().get(groupPosition).getReviews().
                                                                                                                        remove(pagelist.getList().get(groupPosition).getReviews().size() - 1)
                                                                                                                );
                                                                                                    }
                                                                                                    ToastUtil.show(context,context.getString(R.string.post_comment));
                                                                                                    adapter.notifyDataSetChanged();
                                                                                                }
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                },
                                                                                new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                    }
                                                                                });
                                                                    }
                                                                }

                );
                // A picture tap opens the slide screen with every URL of this exposure and the
                // tapped index as the starting image.
                groupViewHolder.exposurePics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ArrayList<String> urls = getUrlStr(exposure.getPics());
                        Intent intent = new Intent(context, ImageSlideActivity_.class);
                        intent.putStringArrayListExtra("cn.synevel.community.android.extra.slide.images", urls);
                        intent.putExtra("cn.synevel.community.android.extra.slide.images.id", i);
                        startActivity(intent);
                    }
                });
            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
            View view;

            if (childPosition == getChildrenCount(groupPosition) - 1) {
                view = mInflater.inflate(R.layout.common_list_footer_lastitem, null);
                // With no reviews the final row reads as "no comments" and is made not clickable;
                // onChildClick also treats this case first.
                if(pagelist.getList().get(groupPosition).getReviewCnt() == 0){
                    ((TextView) view.findViewById(R.id.text_showmore)).setText("暂无评论");
                    view.setClickable(false);
                }
            } else {
                view = convertView;
                ChildViewHolder childViewHolder;
                // The final-row layout has no tag, so a recycled one is replaced by a newly
                // inflated review row.
                if (view == null || view.getTag() == null) {
                    childViewHolder = new ChildViewHolder();
                    view = mInflater.inflate(R.layout.propertymgmt_exposurereview_listview_item, null);
                    childViewHolder.reviewerPortrait = (ImageView) view.findViewById(R.id.iv_reviewer_portrait);
                    childViewHolder.reviewerNick = ((TextView) view.findViewById(R.id.text_usernick));
                    childViewHolder.reviewerComment = (TextView) view.findViewById(R.id.text_reviewcontent);
                    childViewHolder.reviewDate = ((TextView) view.findViewById(R.id.text_reivewdate));
                    childViewHolder.referencereviewerPortrait = (ImageView) view.findViewById(R.id.iv_referencereviewer_portrait);
                    childViewHolder.referenceReviewerNick = ((TextView) view.findViewById(R.id.text_referenceusernick));
                    childViewHolder.referenceRiewerComment = (TextView) view.findViewById(R.id.text_referencereviewcontent);
                    childViewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_reference);
                    view.setTag(childViewHolder);
                } else {
                    childViewHolder = (ChildViewHolder) view.getTag();
                }

                // Reviews and children share indices because the final row is always last.
                CommunityExposureReview obj = data.get(groupPosition).getReviews().get(childPosition);
                User user = obj.getUser();
                // A non-empty portrait URL is trimmed and loaded with the default portrait as
                // placeholder; otherwise the default portrait is set directly.
                if (StringUtils.isNotEmpty(user.getPortrait())) {
                    imageLoadUtils.displayWithOptions(user.getPortrait().trim(), childViewHolder.reviewerPortrait,
                            R.drawable.user_default_portrait, String.valueOf(60), false);
                } else {
                    childViewHolder.reviewerPortrait.setImageDrawable(context.getResources().getDrawable(R.drawable.user_default_portrait));
                }
                childViewHolder.reviewerNick.setText(user.getUsername());
                childViewHolder.reviewDate.setText(TextHelper.formatDate(obj.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                childViewHolder.reviewerComment.setText(obj.getContent());
                // A reply shows the quoted review's author and content in the reference block;
                // reviews without a reference hide it.
                if (obj.getReference() != null) {
                    childViewHolder.relativeLayout.setVisibility(View.VISIBLE);
                    User userObj = obj.getReference().getUser();
                    if (userObj != null) {
                        if (StringUtils.isNotEmpty(userObj.getPortrait())) {
                            imageLoadUtils.displayWithOptions(userObj.getPortrait().trim(), childViewHolder.referencereviewerPortrait,
                                    R.drawable.user_default_portrait, String.valueOf(60), false);
                        } else {
                            childViewHolder.referencereviewerPortrait.setImageDrawable(context.getResources().getDrawable(R.drawable.user_default_portrait));
                        }
                        childViewHolder.referenceReviewerNick.setText(userObj.getUsername());
                        childViewHolder.referenceRiewerComment.setText(obj.getReference().getContent());
                    }
                } else {
                    childViewHolder.relativeLayout.setVisibility(View.GONE);
                }
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        /**
         * Updates the shared footer for the current paging state and returns it; getGroupView may
         * then hide its loading row.
         */
        protected View makeFooterView() {

            if (footerView == null) {
                footerView = mInflater.inflate(R.layout.common_list_footer_more, null);
            }

            // Reads the activity's mPageList, the same page list the adapter holds; the last page
            // shows the end row, otherwise the loading row.
            if (mPageList.isLastPage()) {
                footerView.findViewById(R.id.loading_container).setVisibility(View.GONE);
                footerView.findViewById(R.id.last_container).setVisibility(View.VISIBLE);
            } else {
                footerView.findViewById(R.id.last_container).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
            }
            return footerView;
        }
    }

    /**
     * Cached views of a review row, stored as the row's tag so recycled rows skip findViewById.
     */
    private class ChildViewHolder {
        TextView reviewerNick;
        TextView reviewerComment;
        TextView reviewDate;
        ImageView reviewerPortrait;
        ImageView referencereviewerPortrait;
        TextView referenceReviewerNick;
        TextView referenceRiewerComment;
        RelativeLayout relativeLayout;
    }

    /**
     * Cached views of an exposure row, stored as its tag; the footer view has no tag, which is how
     * getGroupView tells the two apart.
     */
    private class GroupViewHolder {
        TextView exposureTitle;
        TextView exposureContent;
        ExpandableHeightGridView exposurePics;
        TextView getExposureTime;
        TextView blameCnt;
        TextView commentCnt;
        ImageView imageBlame;
        ImageView imageComment;
        TextView reviewAllUsers;
        ImageView arrowUp;
        TextView groupDivider;
        LinearLayout linearLayout;
    }


}
