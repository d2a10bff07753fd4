/*
 * A pager that shows up to six images from URLs, each page a PhotoView loaded through the shared
 * ImageLoader with the activity's options. setList copies the URLs, rebuilds a fixed pool of six
 * views and installs a fresh PhotoAdapter. The adapter hands out the pool view whose index matches
 * the page position and tags it with that position. onPageSelected uses those tags to reload the
 * image of the selected page.
 */
package uk.co.senab.photoview;

import activity.MainUIActivity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePager extends ViewPager implements ViewPager.OnPageChangeListener {

    /**
     * URLs of the current pages; its size is the page count.
     */
    private List<String> urlList = new ArrayList<String>();
    /**
     * Pool of six views in which page i always uses view i, so a list can hold no more than six
     * URLs.
     */
    protected List<PhotoView> mListViews = new ArrayList<PhotoView>();

    class PhotoAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Views are not recycled across positions. The pool entry at the same index is added,
            // tagged with its position for onPageSelected, and loaded.
            PhotoView v = mListViews.get(position);
            ((ViewPager) container).addView(v, 0);
            v.setTag(position);
            ImageLoader.getInstance().displayImage(urlList.get(position), v, MainUIActivity.getImageLoaderOption());
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so comparing identity is enough.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagePager(Context context) {
        super(context);
        init();
    }

    /**
     * 只能传6个图片资源路径
     *
     * @param urlList
     * @param index
     */
    public void setList(List<String> urlList, int index) {
        // A null list is ignored.
        if (urlList != null) {
            if (urlList.size() > 6) {
                // A list of more than six entries is only reported, and the pager keeps its
                // earlier pages.
                System.out.println("---------------ERROE urlList.leng > 6----------------------");
            } else if (urlList != null) {
                // Replaces the pictures and views of an earlier call.
                this.urlList.clear();
                this.urlList.addAll(urlList);
                mListViews.clear();
                ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
                lp.width = ViewPager.LayoutParams.MATCH_PARENT;
                lp.height = ViewPager.LayoutParams.MATCH_PARENT;
                PhotoView p = new PhotoView(getContext());
                p.setLayoutParams(lp);
                mListViews.add(p);
                PhotoView p2 = new PhotoView(getContext());
                p.setLayoutParams(lp);
                mListViews.add(p2);
                PhotoView p3 = new PhotoView(getContext());
                p.setLayoutParams(lp);
                mListViews.add(p3);
                PhotoView p4 = new PhotoView(getContext());
                p.setLayoutParams(lp);
                mListViews.add(p4);
                PhotoView p5 = new PhotoView(getContext());
                p.setLayoutParams(lp);
                mListViews.add(p5);
                PhotoView p6 = new PhotoView(getContext());
                p.setLayoutParams(lp);
                mListViews.add(p6);
                // A new adapter makes the pager drop its old pages and read getCount again before
                // it moves to index.
                setAdapter(new PhotoAdapter());
                this.setCurrentItem(index);
            }
        }

    }

    private void init() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        System.out.println(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        for (PhotoView v : mListViews) {
            // The tag set in instantiateItem identifies which pool view shows this page.
            int id = (Integer) v.getTag();
            if (position == id) {
                ImageLoader.getInstance().displayImage(urlList.get(position), v, MainUIActivity.getImageLoaderOption());
            }
        }
    }
}
