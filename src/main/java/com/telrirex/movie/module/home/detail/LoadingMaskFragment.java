/*
 * Fragment that only inflates the loading mask layout; it loads no data, so initData is empty.
 */
package com.telrirex.movie.module.home.detail;

import android.os.Bundle;

import com.telrirex.movie.R;

public final class LoadingMaskFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.frgmt_loading_mask;
    }

    @Override
    public void initData(Bundle state) {

    }
}
