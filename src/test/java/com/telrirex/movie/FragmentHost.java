package com.telrirex.movie;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telrirex.movie.base.RxBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * A bare screen of the app's own base class for the tab pages that MainActivity hosts (its
 * membership blocker covers them for unpaid seeded users): adds one page and makes it visible
 * as the tab pager does.
 */
public class FragmentHost extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_polis;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
    }

    public static <F extends Fragment> F show(F fragment) {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_my_polis, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        return fragment;
    }
}
