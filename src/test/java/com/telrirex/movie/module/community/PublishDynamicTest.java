package com.telrirex.movie.module.community;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.FragmentHost;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.community.SelectionEntity;

import org.junit.Test;
import org.robolectric.Shadows;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J48: publish a dynamic from the Community tab's edit button; the friends feed shows it. */
public class PublishDynamicTest extends AppTest {

    @Test
    public void publishesATextAndTheFriendsFeedShowsIt() {
        signIn(1);
        CommunityFragment community = FragmentHost.show(new CommunityFragment());
        Activity host = community.getActivity();
        click(community.getView().findViewById(R.id.img_edit));
        Intent edit = nextStarted();
        assertEquals(DynamicStateActivity.class.getName(), edit.getComponent().getClassName());

        DynamicStateActivity state = launch(DynamicStateActivity.class, edit);
        ((EditText) state.findViewById(R.id.et_dynamic_txt)).setText("Rewatching Cold Tea tonight.");
        Shadows.shadowOf(state).clickMenuItem(R.id.write_done);
        waitUntil(state::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(state).getResultCode());

        shadowOf(host).receiveResult(edit, Activity.RESULT_OK, shadowOf(state).getResultIntent());
        waitUntil(() -> row(community.getView(), "Rewatching Cold Tea tonight.") != null);
        SelectionEntity mine = ApiManager.getUserService().getDynamicList(1, 0, 10).toBlocking().first();
        assertEquals("Rewatching Cold Tea tonight.", mine.getData().get(0).getContent());
    }
}
