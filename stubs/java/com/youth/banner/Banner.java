// Stand-in for the youth Banner library (1.4.x API): a view showing one image at a time through the
// given ImageLoader, with title bar and dot/number indicator; auto-play steps through the images on
// the main looper every delay ms (telling the page change listener); a tap reports the position on
// show to the OnBannerListener.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    // styles: 0 none, 1 circle, 2 number, 3 number+title, 4 circle+title, 5 circle+title inside
    private int bannerStyle = 1, indicatorGravity = Gravity.CENTER_HORIZONTAL, delayTime = 2000, current;
    private boolean autoPlay = true, started;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private ViewPager.OnPageChangeListener pageListener;
    private OnBannerListener bannerListener;
    private ImageView imageView;
    private final LinearLayout bar;
    private final TextView titleView, indicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                show((current + 1) % images.size());
                // Only onPageSelected is reported here, unlike a ViewPager-backed banner, which
                // also calls onPageScrolled and onPageScrollStateChanged as each page slides.
                if (pageListener != null) pageListener.onPageSelected(current);
            }
            handler.postDelayed(this, delayTime);
        }
    };

    /**
     * The attrs are only passed to FrameLayout here; the library's Banner also reads its own XML
     * attributes, such as the delay time and auto-play, from them.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(imageView = new ImageView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        bar = new LinearLayout(context);
        bar.setPadding(pad * 2, pad, pad * 2, pad);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setSingleLine(true);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        indicatorView = new TextView(context);
        indicatorView.setTextColor(0xFFFFFFFF);
        bar.addView(indicatorView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> {
            if (bannerListener != null && !images.isEmpty()) bannerListener.OnBannerClick(current);
        });
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        removeView(imageView);
        addView(imageView = loader.createImageView(getContext()), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public Banner setBannerStyle(int style) { bannerStyle = style; return this; }

    /** 5 left, 6 center, 7 right (used when no title is shown). */
    public Banner setIndicatorGravity(int g) {
        indicatorGravity = g == 5 ? Gravity.LEFT : g == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public Banner setImages(List<?> list) { images = list == null ? new ArrayList<>() : list; return this; }
    public Banner setBannerTitles(List<String> list) { titles = list == null ? new ArrayList<>() : list; return this; }
    public Banner isAutoPlay(boolean isAutoPlay) { autoPlay = isAutoPlay; return this; }
    public Banner setDelayTime(int delay) { delayTime = delay; return this; }
    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener l) { pageListener = l; return this; }
    public Banner setOnBannerListener(OnBannerListener l) { bannerListener = l; return this; }

    /** Shows image 0, then auto-plays if enabled. */
    public Banner start() {
        started = true;
        show(0);
        if (autoPlay) startAutoPlay(); else stopAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(step);
        handler.postDelayed(step, delayTime);
    }

    public void stopAutoPlay() { handler.removeCallbacks(step); }

    /** Position of the image on show. */
    public int getCurrentPosition() { return current; }

    private void show(int position) {
        current = position;
        int n = images.size();
        if (n > 0 && imageLoader != null) imageLoader.displayImage(getContext(), images.get(position), imageView);
        boolean withTitle = bannerStyle >= 3 && bannerStyle <= 5;
        titleView.setText(withTitle && position < titles.size() ? titles.get(position) : "");
        titleView.setVisibility(withTitle ? VISIBLE : GONE);
        bar.setBackgroundColor(withTitle ? 0x66000000 : 0);
        bar.setGravity(Gravity.CENTER_VERTICAL | (withTitle ? Gravity.RIGHT : indicatorGravity));
        StringBuilder ind = new StringBuilder();
        if (n > 1 && (bannerStyle == 1 || bannerStyle == 4 || bannerStyle == 5)) {
            for (int i = 0; i < n; i++) ind.append(i == position ? '\u25CF' : '\u25CB');
        } else if (n > 0 && (bannerStyle == 2 || bannerStyle == 3)) {
            ind.append(position + 1).append('/').append(n);
        }
        indicatorView.setText(ind);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && autoPlay) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
