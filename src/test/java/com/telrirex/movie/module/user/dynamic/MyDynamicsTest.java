package com.telrirex.movie.module.user.dynamic;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;

/** J65: my dynamics in four tabs: published, liked, collected, commented. */
public class MyDynamicsTest extends AppTest {

    @Test
    public void tabsShowMyPostsLikesAndComments() {
        signIn(1);
        Intent intent = new Intent();
        intent.putExtra("my_dynamic_fansid", 1);
        MyDynamicActivity a = launch(MyDynamicActivity.class, intent);
        waitUntil(() -> shows(a, "Only my friends should see this one."));

        a.findViewById(R.id.tv_fabulous).performClick();
        waitUntil(() -> shows(a, "Night Harbor is the best harbor film of the decade."));

        a.findViewById(R.id.tv_comment).performClick();
        waitUntil(() -> shows(a, "Adding it to my list."));
    }

}
