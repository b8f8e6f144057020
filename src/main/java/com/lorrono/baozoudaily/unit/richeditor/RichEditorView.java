/*
 * A scrollable rich-text editor that shows a title field above a vertical column of content
 * blocks, each either a RichEditorText or a RichEditorImage. The field lastFocusEdit records the
 * block the user last focused, and formatting, link insertion and image insertion all act on that
 * block. Backspace, delete and key events coming from image blocks add, remove or merge blocks,
 * and checkAndRepairLastEdit appends a text block when the column is empty or ends with an image.
 * toHtml writes the title and blocks out as an HTML page, and fromHtml parses such a page with
 * Jsoup, rebuilding one block per div. While scrolling, images far outside the visible area are
 * told to recycle and the others to recover.
 */
package com.lorrono.baozoudaily.unit.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.log.MLog;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 图文编辑窗口, 目前只支持纵向布局
 */
@SuppressLint({"NewApi", "InflateParams"})
public class RichEditorView extends ScrollView {
    // Root vertical container for the title group and editLayout; it is also the click target for
    // taps on empty space.
    private LinearLayout contentLayout;
    // Column of content blocks whose child order is the document order used by toHtml, insertImage
    // and the backspace logic.
    LinearLayout editLayout; // 编辑器
    private LayoutInflater inflater;
    private EditText et_title; //标题
    private View titleGroup;   //title group

    public RichEditorView(Context context) {
        this(context, null);
    }

    public RichEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Builds the view tree in order: contentLayout, then the title group, then editLayout, which
    // starts with one empty text block set as lastFocusEdit so that formatting and insertion have
    // a target from the start.
    public RichEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflater = LayoutInflater.from(context);
        // Stretches contentLayout to at least the viewport height, so taps below the last block
        // still reach its click listener.
        setFillViewport(true);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleGroup = View.inflate(getContext(), R.layout.view_richeditor_title, null);
        et_title = (EditText) titleGroup.findViewById(R.id.et_title);
        contentLayout.addView(titleGroup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 13dp of padding above and below the block column.
        final int padding_large = RichEditorScreenUtils.dip2px(getContext(), 13);

        editLayout = new LinearLayout(context);
        editLayout.setOrientation(LinearLayout.VERTICAL);
        editLayout.setPadding(0, padding_large, 0, padding_large);
        editLayout.setBackgroundColor(Color.TRANSPARENT);

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the column is empty, getChildAt(-1) returns null and control falls to the
                // else branch, which creates a text block.
                View lastEdit = editLayout.getChildAt(editLayout.getChildCount() - 1);
                if (null != lastEdit && lastEdit instanceof RichEditorText) {
                    lastEdit.requestFocus();
                    showKeyBoard((EditText) lastEdit);
                } else {
                    checkAndRepairLastEdit();
                }
            }
        });

        contentLayout.addView(editLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RichEditorText firstEdit = createEditText("");
        editLayout.addView(firstEdit);
        lastFocusEdit = firstEdit;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Skips the pass before layout, while the height is still zero.
        if (getHeight() > 0) {
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            int[] beginLocation = new int[2];
            getLocationOnScreen(beginLocation);

            for (int i = 0; i < editLayout.getChildCount(); i++) {
                View child = editLayout.getChildAt(i);
                int reycle_image_start = screenHeight;
                int reycle_image_end = screenHeight;

                int[] screenLocation = new int[2];
                if (child instanceof RichEditorImage) {
                    child.getLocationOnScreen(screenLocation);
                    // Block top relative to this view's own on-screen top; a negative value means
                    // it is scrolled above the visible area.
                    int location = screenLocation[1] - beginLocation[1];
                    int end = location + child.getHeight();
                    RichEditorImage childImage = (RichEditorImage) child;
                    // The keep-alive margin is one screen height on each side. Example: screen
                    // 1920, view 1600: an image at 4000 is past 1600+1920=3520 and is recycled;
                    // one spanning -500..-100 does not end before -1920, so it is recovered.
                    if (end < -reycle_image_start || location > getHeight() + reycle_image_end) {
                        childImage.recyleImage();
                    } else {
                        childImage.recoveryImage();
                    }
                }
            }
        }
    }

    // Acts on a text block only when the selection starts at 0. If the previous block is an image,
    // this block is dropped unless it is the last child, and the image takes focus; if the
    // previous block is text, the two are merged. For an image block it deletes the image.
    final void onBackspacePress(View editView) {
        if (editView instanceof RichEditorText) {
            RichEditorText editTxt = (RichEditorText) editView;
            int startSelection = editTxt.getSelectionStart();
            if (startSelection == 0) {
                int editIndex = editLayout.indexOfChild(editTxt);
                // For the first block the index is -1, getChildAt returns null and nothing
                // happens.
                View preEditView = editLayout.getChildAt(editIndex - 1);
                if (preEditView != null) {
                    if (preEditView instanceof RichEditorImage) {
                        // Keeps the final block in place so the column still ends with a text
                        // block.
                        if (editIndex < editLayout.getChildCount() - 1) {
                            editLayout.removeView(editTxt);
                        }
                        ((RichEditorImage) preEditView).setFocus();
                        lastFocusEdit = preEditView;

                    } else if (preEditView instanceof RichEditorText) {
                        RichEditorText preEditTxt = (RichEditorText) preEditView;
                        mergeEditText(preEditTxt, editTxt);
                    }
                }
            }
        } else if (editView instanceof RichEditorImage) {
            deleteImage(editView);
        }
    }

    /**
     * 删除图片
     * @param view
     */
    final void deleteImage(View view) {
        // The index is captured before removal, so afterwards it points at the block that followed
        // the image.
        int index = editLayout.indexOfChild(view);
        editLayout.removeView(view);

        View v1 = editLayout.getChildAt(index - 1);
        View v2 = editLayout.getChildAt(index);
        // Text on both sides of the removed image is joined into one block; otherwise the block
        // before it takes focus, with the cursor at the end for text. If the image was first, v1
        // is null and focus is not changed.
        if (v1 != null && v1 instanceof RichEditorText && v2 != null && v2 instanceof RichEditorText) {
            mergeEditText((RichEditorText) v1, (RichEditorText) v2);
        } else {
            if (v1 != null && v1 instanceof RichEditorImage) {
                ((RichEditorImage) v1).setFocus();
                lastFocusEdit = v1;

            } else if (v1 != null && v1 instanceof RichEditorText) {
                v1.requestFocus();
                ((RichEditorText) v1).setSelection(((RichEditorText) v1).getText().length());
                lastFocusEdit = v1;
            }
        }
    }

    private void mergeEditText(RichEditorText preEdit, RichEditorText currentEdit) {
        // Casts rely on the editable being a SpannableStringBuilder, as produced by EditText's
        // default Editable factory; the append keeps the second block's spans.
        SpannableStringBuilder builder = (SpannableStringBuilder) preEdit.getText();
        // 光标默认停留在合并文字后的位置
        SpannableStringBuilder currentSS = (SpannableStringBuilder) currentEdit.getText();

        editLayout.removeView(currentEdit);
        builder.append(currentSS);
        preEdit.requestFocus();
        preEdit.setSelection(builder.length(), builder.length());

        lastFocusEdit = preEdit;
    }

    /**
     * 创建新的文本input
     * @param hint
     * @return {@link EditText}
     */
    final RichEditorText createEditText(String hint) {
        // Every text block should come from here, because the key and focus listeners are what
        // connect it to backspace handling and lastFocusEdit tracking.
        final int padding_large = RichEditorScreenUtils.dip2px(getContext(), 15);
        RichEditorText editText = (RichEditorText) inflater.inflate(R.layout.view_richeditor_text, null);
        editText.setOnKeyListener(keyListener);
        // 15dp horizontal padding, vertical padding zero.
        editText.setPadding(padding_large, 0, padding_large, 0);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    private OnKeyListener keyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returns false so the EditText still performs its own deletion; an OnKeyListener runs
            // before the view's own key handling, so onBackspacePress sees the selection before
            // the character is removed.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                RichEditorText editText = (RichEditorText) v;
                onBackspacePress(editText);
            }
            return false;
        }
    };

    // 最后获得焦点的EditText view或者edit image view
    View lastFocusEdit;

    // Updates lastFocusEdit only on gaining focus, so the last block stays recorded after focus
    // leaves the editor.
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v instanceof RichEditorText) {
                    lastFocusEdit = v;
                } else if (v instanceof RichEditorImageFocus) {
                    // For a RichEditorImageFocus, stores the view returned by
                    // getRichEditorImageFocus instead of the focused view itself.
                    lastFocusEdit = ((RichEditorImageFocus) v).getRichEditorImageFocus();
                }
            }
        }
    };

    /**
     * 生成编辑框图片
     * @return
     */
    private RichEditorImage createImageView() {
        final RichEditorImage editImageView = new RichEditorImage(getContext());
        editImageView.setOnFocusChangeListener(focusListener);
        editImageView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editImageView.setOnBorderClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editImageView.setFocus();
            }
        });
        editImageView.setOnImageClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each image tap and kept in the field so the delete
                // branch can dismiss it.
                dialogImageEdit = new DialogImageEdit(getContext(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.left){
                            editImageView.setLeft();

                        } else if (v.getId() == R.id.middle){
                            editImageView.setMidlle();

                        } else if (v.getId() == R.id.right){
                            editImageView.setRight();

                        } else if (v.getId() == R.id.delete){
                            // Only the delete branch dismisses the dialog; alignment and zoom
                            // leave it open for further changes.
                            deleteImage(editImageView);
                            if (null != dialogImageEdit){
                                dialogImageEdit.dismiss();
                            }
                        } else if (v.getId() == R.id.zoom_in){
                            editImageView.zoomIn();

                        } else if (v.getId() == R.id.zoom_out){
                            editImageView.zoomOut();
                        }
                    }
                }, new LongClickButton.LongClickRepeatListener() {
                    @Override
                    public void repeatAction() {
                        editImageView.zoomIn();
                    }
                }, new LongClickButton.LongClickRepeatListener() {
                    @Override
                    public void repeatAction() {
                        editImageView.zoomOut();
                    }
                });
                dialogImageEdit.show();
            }
        });
        editImageView.setEidtListener(new RichEditorImage.EidtListener() {

            @Override
            public void onBackPress() {
                onBackspacePress(editImageView);
            }

            @Override
            public void onEnterPress() {
                // If the image is the last child, Enter does nothing.
                int editIndex = editLayout.indexOfChild(editImageView);
                if (editIndex + 1 < editLayout.getChildCount()) {
                    View nextEditView = editLayout.getChildAt(editIndex + 1);
                    if (null != nextEditView && nextEditView instanceof RichEditorText) {
                        RichEditorText editText = (RichEditorText) nextEditView;
                        editText.requestFocus();
                        editText.setSelection(0, 0);
                        lastFocusEdit = editText;

                    } else if (null != nextEditView && nextEditView instanceof RichEditorImage) {
                        RichEditorText editText = createEditText("");
                        editLayout.addView(editText, editIndex + 1);
                        editText.requestFocus();

                        lastFocusEdit = editText;
                    }
                }
            }

            @Override
            public void onCharInput(CharSequence text) {
                // Typed text moves into the following block. Example: typing "a" before a text
                // block "bc" gives "abc" with the cursor at 1. If the image is the last child, the
                // input is dropped.
                int editIndex = editLayout.indexOfChild(editImageView);
                if (editIndex + 1 < editLayout.getChildCount()) {
                    View nextEditView = editLayout.getChildAt(editIndex + 1);
                    if (null != nextEditView && nextEditView instanceof RichEditorText) {
                        RichEditorText editText = (RichEditorText) nextEditView;
                        editText.getText().insert(0, text.toString());
                        editText.setSelection(text.length());
                        editText.requestFocus();

                        lastFocusEdit = editText;

                    } else if (null != nextEditView && nextEditView instanceof RichEditorImage) {
                        RichEditorText editText = createEditText("");
                        editLayout.addView(editText, editIndex + 1);
                        editText.setText(text);
                        editText.setSelection(text.length());
                        editText.requestFocus();

                        lastFocusEdit = editText;
                    }
                }
            }
        });
        return editImageView;
    }

    // Holds the most recently opened image dialog.
    DialogImageEdit dialogImageEdit = null;

    // Uses the window token of the last focused block, or of the image's focus view for an image;
    // if lastFocusEdit is null nothing is done.
    public void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (lastFocusEdit instanceof RichEditorText) {
            inputManager.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } else if (lastFocusEdit instanceof RichEditorImage) {
            inputManager.hideSoftInputFromWindow(((RichEditorImage) lastFocusEdit).getFocusView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyBoard(EditText edit) {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }

    // editLayout width minus this view's horizontal padding; before layout the width is 0, so this
    // returns a negative number or zero.
    private int getEditMaxWidth() {
        int width = editLayout.getWidth()
                - getPaddingLeft() - getPaddingRight();
        MLog.d("  getImageMaxWidth():" + width);

        return width;
    }

    // Inserts at index, shifting later blocks down. addEditor only decides whether the image takes
    // focus; showPreView is passed through to setSrc.
    private void addImageViewAtIndex(final int index, String imagePath, boolean addEditor, boolean showPreView) {
        final RichEditorImage imageView = createImageView();
        int maxWidth = getEditMaxWidth();
        imageView.setSrc(imagePath, maxWidth, showPreView);
        editLayout.addView(imageView, index);
        if (addEditor){
            imageView.setFocus();
        }
        // The 500 ms delay gives layout time to place the new image; the getBottom() check skips
        // the scroll if it has not been laid out yet.
        postDelayed(new Runnable() {
            public void run() {
                if (imageView.getBottom() > 0) {
                    MLog.d(imageView.getLeft() + "  " + imageView.getRight() + " "
                     + imageView.getTop() + "  " + imageView.getBottom() + "  " + imageView.getX() + "  " + imageView.getY());

                    smoothScrollTo(0,imageView.getBottom());
                }
            }
        }, 500);
    }

    // Appends the image block at the end from the whole div markup; lastFocusEdit is not changed.
    private void insetImageFromHtml(String html) {
        MLog.d("insetImageFromHtml:" + html);
        final RichEditorImage imageView = createImageView();
        imageView.fromHtml(html, getEditMaxWidth());
        editLayout.addView(imageView);
        editLayout.requestLayout();
    }

    // Appends a text block built from the div's inner HTML and focuses it with the cursor at the
    // end, so during fromHtml focus ends on the last text block added.
    private void insetEditTextFromHtml(String html) {
        MLog.d("insetEditTextFromHtml:" + html);
        RichEditorText editText = createEditText("");
        editText.fromHtml(html);

        editLayout.addView(editText);

        editText.requestFocus();
        editText.setSelection(editText.getText().length());

        lastFocusEdit = editText;
        editLayout.requestLayout();
    }

    // The selection getters return 0 when the last focused block is an image.
    public int getCurrentSelectionStart() {
        if (lastFocusEdit instanceof RichEditorText) {
            return ((RichEditorText) lastFocusEdit).getSelectionStart();
        }
        return 0;
    }

    public int getCurrentSelectionEnd() {
        if (lastFocusEdit instanceof RichEditorText) {
            return ((RichEditorText) lastFocusEdit).getSelectionEnd();
        }
        return 0;
    }

    public boolean contains(int style) {
        if (lastFocusEdit instanceof RichEditorText) {
            return ((RichEditorText) lastFocusEdit).contains(style);
        }
        return false;
    }

    // The formatting calls delegate to the last focused text block and are ignored when it is an
    // image.
    public void bold(boolean style) {
        if (lastFocusEdit instanceof RichEditorText) {
            ((RichEditorText) lastFocusEdit).bold(style);
        }
    }

    public void italic(boolean italic) {
        if (lastFocusEdit instanceof RichEditorText) {
            ((RichEditorText) lastFocusEdit).italic(italic);
        }
    }

    public void underline(boolean underline) {
        if (lastFocusEdit instanceof RichEditorText) {
            ((RichEditorText) lastFocusEdit).underline(underline);
        }
    }

    public void strikethrough(boolean strikethrough) {
        if (lastFocusEdit instanceof RichEditorText) {
            ((RichEditorText) lastFocusEdit).strikethrough(strikethrough);
        }
    }

    public void link(String url, int start, int end) {
        if (lastFocusEdit instanceof RichEditorText) {
            ((RichEditorText) lastFocusEdit).link(url, start, end);
        }
    }

    // Inserts the text at the selection start without replacing any selection, then links exactly
    // the inserted range. Example: start 5, text "abc" links 5..8.
    public void link(String url, String text) {
        if (lastFocusEdit instanceof RichEditorText) {
            int start = this.getCurrentSelectionStart();
            Editable ssb = ((RichEditorText) lastFocusEdit).getEditableText();
            ssb.insert(start, text);
            ((RichEditorText) lastFocusEdit).link(url, start, start + text.length());
        }
    }

    /**
     * 插入图片
     * @param imagePath
     * @param isCompressImg
     */
    public void insertImage(String imagePath, boolean isCompressImg) {
        // Position of the focused block, used to place the new image before or after it.
        int index = editLayout.indexOfChild(lastFocusEdit);
        if (lastFocusEdit instanceof RichEditorText) {
            int currentEditTextOffset = ((RichEditorText) lastFocusEdit).getSelectionStart();
            MLog.d("-------------->insertImage:" + currentEditTextOffset + "  " + ((RichEditorText) lastFocusEdit).getEditableText().length());

            // Cursor at the start: the image goes at the text block's own index, ahead of it.
            if (currentEditTextOffset == 0) {
                addImageViewAtIndex(index, imagePath, false, isCompressImg);
            } else {
                // Cursor inside the text: the block is split. Both blocks first hold the full
                // text, then the original keeps [0, offset) and the new block keeps [offset, end).
                // Example: "hello" with cursor 2 becomes "he", image, "llo".
                SpannableStringBuilder spText = (SpannableStringBuilder) ((RichEditorText) lastFocusEdit).getText();
                RichEditorText newEdit = createEditText("");
                newEdit.switchToKnifeStyle(spText, 0, spText.length());
                newEdit.setText(spText);

                SpannableStringBuilder editableText1 = (SpannableStringBuilder) ((RichEditorText) lastFocusEdit).getText();
                SpannableStringBuilder editableText2 = (SpannableStringBuilder) newEdit.getText();

                editableText1.delete(currentEditTextOffset, editableText1.length());
                editableText2.delete(0, currentEditTextOffset);

                // The tail block goes right after the original and takes focus with its cursor at
                // 0.
                editLayout.addView(newEdit, index + 1);
                newEdit.requestFocus();
                newEdit.setSelection(0, 0);
                lastFocusEdit = newEdit;

                // Placing the image at index + 1 pushes the tail block to index + 2, so the image
                // sits between the two halves.
                addImageViewAtIndex(index + 1, imagePath, false, isCompressImg);
            }

        } else if (lastFocusEdit instanceof RichEditorImage) {
            // An image that is focused gets the new image after it, and the new image takes focus.
            addImageViewAtIndex(index + 1, imagePath, true, isCompressImg);
        }
    }

    public String getTitle() {
        return et_title.getText().toString();
    }

    // The head carries the title; the body holds each text block wrapped in a div and each image's
    // own markup, in column order.
    public String toHtml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
        sb.append("<style>body{font-size: 18px;}</style>");
        sb.append("<title>");
        sb.append(et_title.getText().toString());
        sb.append("</title>");
        sb.append("</head>");
        sb.append("<body>");

        int count = editLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = editLayout.getChildAt(i);
            if (childView instanceof RichEditorText) {
                RichEditorText edit = (RichEditorText) childView;
                sb.append("<div>");
                sb.append(edit.toHtml());
                sb.append("</div>");
            } else if (childView instanceof RichEditorImage) {
                RichEditorImage richEditorImage = (RichEditorImage) childView;
                sb.append(richEditorImage.toHtml());
            }
        }

        sb.append("</body>");
        sb.append("</html>");

        return sb.toString();
    }

    // Clears all blocks, sets the title from the document title, then turns each div into an image
    // block if it contains an img, or into a text block otherwise.
    public void fromHtml(String html) {
        editLayout.removeAllViews();
        Document document = Jsoup.parse(html);

        String title = document.title();
        et_title.setText(title);

        Elements divs = document.select("div");
        for (int i = 0; i < divs.size(); i++) {
            Element div = divs.get(i);
            // Image blocks receive the full outer div markup, while text blocks receive only the
            // inner HTML.
            String divHtml = div.toString();
            Elements imgs = div.select("img");
            if (imgs.size() > 0) {
                this.insetImageFromHtml(divHtml);
            } else {
                this.insetEditTextFromHtml(div.html());
            }
        }

        // 添加一个空的edit框
        checkAndRepairLastEdit();
    }

    // Makes sure the column ends with a text block, appending and focusing an empty one when the
    // column is empty or ends with an image; both branches do the same thing.
    final void checkAndRepairLastEdit() {
        if (editLayout.getChildCount() <= 0) {
            RichEditorText edit = createEditText("");
            editLayout.addView(edit);
            edit.requestFocus();
            lastFocusEdit = edit;

        } else {
            View childView = editLayout.getChildAt(editLayout.getChildCount() - 1);
            if (!(childView instanceof RichEditorText)) {
                RichEditorText edit = createEditText("");
                editLayout.addView(edit);
                edit.requestFocus();
                lastFocusEdit = edit;
            }
        }
    }

    // A title made only of whitespace counts as empty.
    public boolean isEditViewTitleEmpty() {
        String title = et_title.getText().toString().trim();
        return TextUtils.isEmpty(title);
    }

    // Sending needs a non-blank title and content. A single text block must be non-blank, a single
    // image counts as content, and two or more blocks always count, even if all the text is blank;
    // an empty column fails.
    public boolean isEditViewNotEmptyCheckForSend() {
        // 是否已输入标题
        boolean isNotTitleEmpty = !TextUtils.isEmpty(et_title.getText().toString().trim());
        // 是否已输入内容
        boolean isNotContentEmpty = false;
        int childCount = editLayout.getChildCount();
        if (childCount > 0) {
            if (childCount == 1) {  //最后一个edit text是否有输入
                View childView = editLayout.getChildAt(0);
                if (childView instanceof RichEditorText) {
                    RichEditorText edit = (RichEditorText) childView;
                    String txt = edit.getText().toString().trim();
                    isNotContentEmpty = !TextUtils.isEmpty(txt);
                } else {
                    isNotContentEmpty = true;
                }
            } else {    //如果插入过图片再重新判断
                isNotContentEmpty = true;
            }
        }

        return (isNotTitleEmpty && isNotContentEmpty);
    }

    /**
     * 用于cache草稿
     * @return
     */
    public boolean isEditViewNotEmptyCheckForCache() {
        // 是否已输入标题
        boolean isNotTitleEmpty = !TextUtils.isEmpty(et_title.getText().toString().trim());
        // 是否已输入内容
        boolean isNotContentEmpty = false;
        // Same content rule as the send check, but caching needs only the title or the content.
        int childCount = editLayout.getChildCount();
        if (childCount > 0) {
            if (childCount == 1) {  //最后一个edit text是否有输入
                View childView = editLayout.getChildAt(0);
                if (childView instanceof RichEditorText) {
                    RichEditorText edit = (RichEditorText) childView;
                    String txt = edit.getText().toString().trim();
                    isNotContentEmpty = !TextUtils.isEmpty(txt);
                } else {
                    isNotContentEmpty = true;
                }
            } else {    //如果插入过图片再重新判断
                isNotContentEmpty = true;
            }
        }
        return (isNotTitleEmpty || isNotContentEmpty);
    }

    // Returns false at the first image whose upload is not finished, and true when all images are
    // done or there are none.
    public boolean isAllImageUploadComplete() {
        boolean isImageUploaded = false;

        for (int i = 0; i < editLayout.getChildCount(); i++) {
            View child = editLayout.getChildAt(i);

            if (child != null && child instanceof RichEditorImage) {
                isImageUploaded = ((RichEditorImage) child).isImageUploadOk();
                if (isImageUploaded == false) {
                    return false;
                }
            }
        }
        return true;
    }
}
