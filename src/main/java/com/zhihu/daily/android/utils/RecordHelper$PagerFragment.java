package com.zhihu.daily.android.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrono.lorrono.android.DailyApplication;
import com.lorrono.lorrono.android.R;

/**
 * Shows one page of the face grid. setPageInfo must be called before the view is created.
 */
public class RecordHelper$PagerFragment extends Fragment {
	
	View rootView;
		
	int pageIndex = 0;
	
	int totalPages = 0;
	
	int lastPageSize = 0;
	
	EmojiAdapter adapter = null;
	
	EditText inputEdit;
		
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if (savedInstanceState != null) {
	        pageIndex = savedInstanceState.getInt("pageIndex", pageIndex);
	        totalPages = savedInstanceState.getInt("totalPages", totalPages);
	        lastPageSize = savedInstanceState.getInt("lastPageSize", lastPageSize);
	    }
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putInt("pageIndex", pageIndex);
	    outState.putInt("totalPages", totalPages);
	    outState.putInt("lastPageSize", lastPageSize);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.face_grid_pager, container, false);
		if (inputEdit == null) {
			inputEdit = (EditText) getActivity().findViewById(R.id.input_edit);
		}
		TextView pageIndicator = (TextView)rootView.findViewById(R.id.face_page_indicator);
		// Pages are shown counting from 1; e.g. index 0 of 4 reads "第 1/4 页".
		String text = "第 " + (pageIndex + 1) + "/" + totalPages + " 页";
		
		pageIndicator.setText(text);
		
		GridView faceGrid = (GridView)rootView.findViewById(R.id.face_grid);
		
		boolean isNightMode = ThemeUtils.isNightMode(DailyApplication.instance);
		if(isNightMode) {
			faceGrid.setBackgroundResource(R.color.pure_black);
		} else {
			faceGrid.setBackgroundResource(R.color.white);
		}
		
		// Only the last page uses the remainder size, and only when it is non-zero. Every other
		// page, including the first, passes 15 to EmojiAdapter.
		if (pageIndex + 1 == totalPages && lastPageSize != 0) {
			adapter = new EmojiAdapter(pageIndex, lastPageSize, getActivity(), inputEdit);
			faceGrid.setAdapter(adapter);
		}  else {
			adapter = new EmojiAdapter(pageIndex, 15, getActivity(), inputEdit);
			faceGrid.setAdapter(adapter);
		}
		
		return rootView;
	}	
	
	public final void setPageInfo(int pageIndex, int totalPages, int lastPageSize, EditText inputEdit) {
	    this.pageIndex = pageIndex;
	    this.totalPages = totalPages;
	    this.lastPageSize = lastPageSize;
	    this.inputEdit = inputEdit;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
