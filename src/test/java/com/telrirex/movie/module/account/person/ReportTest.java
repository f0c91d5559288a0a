/*
 * Reports dynamic 1 from its detail screen. The options popup starts ReportActivity with type 104
 * and source 1, the junk-information screen picks option 1, and EvidenceActivity takes text
 * without a photo; the success page then starts. The static next helper, shared with
 * ReportRulesTest, checks that the most recently started intent targets the expected screen and
 * launches it.
 */
package com.telrirex.movie.module.account.person;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.module.community.DynamicDetailActivity;
import com.telrirex.movie.module.community.DynamicDetailRulesTest;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.*;

/** Report a dynamic from its menu: category, reason, evidence text; the success page. */
public class ReportTest extends AppTest {

    /**
     * Fails if the started intent names any other activity, so each step of the report flow is
     * checked before it is driven.
     */
    static <T extends android.app.Activity> T next(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    @Test
    public void reportsADynamicAsJunk() {
        signIn(1);
        DynamicDetailActivity detail = DynamicDetailRulesTest.openDynamic(1);
        click(awaitRow(root(detail), "Night Harbor is the best harbor film").findViewById(R.id.img_options));
        // The popup entry with the share id is the one that starts the report.
        click(popup().getContentView().findViewById(R.id.share));

        Intent reportIntent = nextStarted();
        assertEquals(ReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        // 104 and source 1 are the same values ReportRulesTest passes by hand for a dynamic
        // report.
        assertEquals(104, reportIntent.getIntExtra("report_type_key", 0));
        assertEquals(1, reportIntent.getIntExtra("source_id_key", 0));
        ReportActivity report = launch(ReportActivity.class, reportIntent);
        click(report.findViewById(R.id.junk_information));
        JunkInformationActivity junk = next(JunkInformationActivity.class);
        pause();
        click(junk.findViewById(R.id.junk_option1));
        EvidenceActivity evidence = next(EvidenceActivity.class);
        ((EditText) evidence.findViewById(R.id.report_content)).setText("Advertising in disguise.");
        pause();
        click(evidence.findViewById(R.id.complete));
        // With this category, text alone is accepted and leads straight to ReportSuccessActivity,
        // unlike the photo-required cases.
        assertEquals(ReportSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
