/*
 * Robolectric test of the class screen, which lists each course of a class as Passed or Failed and
 * offers a certificate. postTest marks a course paid on the test server and then calls the quiz
 * start, question list and end endpoints directly, so results exist before the screen opens. The
 * certificate is expected to be refused while one course is failed, and after that course is
 * passed and the list refreshed, a PDF is expected. qp must be set from participant() before
 * postTest runs.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenex.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CareerListActivityTest {
    /**
     * Set by the test from AppDriver.participant() and passed to markPaid and to the quiz
     * endpoints.
     */
    private String qp;

    /** Takes the course's post test as the quiz screen does, with every answer right or none given. */
    private void postTest(String courseId, boolean right) throws Exception {
        // markPaid returns the value that startquiz takes as atp_id.
        String atp = AppDriver.server.markPaid(qp, courseId);
        String id = new JSONObject(AppDriver.get("quiz/startquiz?qp_id=" + qp + "&atp_id=" + atp
                + "&qpp_type=post&at_id=" + courseId)).getString("quiz_participation");
        JSONArray qs = new JSONObject(AppDriver.get("quiz/question_list?qpq_qp_id=" + id)).getJSONArray("quiz");
        JSONArray answers = new JSONArray();
        // With right false the loop never runs, so endquiz receives an empty array "[]" and the
        // course is expected to show Failed.
        for (int i = 0; right && i < qs.length(); i++)
            answers.put(new JSONObject().put("qpq_id", qs.getJSONObject(i).getString("qpq_id"))
                    .put("jawaban", qs.getJSONObject(i).getString("qpq_correct")));
        AppDriver.post("quiz/endquiz", "qpp_id", id, "qp_id", qp, "jawaban", answers.toString());
    }

    /**
     * Reads each row of profile_menu as "title: point", for example "Leadership for New
     * Supervisors: Passed".
     */
    private static List<String> rows(CareerListActivity a) {
        List<String> out = new ArrayList<>();
        ViewGroup list = a.findViewById(R.id.profile_menu);
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            out.add(((TextView) r.findViewById(R.id.course_title)).getText() + ": " + ((TextView) r.findViewById(R.id.course_point)).getText());
        }
        return out;
    }

    private static String certificate(CareerListActivity a) {
        AppDriver.clickText(a, "Download Certificate");
        // Download Certificate starts a VIEW intent carrying the certificate URL.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Strips the base URL and "apimobile/v2/" from the front of the URL, leaving a path in the
        // same form as the other AppDriver.get calls, such as "quiz/startquiz?...".
        return AppDriver.get(view.getData().toString().substring((AppDriver.server.baseUrl() + "apimobile/v2/").length()));
    }

    @Test
    public void theClassListsEachCoursePassedOrFailedAndGivesTheCertificateOnceAllArePassed() throws Exception {
        AppDriver.registeredUser();
        AppDriver.launch();
        // qp is read only after the registered user has been set up and launched.
        qp = AppDriver.participant();
        postTest("2", true);
        postTest("5", true);
        postTest("6", false);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CareerListActivity.class)
                .putExtra("ac_id", "1").putExtra("ac_title", "Supervisor Development Program");
        ActivityController<CareerListActivity> c = AppDriver.start(start);
        CareerListActivity a = c.get();
        // Rows load asynchronously; seeing one title means the list has been filled.
        AppDriver.waitForText(a, "Leadership for New Supervisors");
        assertTrue(AppDriver.visibleTexts(a).contains("Supervisor Development Program"));
        assertEquals(List.of("Project Management Fundamentals: Passed", "Leadership for New Supervisors: Passed",
                "Customer Service Excellence: Failed"), rows(a));
        // With one course failed, the server answers with text and not a PDF.
        assertTrue(certificate(a).startsWith("certificate not available"));

        postTest("6", true);
        // Called directly with null, as the refresh button would call it, to load the list again.
        a.do_search(null); // the refresh button
        AppDriver.waitFor(() -> rows(a).contains("Customer Service Excellence: Passed"));
        // "%PDF" is how a PDF file begins, so once every course is passed the certificate is a
        // real document.
        assertTrue(certificate(a).startsWith("%PDF"));
    }
}
