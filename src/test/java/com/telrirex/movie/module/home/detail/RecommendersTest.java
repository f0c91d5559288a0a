/*
 * Drives movie 1's detail screen as signed-in user 4. Tapping ic_lollipop brings up the
 * recommenders sheet, and the test waits until both named recommenders show in it. It then taps
 * follow on Ada's row and checks the follow first on the server, then on the screen, so the row's
 * label is only checked after the backend records it.
 */
package com.telrirex.movie.module.home.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.detail.databean.Recommender;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;

/** The recommenders sheet of a movie lists its recommenders; one is followed from it. */
public class RecommendersTest extends AppTest {

    @Test
    public void recommendersSheetListsPeopleAndFollowsOne() {
        signIn(4);
        MovieDetailActivity detail = MovieDetailTest.open(backend, 1);
        View screen = detail.getWindow().getDecorView();
        screen.findViewById(R.id.ic_lollipop).performClick();
        MovieDetailRecommendReasonFragment sheet = fragment(detail, MovieDetailRecommendReasonFragment.class);
        waitUntil(() -> sheet.isVisible() && shows(sheet.getView(), "Chen Mo") && shows(sheet.getView(), "Ada"));
        // The followed label is read from the app's resources, so the final check matches the
        // app's own string.
        String followed = RuntimeEnvironment.getApplication().getString(R.string.detail_relation_followed);

        RecyclerView people = sheet.getView().findViewById(R.id.recycler_recommend);
        View ada = row(people, "Ada");
        ada.findViewById(R.id.text_follow).performClick();
        waitUntil(() -> {
            // Movie 1's detail is fetched again on every check; the recommender whose fans id is 3
            // must report isfollowedbyme, and the check stays false while that entry is missing or
            // not yet followed.
            for (Recommender r : ApiManager.getApiService().getMovieDetail(1).toBlocking().first().data.referrer.data) {
                if (r.getFans_id() == 3) return r.isfollowedbyme;
            }
            return false;
        });
        // The sheet shows it once the app has the answer.
        waitUntil(() -> shows(row(people, "Ada"), followed));
    }
}
