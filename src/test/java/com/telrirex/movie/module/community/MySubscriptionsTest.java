package com.telrirex.movie.module.community;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Tag;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** J47: my topic subscriptions, grouped by tags (MyPolisActivity, opened from a Mine-tab tag); adding a tag. */
public class MySubscriptionsTest extends AppTest {

    /** As the Mine tab's topic tags open it: with the fixed tag tapped (61 = "All"). */
    static MyPolisActivity openMyTopics(int fixedTagId) {
        Intent intent = new Intent();
        intent.putExtra("fixedTagID", fixedTagId);
        return launch(MyPolisActivity.class, intent);
    }

    static List<String> myTags() {
        List<String> out = new ArrayList<>();
        for (Tag t : ApiManager.getCinemaApi().getDefaultSubscribeList(61).toBlocking().first().getTag()) out.add(t.getTag());
        return out;
    }

    @Test
    public void showsMyTopicsAndAddsATag() {
        signIn(1);
        MyPolisActivity a = openMyTopics(61);
        waitUntil(() -> row(a.findViewById(R.id.topic_view), "Film noir nights") != null);
        assertNotNull(row(a.findViewById(R.id.topic_view), "Wen Shu"));
        assertNotNull(row(a.findViewById(R.id.fixed_tag_list), "Me manage"));
        assertNotNull(row(a.findViewById(R.id.tag_list), "Weekend"));

        click(a.findViewById(R.id.btn_add));
        typeInDialog(R.id.input_text, "Crime", R.id.confirm);
        waitUntil(() -> row(a.findViewById(R.id.tag_list), "Crime") != null);
        assertTrue(myTags().contains("Crime"));
    }
}
