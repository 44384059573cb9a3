/*
 * Checks EventListAdapter by creating and binding view holders by hand against a RecyclerView that
 * is never attached, so no layout pass runs. It covers each row's text and optional views, the
 * last-row listener, the link button's view intent, appending through addItem, and clearing a
 * recycled row's date.
 */
package com.fenleren.hybrid.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenleren.hybrid.dto.EventDto;
import com.fenleren.totalshop.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventListAdapterTest {
    private MainActivity activity;
    private EventListAdapter adapter;
    private RecyclerView list;
    private final List<Integer> heard = new ArrayList<>();

    /**
     * The message is derived from the title, so "Sale" yields "Sale message", which the first test
     * checks.
     */
    private static EventDto row(String title, String regDate, String imgFile, String link) {
        EventDto dto = new EventDto();
        dto.setTitle(title);
        dto.setMsg(title + " message");
        dto.setRegDate(regDate);
        dto.setImgFile(imgFile);
        dto.setLink(link);
        return dto;
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Copied into a mutable ArrayList so addItem can append to it.
        adapter = new EventListAdapter(activity, new ArrayList<>(Arrays.asList(
                row("Sale", "2026-12-17 10:20:30.400", "/event/1.png", "http://shop.example/event/1"),
                row("Notice", "17/12/2026", null, null))));
        // heard collects every id the adapter reports as it binds the row it treats as the last.
        adapter.setOnLastRefreshListener(new EventListAdapter.OnLastRefreshListener() {
            @Override
            public void onLastRefresh(int id) {
                heard.add(id);
            }
        });
    }

    /**
     * A null holder gets a fresh one of view type 0; passing an old one rebinds it, as recycling
     * would.
     */
    private EventListAdapter.EventViewHolder bind(EventListAdapter.EventViewHolder holder, int position) {
        if (holder == null) holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void bindsRowsOpensLinkAndTellsLastRow() throws Exception {
        EventListAdapter.EventViewHolder first = bind(null, 0);
        EventListAdapter.EventViewHolder second = bind(null, 1);
        assertEquals("Sale", first.tvTitle.getText().toString());
        assertEquals("Sale message", first.tvMsg.getText().toString());
        // The expected text keeps only the day part of the timestamp, printed in the default
        // locale's medium date style, so the time is dropped.
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-17"));
        assertEquals(date, first.tvDate.getText().toString());
        assertEquals(View.VISIBLE, first.ivImg.getVisibility());
        assertEquals(View.VISIBLE, first.btnLink.getVisibility());
        assertEquals(View.GONE, second.ivImg.getVisibility());
        assertEquals(View.GONE, second.btnLink.getVisibility());
        // Binding positions 0 and 1 of two rows fires the listener once, with 1.
        assertEquals(Collections.singletonList(1), heard);

        first.btnLink.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://shop.example/event/1"), opened.getData());

        // Records the insert notice; appending one row after two must report start 2 and count 1.
        final int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addItem(Collections.singletonList(row("More", null, null, null)));
        assertEquals(3, adapter.getItemCount());
        assertEquals("[2, 1]", Arrays.toString(inserted));
    }

    @Test
    public void dateThatDoesNotParseClearsTheRecycledRowsDate() {
        EventListAdapter.EventViewHolder holder = bind(null, 0);
        // Reuses row 0's holder for row 1, whose slash-separated date does not parse, so the date
        // must be blank rather than left over from row 0.
        bind(holder, 1);
        assertEquals("Notice", holder.tvTitle.getText().toString());
        assertEquals("", holder.tvDate.getText().toString());
    }
}
