package com.custom.android.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The list header of top stories: a pager of pictures with their titles that turns every 5 s while
 * resumed. It sits in the list only while there are stories.
 */
public class TopStoriesHeader {
    private final Activity activity;
    private final List<DocumentBean> stories = new ArrayList<DocumentBean>();
    private final View view;
    private final ViewPager pager;
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (stories.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % stories.size());
            pager.postDelayed(this, 5000);
        }
    };

    public TopStoriesHeader(Activity activity, List<DocumentBean> stories) {
        this.activity = activity;
        this.stories.addAll(stories);
        view = LayoutInflater.from(activity).inflate(R.layout.view_top_stories_header, null);
        pager = (ViewPager) view.findViewById(R.id.top_stories_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TopStoriesHeader.this.stories.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final DocumentBean story = TopStoriesHeader.this.stories.get(position);
                View item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_top_story, container, false);
                ImageLoader.getInstance().displayImage(story.getImage(), (ImageView) item.findViewById(R.id.top_story_image));
                ((TextView) item.findViewById(R.id.top_story_title)).setText(story.getTitle());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsActivity.start(TopStoriesHeader.this.activity, story, TopStoriesHeader.this.stories);
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setStories(List<DocumentBean> list, ListView listView) {
        stories.clear();
        if (list != null) stories.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
        if (stories.isEmpty()) {
            listView.removeHeaderView(view);
        } else if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(view);
        }
    }

    public void pause() {
        running = false;
        pager.removeCallbacks(turn);
    }

    public void resume() {
        if (!running) {
            running = true;
            pager.postDelayed(turn, 5000);
        }
    }
}
