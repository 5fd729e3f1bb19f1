// Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout (actionbarcompat extra): a FrameLayout
// with a refreshing state. A pull (a touch dragged down by more than a third of the layout's
// height and let go, its first child scrolled to the top) starts a refresh and tells the listener;
// setRefreshing only sets the state (the app calls it right before it loads, from the listener
// too); setRefreshComplete ends it. No header is drawn.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > getHeight() / 3f && listener != null
                && !refreshing && !(getChildCount() > 0 && getChildAt(0).canScrollVertically(-1))) {
            refreshing = true;
            listener.onRefreshStarted(this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
