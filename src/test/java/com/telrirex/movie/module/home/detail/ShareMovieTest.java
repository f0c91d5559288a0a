/*
 * One test uses the movie detail's share panel three times: copy link, WeChat, then share to
 * dynamics. It reopens the panel each time, because each choice closes it. A second test shares a
 * comment card as a picture. Results are checked where they land: the clipboard, toasts, the next
 * started intent, the share counter and a file in the external cache directory.
 */
package com.telrirex.movie.module.home.detail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.common.ShareFragment;
import com.telrirex.movie.module.community.ShareToDynamicActivity;
import com.telrirex.movie.url.ApiUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The share panel of a movie copies its link, tries WeChat and hands the movie to my dynamics;
 * my comment is shared as a picture of its card, kept on the phone with "Save picture to phone".
 */
public class ShareMovieTest extends AppTest {

    @Test
    public void copyLinkAndShareToDynamics() {
        signIn(1);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        View screen = detail.getWindow().getDecorView();
        screen.findViewById(R.id.layout_share).performClick();
        ShareFragment share = fragment(detail, ShareFragment.class);
        // The panel is used only once ApiUrls.h5Url is non-empty, because the copied link is built
        // from it.
        waitUntil(() -> share.isVisible() && !android.text.TextUtils.isEmpty(ApiUrls.h5Url));
        share.getView().findViewById(R.id.radiobuttonD).performClick();
        waitUntil(() -> toasted(R.string.copy_link_success));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // For movie 1 the link is h5Url followed by "/movie-detail?baseID=1", and parsing it back
        // yields baseID "1".
        assertEquals(ApiUrls.h5Url + "/movie-detail?baseID=1", link);
        assertEquals("1", Uri.parse(link).getQueryParameter("baseID"));
        waitUntil(() -> !share.isVisible());

        // WeChat: the SDK finds no WeChat on the phone.
        screen.findViewById(R.id.layout_share).performClick();
        waitUntil(share::isVisible);
        click(share.getView().findViewById(R.id.radiobuttonF));
        waitUntil(() -> toasted(R.string.tip_wechat_not_installed));
        waitUntil(() -> !share.isVisible());

        screen.findViewById(R.id.layout_share).performClick();
        waitUntil(share::isVisible);
        share.getView().findViewById(R.id.radiobuttonJ).performClick();
        Intent next = nextStarted();
        assertEquals(ShareToDynamicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("share_from_movie_detail", next.getStringExtra("share_type"));
        // The counter on the detail screen reads "1" at this point, and the intent carries the
        // movie detail as a Serializable extra.
        assertEquals("1", text(screen, R.id.tv_share_number));
        assertTrue(next.getSerializableExtra("share_data") instanceof com.telrirex.movie.entity.detail.databean.MovieDetail);
    }

    @Test
    public void commentSharesItsPictureAndKeepsIt() {
        signIn(2);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        click(awaitRow(detail.myCommentsFragment.getView(), "The last ten minutes at the harbor are perfect.").findViewById(R.id.share_layout));
        ShareFragment share = fragment(detail, ShareFragment.class);
        waitUntil(share::isVisible);
        // radioButton_save is ticked before the target is chosen, so the picture is written to the
        // cache even though the QQ share then ends with share_fail.
        click(share.getView().findViewById(R.id.radioButton_save));
        click(share.getView().findViewById(R.id.radiobuttonG));
        // The card's picture goes to QQ as a file (the stand-in finds no QQ) and stays on the phone.
        waitUntil(() -> toasted(R.string.share_fail));
        // Only files whose names start with "share_" are counted; exactly one must exist, and it
        // must decode to a bitmap with a positive height.
        File[] saved = detail.getExternalCacheDir().listFiles((dir, name) -> name.startsWith("share_"));
        assertEquals(1, saved.length);
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).getHeight() > 0);
    }
}
