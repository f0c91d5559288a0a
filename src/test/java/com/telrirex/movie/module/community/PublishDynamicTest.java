/*
 * Runs one end-to-end publish from the Community tab, with native graphics so the picked picture
 * can be drawn in the editor's grid. The edit button's intent is captured and launched, then
 * filled with text and with a photo whose result is fed back as the picker would return it. After
 * publishing, the editor's result is delivered to the host activity so the community page
 * refreshes. The server's dynamic list is checked last, for the text and one image.
 */
package com.telrirex.movie.module.community;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.SelectionEntity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Publish a dynamic with a picture from the Community tab's edit button; the friends feed shows it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishDynamicTest extends AppTest {

    /** A picture on the device, as the photo picker returns it (its path). */
    private static ArrayList<String> picture(Activity activity) throws IOException {
        // Wraps the single path in an ArrayList because putStringArrayListExtra takes an
        // ArrayList, not any List.
        return new ArrayList<>(Collections.singletonList(photoFile(activity, "cold_tea.png").getPath()));
    }

    @Test
    public void publishesATextWithAPictureAndTheFriendsFeedShowsIt() throws IOException {
        // Gives user 1 thirty VIP days before signing in as that same user.
        backend.setVipDays(1, 30);
        signIn(1);
        CommunityFragment community = communityPage(R.id.tv_friends, CommunityFragment.class);
        // Keeps the hosting activity so the editor's result can be delivered to it later, as the
        // system would do when the editor finishes.
        Activity host = community.getActivity();
        click(community.getView().findViewById(R.id.img_edit));
        Intent edit = nextStarted();
        assertEquals(DynamicStateActivity.class.getName(), edit.getComponent().getClassName());

        DynamicStateActivity state = launch(DynamicStateActivity.class, edit);
        ((EditText) state.findViewById(R.id.et_dynamic_txt)).setText("Rewatching Cold Tea tonight.");
        // A picture picked in the photo picker shows in the editor's grid.
        RecyclerView photos = state.findViewById(R.id.mRv);
        // The add button sits in one of the grid's rows and is found by the id it contains, not by
        // position.
        click(rowWith(photos, R.id.btn_addpic).findViewById(R.id.btn_addpic));
        // The picker's start is taken from the queue and answered with RESULT_OK and the path list
        // under "SELECTED_PHOTOS".
        shadowOf(state).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picture(state)));
        waitUntil(() -> rowWith(photos, R.id.item_pic) != null);
        Shadows.shadowOf(state).clickMenuItem(R.id.write_done);
        waitUntil(state::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(state).getResultCode());

        // Replays the editor's own result intent to the host, paired with the original request
        // intent, which is what makes the feed reload.
        shadowOf(host).receiveResult(edit, Activity.RESULT_OK, shadowOf(state).getResultIntent());
        waitUntil(() -> row(community.getView(), "Rewatching Cold Tea tonight.") != null);
        RecyclerView feed = community.getView().findViewById(R.id.community_friends_recycler_view);
        // Scrolls to the top so child 0 is the feed's first item.
        top(feed);
        assertTrue("the new post leads the friends feed", shows(feed.getChildAt(0), "Rewatching Cold Tea tonight."));
        SelectionEntity mine = ApiManager.getUserService().getDynamicList(1, 0, 10).toBlocking().first();
        assertEquals("Rewatching Cold Tea tonight.", mine.getData().get(0).getContent());
        // Exactly one image, matching the single path handed back from the picker.
        assertEquals(1, mine.getData().get(0).getImage().size());
    }
}
