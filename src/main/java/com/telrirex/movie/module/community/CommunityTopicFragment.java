/*
 * Gives its lazy-fragment base only a layout id. initData is empty, so this fragment loads no
 * data.
 */
package com.telrirex.movie.module.community;

import android.os.Bundle;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;

public class CommunityTopicFragment extends RxLazyFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_topic;
    }

    @Override
    public void initData(Bundle saveInstanceState) {
    }


}
