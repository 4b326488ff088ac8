/*
 * Serves a caller-supplied list of fragments as pager pages, with the page count and each page's
 * fragment read straight from that list.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Adapter for displaying fragments in a view pager.
 */
public class VodFragmentPagerAdapter extends FragmentPagerAdapter
{
    public List<Fragment> fragments;

    /**
     * The list is kept by reference, so later changes to it are what the pager sees.
     */
    public VodFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
