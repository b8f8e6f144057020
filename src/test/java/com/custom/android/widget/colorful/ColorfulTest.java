package com.custom.android.widget.colorful;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorfulTest {

    private static final int ROW = 0x7f7e0001, ROW_TEXT = 0x7f7e0002, TITLE = 0x7f7e0003, LIST = 0x7f7e0004;

    @Test
    public void switchesViewsAndGroupRowsBetweenDayAndNight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(TITLE);
        root.addView(title);
        LinearLayout list = new LinearLayout(activity);
        list.setId(LIST);
        TextView[] rowTexts = new TextView[2];
        for (int i = 0; i < 2; i++) {
            LinearLayout row = new LinearLayout(activity);
            row.setId(ROW);
            rowTexts[i] = new TextView(activity);
            rowTexts[i].setId(ROW_TEXT);
            row.addView(rowTexts[i]);
            list.addView(row);
        }
        root.addView(list);
        activity.setContentView(root);

        Colorful colorful = new Colorful.Builder(activity)
                .backgroundColor(LIST, R.attr.root_activity_bg)
                .textColor(TITLE, R.attr.item_title_text_color)
                .setter(new ViewGroupSetter(list)
                        .childViewBgColor(ROW, R.attr.main_bg)
                        .childViewTextColor(ROW_TEXT, R.attr.item_des_text_color))
                .create();

        colorful.setTheme(R.style.Night_DarkTheme);
        assertColors(list, title, rowTexts, 0xFF1B1B1B, 0xDEFFFFFF, 0xFF252525, 0x8AFFFFFF);

        colorful.setTheme(R.style.Day_LightTheme);
        assertColors(list, title, rowTexts, 0xFFF2F2F2, 0xDE000000, 0xFFFFFFFF, 0x8A000000);
    }

    private static void assertColors(View list, TextView title, TextView[] rowTexts,
                                     int listBg, int titleText, int rowBg, int rowText) {
        assertEquals(listBg, ((ColorDrawable) list.getBackground()).getColor());
        assertEquals(titleText, title.getCurrentTextColor());
        for (TextView text : rowTexts) {
            assertEquals(rowBg, ((ColorDrawable) ((View) text.getParent()).getBackground()).getColor());
            assertEquals(rowText, text.getCurrentTextColor());
        }
    }

    public static class TitleFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView title = new TextView(getActivity());
            title.setId(TITLE);
            title.setTextColor(0xFF00FF00);
            return title;
        }
    }

    @Test
    public void fragmentBuilderThemesTheFragmentsOwnViewWhenIdsRepeat() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        for (int id : new int[]{ROW, LIST}) {
            LinearLayout container = new LinearLayout(activity);
            container.setId(id);
            root.addView(container);
        }
        activity.setContentView(root);
        Fragment first = new TitleFragment(), second = new TitleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(ROW, first).add(LIST, second).commitNow();

        new Colorful.Builder(second).textColor(TITLE, R.attr.item_title_text_color).create()
                .setTheme(R.style.Night_DarkTheme);

        assertEquals(0xFF00FF00, ((TextView) first.getView()).getCurrentTextColor());
        assertEquals(0xDEFFFFFF, ((TextView) second.getView()).getCurrentTextColor());
    }
}
