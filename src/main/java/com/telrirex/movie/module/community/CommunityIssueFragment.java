/*
 * Hosts a DiscussFragment in the card_fragment container and reports when the page starts and ends
 * to Umeng analytics under one fixed page name. initData sets lazyLoaded and tries onLazyLoad at
 * once. onLazyLoad acts only when lazyLoaded and isVisibleToUser are both true, and then it clears
 * the flag.
 */
package com.telrirex.movie.module.community;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.module.community.findings.DiscussFragment;
import com.umeng.analytics.MobclickAgent;

public class CommunityIssueFragment extends RxLazyFragment {

    private FragmentManager fragmentManager;
    public DiscussFragment discussFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_issue;
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        lazyLoaded = true;
        onLazyLoad();
    }


    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (!lazyLoaded || !isVisibleToUser) {
            return;
        }

        // Uses the activity's fragment manager, so the replace works on the card_fragment
        // container in the activity's view hierarchy.
        fragmentManager = getSupportActivity().getSupportFragmentManager();
        //创建fragment
        discussFragment = new DiscussFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.card_fragment, discussFragment);
        transaction.commit();
        // Clearing the flag stops later onLazyLoad calls from swapping in a new DiscussFragment.
        lazyLoaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume. Both must use the same page name for Umeng to match
        // them.
        MobclickAgent.onPageEnd("explorTabGroups");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("explorTabGroups");
    }
}
