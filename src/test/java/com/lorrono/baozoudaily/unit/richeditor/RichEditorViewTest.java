package com.lorrono.baozoudaily.unit.richeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The rich editor: a styled article becomes HTML, and the HTML reads back into the editor. */
@RunWith(RobolectricTestRunner.class)
public class RichEditorViewTest {

    @Test
    public void styledArticleBecomesHtmlAndReadsBack() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        RichEditorView editor = new RichEditorView(act);
        act.setContentView(editor);
        assertFalse(editor.isEditViewNotEmptyCheckForSend());
        assertTrue(editor.isEditViewTitleEmpty());
        ((EditText) editor.findViewById(R.id.et_title)).setText("Kettle notes");
        RichEditorText text = (RichEditorText) ((LinearLayout) ((LinearLayout) editor.getChildAt(0)).getChildAt(1)).getChildAt(0);
        text.setText("The kettle sings");
        text.requestFocus();
        text.setSelection(4, 10);
        editor.bold(true);
        assertTrue(editor.contains(RichEditorText.FORMAT_BOLD));
        assertTrue(editor.isEditViewNotEmptyCheckForSend());

        String html = editor.toHtml();
        assertTrue(html, html.contains("<title>Kettle notes</title>") && html.contains("<b>kettle</b>"));

        RichEditorView reopened = new RichEditorView(act);
        reopened.fromHtml(html);
        RichEditorText back = (RichEditorText) ((LinearLayout) ((LinearLayout) reopened.getChildAt(0)).getChildAt(1)).getChildAt(0);
        assertEquals("The kettle sings", back.getText().toString());
        StyleSpan[] bold = back.getText().getSpans(0, back.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(4, back.getText().getSpanStart(bold[0]));
    }

    @Test
    public void aLetterTypedOnAPictureStartsTheNextParagraph() throws Exception {
        StubServer.start();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        RichEditorView editor = new RichEditorView(act);
        act.setContentView(editor);
        editor.fromHtml("<div>Before</div><div style='text-align:left'><img src=\"http://images.newsapp.example/a.png\" width=\"50.0%\"/></div><div>After the picture</div>");
        LinearLayout fields = (LinearLayout) ((LinearLayout) editor.getChildAt(0)).getChildAt(1);
        RichEditorText next = (RichEditorText) fields.getChildAt(2);
        ((RichEditorImage) fields.getChildAt(1)).getFocusView().append("A");
        assertEquals("AAfter the picture", next.getText().toString());
        next.getText().insert(next.getSelectionStart(), "B");
        assertEquals("ABAfter the picture", next.getText().toString());
    }
}
