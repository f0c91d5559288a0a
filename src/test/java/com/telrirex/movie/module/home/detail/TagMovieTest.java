package com.telrirex.movie.module.home.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Tag;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tag a movie from its header, then delete the tag with a long press. */
public class TagMovieTest extends AppTest {

    private static boolean serverHasTag(String text) {
        for (Tag t : ApiManager.getApiService().getMovieDetail(1).toBlocking().first().data.tag) {
            if (text.equals(t.tag)) return true;
        }
        return false;
    }

    /** Types a tag into the input the movie header's tag area opens and confirms it. */
    static void addTag(View screen, String tag) {
        screen.findViewById(R.id.rl_big_image_detail_container).performClick();
        typeInDialog(R.id.et_tag_text, tag, R.id.tv_tag_confirm);
    }

    @Test
    public void addedTagShowsAndLongPressDeletesIt() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        View screen = detail.getWindow().getDecorView();
        addTag(screen, "Foggy");
        RecyclerView chips = screen.findViewById(R.id.rv_movie_tag);
        waitUntil(() -> row(chips, "Foggy") != null);
        assertTrue(serverHasTag("Foggy"));

        label(row(chips, "Foggy"), "Foggy").performLongClick();
        frame();
        PopupWindow menu = popup();
        assertTrue(menu.isShowing());
        // The user touches Delete where the menu draws it.
        touch(menu.getContentView().findViewById(R.id.menu_delete));
        assertFalse(menu.isShowing());
        waitUntil(() -> row(chips, "Foggy") == null);
        assertFalse(serverHasTag("Foggy"));
        assertTrue(row(chips, "Suspense") != null);
    }
}
