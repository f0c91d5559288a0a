package com.telrirex.movie.module.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.usertag.UserTagEntity;
import com.telrirex.movie.module.user.card.CardActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertTrue;

/** The Mine tab shows my created and collected movie lists; my card shows my profile and drops a tag. */
public class MineTabTest extends AppTest {

    @Test
    public void mineTabShowsMyCreatedAndCollectedLists() {
        backend.setVipDays(1, 30);
        signIn(1);
        View mine = mainTab(2, UserFragment.class).getView();
        waitUntil(() -> shows(mine, "Westerns worth a ride"));
        // Created: the three lists every user has (liked, seen, wanted) and "To watch with family".
        assertTrue(shows(mine, mine.getContext().getString(R.string.movie_group_title, "4")));
        assertTrue(shows(mine, "Movies I like"));
        assertTrue(shows(mine, mine.getContext().getString(R.string.collected_movie_group_title, "1")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCardRemovesTheTagWhoseBubbleIsDeleted() {
        backend.setVipDays(1, 30);
        signIn(1);
        click(mainTab(2, UserFragment.class).getView().findViewById(R.id.my_card));
        CardActivity card = launch(CardActivity.class, nextStarted());
        waitUntil(() -> shows(card, "Lin Yue"));
        assertTrue(shows(card, "Film noir, documentaries"));
        // The first tag's bubble ("Documentary", teal) sits in the middle of the picker.
        View picker = card.findViewById(R.id.picker);
        assertTrue(drawn(picker, 0xFF1ABC9C));
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, picker.getHeight() / 2f, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, picker.getWidth() / 2f, picker.getHeight() / 2f, 0));
        waitUntil(() -> popup() != null && popup().isShowing());
        // The menu is a window of the main thread, which CardActivity's handler shows it on; the tap
        // is posted there as a device's would be.
        // A post made before the window is attached would go to a queue that attaching has already run.
        View delete = label(popup().getContentView(), card.getString(R.string.delete));
        waitUntil(delete::isAttachedToWindow);
        delete.post(delete::performClick);
        waitUntil(() -> {
            for (UserTagEntity.TagInfo tag : ApiManager.getUserTagApi().getUserTags().toBlocking().first().getData().getTags()) {
                if (tag.getTag_id() == 41) return false;
            }
            return true;
        });
        waitUntil(() -> !drawn(picker, 0xFF1ABC9C));
    }

    /** Whether the screen showing the view, drawn as it is, has a pixel of this colour. */
    private static boolean drawn(View view, int color) {
        View screen = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) if (bitmap.getPixel(x, y) == color) return true;
        }
        return false;
    }
}
