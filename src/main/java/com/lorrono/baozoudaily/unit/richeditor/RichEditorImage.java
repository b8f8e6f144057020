/*
 * Shows one image block inside a rich-text editor, loads it through the universal image loader,
 * and swaps in an animated drawable when the loaded file is a GIF. Size is kept as two numbers:
 * widthScaleWithScreen, a fraction of the usable parent width, and the bitmap's aspect ratio. From
 * these, setImageSizeAndGravity rebuilds pixel sizes after loading, zooming or parsing. A local
 * path is uploaded to Qiniu after its first sized load: a token is fetched, the file is put, and
 * on success src becomes the returned URL. A hidden RichEditorImageFocus child takes focus and
 * turns delete, enter and typed characters into EidtListener callbacks, while toHtml and fromHtml
 * write and read one div/img pair.
 */
package com.lorrono.baozoudaily.unit.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.framework.core.DecoratorResponse;
import com.lorrono.baozoudaily.utils.ApiManager;
import com.lorrono.baozoudaily.utils.ImageTypeUtils;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 富文本图片控件，除了显示图片外，还有一个隐藏的EditText用来获取焦点，以便通过按键判断是删除图片还是删除文字
 * 图片部分支持本地和网络路径
 */
public class RichEditorImage extends RelativeLayout {

    /**
     * Hidden input that holds focus for the image block; its key and text listeners pass edits on
     * to eidtListener.
     */
    RichEditorImageFocus et_focus;
    GifImageView gifImageView;
    Context ctx;
    /**
     * Either a local file path without a scheme or an http/https URL; isLocalSrc treats anything
     * without those two prefixes as local.
     */
    String src;
    private RelativeLayout img_container;
    /**
     * Alignment codes kept in position and mapped both to layout gravity and to the text-align
     * value in toHtml.
     */
    private final static int LEFT = 0;
    private final static int MIDDLE = 1;
    private final static int RIGHT = 2;
    private final static String LOCAL_PREFIX = "file://";
    private final static String NET_PREFIX = "http://";
    private final static String NETS_PREFIX = "https://";
    private int position = LEFT;
    /**
     * Zero means no width chosen yet, which lets chekImageSize pick one from the bitmap; fromHtml
     * and zooming set it directly.
     */
    private float widthScaleWithScreen = 0;//图片宽度占最大宽度的比例
    /**
     * Used to derive the displayed height from the displayed width.
     */
    private float bmpWithHeightRatio = 1;//bmp的宽高比
    /**
     * Width base used until setSrc or fromHtml supplies the real parent width.
     */
    private int parentWidth = 720;

    private View pdcontainer, img_shandow, upload_error;
    private CircleProgressBar pb;

    public RichEditorImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RichEditorImage(Context context) {
        this(context, null);
    }

    public RichEditorImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Disk cache only; both the GIF check and the copy after upload look files up in the image
     * loader's disk cache.
     */
    private DisplayImageOptions options;
    /**
     * Bound to the thread that builds the view, so the upload's background work can post the error
     * display back to it.
     */
    Handler handler = new Handler();

    private void init() {
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(false)
                .build();

        ctx = getContext();
        // The findViewById lookups below need these ids in the inflated layout.
        View.inflate(ctx, R.layout.view_richeditor_image, this);
        img_container = (RelativeLayout) findViewById(R.id.img_container);
        gifImageView = (GifImageView) findViewById(R.id.img);
        pb = (CircleProgressBar) findViewById(R.id.pd);
        pdcontainer = findViewById(R.id.pdcontainer);
        img_shandow = findViewById(R.id.img_shandow);
        upload_error = findViewById(R.id.upload_error);
        et_focus = (RichEditorImageFocus) findViewById(R.id.et_focus);
        et_focus.setRichEditorImage(this);

        // 四周留出边距
        int h = RichEditorScreenUtils.dip2px(getContext(), 5);
        int w = RichEditorScreenUtils.dip2px(getContext(), 15);
        // This padding is subtracted in getImageMaxWidth, so a 720 px parent at density 2 leaves
        // 720 - 60 = 660 px for the image.
        setPadding(w, h, w, h);

        // Acts on key-down only, and returns false so the EditText still gets the key;
        // eidtListener must be set before the user can press keys.
        et_focus.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    eidtListener.onBackPress();
                }else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    eidtListener.onEnterPress();
                }
                return false;
            }
        });
        et_focus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MLog.d("onTextChanged:" + s);
                // Whitespace-only input is ignored; a visible character goes to the listener and
                // the field is cleared, so the hidden input never keeps text. Clearing calls
                // onTextChanged again with empty text, which this check skips.
                if (s.toString().trim().length() > 0) {
                    eidtListener.onCharInput(s);
                    et_focus.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public RichEditorImageFocus getFocusView() {
        return et_focus;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        et_focus.setOnFocusChangeListener(l);
    }

    EidtListener eidtListener;

    public void setEidtListener(EidtListener eidtListener) {
        this.eidtListener = eidtListener;
    }

    /**
     * Callbacks for edits made while the image block has focus.
     */
    public static interface EidtListener {
        public void onBackPress();

        public void onCharInput(CharSequence s);
        public void onEnterPress();
    }

    /**
     * 显示上传进度
     *
     * @param progress
     */
    final void showUploadProgress(int progress) {
        img_shandow.setVisibility(View.VISIBLE);
        upload_error.setVisibility(View.GONE);
        pdcontainer.setVisibility(View.VISIBLE);
        pb.setProgress(progress);
        upload_error.setOnClickListener(null);
    }

    /**
     * 显示上传错误
     */
    final void showUploadError() {
        img_shandow.setVisibility(View.VISIBLE);
        upload_error.setVisibility(View.VISIBLE);
        pdcontainer.setVisibility(View.GONE);
        upload_error.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (isLocalSrc())
                    convertLocalImageToNetImage();
            }
        });
    }

    /**
     * 结束上传
     */
    final void dismissUpload() {
        img_shandow.setVisibility(View.GONE);
        upload_error.setVisibility(View.GONE);
        pdcontainer.setVisibility(View.GONE);
    }

    public void setFocus() {
        et_focus.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED raises the keyboard even though the focused field never shows any text.
        inputManager.showSoftInput(et_focus, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Clicks on the padded border reach this layout, while setOnImageClick covers the image
     * container inside it.
     */
    public void setOnBorderClick(View.OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    public void setOnImageClick(View.OnClickListener onClickListener) {
        img_container.setOnClickListener(onClickListener);
    }

    public void setLeft() {
        position = LEFT;
        setGravity(Gravity.LEFT);
        requestLayout();
    }

    public void setMidlle() {
        position = MIDDLE;
        setGravity(Gravity.CENTER_HORIZONTAL);
        requestLayout();
    }

    public void setRight() {
        position = RIGHT;
        setGravity(Gravity.RIGHT);
        requestLayout();
    }

    /**
     * Grows from the current laid-out width plus 10 px, not from the stored ratio, and only while
     * the ratio is below 1. For example, max 600 and width 300 give 310/600 ≈ 0.517, and width 595
     * gives 605/600 ≈ 1.008.
     */
    public void zoomIn() {
        MLog.d("-------------->zoomIn: widthScaleWithScreen old:" + widthScaleWithScreen);
        //因为每次adjustsize都有缩减的，所以这里的加不能直接加adjustsize
        if (widthScaleWithScreen < 1f) {
            widthScaleWithScreen = (float) (gifImageView.getWidth() + 10) / getImageMaxWidth();
            setImageSizeAndGravity();
        }
        MLog.d("-------------->zoomIn: widthScaleWithScreen: new" + widthScaleWithScreen);
    }

    /**
     * Shrinks by 10 px while the laid-out width is over 50; for example, width 300 with max 600
     * gives 290/600 ≈ 0.483.
     */
    public void zoomOut() {
        int width = gifImageView.getWidth();
        if (width > 50) {
            width = width - 10;
            widthScaleWithScreen = (float) (width) / getImageMaxWidth();
            setImageSizeAndGravity();
        }
        MLog.d("-------------->zoomOut: widthScaleWithScreen:" + widthScaleWithScreen);
    }

    /**
     * Dropping the drawable frees the image while keeping its stored size; recoveryImage reloads
     * it.
     */
    public void recyleImage() {
        if (gifImageView.getDrawable() != null) {
            MLog.d("-------------->recyleImage:" + gifImageView + gifImageView.getDrawable());
            et_focus.clearFocus();
            gifImageView.setImageDrawable(null);
        }
    }

    /**
     * Reloads with isDealSize false, so the stored ratio and size stay as they are and no upload
     * starts.
     */
    public void recoveryImage() {
        if (gifImageView.getDrawable() == null) {
            MLog.d("-------------->recoveryImage:" + gifImageView);
            loadImage(false);
        }
    }

    /**
     * Blocks a second loadImage while one is running; cleared on failure, on cancel, or when the
     * GIF check in loadIfIsGifFromPath finishes.
     */
    boolean isloading;
    /**
     * Written as class='face' in toHtml and read back from the img class in fromHtml.
     */
    private boolean isFace = false;

    /**
     * 设置图片地址并加载图片
     */
    public void setSrc(String src, final int parentWidth, boolean isFace) {
        this.src = src;
        this.parentWidth = parentWidth;
        this.isFace = isFace;
        loadImage(true);
    }

    /**
     * Example: centered, ratio 0.5 and src a.png give <div style='text-align:center'><img
     * src="a.png" width="50.0%"/></div>.
     */
    public String toHtml() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("<div style='text-align:");
        if (position == MIDDLE) {
            buffer.append("center");
        } else if (position == RIGHT) {
            buffer.append("right");
        } else {
            buffer.append("left");
        }
        buffer.append("'>");
        if (isFace) {
            buffer.append("<img class='face' " + "src=\"");
        } else {
            buffer.append("<img " + "src=\"");
        }
        buffer.append(src);
        buffer.append("\" ");
        buffer.append("width=\"");//宽度只用百分比
        // Float concatenation writes 0.5 as "50.0%"; fromHtml strips the "%" and divides by 100 to
        // get 0.5 back.
        buffer.append(widthScaleWithScreen * 100 + "%");
        buffer.append("\"");
        buffer.append("/>");
        buffer.append("</div>");
        return buffer.toString();
    }

    /**
     * 用jsoup解析图片标签，读取对齐方式、class、src和宽度
     *
     * @param string
     * @param parentWidth 图片可用的最大宽度，作为缩放比的基准
     */
    public void fromHtml(String string, int parentWidth) {
        this.parentWidth = parentWidth;
        Document doc = Jsoup.parse(string);
        Elements elements = doc.select("div");
        if (elements.size() > 0) {
            String style = elements.get(0).attr("style");
            if (style.startsWith("text-align:")) {
                // The part after the colon is compared whole, so " center" or "center;" falls
                // through to LEFT.
                style = style.split(":")[1];
                if (style.equals("center")) {
                    position = MIDDLE;
                } else if (style.equals("right")) {
                    position = RIGHT;
                } else {
                    position = LEFT;
                }
            }
        }

        Elements imgs = doc.select("img");
        if (imgs.size() > 0) {
            String img_class = imgs.get(0).attr("class");
            if (!TextUtils.isEmpty(img_class) && img_class.equals("face")) {
                isFace = true;
            } else {
                isFace = false;
            }
            src = imgs.get(0).attr("src");
            String width = imgs.get(0).attr("width");
            // An empty or non-numeric width attribute makes parseFloat throw
            // NumberFormatException.
            widthScaleWithScreen = Float.parseFloat(width.replace("%", "")) / 100;
            // A nonzero parsed ratio survives chekImageSize, so the HTML width wins over the
            // bitmap width; a local src is then uploaded.
            loadImage(true);
        }
        MLog.d("图片解析结束：widthScaleWithScreen：" + widthScaleWithScreen + "  position：" + position + " src:" + src);
    }

    /**
     * 获取一张图片应该在屏幕上显示出来的最大宽度
     */
    private int getImageMaxWidth() {
        int maxWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        MLog.d("  getImageMaxWidth():" + maxWidth);
        return maxWidth;
    }

    /**
     * src must be non-null here.
     */
    final boolean isLocalSrc() {
        return !(src.startsWith(NET_PREFIX) || src.startsWith(NETS_PREFIX));
    }

    /**
     * 加载图片，统一处理
     *
     * @param isDealSize 是否需要根据图片大小设置尺寸和gravity
     */
    private void loadImage(final boolean isDealSize) {
        if (!isloading) {
            isloading = true;
            String uri = null;
            if (isLocalSrc()) {
                uri = LOCAL_PREFIX + src;
            } else {
                uri = src;
            }
            ImageLoader.getInstance().displayImage(uri, gifImageView, options, new ImageLoadingListener() {
                @Override public void onLoadingStarted(String imageUri, View view) {
                }

                @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    MLog.d("-------------->onLoadingFailed:" + imageUri);
                    isloading = false;
                    if (isDealSize) {
                        // A failed load is sized as a 50 dp square, so the aspect ratio becomes 1
                        // and an unset width ratio becomes 50 dp over the max width.
                        chekImageSize(RichEditorScreenUtils.dip2px(getContext(), 50), RichEditorScreenUtils.dip2px(getContext(), 50));
                        setImageSizeAndGravity();
                    }
                }

                @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
                    MLog.d("-------------->onLoadingComplete:" + imageUri);
                    // Starts the GIF check; isloading stays true until that task finishes.
                    loadIfIsGifFromPath(imageUri);

                    if (isDealSize) {
                        chekImageSize(loadedBitmap.getWidth(), loadedBitmap.getHeight());
                        setImageSizeAndGravity();
                        // Upload starts only after a sized load of a local file, so reloads
                        // through recoveryImage do not upload again.
                        if (isLocalSrc())
                            convertLocalImageToNetImage();
                    }
                }

                public void onLoadingRegionComplete(String imageUri, View view, Object regionUri) {

                }

                @Override public void onLoadingCancelled(String imageUri, View view) {
                    isloading = false;
                    // Unlike failure, cancel resizes to a 50 dp square whether or not isDealSize
                    // was set.
                    chekImageSize(RichEditorScreenUtils.dip2px(getContext(), 50), RichEditorScreenUtils.dip2px(getContext(), 50));
                    setImageSizeAndGravity();
                }
            });
        }
    }

    /**
     * 从uri加载gif图片
     *
     * @param imageUri
     */
    final void loadIfIsGifFromPath(final String imageUri) {
        new AsyncTask<Object, Object, GifDrawable>() {
            @Override protected GifDrawable doInBackground(Object... params) {
                GifDrawable gifDrawable = null;
                try {
                    String path = "";
                    if (imageUri.startsWith(NET_PREFIX) || imageUri.startsWith(NETS_PREFIX)) {
                        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                        if (file != null) {
                            path = file.getAbsolutePath();
                        }
                    } else if (imageUri.startsWith(LOCAL_PREFIX)) {
                        path = imageUri.replaceFirst(LOCAL_PREFIX, "");
                    }
                    if (ImageTypeUtils.getImageType(path).equals("GIF"))
                        gifDrawable = new GifDrawable(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return gifDrawable;
            }

            @Override protected void onPostExecute(GifDrawable gifDrawable) {
                super.onPostExecute(gifDrawable);
                if (gifDrawable != null)
                    gifImageView.setImageDrawable(gifDrawable);
                isloading = false;
            }
        }.execute();
    }

    /**
     * The aspect ratio is always updated, but a width ratio is chosen only when none is set.
     * Example with max 660: a 330x220 bitmap gives aspect 1.5 and ratio 0.5, while a 1000 px wide
     * bitmap gives ratio 1.
     */
    final void chekImageSize(int bmpWidth, int bmpHeight) {
        bmpWithHeightRatio = ((float) bmpWidth) / bmpHeight;
        if (widthScaleWithScreen == 0) {//有的图可能比较小

            if (bmpWidth > getImageMaxWidth()) {//图片太大的时候最大
                widthScaleWithScreen = 1f;
            } else {
                widthScaleWithScreen = ((float) bmpWidth) / getImageMaxWidth();//scaleWidth小于1
            }
        }

        MLog.d("-------------->chekImageSize: bmpWithHeightRatio:" + bmpWithHeightRatio + "  widthScaleWithScreen:" + widthScaleWithScreen + "  bmpWidth:" + bmpWidth + "  bmpHeight:" + bmpHeight);
    }

    /**
     * Example: max 660, ratio 0.5 and aspect 1.5 give 330x220; the int casts round down. Gravity
     * is set again from position so alignment stays after resizing.
     */
    final void setImageSizeAndGravity() {
        int realWidth = (int) (getImageMaxWidth()* widthScaleWithScreen);
        int realHeight = (int) (realWidth / bmpWithHeightRatio);
        MLog.d("-------------->setImageSize: realWidth：" + realWidth + "   realHeight：" + realHeight);
        android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) gifImageView.getLayoutParams();
        lp.height = realHeight;
        lp.width = realWidth;
        gifImageView.setLayoutParams(lp);
        //根据对齐方式重新设置gravity
        if (position == MIDDLE) {
            setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (position == RIGHT) {
            setGravity(Gravity.RIGHT);
        } else {
            setGravity(Gravity.LEFT);
        }
        requestLayout();
    }

    /**
     * Token response; the upload goes ahead only when all three fields are non-empty. file_uptoken
     * and file_name go to the put call, and url becomes the new src on success.
     */
    public static class TokenBean {
        public String file_uptoken = "";
        public String file_name = "";
        public String url = "";
    }

    /**
     * 本地图片上传服务器
     */
    final void convertLocalImageToNetImage() {
        new AsyncTask<Object, Object, Object>() {
            @Override protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the background work, showing 0%.
                showUploadProgress(0);
            }

            @Override protected Object doInBackground(Object... params) {
                String path = "";
                final File file = new File(src);
                if (file.exists()) {
                    if (!ImageTypeUtils.getImageType(src).equals("GIF")) {//不是gif时才进行压缩
                        if (file.length() > 500 * 1024) {
                            MLog.d("开始压缩图片");
                            path = RichEditorBitmapUtils.getScaleImage(ctx, file);
                        }
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = src;
                    }
                    MLog.d("开始获取token");
                    final File compressedFile = new File(path);
                    String file_name = compressedFile.getName();
                    Hashtable<String, String> hashtable = new Hashtable<>();
                    hashtable.put("file_name", file_name);
                    String url = "http://api.example/api/v30/fucking_qiniu_upload_token?";
                    // A null response or any empty field in the result leads to the error branch
                    // below.
                    final DecoratorResponse response = ApiManager.doRESTApiFromNetWorkByGsonFuture(ctx, ApiManager.TYPE_GET, url, null, hashtable, TokenBean.class);
                    if (response != null && !TextUtils.isEmpty(((TokenBean) response.result).file_uptoken) && !TextUtils.isEmpty(((TokenBean) response.result).file_name) && !TextUtils.isEmpty(((TokenBean) response.result).url)) {
                        MLog.d("开始上传图片至七牛");
                        File data = new File(path);
                        String key = ((TokenBean) response.result).file_name;
                        String token = ((TokenBean) response.result).file_uptoken;
                        UploadManager uploadManager = new UploadManager();
                        uploadManager.put(data, key, token,
                                new UpCompletionHandler() {
                                    @Override public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                                        MLog.i("qiniu", key + ", " + info + "," + jsonObject);
                                        if (info.statusCode == 200) {
                                            dismissUpload();
                                            // With src now the returned URL, isLocalSrc is false
                                            // and isImageUploadOk is true, so toHtml writes the
                                            // remote address.
                                            src = ((TokenBean) response.result).url;
                                            //拷贝一份到图片加载器的缓存
                                            File cacheFileForImageLoader = ImageLoader.getInstance().getDiskCache().get(src);
                                            RichEditorBitmapUtils.fileChannelCopy(compressedFile, cacheFileForImageLoader);
                                            MLog.d("cacheFileForImageLoader:" + cacheFileForImageLoader.getAbsolutePath() + "  " + cacheFileForImageLoader.exists());
                                        } else {
                                            showUploadError();
                                        }
                                    }
                                },
                                new UploadOptions(null, null, false,
                                        new UpProgressHandler() {
                                            public void progress(String key, double percent) {
                                                MLog.i("qiniu", key + ": " + percent);
                                                // The percent value 0 to 1 is scaled to the bar's 0
                                                // to 100; for example, 0.42 becomes 42.
                                                showUploadProgress((int) (percent * 100));
                                            }
                                        }, null));
                    } else {
                        handler.post(new Runnable() {
                            @Override public void run() {
                                showUploadError();
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override public void run() {
                            showUploadError();
                        }
                    });
                }
                return null;
            }

            @Override protected void onPostExecute(Object o) {
                super.onPostExecute(o);
            }
        }.execute();
    }

    /**
     * 以http或https开头的地址认定为图片已上传成功
     */
    public boolean isImageUploadOk() {
        return !TextUtils.isEmpty(src) && (src.startsWith(NET_PREFIX) || src.startsWith(NETS_PREFIX));
    }
}
