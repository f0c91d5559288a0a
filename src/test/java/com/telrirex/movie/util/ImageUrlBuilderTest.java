/*
 * Tests ImageUrlBuilder's address format against the ApiUrls image stream bases. size() works out
 * the size parameter the same way the builder is expected to, so the assertions do not depend on
 * the test screen's width.
 */
package com.telrirex.movie.util;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.url.ApiUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Image addresses on the server's image stream: size from the screen width, folder and cache version only when given. */
public class ImageUrlBuilderTest extends AppTest {

    private static String size(float scale) {
        // Display width times the scale, formatted with %f in the default locale. A width of 480
        // at scale 0.5 gives 240.000000.
        return String.format(Locale.getDefault(), "%f", ImageUtils.getDisplayWidth(RuntimeEnvironment.getApplication()) * scale);
    }

    @Test
    public void folderAndVersionAreAddedOnlyWhenGiven() {
        assertEquals(ApiUrls.imageStreamUrl + "?name=p/a.jpg&dir=movie&size=" + size(0.5f) + "&dc=3",
                ImageUrlBuilder.buildImageUrl("p/a.jpg", "movie", 0.5f, 3));
        // An empty folder drops dir. Scale -1 gives the size at scale 1, and leaving out the
        // version drops dc.
        assertEquals(ApiUrls.imageStreamUrl + "?name=p/a.jpg&size=" + size(1f),
                ImageUrlBuilder.buildImageUrl("p/a.jpg", "", -1f));
        assertEquals(ApiUrls.blurImageStreamUrl + "?name=p/a.jpg&dir=topic&dc=2",
                ImageUrlBuilder.buildBlurUrl("p/a.jpg", "topic", 2));
        // A null name, null folder and version 0 leave only the empty name parameter.
        assertEquals(ApiUrls.blurImageStreamUrl + "?name=", ImageUrlBuilder.buildBlurUrl(null, null, 0));
    }
}
