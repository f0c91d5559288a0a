package com.telrirex.movie.adapter.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telrirex.movie.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Older chat history: one load per arrival at the top, the next only once older letters came in. */
public class EndlessRecyclerOnUpScrollListenerTest extends AppTest {

    private RecyclerView list;
    private int rows = 20;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> letters = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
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

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);
    }

    private void toTheTop() {
        list.scrollBy(0, 100000);
        layout();
        list.scrollBy(0, -100000);
        layout();
    }

    @Test
    public void reachingTheTopAsksOnceUntilOlderLettersArrive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        activity.setContentView(list);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(letters);
        List<Integer> loads = new ArrayList<>();
        list.addOnScrollListener(new EndlessRecyclerOnUpScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                loads.add(currentPage);
            }
        });
        layout();
        // The chat opens at its newest letter.
        list.scrollToPosition(rows - 1);
        layout();
        list.scrollBy(0, -200);
        assertEquals(Arrays.asList(), loads);
        toTheTop();
        toTheTop();
        assertEquals(Arrays.asList(2), loads);

        rows += 10;
        letters.notifyItemRangeInserted(0, 10);
        layout();
        toTheTop();
        assertEquals(Arrays.asList(2, 3), loads);
    }
}
