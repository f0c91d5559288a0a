package com.telrirex.movie.adapter.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirex.movie.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

/** Lists with a header and a load-more footer around the screen's own adapter. */
public class HeaderViewRecyclerAdapterTest extends AppTest {

    /** A plain list of texts, the second kind of row for texts that start with "#". */
    static class Texts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return items.get(position).startsWith("#") ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setTag(viewType);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private RecyclerView list;
    private Texts texts;
    private HeaderViewRecyclerAdapter adapter;
    private TextView header;
    private TextView footer;

    @Before
    public void listWithHeaderAndFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setItemAnimator(null);
        activity.setContentView(list);
        texts = new Texts();
        texts.items.addAll(Arrays.asList("one", "#two", "three"));
        adapter = new HeaderViewRecyclerAdapter(texts);
        header = new TextView(activity);
        header.setText("header");
        footer = new TextView(activity);
        footer.setText("loading");
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
    }

    private List<String> shown() {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void rowsSitBetweenHeaderAndFooterWithTheirOwnKindAndPosition() {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        assertEquals(Arrays.asList("header", "one", "#two", "three", "loading"), shown());
        assertSame(header, list.getChildAt(0));
        assertSame(footer, list.getChildAt(4));
        assertEquals(1, list.getChildAt(2).getTag());
        assertEquals(0, list.getChildAt(3).getTag());
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(4));

        // The wrapped list's own changes land after the header.
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told.add("removed " + positionStart);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                told.add("changed " + positionStart);
            }
        });
        texts.items.add(0, "zero");
        texts.notifyItemInserted(0);
        texts.items.remove("three");
        texts.notifyItemRemoved(3);
        texts.items.set(1, "ONE");
        texts.notifyItemChanged(1);
        assertEquals(Arrays.asList("inserted 1", "removed 4", "changed 2"), told);
        assertEquals(Arrays.asList("header", "zero", "ONE", "#two", "loading"), shown());
    }

    @Test
    public void noMoreDataTakesTheFooterAwayAndItComesBackOnce() {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        adapter.onNoMoreData();
        assertEquals(Arrays.asList("header", "one", "#two", "three"), shown());
        adapter.addFooterView(footer);
        adapter.addFooterView(footer);
        assertEquals(Arrays.asList("header", "one", "#two", "three", "loading"), shown());
        adapter.removeHeaderView();
        assertEquals(Arrays.asList("one", "#two", "three", "loading"), shown());
    }

    @Test
    public void inAGridHeaderAndFooterTakeTheWholeRow() {
        GridLayoutManager grid = new GridLayoutManager(list.getContext(), 3);
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        GridLayoutManager.SpanSizeLookup spans = grid.getSpanSizeLookup();
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals(1, spans.getSpanSize(3));
        assertEquals(3, spans.getSpanSize(4));
        shown();
        assertEquals(list.getChildAt(1).getTop(), list.getChildAt(3).getTop());
        assertNotEquals(list.getChildAt(3).getTop(), list.getChildAt(4).getTop());
    }
}
