/*
 * Writes cache files where the cache screen measures them: an image cache under the app's cache
 * dir and a video cache under external storage. It then checks the sizes the screen shows.
 * Clearing the video cache is expected to stop at the action sheet, so the video file must still
 * exist afterwards.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.os.Environment;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The cache screen shows the image and video cache sizes. Clearing goes through an action
 * sheet, which the first commit's hidden Color.parseColor("") stops at construction.
 */
public class ClearCacheTest extends AppTest {

    /**
     * Creates the directory if needed and writes a zero-filled file of the given size. Only the
     * byte count matters to the screen.
     */
    private static File write(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void showsCacheSizesAndStopsAtTheClearSheet() throws IOException {
        write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache"), "a.0", 2048);
        File video = write(new File(Environment.getExternalStorageDirectory(), "txcache"), "b.ts", 1536);
        CacheClearActivity a = launch(CacheClearActivity.class, new Intent());
        // 2048 bytes divided by 1024 show as 2.00K, and 1536 bytes show as 1.50K.
        assertEquals("2.00K", text(root(a), R.id.image_cache_size));
        assertEquals("1.50K", text(root(a), R.id.video_cache_size));

        assertStopsAtTheActionSheet(() -> a.findViewById(R.id.video_cache_clear_btn).performClick(), "");
        // The clear never ran, so the file written above is still on disk.
        assertTrue(video.exists());
    }
}
