package com.telrirex.movie.module.home.detail;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.module.home.HomeKit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: tag a movie from its header, then delete the tag with a long press. */
public class TagMovieTest extends AppTest {

    private static boolean serverHasTag(String text) {
        for (Tag t : ApiManager.getAdApi().getMovieDetail(1).toBlocking().first().data.tag) {
            if (text.equals(t.tag)) return true;
        }
        return false;
    }

    @Test
    public void addedTagShowsAndLongPressDeletesIt() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        View screen = detail.getWindow().getDecorView();
        screen.findViewById(R.id.rl_big_image_detail_container).performClick();
        HomeKit.settle();
        Dialog input = HomeKit.showingDialog();
        ((EditText) input.findViewById(R.id.et_tag_text)).setText("Foggy");
        input.findViewById(R.id.tv_tag_confirm).performClick();
        RecyclerView chips = screen.findViewById(R.id.rv_movie_tag);
        waitUntil(() -> HomeKit.row(chips, "Foggy") != null);
        assertTrue(serverHasTag("Foggy"));

        HomeKit.withText(HomeKit.row(chips, "Foggy"), "Foggy").get(0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_delete).performClick();
        waitUntil(() -> HomeKit.row(chips, "Foggy") == null);
        assertFalse(serverHasTag("Foggy"));
        assertTrue(HomeKit.row(chips, "Suspense") != null);
    }
}
