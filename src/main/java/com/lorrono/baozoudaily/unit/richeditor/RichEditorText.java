package com.lorrono.baozoudaily.unit.richeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 富文本编辑器的文字块：对选中文字加粗、斜体、下划线、删除线、链接，并与 HTML 互转
 */
public class RichEditorText extends EditText {

    public static final int FORMAT_BOLD = 0x01;
    public static final int FORMAT_ITALIC = 0x02;
    public static final int FORMAT_UNDERLINED = 0x03;
    public static final int FORMAT_STRIKETHROUGH = 0x04;

    public RichEditorText(Context context) {
        super(context);
    }

    public RichEditorText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditorText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bold(boolean valid) {
        style(valid, FORMAT_BOLD);
    }

    public void italic(boolean valid) {
        style(valid, FORMAT_ITALIC);
    }

    public void underline(boolean valid) {
        style(valid, FORMAT_UNDERLINED);
    }

    public void strikethrough(boolean valid) {
        style(valid, FORMAT_STRIKETHROUGH);
    }

    /** 选中文字是否全部带有该样式 */
    public boolean contains(int format) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start >= end) {
            return start > 0 && spans(format, start - 1, start).length > 0;
        }
        for (int i = start; i < end; i++) {
            if (spans(format, i, i + 1).length == 0) {
                return false;
            }
        }
        return true;
    }

    public void link(String link, int start, int end) {
        if (start >= end) {
            return;
        }
        Editable text = getEditableText();
        for (URLSpan span : text.getSpans(start, end, URLSpan.class)) {
            text.removeSpan(span);
        }
        if (link != null && !link.trim().isEmpty()) {
            text.setSpan(new URLSpan(link), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** 把区间内的样式统一成编辑器的样式：两端不向新输入的文字延伸 */
    public void switchToKnifeStyle(SpannableStringBuilder builder, int start, int end) {
        for (Object span : builder.getSpans(start, end, Object.class)) {
            if (span instanceof StyleSpan || span instanceof UnderlineSpan
                    || span instanceof StrikethroughSpan || span instanceof URLSpan) {
                int s = builder.getSpanStart(span);
                int e = builder.getSpanEnd(span);
                builder.removeSpan(span);
                builder.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void fromHtml(String source) {
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(source));
        // Html.fromHtml 会在段落末尾留下换行
        while (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
            builder.delete(builder.length() - 1, builder.length());
        }
        switchToKnifeStyle(builder, 0, builder.length());
        setText(builder);
    }

    public String toHtml() {
        return Html.toHtml(getEditableText()).trim();
    }

    private Object[] spans(int format, int start, int end) {
        Editable text = getEditableText();
        switch (format) {
            case FORMAT_BOLD:
            case FORMAT_ITALIC:
                int want = format == FORMAT_BOLD ? Typeface.BOLD : Typeface.ITALIC;
                java.util.List<StyleSpan> found = new java.util.ArrayList<>();
                for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
                    if (span.getStyle() == want) {
                        found.add(span);
                    }
                }
                return found.toArray();
            case FORMAT_UNDERLINED:
                return text.getSpans(start, end, UnderlineSpan.class);
            case FORMAT_STRIKETHROUGH:
                return text.getSpans(start, end, StrikethroughSpan.class);
            default:
                return new Object[0];
        }
    }

    private Object newSpan(int format) {
        switch (format) {
            case FORMAT_BOLD:
                return new StyleSpan(Typeface.BOLD);
            case FORMAT_ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case FORMAT_UNDERLINED:
                return new UnderlineSpan();
            default:
                return new StrikethroughSpan();
        }
    }

    /** 给选中文字加上或去掉样式；去掉时保留选区两侧原有的部分 */
    private void style(boolean valid, int format) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start >= end) {
            return;
        }
        Editable text = getEditableText();
        if (valid) {
            text.setSpan(newSpan(format), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        for (Object span : spans(format, start, end)) {
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            text.removeSpan(span);
            if (s < start) {
                text.setSpan(newSpan(format), s, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (e > end) {
                text.setSpan(newSpan(format), end, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
