/*
 * Opens the film roll from a still in the moments feed and checks two things: the roll's center
 * list gets more than one item, and a long press on a still ends at the options sheet. Before
 * launching the roll, openRollFromMoments checks that the started intent targets RollFilmActivity.
 * It also checks that the intent carries the clicked still, id 4, as a serializable
 * MomentEntity.DataBean.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.calendar.MomentEntity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/**
 * Moments rules: a still opens the film roll around it; its options (save, report) are the first
 * commit's FlycoDialog action sheet, whose hidden Color.parseColor("") throws: reporting a still
 * stops there.
 */
public class MomentsRulesTest extends AppTest {

    private static RollFilmActivity openRollFromMoments() {
        click(awaitRow(MomentsFeedTest.momentsFeed(), "Chen Mo").findViewById(R.id.iv_cover));
        Intent roll = nextStarted();
        assertEquals(RollFilmActivity.class.getName(), roll.getComponent().getClassName());
        // The extra is cast back to the entity type, so any other class stored under extra_data
        // fails here with a ClassCastException.
        assertEquals(4, ((MomentEntity.DataBean) roll.getSerializableExtra("extra_data")).getStill_id());
        return launch(RollFilmActivity.class, roll);
    }

    @Test
    public void aStillOpensTheFilmRollAroundIt() {
        backend.setVipDays(1, 30);
        signIn(1);
        RollFilmActivity roll = openRollFromMoments();
        RecyclerView center = roll.findViewById(R.id.rvCenter);
        // More than one item means stills around the chosen one were loaded, not only the chosen
        // still itself.
        waitUntil(() -> center.getAdapter().getItemCount() > 1);
    }

    @Test
    public void reportingAStillStopsAtTheOptionsSheet() {
        backend.setVipDays(1, 30);
        signIn(1);
        RollFilmActivity roll = openRollFromMoments();
        RecyclerView center = roll.findViewById(R.id.rvCenter);
        // This waits for a laid-out child because getChildAt(0) returns null until the
        // RecyclerView has attached views.
        waitUntil(() -> center.getChildCount() > 0);
        // The long press is passed as a lambda so that the helper performs it itself and checks
        // where it stops.
        assertStopsAtTheActionSheet(() -> center.getChildAt(0).performLongClick(), "");
    }
}
