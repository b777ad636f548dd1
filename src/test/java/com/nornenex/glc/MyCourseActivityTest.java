/*
 * End-to-end tests of the paid-course screen, plus helpers that other tests reuse. open builds a
 * fresh signed-in user whose course is paid and goes from Home to the course screen. row climbs
 * from a visible title to its list row, tapButton presses that row's button, and started waits for
 * the next launched intent. The static qp and atp keep the ids from the last call to open, so they
 * mean something only after it has run. The tests cover a course before and after its pre test, a
 * video module's progress, and a course that lists modules without any test.
 */
package com.nornenex.glc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nornenex.AppDriver;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {
    /**
     * These are the ids the server returns for the registered user and for the paid course; each
     * call to open overwrites them.
     */
    static String qp, atp;

    /** A new registered user with the course paid (and, if asked, the pre test begun as the app begins it), opened from Home → My Course. */
    static ActivityController<MyCourseActivity> open(String courseId, boolean preTestBegun) {
        // Resetting and taking a new phone number gives each opened course a brand-new user, so
        // earlier tests leave no attempts or progress behind.
        AppDriver.reset();
        String phone = AppDriver.newPhone();
        AppDriver.signIn(phone);
        qp = AppDriver.server.registerUser(phone, "Sinta Wulandari", "sinta@example.org");
        atp = AppDriver.server.markPaid(qp, courseId);
        // This calls the same start-quiz endpoint with qpp_type pre, so the server records the pre
        // test as begun before the screen ever loads.
        if (preTestBegun) AppDriver.get("quiz/startquiz?qp_id=" + qp + "&atp_id=" + atp + "&qpp_type=pre&at_id=" + courseId);
        // Static flags are set before launch so their values do not depend on what ran earlier.
        MyCourseActivity.is_update = false;
        HomeActivity.my_view = "0"; // the card layout, with its "Continue Course" button
        Activity home = AppDriver.launch();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        AppDriver.waitForText(home, "Continue Course");
        AppDriver.clickText(home, "Continue Course");
        // The click only queues an intent, and starting it here is what creates the controllable
        // course activity.
        ActivityController<MyCourseActivity> c = AppDriver.start(AppDriver.nextStarted(home));
        // A non-empty title shows that the course data has arrived, so callers can look for rows
        // right away.
        AppDriver.waitFor(() -> ((TextView) c.get().findViewById(R.id.course_title)).length() > 0);
        return c;
    }

    /** The row (id item) that shows the title. */
    static View row(Activity a, String title) {
        // Waiting first keeps findText from running while the list is still empty.
        AppDriver.waitForText(a, title);
        // The loop below climbs parents from the matched label to the item container, so callers
        // get the whole row, not the text view.
        View v = AppDriver.findText(a.getWindow().getDecorView(), title);
        while (v.getId() != R.id.item) v = (View) v.getParent();
        return v;
    }


    /** Taps the row open, then its button. */
    static void tapButton(Activity a, String title) {
        // The button is looked up inside this row, since every row carries its own btn_view.
        View r = row(a, title);
        r.performClick();
        r.findViewById(R.id.btn_view).performClick();
        // Idling runs the work posted by the click, so any launched intent or expanded view is
        // ready for the caller.
        AppDriver.idle();
    }

    /**
     * Polls nextStarted until it yields an intent; the one-element array lets the lambda keep the
     * value it found, because a lambda cannot assign a local variable.
     */
    static Intent started(Activity a) {
        Intent[] i = new Intent[1];
        AppDriver.waitFor(() -> (i[0] = AppDriver.nextStarted(a)) != null);
        return i[0];
    }

    @Test
    public void aPaidCourseShowsItsPartsAndItsTestsLeadToTheQuizThenToTheResult() {
        // Without a begun pre test, the course shows only its header details and the Pre Test row.
        ActivityController<MyCourseActivity> c = open("1", false);
        MyCourseActivity a = c.get();
        AppDriver.waitForText(a, "Pre Test");
        List<String> seen = AppDriver.visibleTexts(a);
        assertTrue(seen.toString(), seen.containsAll(List.of("Public Speaking Essentials", "Soft Skills", "classroom",
                "4.50", "(4)", "Point : 0")));
        assertFalse(seen.contains("Preparing your talk")); // modules and schedule open once the pre test is begun
        assertFalse(seen.contains("Session 1"));
        assertFalse(seen.contains("Post Test"));

        tapButton(a, "Pre Test");
        Intent quiz = started(a);
        assertEquals(Quiz10Activity.class.getName(), quiz.getComponent().getClassName());
        Quiz10Activity q = AppDriver.<Quiz10Activity>start(quiz).get();
        q.finishQuiz(null); // handed in without answers: 0 points
        AppDriver.waitFor(q::isFinishing);

        c.pause().resume(); // back on the course: it reloads
        AppDriver.waitForText(a, "Preparing your talk");
        seen = AppDriver.visibleTexts(a);
        assertTrue(seen.toString(), seen.containsAll(List.of("Voice and body language", "Slide checklist", "0%", "Post Test",
                "Session 1", "Session 2")));
        // Once the pre test is handed in, its button turns to results while the post test becomes
        // startable.
        assertEquals("View Result", ((TextView) row(a, "Pre Test").findViewById(R.id.btn_view)).getText().toString());
        assertEquals("Start Test", ((TextView) row(a, "Post Test").findViewById(R.id.btn_view)).getText().toString());

        tapButton(a, "Pre Test");
        Intent result = started(a);
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the same quiz id the quiz ran with, and the 0 points from the
        // empty hand-in.
        assertEquals(quiz.getStringExtra("idQuiz"), result.getStringExtra("idQuiz"));
        assertEquals("0", result.getStringExtra("point"));
        // The quiz name is the course title and the test name joined by " : ".
        assertEquals("Public Speaking Essentials : Pre Test", result.getStringExtra("quiz_name"));
    }

    @Test
    public void aVideoModulePutsThePlayerOnScreenAndRecordsProgressWhenItIsReady() {
        // Beginning the pre test up front makes the video module row available.
        MyCourseActivity a = open("1", true).get();
        tapButton(a, "Voice and body language");
        View player = a.findViewById(R.id.youtube_player_view);
        assertTrue(player != null && player.isShown());

        // the system reports the network up, as it does to a receiver registered for it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.idle();
        // The player renders into an embedded WebView, and the page reports its events through the
        // JavaScript bridge, so calling the bridge plays the page's part.
        WebView web = (WebView) AppDriver.find(player, v -> v instanceof WebView);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady(); // what the player page reports once loaded
        bridge.sendReady();
        // Progress reaches 100% once the player reports ready, without any playback.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(a).contains("100%"));
        // The last loaded URL must carry this module's video id.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("Xq3bN7pL2sE"));
    }

    @Test
    public void aComputerBasedTestCourseListsItsModulesWithoutAnyTest() {
        // Course 9 is opened without a begun pre test, yet its modules are listed.
        MyCourseActivity a = open("9", false).get();
        List<String> seen = AppDriver.visibleTexts(a);
        assertTrue(seen.toString(), seen.containsAll(List.of("Test rules", "Study guide")));
        assertFalse(seen.contains("Pre Test"));
        assertFalse(seen.contains("Post Test"));
        // Nothing queued means the screen did not send the user to a quiz on its own.
        assertNull(AppDriver.nextStarted(a));
    }
}
