/*
 * Serves a caller-supplied list of fragments as pager pages, with the page count and each page's
 * fragment read straight from that list.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.l_2;
import androidx.fragment.app.q_2;

import java.util.List;

/**
 * Adapter for displaying fragments in a view pager.
 */
public class VodFragmentPagerAdapter extends q_2
{
    public List<Fragment> fragments;

    /**
     * The list is kept by reference, so later changes to it are what the pager sees.
     */
    public VodFragmentPagerAdapter(l_2 fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    // Number of pages
    @Override
    public int e() {
        return fragments.size();
    }

    // Fragment shown on the given page
    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }
}
