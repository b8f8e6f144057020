/*
 * Shows a pull-down panel for picking face images, laid out eight per page across a ViewPager,
 * with a search box above the pages. The attribute constructor inflates the layout, sizes the
 * pager and builds the adapter. After that, setData hands in a FaceListBean and fillPages slices
 * it into per-page GridViews. The search and delete buttons either clear the query or start one of
 * two network units, and both units are given the same searchResult bean and their own listener
 * objects. Item taps on a page go to a GridItemClickListener holding that page's sub-list, and
 * showWithAnimation and hideWithAnimation slide contentView in and out.
 */
package com.custom.android.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.apiunit.ArticleFaceSearchUnit;
import com.lorrono.baozoudaily.api.apiunit.ArticlePublishFaceUnit;
import com.lorrono.baozoudaily.api.bean.FaceImageBean;
import com.lorrono.baozoudaily.api.bean.FaceListBean;
import com.lorrono.baozoudaily.unit.topstories.TopStoriesPagerContainer;
import com.lorrono.baozoudaily.utils.ConfigurationManager;
import com.lorrono.baozoudaily.utils.DisplayUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CustomPublishFaceView extends RelativeLayout implements View.OnClickListener {
    private int currentPage;
    private CirclePageIndicator indicator;
    private ViewPager viewPager;
    private Context context;
    private LayoutInflater inflater;

    private View rootView;
    private View contentView;

    private DisplayImageOptions darkImageOptions;
    private DisplayImageOptions imageOptions;

    ItemClickListener itemClickListener;
    private FacePagerAdapter pagerAdapter;
    /**
     * Starts as an empty bean so the adapter built in initViews has a list before any setData
     * call.
     */
    private FaceListBean faceList = new FaceListBean();
    /**
     * The same instance is passed to both ArticleFaceSearchUnit and ArticlePublishFaceUnit, so
     * whichever unit runs last decides its contents.
     */
    FaceListBean searchResult = new FaceListBean();
    private ArticleFaceSearchUnit searchUnit;
    private ArticlePublishFaceUnit publishFaceUnit;
    /**
     * Holds the trimmed query from the last search-button press, and is reset to an empty string
     * by the delete button.
     */
    String keyword = "";

    EditText searchEdit;
    ImageView deleteButton;
    private TextView searchButton;
    TopStoriesPagerContainer pagerContainer;
    private TextView poweredByView;
    TextView faceMsgView;
    boolean searchActive = false;

    /**
     * Implementers get the sub-list of one page plus a position inside that sub-list, not an index
     * into the full face list.
     */
    public interface ItemClickListener {
        void itemClick(List<FaceImageBean> list, int position);
    }

    /**
     * Only the attribute constructor inflates the layout and builds the pager; this one leaves
     * context, inflater, views and adapters unset.
     */
    public CustomPublishFaceView(Context context) {
        super(context);
    }

    public CustomPublishFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // The two option sets differ only in their placeholder drawable, and both cache in memory
        // and on disk; getView picks one per item from the dark-mode setting.
        darkImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.dark_image_small_default) // resource or drawable
                .showImageOnFail(R.drawable.dark_image_small_default) // resource or drawable
                .showImageForEmptyUri(R.drawable.dark_image_small_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_small_default) // resource or drawable
                .showImageOnFail(R.drawable.image_small_default) // resource or drawable
                .showImageForEmptyUri(R.drawable.image_small_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Must run after inflater and both option sets are assigned, because initViews and the
        // adapters it creates use them.
        initViews();
    }

    /**
     * Replaces the face list and rebuilds every page. The offscreen limit is raised to the page
     * count so all page GridViews stay attached, because fillPages() reaches them by child index.
     */
    public void setData(FaceListBean data) {
        this.faceList = data;
        pagerAdapter.setFaceList(faceList);
        indicator.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        fillPages();
    }

    /**
     * Rebuilds each page's grid from faceList in blocks of eight; with 19 images, page 0 gets
     * items 0–7, page 1 gets 8–15 and page 2 gets 16–18. The page indicator is hidden when there
     * are zero or one pages.
     */
    private void fillPages() {
        if (pagerAdapter.getCount() <= 1) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            List<FaceImageBean> imageList = new ArrayList<FaceImageBean>();
            // Relies on the pager's child order matching page order.
            GridView gridView = (GridView) viewPager.getChildAt(i);
            if (i == 0) {
                if (faceList.images.size() > 8) {
                    for (int j = 0; j < 8; j++) {
                        imageList.add(faceList.images.get(j));
                    }
                } else {
                    for (int j = 0; j < faceList.images.size(); j++) {
                        imageList.add(faceList.images.get(j));
                    }
                }
            } else {
                // Only the last, partly filled page takes this branch: for 19 images and i = 2, 19
                // > 16 and 19 < 24, so j runs from 16 up to 16 + 3 = 19. A page that holds exactly
                // eight items uses the full-block branch below.
                if (faceList.images.size() > i * 8
                        && faceList.images.size() < (i + 1) * 8) {
                    for (int j = i * 8; j < (i * 8) + (faceList.images.size() - i * 8); j++) {
                        imageList.add(faceList.images.get(j));
                    }
                } else {
                    for (int j = i * 8; j < (i + 1) * 8; j++) {
                        imageList.add(faceList.images.get(j));
                    }
                }
            }
            // Each page gets its own listener and adapter built on the same sub-list, so click
            // positions line up with what that grid shows.
            gridView.setOnItemClickListener(new GridItemClickListener(this, imageList));
            FaceAdapter adapter = new FaceAdapter(imageList);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout directly to this RelativeLayout;
        // rootView is then this view.
        rootView = inflater.inflate(R.layout.view_custom_publish, this);
        faceMsgView = (TextView) rootView.findViewById(R.id.face_msg_view);
        contentView = rootView.findViewById(R.id.content_view);
        pagerContainer = (TopStoriesPagerContainer) rootView.findViewById(R.id.pager_container);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setOnEditorActionListener(new EditorActionListener(this));
        deleteButton = (ImageView) rootView.findViewById(R.id.btn_delete);
        searchButton = (TextView) rootView.findViewById(R.id.btn_search);
        searchEdit.addTextChangedListener(new FaceSearchTextWatcher(this));

        deleteButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        viewPager = pagerContainer.getViewPager();

        // Makes the pager as wide as the first value from getScreenSize and three fifths of that
        // tall; for 1080 that gives 1080 by 648.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) pagerContainer.getLayoutParams();
        int[] screen = DisplayUtils.getScreenSize(context);
        layoutParams.height = screen[0] * 3 / 5;
        layoutParams.width = screen[0];
        pagerContainer.setLayoutParams(layoutParams);

        pagerAdapter = new FacePagerAdapter(context, faceList);
        viewPager.setAdapter(pagerAdapter);
        // Four is only the starting limit; setData raises it to the page count.
        viewPager.setOffscreenPageLimit(4);
        // Lets neighbouring pages draw outside the pager's own bounds inside the container.
        viewPager.setClipChildren(false);
        viewPager.setPageMargin(0);

        // Must follow setAdapter so the indicator reads the adapter's page count.
        indicator.setViewPager(viewPager);
        // Taps on the panel outside the buttons go to FaceViewClickListener; the buttons below
        // register this view as their own listener.
        setOnClickListener(new FaceViewClickListener(this));
        poweredByView = (TextView) rootView.findViewById(R.id.tv_powerd_by);
        poweredByView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // An empty or all-blank query loads the default face list instead of searching,
                // and keyword keeps its previous value in that case.
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    getFaceData();
                } else {
                    keyword = searchEdit.getText().toString().trim();
                    getSearchData();
                }
                break;
            case R.id.btn_delete:
                // Clears the stored query and the text box, and marks the search as no longer
                // active; no request is sent.
                keyword = "";
                searchEdit.setText("");
                searchActive = false;
                break;
            case R.id.tv_powerd_by:
                // Opens the app installed under the given package if the package manager returns a
                // launch intent; otherwise it falls back to a web page.
                Intent intent = context.getPackageManager()
                        .
                                getLaunchIntentForPackage(
                                        "com.gholl.expression");
                if (intent != null) {
                    context.startActivity(intent);
                } else {
                    try {
                        Uri uri = Uri
                                .parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.gholl.expression");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Starts the browser intent only when some activity can handle it, and the
                        // catch prints any exception raised while parsing or launching.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    final void getSearchData() {
        // The search unit is created once and reused, so later searches only pass the new keyword
        // to getDataFromNet.
        if (searchUnit == null) {
            searchUnit = new ArticleFaceSearchUnit(context, searchResult);
            searchUnit.setListener(new FaceSearchListener(CustomPublishFaceView.this));
        }
        searchUnit.getDataFromNet(keyword);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    class FaceAdapter extends BaseAdapter {

        final CustomPublishFaceView outer = CustomPublishFaceView.this;
        private List<FaceImageBean> faces = new ArrayList<FaceImageBean>();

        FaceAdapter(List<FaceImageBean> faces) {
            this.faces = faces;
        }

        @Override
        public int getCount() {
            return faces.size();
        }

        @Override
        public Object getItem(int position) {
            return faces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles convertView through the FaceViewHolder stored in its tag, so the layout and
         * size setup in the holder runs once per new view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FaceViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.adapteritem_face_detail_item, null);
                holder = new FaceViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FaceViewHolder) convertView.getTag();
            }

            FaceImageBean node = faces.get(position);

            if (node != null) {
                // The dark-mode check is made on every bind, and each branch passes its own option
                // set and load listener class.
                if (ConfigurationManager.isDarkModeSwitchOpened(context)) {
                    ImageLoader.getInstance().displayImage(node.getUrl(), holder.gifImage,
                            darkImageOptions, new FaceImageLoadListener(this, holder));
                } else {
                    ImageLoader.getInstance().displayImage(node.getUrl(), holder.gifImage,
                            imageOptions, new FaceImageReloadListener(this, holder));
                }
            }
            return convertView;
        }

        class FaceViewHolder {
            GifImageView gifImage;

            public FaceViewHolder(View convertView) {
                gifImage = (GifImageView) convertView.findViewById(R.id.face_gif_image);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifImage.getLayoutParams();
                // Cells are square: the first screen value minus 60dp, split four ways; at 1080 px
                // with 60dp equal to 180 px, each side is (1080 − 180) / 4 = 225.
                layoutParams.width = (DisplayUtils.getScreenSize(context)[0] - DisplayUtils.dpToPixel(context,
                        60)) / 4;
                layoutParams.height = layoutParams.width;
                gifImage.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Hands the URL and target view to a new GifLoadTask on each call.
     */
    final void loadGif(GifImageView gifImageView, String url) {
        GifLoadTask task = new GifLoadTask(this, url, gifImageView);
        task.execute();
    }

    final void getFaceData() {
        // Created lazily like the search unit, and reused on later default-list loads.
        if (publishFaceUnit == null) {
            publishFaceUnit = new ArticlePublishFaceUnit(context, searchResult);
            publishFaceUnit.setListener(new FacePageListener(this));
        }
        publishFaceUnit.getDataFromNet();
    }

    /**
     * Shows this view with animation
     */
    public void showWithAnimation() {
        // Slides contentView down from one full own height above its place to its resting spot
        // over 500 ms, and makes this view visible at the same time.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        contentView.startAnimation(animation);
        animation.setAnimationListener(new FaceRefreshAnimListener(this));
        setVisibility(VISIBLE);
    }

    /**
     * Hides this view with animation
     */
    public void hideWithAnimation() {
        // Slides contentView up by its own height over 300 ms; this method does not change
        // visibility itself, so isShowing stays true until something else hides the view.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new HideViewAnimListener(this));
        contentView.startAnimation(animation);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
