/*
 * Signs in user 1 with different membership states set on the backend, launches MainActivity and
 * finds the membership popover it shows by its title. An expired membership gives a blocker that
 * back cannot close, a membership with 3 days left gives a reminder, and a lifelong member gets a
 * greeting only on the first entry. The renew button of the blocker and the reminder must start
 * EndurancePlanActivity with user 1's data.
 */
package com.telrirex.movie.module.common;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.account.setting.EndurancePlanActivity;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.widget.PopoverDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The membership popovers MainActivity shows from the user's data (vip_status, popovers,
 * is_lifelong_vip); their button leads to the purchase screen.
 */
public class MembershipPopoverTest extends AppTest {

    /** The popover dialogs showing, by their title. */
    private static List<Dialog> popovers(String title) {
        // Scans every dialog Robolectric recorded as shown and keeps those still showing whose
        // title view matches. A dismissed dialog stays in the record, so isShowing is what lets a
        // later count reach 0.
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView name = d.findViewById(R.id.tv_end_alert_name);
            if (d.isShowing() && name != null && title.contentEquals(name.getText())) found.add(d);
        }
        return found;
    }

    private static void assertRenewLeadsToPurchase(Dialog popover) {
        popover.findViewById(R.id.btn_retinue).performClick();
        Intent next = nextStarted();
        assertEquals(EndurancePlanActivity.class.getName(), next.getComponent().getClassName());
        // The purchase screen receives the signed-in user's data, whose fans_id is 1.
        assertEquals(1, ((UserBindingInfo.DataBean) next.getSerializableExtra("DataBean")).getFans_id());
    }

    @Test
    public void expiredMembershipBlocksMainUntilRenewed() {
        // With user 1's membership as the backend holds it without changes, MainActivity shows
        // exactly one expired-membership popover.
        signIn(1);
        launch(MainActivity.class, new Intent());
        List<Dialog> blocker = popovers("Membership expired");
        assertEquals(1, blocker.size());
        assertTrue(blocker.get(0) instanceof PopoverDialog);
        // Back does not close the blocker; it is still showing afterwards.
        blocker.get(0).onBackPressed();
        assertTrue(blocker.get(0).isShowing());
        assertRenewLeadsToPurchase(blocker.get(0));
    }

    @Test
    public void endingMembershipShowsAReminderWithRenew() {
        // Three days left on user 1's membership gives the ends-soon reminder.
        backend.setVipDays(1, 3);
        signIn(1);
        launch(MainActivity.class, new Intent());
        List<Dialog> reminder = popovers("Membership ends soon");
        assertEquals(1, reminder.size());
        assertRenewLeadsToPurchase(reminder.get(0));
    }

    @Test
    public void lifelongMemberGreetingShowsOnTheFirstEntryOnly() {
        backend.setLifelongVip(1, true);
        signIn(1);
        launch(MainActivity.class, new Intent());
        List<Dialog> greeting = popovers("Lifelong member");
        assertEquals(1, greeting.size());
        // Nothing to renew: no button.
        assertEquals(View.GONE, greeting.get(0).findViewById(R.id.btn_retinue).getVisibility());
        greeting.get(0).dismiss();
        // A second entry after the greeting was dismissed shows no greeting.
        launch(MainActivity.class, new Intent());
        assertEquals(0, popovers("Lifelong member").size());
    }
}
