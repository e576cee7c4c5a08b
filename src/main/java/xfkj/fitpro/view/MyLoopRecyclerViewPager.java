package xfkj.fitpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal RecyclerView that turns whole pages: a drag further than the trigger offset (a
 * part of the width) goes on to the next page, a shorter one goes back; a fling goes on by its
 * speed times the fling factor, in pages, at least one.
 */
public class MyLoopRecyclerViewPager extends RecyclerView {

    private float mTriggerOffset = 0.25f;
    private float mFlingFactor = 0.15f;
    private int mStartPosition;
    private boolean mFlung;

    public MyLoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTriggerOffset(float triggerOffset) {
        mTriggerOffset = triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        mFlingFactor = flingFactor;
    }

    private void turnTo(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        smoothScrollToPosition(Math.max(0, Math.min(count - 1, position)));
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int pages = (int) (velocityX * mFlingFactor / Math.max(1, getWidth()));
        if (pages == 0) {
            pages = velocityX > 0 ? 1 : -1;
        }
        mFlung = true;
        turnTo(mStartPosition + pages);
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            mStartPosition = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            mFlung = false;
        } else if (state == SCROLL_STATE_IDLE && !mFlung && getChildCount() > 0) {
            View child = getChildAt(0);
            int first = getChildAdapterPosition(child);
            if (child.getLeft() != 0) {
                // How far the drag went from the start page, in pages.
                float moved = first + (float) -child.getLeft() / getWidth() - mStartPosition;
                turnTo(Math.abs(moved) > mTriggerOffset ? mStartPosition + (moved > 0 ? 1 : -1) : mStartPosition);
            }
        }
    }
}
