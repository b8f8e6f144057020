/*
 * Renders text containing emoticon codes of the form "[face...]" into a TextView, styling plain
 * stretches with spans and swapping each code found in the map for an inline image.
 * getGraphicMixed builds one SpannableString, applies text spans synchronously, and queues image
 * loads on a shared three-thread pool. Each finished bitmap comes back through the handler, which
 * adds an ImageSpan to msp and resets the TextView. msp and mTextView are instance fields shared
 * by the building call and the handler, so the handler writes into whatever the most recent call
 * set up.
 */
package com.zhihu.daily.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import com.zhihu.daily.android.model.Biaoqing;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class GraphicMixedHelper {

    /**
     * Only its emptiness is checked: a null or empty list disables image substitution, while the
     * codes themselves are looked up in biaoqingMap.
     */
    private ArrayList<Biaoqing> biaoqingList;
    /**
     * Keys are the exact substring from "[face" through the closing "]", and values are the image
     * URLs to load.
     */
    private Map<String, String> biaoqingMap;
    private Context cnt;
    private TextView mTextView;
    private SpannableString msp;
    /**
     * Static, so every helper instance shares the same three worker threads for image loads.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(3);

    public GraphicMixedHelper(Activity mActivity, ArrayList<Biaoqing> biaoqingList, Map<String, String> biaoqingMap) {
        this.biaoqingList = biaoqingList;
        this.biaoqingMap = biaoqingMap;
        this.cnt = mActivity;
    }

    public void getGraphicMixed(TextView textView, String content) {
        // A null content leaves the view untouched, and any exception while building is only
        // logged.
        if (content != null) {
            try {
                this.mTextView = textView;
                // Span offsets below are computed on the trimmed text while msp wraps the
                // untrimmed content, so they line up only when content has no leading whitespace.
                msp = new SpannableString(content);
                String cont = content.trim();
                int start = 0;
                int end = -1;
                String rest = cont;
                // Text lacking either "[face" or "]" is styled whole; text containing both but
                // with no emoticon list is shown without any text spans.
                if (cont.contains("[face") && cont.contains("]")) {
                    if (biaoqingList != null && biaoqingList.size() != 0) {
                        // walk through "[face...]" codes; indices are relative to the whole trimmed text
                        for (; start < cont.length() && rest.contains("[face") && rest.contains("]"); start = end + 1, rest = cont
                                .substring(end + 1)) {
                            // Each pass finds the next code start s at or after start and its
                            // bracket end. In "hi[face1]x", s = 2 and end = 8, so 0..2 is styled,
                            // 2..9 is queued as an image, the next pass starts at 9 with rest "x",
                            // and the loop ends.
                            int s = cont.indexOf("[face", start);
                            // The closing bracket is searched from the code start.
                            end = cont.indexOf("]", s);
                            // With no closing bracket left, end is rewound to start - 1 so the
                            // tail styling below begins at the current start.
                            if (end < 0) {
                                end = start - 1;
                                break;
                            }
                            String tempstring = cont.substring(s, end + 1);
                            // For a code missing from the map, neither the code nor the text
                            // between start and it receives spans.
                            if (biaoqingMap.containsKey(tempstring)) {
                                setText(start, s);
                                final String url = biaoqingMap.get(tempstring);
                                loadImg(url, s, end + 1);
                            }
                        }
                        // Styles the trailing text after the last closing bracket; in the example
                        // above this is 9..10, the "x".
                        if (end < cont.length() - 1) {
                            setText(end + 1, cont.length());
                        }
                    }
                } else {
                    setText(0, cont.length());
                }
                // The text is shown at once with text spans only; images appear later as the
                // handler adds them.
                mTextView.setText(msp);
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the default look to [start, end); an empty range passes the check. The colour
     * follows the dark mode switch, which is read from preferences on every call.
     */
    private void setText(int start, int end) {
        if (end >= start) {
            msp.setSpan(new TypefaceSpan("default"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置默认字体样式
            msp.setSpan(new AbsoluteSizeSpan(18, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置默认字体大小
            msp.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置背景色
            if (ConfigurationManager.isDarkModeSwitchOpened(cnt)) {
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            msp.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the helper, so the span and view updates
     * run there. arg1 and arg2 carry the span range and obj the bitmap, and every image is drawn
     * at fixed 90x90 bounds.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable((Bitmap) msg.obj);
            bitmapDrawable.setBounds(0, 0, 90, 90);
            msp.setSpan(new ImageSpan(bitmapDrawable), msg.arg1, msg.arg2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextView.setText(msp);
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    };

    /**
     * Runs on the shared pool. The URL, with punctuation replaced by underscores, becomes the
     * cache file name, and width 0 is passed to the decoder. A null bitmap sends no message, so
     * the code text stays visible.
     */
    private void loadImg(final String url, final int start, final int end) {
        if (end >= start) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String name = "" + url;
                        final String nameReplaced = stringReplace(
                                name, "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%;*（）——+|{}【】‘；：”“’，、？]", "_");
                        final Bitmap bitmap3;
                        bitmap3 = ImageManagerBitmap.getInstance()
                                .loadImageFromUrl(url, ImageManagerBitmap.getDire(cnt), nameReplaced, 0);

                        if (bitmap3 != null) {
                            Message msg = Message.obtain();
                            msg.obj = bitmap3;
                            msg.arg1 = start;
                            msg.arg2 = end;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Replaces every regex match of beReplaced in name with toReplace and trims the result;
     * returns an empty string if compiling or matching throws.
     */
    public String stringReplace(String name, String beReplaced,
                                String toReplace) {
        String str = "";
        try {
            Pattern p = Pattern.compile(beReplaced);
            Matcher m = p.matcher(name);
            str = m.replaceAll(toReplace).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


}
