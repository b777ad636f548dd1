/*
 * Covers both quiz kinds. A five-question course test is answered from the server's correct
 * options, timed out after five minutes, or held open while the network is down; its score and
 * pass mark are checked on the server, in the Quiz tab and on the result screen. The daily quiz
 * reads its question from a bundled asset, adds one point to the locally saved total only for a
 * right answer, and counts an unanswered question as wrong. reopen and quizTab return to the Quiz
 * tab, pick chooses an option by its tag, and attempts and points read results back.
 */
package com.nornenex.glc;

import static com.nornenex.AppDriver.get;
import static com.nornenex.AppDriver.participant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nornenex.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Test
    public void courseTestIsScoredByTheServerAndItsResultOpensFromTheQuizTab() throws Exception {
        AppDriver.registeredUser();
        Activity home = quizTab(AppDriver.launch());
        AppDriver.clickText(home, "Start New Quiz");
        ActivityController<Quiz10Activity> c = AppDriver.start(AppDriver.nextStarted(home));
        Quiz10Activity quiz = c.get();
        LinearLayout rows = quiz.findViewById(R.id.list_soal);
        AppDriver.waitFor(() -> rows.getChildCount() == 5);
        quiz.findViewById(R.id.imageView113).performClick(); // refresh asks again; the rows are not doubled
        AppDriver.idle();
        assertEquals(5, rows.getChildCount());

        // The questions are fetched by the quiz's own id, so expected texts and correct options
        // come from the server rather than from the screen.
        JSONArray asked = new JSONObject(get("quiz/question_list?qpq_qp_id=" + quiz.idQuiz)).getJSONArray("quiz");
        for (int i = 0; i < 5; i++) {
            JSONObject q = asked.getJSONObject(i);
            // startsWith lets the row's text hold more than the plain question.
            assertTrue(((TextView) rows.getChildAt(i).findViewById(R.id.quiz_soal)).getText().toString()
                    .startsWith(plain(q.getString("qq_question"))));
            // For a wrong pick, option 2 is chosen when 1 is right and option 1 otherwise, so the
            // pick always differs from the correct answer.
            String right = q.getString("qpq_correct");
            pick(rows.getChildAt(i), i < 3 ? right : right.equals("1") ? "2" : "1"); // 3 of 5 right
        }
        AppDriver.clickText(quiz, "Finish Test");
        AppDriver.waitFor(quiz::isFinishing);
        c.pause().stop().destroy();
        JSONObject attempt = attempts().getJSONObject(0);
        // Three of five right gives 60 points, which is recorded as a pass.
        assertEquals("60", attempt.getString("qpp_point"));
        assertEquals("y", attempt.getString("qpp_pass"));

        home = reopen(home);
        AppDriver.waitForText(home, "Point : 60");
        AppDriver.waitForText(home, "Pass");
        ((ViewGroup) home.findViewById(R.id.list_product)).getChildAt(0).performClick();
        // Tapping the newest attempt in the Quiz tab opens its result screen.
        Activity result = AppDriver.next(home);
        assertEquals(QuizResultActivity.class, result.getClass());
        assertTrue(AppDriver.visibleTexts(result).contains("Point : 60/100"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.image_correct).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.answer_wrong).getVisibility());
    }

    @Test
    public void theFiveMinuteTimerEndsTheTestAndAFailedResultShowsTheWrongAnimation() throws Exception {
        AppDriver.registeredUser();
        Activity home = quizTab(AppDriver.launch());
        AppDriver.clickText(home, "Start New Quiz");
        Quiz10Activity quiz = (Quiz10Activity) AppDriver.next(home);
        LinearLayout rows = quiz.findViewById(R.id.list_soal);
        AppDriver.waitFor(() -> rows.getChildCount() == 5);
        // The countdown starts at five minutes, so just after loading it reads "04 : 5" followed
        // by the seconds.
        assertTrue(quiz.timer_sec.getText().toString().startsWith("04 : 5") && !quiz.isFinishing());
        // Advancing the main looper by five minutes lets the countdown run out and hand in the
        // unanswered test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        AppDriver.waitFor(quiz::isFinishing);
        JSONObject attempt = attempts().getJSONObject(0);
        // No answers give 0 points and a fail.
        assertEquals("0", attempt.getString("qpp_point"));
        assertEquals("n", attempt.getString("qpp_pass"));

        home = reopen(home);
        AppDriver.waitForText(home, "Failed");
        ((ViewGroup) home.findViewById(R.id.list_product)).getChildAt(0).performClick();
        Activity result = AppDriver.next(home);
        assertTrue(AppDriver.visibleTexts(result).contains("Point : 0/100"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.answer_wrong).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.image_correct).getVisibility());
    }

    @Test
    public void withTheNetworkDownTheTestIsNotTimedNorClosedUntilHandedIn() {
        AppDriver.registeredUser();
        Activity home = quizTab(AppDriver.launch());
        AppDriver.clickText(home, "Start New Quiz");
        Intent start = AppDriver.nextStarted(home);
        // The network is cut after the start intent is queued but before the quiz is created, so
        // the question fetch fails.
        AppDriver.networkDown(true);
        Quiz10Activity quiz = AppDriver.<Quiz10Activity>start(start).get();
        View loading = quiz.findViewById(R.id.loading);
        AppDriver.waitFor(() -> loading.getVisibility() == View.GONE); // no questions came
        // Six minutes, past the five-minute limit, pass and the quiz still does not close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        AppDriver.waitFor(() -> loading.getVisibility() == View.GONE);
        assertFalse(quiz.isFinishing());

        quiz.finishQuiz(null);
        AppDriver.waitFor(() -> loading.getVisibility() == View.GONE);
        assertFalse(quiz.isFinishing()); // not handed in: it stays for another try
        AppDriver.networkDown(false);
        // With the network back, the same call hands the test in and closes the screen.
        quiz.finishQuiz(null);
        AppDriver.waitFor(quiz::isFinishing);
    }

    @Test
    public void dailyQuizAddsAPointForARightAnswerOnlyAndStartsAgain() throws Exception {
        AppDriver.registeredUser();
        Activity home = AppDriver.launch();
        // The saved point total before the quiz is the baseline for the +1 check.
        int before = Integer.parseInt(points());
        home.findViewById(R.id.btn_quiz2).performClick();
        ActivityController<QuizActivity> c = AppDriver.start(AppDriver.nextStarted(home));
        QuizActivity quiz = c.get();
        // The test loads the same asset the activity uses, finds the shown question in it, and
        // takes option1 of that entry as the right answer.
        JSONArray list = new JSONObject(quiz.loadJSONFromAsset()).getJSONArray("list");
        String right = null;
        for (int i = 0; i < list.length(); i++)
            if (plain(list.getJSONObject(i).getString("qq_question")).equals(quiz.quiz_soal.getText().toString()))
                right = plain(list.getJSONObject(i).getString("qq_option1"));
        // Only a radio button whose text equals the right answer is clicked; if none matches, none
        // is clicked.
        for (RadioButton o : new RadioButton[]{quiz.opsi_1, quiz.opsi_2, quiz.opsi_3, quiz.opsi_4})
            if (o.getText().toString().equals(right)) o.performClick();
        AppDriver.clickText(quiz, "Submit Answer");
        c.pause().stop().destroy();
        Activity done = AppDriver.next(quiz);
        assertTrue(AppDriver.visibleTexts(done).contains("Correct! You earned 1 point."));
        assertEquals(View.GONE, done.findViewById(R.id.image_wrong).getVisibility());
        assertEquals("" + (before + 1), points());

        AppDriver.clickText(done, "Another Quiz");
        c = AppDriver.start(AppDriver.nextStarted(done));
        quiz = c.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12)); // no answer in 11 s: wrong, no point
        Activity wrong = AppDriver.next(quiz);
        c.pause().stop().destroy();
        assertTrue(AppDriver.visibleTexts(wrong).contains("Wrong answer. Try another quiz!"));
        assertEquals(View.GONE, wrong.findViewById(R.id.image_correct).getVisibility());
        // The wrong answer leaves the total at the baseline plus the one earlier point.
        assertEquals("" + (before + 1), points());
        home = reopen(home);
        // Home shows the same value that is saved locally.
        assertEquals(points(), ((TextView) home.findViewById(R.id.my_point)).getText().toString());
    }

    /** Opens the app again (passing over stale intents of earlier, undestroyed screens) at the Quiz tab. */
    private static Activity reopen(Activity before) {
        while (AppDriver.nextStarted(before) != null) ;
        // The new home's own queued intents are drained as well, so the next intent returned comes
        // from a later tap.
        Activity home = AppDriver.launch();
        while (AppDriver.nextStarted(home) != null) ;
        return quizTab(home);
    }

    /**
     * The news item of the navigation bar is the one that shows the Quiz tab; idling lets it
     * render.
     */
    private static Activity quizTab(Activity home) {
        home.findViewById(R.id.navigation_news).performClick();
        AppDriver.idle();
        return home;
    }

    /**
     * Each option text's tag holds its option number, and the click goes to its parent, the
     * clickable option row; an unmatched option clicks nothing.
     */
    private static void pick(View row, String option) {
        for (int txt : new int[]{R.id.opsi_1_txt, R.id.opsi_2_txt, R.id.opsi_3_txt, R.id.opsi_4_txt})
            if (option.equals(row.findViewById(txt).getTag())) ((View) row.findViewById(txt).getParent()).performClick();
    }

    private static String plain(String html) {
        // Strips tags with a regex and trims, e.g. "<p>Hello</p> " gives "Hello".
        return html.replaceAll("<[^>]*>", "").trim();
    }

    private static String points() {
        String p = new com.nornenex.glc.helper.SaveManager().loadData(RuntimeEnvironment.getApplication(), "my_point.gac");
        // A missing save reads as 0 points.
        return p == null ? "0" : p;
    }

    private static JSONArray attempts() throws Exception {
        // Returns the first page (offset 0, empty search) of the participant's attempts; each test
        // makes one attempt, so index 0 is that attempt.
        return new JSONObject(get("quiz/myquiz?qp_id=" + participant() + "&offset=0&search=")).getJSONArray("quiz");
    }
}
