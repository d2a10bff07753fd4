package com.youth.banner.listener;

/**
 * Small stand-in for the youth Banner library's OnBannerListener (com.youth.banner.listener), written
 * for this project: told the position of the banner image that was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
