package com.zhihu.daily.android.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Splits the face list into pages: the first page holds 14 faces and every later page holds 15.
 */
public class RecordHelper$PagerAdapter extends FragmentStatePagerAdapter {
	
	final RecordHelper helper;
	
	private int lastPageCount;

	public RecordHelper$PagerAdapter(RecordHelper helper, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.helper = helper;
		if (RecordHelper.getFaceList() != null && RecordHelper.getFaceList().size() != 0) {
			if (RecordHelper.getFaceList().size() <= 14) {
				helper.pageCount = 0;
			} else {
				// With 44 faces: 44 - 14 = 30, remainder 0, so 30 / 15 + 1 = 3 pages. With 45
				// faces: 31 / 15 + 2 = 4 pages, and the last holds 1 face. A list of 14 or fewer
				// gives 0 pages.
				lastPageCount = (RecordHelper.getFaceList().size() - 14) % 15;
				if (lastPageCount == 0) {
					helper.pageCount = ((RecordHelper.getFaceList().size() - 14) / 15) + 1;
				} else {
					helper.pageCount = ((RecordHelper.getFaceList().size() - 14) / 15) + 2;
				}
			}
		} 
	}

	@Override
	public int getCount() {
		return helper.pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		RecordHelper$PagerFragment fragment = null;
		try {
			fragment = new RecordHelper$PagerFragment();
			fragment.setPageInfo(position, helper.pageCount, lastPageCount, helper.inputEdit);
		} catch (Exception e) {
			if (helper.activity != null) {
				helper.activity.finish();
			}
			helper.pageCount = 0;
			fragment = null;
		}
		return fragment;
	}

}
