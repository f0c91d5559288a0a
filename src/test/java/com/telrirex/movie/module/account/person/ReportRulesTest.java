/*
 * Opens ReportActivity with a report type and source id, then walks to EvidenceActivity and
 * submits text without any photo. In both tests the at_least_one_photo_report toast must appear
 * and no further activity may start. Type 102 reports user 2 through the junk-information choice;
 * type 104 reports dynamic 1 through the evidence entry, which carries reason 130.
 */
package com.telrirex.movie.module.account.person;

import android.content.Intent;
import android.widget.EditText;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.telrirex.movie.Screens.*;
import static com.telrirex.movie.module.account.person.ReportTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Reporting rules: which reports need a photo as evidence before they are sent. */
public class ReportRulesTest extends AppTest {

    private static ReportActivity openReport(int type, int sourceId) {
        Intent intent = new Intent();
        // Both extras are read by ReportActivity; 102 and 104 are passed as they stand.
        intent.putExtra("report_type_key", type);
        intent.putExtra("source_id_key", sourceId);
        return launch(ReportActivity.class, intent);
    }

    private static void submitWithoutPhotos(EvidenceActivity evidence) {
        ((EditText) evidence.findViewById(R.id.report_content)).setText("See for yourself.");
        pause();
        click(evidence.findViewById(R.id.complete));
        waitUntil(() -> evidence.getString(R.string.at_least_one_photo_report).equals(toast()));
        // No activity starts, so the report never reaches the success page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aUserReportNeedsAPhoto() {
        signIn(1);
        ReportActivity report = openReport(102, 2);
        click(report.findViewById(R.id.junk_information));
        JunkInformationActivity junk = next(JunkInformationActivity.class);
        pause();
        // The second junk option is the one that leads to evidence needing a photo for a user
        // report.
        click(junk.findViewById(R.id.junk_option2));
        submitWithoutPhotos(next(EvidenceActivity.class));
    }

    @Test
    public void aDynamicReportForPersonalDocumentsNeedsAPhoto() {
        signIn(1);
        ReportActivity report = openReport(104, 1);
        click(report.findViewById(R.id.evidence));
        Intent evidence = nextStarted();
        // The evidence entry puts reason 130 on the intent, so it is launched with that intent
        // instead of going through next.
        assertEquals(130, evidence.getIntExtra("report_reason_key", 0));
        submitWithoutPhotos(launch(EvidenceActivity.class, evidence));
    }
}
