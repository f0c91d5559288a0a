/*
 * Opens a dynamic's detail screen straight from an intent and checks liking, the owner's options
 * menu and who may comment. openDynamic builds the DynamicDataBean extra with comment id 0. info
 * fetches the dynamic's info from the list API so that the like and permission flags can be read
 * back. Several tests switch signIn between user 1 and user 4 to see the effect from the other
 * account.
 */
package com.telrirex.movie.module.community;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Dynamic detail rules: like, the owner's delete and visibility change, comments closed to strangers. */
public class DynamicDetailRulesTest extends AppTest {

    public static DynamicDetailActivity openDynamic(int dynamicId) {
        Intent intent = new Intent();
        intent.putExtra("selectionDataBean", new DynamicDataBean(dynamicId, 100));
        intent.putExtra("dynamic_comment_id_key", 0);
        return launch(DynamicDetailActivity.class, intent);
    }

    static SelectionEntity.DataBean info(int dynamicId) {
        // Each call is a blocking server read that returns only the info part, so polling it sees
        // the latest saved state.
        return ApiManager.getDynamicService().getDefaultDynamicList(100, dynamicId, 0).toBlocking().first().getInfo();
    }

    @Test
    public void likesTheDynamic() {
        signIn(1);
        DynamicDetailActivity a = openDynamic(2);
        TextView likes = awaitRow(root(a), "Watching Paper Moon Street again").findViewById(R.id.tv_fabulous_num);
        // The dynamic starts with no likes, so a count of "1" shows that one click counted exactly
        // once.
        assertEquals("0", likes.getText().toString());
        click(likes);
        // Polling the TextView lets the like request finish before the count is compared.
        waitUntil(() -> "1".equals(likes.getText().toString()));
        assertTrue(info(2).isIslikedbyme());
    }

    @Test
    public void theOwnerDeletesTheDynamic() {
        signIn(1);
        DynamicDetailActivity a = openDynamic(4);
        click(awaitRow(root(a), "Only my friends should see this one.").findViewById(R.id.img_options));
        // In this popup the share item starts the delete, and clickInDialog confirms it.
        click(popup().getContentView().findViewById(R.id.share));
        clickInDialog("OK");
        waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.delete_comment_success), toast());
        // After the delete, fetching dynamic 4 no longer returns code 200.
        assertNotEquals(200, ApiManager.getDynamicService().getDefaultDynamicList(100, 4, 0).toBlocking().first().getCode());
    }

    @Test
    public void theOwnerOpensItToEveryone() {
        signIn(1);
        DynamicDetailActivity a = openDynamic(4);
        click(awaitRow(root(a), "Only my friends should see this one.").findViewById(R.id.img_options));
        // The mark_top item is the one that starts DynamicPublishTypeActivity, as the intent
        // checks below show.
        click(popup().getContentView().findViewById(R.id.mark_top));
        Intent range = nextStarted();
        assertEquals(DynamicPublishTypeActivity.class.getName(), range.getComponent().getClassName());
        assertTrue(range.getBooleanExtra("reset_range_boolean", false));

        DynamicPublishTypeActivity type = launch(DynamicPublishTypeActivity.class, range);
        // The friends-open button is preselected because dynamic 4 starts out friends-only.
        assertTrue(((RadioButton) type.findViewById(R.id.button_friend_open)).isChecked());
        click(type.findViewById(R.id.button_open));
        // 100 is the permission the open choice saves, and it is read back from the server.
        waitUntil(() -> info(4).getPermission() == 100);
        type.onBackPressed();
        // Robolectric does not route results between activities launched this way, so the type
        // screen's result intent is handed to the detail screen through its shadow.
        shadowOf(a).receiveResult(range, android.app.Activity.RESULT_OK, shadowOf(type).getResultIntent());
        // Ben, whom Lin does not follow, may now read it.
        signIn(4);
        assertEquals(200, ApiManager.getDynamicService().getDefaultDynamicList(100, 4, 0).toBlocking().first().getCode());
    }

    @Test
    public void commentsAreClosedToSomeoneTheAuthorDoesNotFollow() {
        signIn(1);
        // Lin lets only the people he follows comment on this one.
        ApiManager.getDynamicService().updateDynamicPermission(4, 200).toBlocking().first();
        signIn(4);
        DynamicDetailActivity a = openDynamic(4);
        click(awaitRow(root(a), "Only my friends should see this one.").findViewById(R.id.tv_comment_num));
        assertEquals(a.getString(R.string.toast_dynamic_invisible_message), toast());
    }

    @Test
    public void openingTheRangeScreenSavesNothingUntilAPick() {
        signIn(1);
        DynamicDetailActivity a = openDynamic(4);
        click(awaitRow(root(a), "Only my friends should see this one.").findViewById(R.id.img_options));
        click(popup().getContentView().findViewById(R.id.mark_top));
        Intent range = nextStarted();
        // Meanwhile Lin keeps it to himself from another device.
        as(1, "Dynamic/update_dynamic_status", "dynamicID", "4", "permission", "400");

        DynamicPublishTypeActivity type = launch(DynamicPublishTypeActivity.class, range);
        pause();
        // pause and settle let the range screen finish starting up; the permission staying at 400
        // shows that opening it saved nothing.
        settle();
        assertEquals(400, info(4).getPermission());
        click(type.findViewById(R.id.button_open));
        // Only the explicit pick writes 100.
        waitUntil(() -> info(4).getPermission() == 100);
    }
}
