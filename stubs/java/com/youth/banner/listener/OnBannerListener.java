// Stand-in for the youth Banner library: the click callback of a Banner (position of the shown image).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
