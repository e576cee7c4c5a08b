/*
 * Backs a ViewPager with a fragment list supplied by the caller. Each position maps straight to
 * the same list index, and the page count is the list's size.
 */
package xfkj.fitpro.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in the order given.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * This is the caller's own list, not a copy. Changing it needs notifyDataSetChanged on this
     * adapter.
     */
    private final List<Fragment> mFragments;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the page on screen is resumed; the other pages stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager first needs the fragment at this position. After that the
        // FragmentManager keeps it.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
