/*
 * Shows a movie's directors, writers and actors together in one horizontal list. initData sets up
 * the RecyclerView and an adapter whose listeners fill each card and open the tapped person's
 * page. onVisibilityChanged flattens the three role arrays from data into one list, giving each
 * entry its role label, and shows or hides the fragment depending on whether any entry exists. The
 * adapter field is assigned only in initData, so onVisibilityChanged relies on initData having run
 * first.
 */
package com.telrirex.movie.module.home.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieDetailAdapter;
import com.telrirex.movie.entity.detail.databean.Filmmaker;
import com.telrirex.movie.entity.detail.databean.MovieDetail;
import com.telrirex.movie.module.community.SpecialPolisActivity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public final class MovieDetailFilmmakersFragment extends BaseFragment<MovieDetail> {
    /**
     * Index order must match the row order built in onVisibilityChanged (0 directors, 1 writer, 2
     * actor); reordering one without the other gives people the wrong role label.
     */
    private static final int[] titleResIds =
        { R.string.movie_detail_directors, R.string.movie_detail_writer, R.string.movie_detail_actor };

    @BindView(R.id.card_list_view) protected RecyclerView mRecyclerView;

    private MovieDetailAdapter<Filmmaker> adapter;

    @Override public int getLayoutId() {
        return R.layout.fragment_filmmakers;
    }

    @Override public void initData(Bundle bundle) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Each card is inflated from fragment_filmmaker; the bind listener below finds its image
        // and text views by id.
        adapter = new MovieDetailAdapter<Filmmaker>(R.layout.fragment_filmmaker);
        adapter.setOnItemClickListener((view, data, position) -> {
            // Opens the person's page using the tapped filmmaker's celebrity_id, then records an
            // analytics event for the tap.
            SpecialPolisActivity.start(getContext(), data.celebrity_id, 200, 0);
            MobclickAgent.onEvent(attachedActivity, "filmStaff", "filmDetail");
        });
        adapter.setOnBindViewListener((view, data, position) -> {
            String imageUrl = ImageUrlBuilder.buildImageUrl(data.avatar, "celebrity", 0.25f);
            ApiRequestHelper.loadAvatar((ImageView) view.findViewById(R.id.iv_image), true, imageUrl);
            ((TextView) view.findViewById(R.id.tv_type)).setText(data.type_str_res);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(data.name);
            ApiRequestHelper.resetView(tvName);
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override protected void onVisibilityChanged(boolean visibility) {
        // A new list on every call, so repeated visibility changes replace the adapter's items
        // instead of appending duplicates.
        List<Filmmaker> filmmakers = new ArrayList<>();
        // The local data shadows the fragment's data field; row i here takes its label from
        // titleResIds[i].
        Filmmaker[][] data = new Filmmaker[][] { this.data.director, this.data.writer, this.data.actor };
        // Tag each filmmaker with the label of its role group before flattening
        for (int i = 0; i < data.length; i++) {
            for (Filmmaker item : data[i]) {
                // Writes the label onto the shared Filmmaker object itself; every call writes the
                // same value for the same row, so repeating it changes nothing.
                item.type_str_res = titleResIds[i];
                filmmakers.add(item);
            }
        }
        adapter.setItems(filmmakers);
        // Only when all three arrays are empty, for example 0 directors, 0 writers and 0 actors,
        // is the fragment hidden.
        if (filmmakers.size() == 0) {
            hideFragment();
        } else {
            showFragment();
        }
    }
}
