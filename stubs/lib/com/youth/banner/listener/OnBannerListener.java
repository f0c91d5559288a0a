// Stand-in for Banner 1.4 com.youth.banner.listener.OnBannerListener (no artifact served).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
