package ui.viewpager;

/**
 * Supplies a drawable resource id for each page, indexed from 0 to getCount() minus one.
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    int getCount();

}
