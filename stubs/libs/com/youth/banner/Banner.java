/*
 * Builds a self-paging image banner: start() hands a copy of the images to a ViewPager adapter, a
 * main-looper Handler posts mNextPage every delay time while auto play is on and more than one
 * page exists, and each page change rewrites the text indicator; detaching from the window cancels
 * the posted step, and attaching schedules it again.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for the youth Banner library (com.youth.banner.Banner), written for this project. A
 * ViewPager of the images (each put into its ImageView by the ImageLoader), paging on by itself every
 * delay time while auto play is on, with a text indicator at the bottom (the page's title, if any, and
 * one dot per page, the current one filled). A tap on an image tells the OnBannerListener its position.
 * Covers: the two constructors, setBannerStyle (0 hides the indicator), setImageLoader,
 * setBannerAnimation, setDelayTime, isAutoPlay, setIndicatorGravity (5 start, 7 end, else centred),
 * setBannerTitles, setImages, start, setOnBannerListener.
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final TextView mIndicatorView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private int mBannerStyle = 1;
    private int mDelayTime = 2000;
    private boolean mIsAutoPlay = true;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // After the last page the modulo sends the pager back to page 0 with a scroll across
            // all pages, unlike the library, which shows extra copies of the end pages so paging
            // goes on forward without end.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount());
            scheduleNextPage();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorView = new TextView(context);
        mIndicatorView.setTextColor(0xFFFFFFFF);
        mIndicatorView.setShadowLayer(2, 0, 0, 0xFF000000);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mIndicatorView.setPadding(padding, padding, padding, padding);
        addView(mIndicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        int horizontal = type == 5 ? Gravity.START : type == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) mIndicatorView.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        mIndicatorView.requestLayout();
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    /** Shows the images from the first one and starts auto play. */
    public Banner start() {
        mViewPager.setAdapter(new ImagePagerAdapter(new ArrayList<Object>(mImages)));
        showIndicator(0);
        scheduleNextPage();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    private void scheduleNextPage() {
        mHandler.removeCallbacks(mNextPage);
        PagerAdapter adapter = mViewPager.getAdapter();
        if (mIsAutoPlay && adapter != null && adapter.getCount() > 1) mHandler.postDelayed(mNextPage, mDelayTime);
    }

    private void showIndicator(int position) {
        if (mBannerStyle == 0 || mImages.isEmpty()) {
            mIndicatorView.setVisibility(GONE);
            return;
        }
        StringBuilder text = new StringBuilder();
        if (position < mTitles.size() && mTitles.get(position) != null && !mTitles.get(position).isEmpty()) {
            text.append(mTitles.get(position)).append("  ");
        }
        // The indicator is one text line of title and dot characters, unlike the library's
        // separate title view and dot image views.
        for (int i = 0; i < mImages.size(); i++) text.append(i == position ? '●' : '○');
        mIndicatorView.setText(text);
        mIndicatorView.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private final List<Object> images;

        ImagePagerAdapter(List<Object> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.OnBannerClick(position);
                }
            });
            if (mImageLoader != null) mImageLoader.displayImage(getContext(), images.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
