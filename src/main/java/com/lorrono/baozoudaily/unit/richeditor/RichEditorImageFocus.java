/*
 * An EditText used only as the focus target of a RichEditorImage, holding a reference back to that
 * image. Its input connection turns a soft-keyboard deletion of one character before the cursor
 * into DEL key-down and key-up events, so the image's key listener sees deletes from keyboards
 * that do not send key events.
 */
package com.lorrono.baozoudaily.unit.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 这个类其实是一个editText 的控件，只是为了处理图片控件的焦点和获取切换删除图片。
 */
public class RichEditorImageFocus extends EditText {
    public RichEditorImageFocus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RichEditorImageFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditorImageFocus(Context context) {
        super(context);
    }

    /**
     * Set by RichEditorImage when it inflates this view.
     */
    private RichEditorImage image;

    public void setRichEditorImage(RichEditorImage image) {
        this.image = image;
    }

    public RichEditorImage getRichEditorImageFocus() {
        return image;
    }

    /**
     * 把软键盘的删除操作转换成DEL按键事件
     */
    private class DeleteInputConnection extends InputConnectionWrapper {

        public DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        /**
         * 删除文本时回调这个方法
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a one-character backward delete is converted; other lengths pass through to the
            // wrapped connection unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the default connection, with mutable set to true, so that deletes go through
        // DeleteInputConnection.
        return new DeleteInputConnection(super.onCreateInputConnection(outAttrs), true);
    }
}
