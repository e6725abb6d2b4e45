/*
 * Shows a swipeable gallery of images whose addresses arrive in the launching intent as a JSON
 * array string. initData first configures the shared Universal Image Loader singleton, then parses
 * each array entry's "imgs" value into an ImageStr and hands the list to the inner adapter. The
 * adapter inflates one PhotoView page per entry and loads its image through that singleton with
 * options_thumbnails, so initImageLoader must run before any page is created. A dot indicator
 * follows the pager, and tapping an image or the title's left button closes the screen.
 */
package com.drarivio.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.drarivio.app.R;
import com.drarivio.app.base.StepActivity;
import com.drarivio.app.listener.TitleListener;
import com.drarivio.app.shower.HackyViewPager;
import com.drarivio.app.shower.ImageStr;
import com.drarivio.app.views.BackTitleView;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片浏览页
 */
public class ImagePagerActivity extends StepActivity implements View.OnClickListener {

    // extra_name

    public static final String IMAGES = "images";
    /**
     * Intent extra key for the page to open first; initData reads it with -1 as the fallback when
     * it is absent.
     */
    public static final String IMAGE_POSITION = "image_index";
    public static final String TAG = "ImagePagerActivity";

    HackyViewPager pager;

    private static final String STATE_POSITION = "STATE_POSITION";

    // 图片列表
    private List<ImageStr> productlist = new ArrayList<ImageStr>();
    // 单个图片info
    private ImageStr infoData;
    // indic
    PageIndicator mIndicator;
    BackTitleView titleView;
    // pagerViewindex
    int pager_index;

    /**
     * Display options built in initImageLoader; they are both the loader's default and passed to
     * every displayImage call, so they are null until that method runs.
     */
    private DisplayImageOptions options_thumbnails;
    /**
     * ImageLoader.getInstance returns a process-wide singleton, so the configuration given here is
     * shared with every other caller of ImageLoader.
     */
    ImageLoader instance;


    // 缓存的文件夹位置
    public static final String cache_default = "ChildCloudParent/Cache_img";


    //图片的Bitmap(文件流)集合
    private List<Bitmap> list = new ArrayList<Bitmap>();
    private int position;

    /**
     * Builds the display options and loader configuration; RGB_565 uses 2 bytes per pixel instead
     * of 4, halving bitmap memory. diskCacheSize 52428800 is 50 × 1024 × 1024 bytes, capped at
     * 1000 files, memory cache 13 percent, with 3 loading threads.
     */
    public void initImageLoader(Context context) {
        // 图片显示选项
        options_thumbnails = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565) // 设置图片Bitmap位
                .cacheInMemory(true)
                .cacheOnDisk(true).resetViewBeforeLoading(true).showImageForEmptyUri(R.mipmap.image_fail).showImageOnLoading(R.color.transparent).showImageOnFail(R.mipmap.image_fail).displayer(new FadeInBitmapDisplayer(500))
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // 配置并初始化图片加载器
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)

                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()

                .diskCache(new UnlimitedDiskCache(
                        StorageUtils.getOwnCacheDirectory(context, cache_default)))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .denyCacheImageMultipleSizesInMemory()

                .memoryCache(new WeakMemoryCache())
                .memoryCacheSizePercentage(13)
                .diskCacheSize(52428800)
                .diskCacheFileCount(1000)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())

                .defaultDisplayImageOptions(options_thumbnails)
                .writeDebugLogs()

                .build();
        instance = ImageLoader.getInstance();
        instance.init(config);
    }

    /**
     * 创建View
     * <p>
     * 方法名: createContent
     * <p>
     * 返回值: void
     */
    @Override
    protected void createContent() {
        super.createContent();
        // Sets the layout that findViews searches; it must contain the titleview, pager and
        // indicator ids or those lookups return null.
        setContentView(R.layout.ac_image_pager);
    }

    /**
     * 查找id
     * <p>
     * 方法名: findViews
     * <p>
     * 返回值: void
     */
    @Override
    protected void findViews() {

        // The casts fail with ClassCastException if the layout ids are bound to other view types.
        titleView = (BackTitleView) findViewById(R.id.titleview);
        pager = (HackyViewPager) findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

    }

    /**
     * 设置事件监听
     * <p>
     * 方法名: setListener
     * <p>
     * 返回值: void
     */
    @Override
    protected void setListener() {

        // Keeps pager_index and the dot indicator matched to the page the user swiped to.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int index) {

                pager_index = index;
                mIndicator.setCurrentItem(pager_index);

            }

            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });

        // The left title button delegates to closeOpration; the right button has no action here.
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });
    }

    /**
     * 读取活动内数据
     * <p>
     * 方法名: initData
     * <p>
     * 返回值: void
     */
    @Override
    protected void initData() {
        // Runs before the adapter is set so that instance and options_thumbnails exist when the
        // pager starts creating pages.
        initImageLoader(this);

        // A missing extra gives -1, which is passed unchanged to both the pager and the indicator
        // below.
        pager_index = getIntent().getIntExtra(IMAGE_POSITION, -1);


        String images = getIntent().getStringExtra(IMAGES);
        try {
            // For example [{"imgs":"a.jpg"},{"imgs":"b.jpg"}] yields two ImageStr entries; a
            // malformed string throws here, leaving productlist empty and the pager with no pages.
            JSONArray list_img = new JSONArray(images);
            for (int i = 0; i < list_img.length(); i++) {
                // A fresh ImageStr per entry is needed because productlist keeps references;
                // reusing one object would make every page show the last address.
                infoData = new ImageStr();
                JSONObject item = list_img.optJSONObject(i);
                // optString returns an empty string when "imgs" is missing, and the display
                // options map an empty address to the image_fail drawable.
                infoData.setImage_src(item.optString("imgs"));
                productlist.add(infoData);

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        //设置好pageAdapter里面的Views,准备展示
        pager.setAdapter(new ImagePagerAdapter(productlist, this));
        //设置viewPagers展示当前第几张图片
        pager.setCurrentItem(this.pager_index);

        //分页的样式,几个点
        mIndicator.setViewPager(pager);
        // Set after setViewPager so the indicator starts on the same page as the pager.
        mIndicator.setCurrentItem(this.pager_index);
        titleView.setTitle("查看图片");
    }

    class MyOnclickListener implements View.OnClickListener {
        int i;

        public MyOnclickListener(int i) {
            this.i = i;
            Log.e("11111111111111", "" + i);
        }

        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Builds the external storage root followed by DCIM and Camera when storage is mounted;
     * otherwise returns null, so callers must handle null. The context argument is not used.
     */
    public String getSystemPhotoPath(Context context) {
        // 判断内存卡是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
            return sdDir.getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
        } else {
            return null;
        }
    }

    /**
     * ViewPager的适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * The same list object the activity filled, so getCount reflects its current size.
         */
        private List<ImageStr> productlist;

        private LayoutInflater inflater;
        private Context mContext;
        // 当前图片info
        private ImageStr infoData;

        ImagePagerAdapter(List<ImageStr> productlist, Context mContext) {
            this.productlist = productlist;
            this.mContext = mContext;
            inflater = getLayoutInflater();
        }

        // 移除 View
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key object.
            container.removeView((View) object);

        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // Zero entries leave the pager empty.
            return productlist.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //item_pager_image里面放了个imageview
            View view = inflater.inflate(R.layout.item_pager_image, container, false);
            //获得单个图片的数据
            infoData = productlist.get(position);

            // Each page gets its own tap listener; any tap on the image finishes the activity
            // rather than toggling UI.
            PhotoView topview = (PhotoView) view.findViewById(R.id.image);
            //添加点击事件
            topview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            //进度条
            ProgressBar spinner = (ProgressBar) view.findViewById(R.id.loading);

            //display image
            try {
                // Starts an asynchronous load into topview; on completion the listener records the
                // bitmap in the activity's list before the default handling runs.
                instance.displayImage(infoData.getImage_src(),
                        topview, options_thumbnails, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Bitmaps are stored in completion order, not page order; a
                                // bitmap already held is not added again.
                                if (!list.contains(loadedImage))
                                    list.add(loadedImage);
                                // Keeps SimpleImageLoadingListener's default completion behaviour
                                // after the bitmap is recorded.
                                super.onLoadingComplete(imageUri, view, loadedImage);
                            }
                        });
            } catch (Exception e) {

            }

            // add view to viewpager
            container.addView(view, 0);
            // The inflated view doubles as the page key, which isViewFromObject and destroyItem
            // depend on; an exception while starting the load is ignored, so the page is still
            // added and returned.
            return view;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a child view to its page because instantiateItem returned the view itself as
            // the key.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves nothing across configuration changes, and
            // restoreState accordingly ignores its input.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    @Override
    public void free() {

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Left empty; the views are looked up in findViews and populated in initData.
     */
    @Override
    protected void initViews() {

    }
}
