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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The base of the app's list adapters: taps and long presses on a row, scroll events of its list. */
public class AbsRecyclerViewAdapterTest extends AppTest {

    static class Rows extends AbsRecyclerViewAdapter {
        Rows(RecyclerView list) {
            super(list);
        }

        @NonNull
        @Override
        public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new ClickableViewHolder(row);
        }

        @Override
        public int getItemCount() {
            return 20;
        }
    }

    @Test
    public void tapsAndLongPressesReportTheRowAndScrollsReachTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows(list);
        list.setAdapter(rows);
        List<Integer> dys = new ArrayList<>();
        rows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                dys.add(dy);
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);

        // Without listeners a tap does nothing and a long press is not consumed.
        assertFalse(list.getChildAt(2).performLongClick());
        list.getChildAt(2).performClick();

        int[] tapped = {-1};
        AbsRecyclerViewAdapter.ClickableViewHolder[] holder = {null};
        rows.setOnItemClickListener((position, h) -> {
            tapped[0] = position;
            holder[0] = h;
        });
        rows.setOnItemLongClickListener((position, h) -> position == 3);
        list.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
        assertSame(list.getChildAt(2), holder[0].getParentView());
        assertTrue(list.getChildAt(3).performLongClick());
        assertFalse(list.getChildAt(2).performLongClick());

        dys.clear();
        list.scrollBy(0, 150);
        assertEquals(1, dys.size());
        assertEquals(150, (int) dys.get(0));
    }
}
