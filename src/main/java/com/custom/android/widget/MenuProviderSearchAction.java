/*
 * An action provider that puts a search box in the toolbar and focuses it as soon as the view is
 * created. A text watcher and a clear-click listener, both built with this provider, handle the
 * clear control. Editor actions go to the external listener from setEditorActionListener.
 * submitSearch hides the keyboard, trims the input, writes the trimmed text back and returns it,
 * or shows a toast and returns "" when the box is empty.
 */
package com.custom.android.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ActionProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrono.lorrono.android.R;

/**
 * 顶部搜索栏 输入框
 */
public class MenuProviderSearchAction extends ActionProvider implements TextView.OnEditorActionListener {


    private TextView.OnEditorActionListener editorActionListener;

    EditText searchInput;
    View clearLayout;

    private ContextWrapper wrapper;

    public MenuProviderSearchAction(Context context) {
        super(context);
        wrapper = (ContextWrapper) context;
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(wrapper).inflate(R.layout.actionbar_search, null);
        searchInput = (EditText) view.findViewById(R.id.search_input);
        //强制EditText获取焦点
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();

        clearLayout = view.findViewById(R.id.search_clear_layout);
        // The clear control starts hidden, while the box is still empty.
        clearLayout.setVisibility(View.GONE);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        searchInput.setOnEditorActionListener(this);
        clearLayout.setOnClickListener(new SearchClearClickListener(this));
        return view;
    }

    /**
     * 输入框搜索监听
     */
    public void setEditorActionListener(final TextView.OnEditorActionListener listener) {
        editorActionListener = listener;
    }

    /**
     * 获取输入的搜索编辑框
     */
    public EditText getSearchInput() {
        return searchInput;
    }

    /**
     * 提交搜索关键字
     */
    public String submitSearch() {
        String keyWord;
        // 隐藏系统的软键盘
        final InputMethodManager imm = (InputMethodManager) wrapper.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active, through the
        // window token of the search box.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
        }

        // For example, "  cat " becomes "cat": the box is rewritten, the cursor moves to position
        // 3 and focus is dropped. Input of only spaces passes this check and returns "" without a
        // toast.
        if (!searchInput.getText().toString().equals("") && searchInput.getText() != null) {

            keyWord = searchInput.getText().toString().trim();
            searchInput.setText(keyWord);
            searchInput.setSelection(keyWord.length());
            searchInput.clearFocus();

        } else {
            Toast.makeText(wrapper, "请输入关键词", Toast.LENGTH_SHORT).show();
            keyWord = "";
        }

        return keyWord;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The listener must be set before any editor action. Returning false lets the system's
        // default handling for the action run as well.
        editorActionListener.onEditorAction(v, actionId, event);
        return false;
    }
}
