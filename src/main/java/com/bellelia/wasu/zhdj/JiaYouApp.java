/*
 * Multidex Application subclass that, when the process starts, stores the application context in a
 * static field, initialises the VOD controller singleton, configures the global ImageLoader and
 * turns on push debug logging. getAppContext returns null until onCreate has run.
 */
package com.bellelia.wasu.zhdj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.nornezo.vod.WasuVodController;

import java.io.File;

public class JiaYouApp extends MultiDexApplication {
    /**
     * Set once in onCreate and static so code without a Context can reach it through
     * getAppContext.
     */
    private static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initImageLoader runs, because the display options read the
        // placeholder colour through getAppContext().
        AppContext = getApplicationContext();
        //初始化wasu
        WasuVodController.getInstance(getBaseContext()).initConfig();
        //初始化imageloader
        initImageLoader(getAppContext());
        // 开启logcat输出，方便debug，发布时请关闭
        XGPushConfig.enableDebug(this, true);
    }


    public static Context getAppContext() {
        return AppContext;
    }

    /*图片加载*/
    public void initImageLoader(Context context) {

        // Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
        // pixel instead of 4 for ARGB_8888; a gray colour drawable shows while loading.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(new ColorDrawable(getAppContext().getResources().getColor(R.color.img_placeholder_gray))).build();
        File cacheDir = StorageUtils.getCacheDirectory(context);

        // Load tasks run in FIFO order at NORM_PRIORITY - 2, which is 3, below normal threads; the
        // disk cache is an UnlimitedDiskCache in the app cache directory, and diskCacheSize is
        // given 100 * 1024 * 1024 = 104857600 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(100 * 1024 * 1024)
                .defaultDisplayImageOptions(options)
                .build();

        // The ImageLoader singleton must be initialised before any display call.
        ImageLoader.getInstance().init(config);

    }

}
