package com.lorrono.baozoudaily.unit.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** One RecommendFragment per recommended article id; the link at the same index is its page. */
public class RecommendPagerAdapter extends FragmentStatePagerAdapter {
    private final SparseArray<RecommendFragment> fragments = new SparseArray<RecommendFragment>();
    private List<Long> mNewsList = new ArrayList<Long>();
    private List<String> mNewsLinkList = new ArrayList<String>();

    public RecommendPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setNewsList(List<Long> newsList, List<String> newsLinkList) {
        mNewsList = newsList;
        mNewsLinkList = newsLinkList;
        notifyDataSetChanged();
    }

    /** The page of the given article id, or the first page if it is not in the list. */
    public int getItemPosition(long newsId) {
        int index = mNewsList.indexOf(newsId);
        return index < 0 ? 0 : index;
    }

    @Override
    public Fragment getItem(int position) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putLong("newsId", mNewsList.get(position));
        // With fewer links than ids (ids without links), the pages past the last link get none.
        args.putString("newsLink", position < mNewsLinkList.size() ? mNewsLinkList.get(position) : "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecommendFragment fragment = (RecommendFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mNewsList.size();
    }

    public SparseArray<RecommendFragment> getFragments() {
        return fragments;
    }

    public RecommendFragment getNewsFragmentByPosition(int position) {
        return fragments.get(position);
    }
}
