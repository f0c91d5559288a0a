package com.telrirex.movie.adapter.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telrirex.movie.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Paging as the lists use it: one load per arrival at the end, until a page arrives or it is reset. */
public class EndlessRecyclerOnScrollListenerTest extends AppTest {

    private final List<Integer> loads = new ArrayList<>();
    private RecyclerView list;
    private int rows;
    private EndlessRecyclerOnScrollListener paging;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return rows;
        }
    };

    @Before
    public void listOfTenRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        activity.setContentView(list);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        paging = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                loads.add(currentPage);
            }
        };
        list.addOnScrollListener(paging);
        pageArrives(10);
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);
    }

    private void pageArrives(int count) {
        rows += count;
        adapter.notifyDataSetChanged();
        layout();
    }

    private void toTheEnd() {
        list.scrollBy(0, -100000);
        layout();
        list.scrollBy(0, 100000);
        layout();
    }

    @Test
    public void reachingTheEndAsksOnceForEachNewPage() {
        list.scrollBy(0, 200);
        assertEquals(Arrays.asList(), loads);
        toTheEnd();
        toTheEnd();
        assertEquals(Arrays.asList(2), loads);
        pageArrives(10);
        toTheEnd();
        assertEquals(Arrays.asList(2, 3), loads);
        // Scrolling back up never loads.
        list.scrollBy(0, -300);
        assertEquals(Arrays.asList(2, 3), loads);
    }

    @Test
    public void afterAFailureOrARefreshTheEndLoadsAgain() {
        toTheEnd();
        paging.resetLoading();
        toTheEnd();
        assertEquals(2, loads.size());

        // Pull-to-refresh: the list starts again with a first page of the same size.
        rows = 0;
        paging.reset();
        pageArrives(10);
        toTheEnd();
        assertEquals(Arrays.asList(2, 3, 2), loads);
    }
}
