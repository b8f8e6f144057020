/*
 * Provides a search box for the action bar. Its clear button is shown only while the box holds
 * text, and a search runs either on the keyboard's search action or through goSearch. Both paths
 * hide the keyboard, trim the query, write the trimmed text back and pass a non-empty keyword to
 * the hosting SearchActivity. An empty box shows a short toast instead. The context must be a
 * SearchActivity.
 */
package com.lorrono.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ActionProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrono.lorrono.android.R;
import com.lorrono.lorrono.android.SearchActivity;

public class SearchActionProvider extends ActionProvider {
	private ContextWrapper mContextWrapper;

	private EditText mSearchEdit;
	
	private View mSearchClearLayout;

	public SearchActionProvider(Context context) {
		super(context);
		mContextWrapper = (ContextWrapper) context;
	}

	@Override
	public View onCreateActionView() {
		View view = LayoutInflater.from(mContextWrapper).inflate(R.layout.actionbar_search, null);
		mSearchEdit = (EditText)view.findViewById(R.id.search_input);
		mSearchClearLayout = view.findViewById(R.id.search_clear_layout);
		// Starts hidden because the box starts empty. The watcher below keeps the button in step
		// with the text afterwards.
		mSearchClearLayout.setVisibility(View.GONE);
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Whitespace counts as text, so a box holding only spaces still shows the clear
				// button.
				if(arg0 != null && arg0.length() > 0){
					mSearchClearLayout.setVisibility(View.VISIBLE);
				}else{
					mSearchClearLayout.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other editor actions are ignored. Either way the method returns false, so the
				// action is not reported as handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
    				InputMethodManager imm = (InputMethodManager)mContextWrapper.getSystemService(Context.INPUT_METHOD_SERVICE);
    				if(imm.isActive()){
    					imm.hideSoftInputFromWindow(mSearchEdit.getApplicationWindowToken(), 0);
    				}
    				// For example, "  news " is trimmed to "news", written back with the cursor at
    				// position 4, and searched. A box holding only spaces is not empty, so no
    				// toast appears; it trims to "", which empties the box, and no search runs.
    				if(!mSearchEdit.getText().toString().equals("")&&mSearchEdit.getText() != null){
    					
		    			String keyWord = mSearchEdit.getText().toString().trim();
		    			mSearchEdit.setText(keyWord);
		    			mSearchEdit.setSelection(keyWord.length());
		    			mSearchEdit.clearFocus();
		    			
		    			if(keyWord != null && !keyWord.equals("")){
		    		        ((SearchActivity)mContextWrapper).goSearch(keyWord);
		    			}
    				}else{
    					Toast.makeText(mContextWrapper, "请输入关键词", Toast.LENGTH_SHORT).show();
    				}
 	            } 
				return false;
			}
		});
		mSearchClearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting "" fires the text watcher, which hides the clear button again.
				mSearchEdit.setText("");
			}
		});
		return view;
	}
	
	/**
	 * Runs the same steps as the keyboard search action, for callers outside the view.
	 * onCreateActionView must run first, because mSearchEdit is only set there.
	 */
	public void goSearch(){
		InputMethodManager imm = (InputMethodManager)mContextWrapper.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(mSearchEdit.getApplicationWindowToken(), 0);
		}
		if(!mSearchEdit.getText().toString().equals("")&&mSearchEdit.getText() != null){
			
			String keyWord = mSearchEdit.getText().toString().trim();
			mSearchEdit.setText(keyWord);
			mSearchEdit.setSelection(keyWord.length());
			mSearchEdit.clearFocus();
			
			if(keyWord != null && !keyWord.equals("")){
				((SearchActivity)mContextWrapper).goSearch(keyWord);
				}
		}else{
			Toast.makeText(mContextWrapper, "请输入关键词", Toast.LENGTH_SHORT).show();
		}
	}
}
