/*
 * Robolectric tests of the Home screen and its five bottom navigation tabs, run against the test
 * server AppDriver drives. launchHome registers a user, saves 40 points and launches the splash as
 * the launcher would. It then starts the Home intent the splash sends, keeping its controller so
 * tests can pause and resume Home. tab selects a navigation item and returns the fragment shown,
 * opened checks and returns the next started intent, and titles collects one view's text from each
 * list item. HomeActivity's static fields new_notif, my_view and to_course hold state the tests
 * read and set. Server data such as paid courses or uploaded transfer slips is created through
 * post, get and markPaid.
 */
package com.nornenex.glc;

import static com.nornenex.AppDriver.get;
import static com.nornenex.AppDriver.participant;
import static com.nornenex.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nornenex.AppDriver;
import com.nornenex.academy.SplashscreenActivity;
import com.nornenex.glc.helper.SaveManager;
import com.nornenex.glc.ui.account.AccountFragment;
import com.nornenex.glc.ui.course.CourseFragment;
import com.nornenex.glc.ui.home.HomeFragment;
import com.nornenex.glc.ui.mycourse.MyCourseFragment;
import com.nornenex.glc.ui.quiz.QuizFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Kept from launchHome so tests can pause and resume Home, which is how its counts and lists
     * are refreshed.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Test
    public void bottomNavigationSwapsTheIconsAndShowsTheNotificationCount() {
        launchHome();
        AppDriver.waitFor(() -> HomeActivity.new_notif == 3); // the three welcome updates of a new user
        // The Home tab starts out selected with its active icon.
        assertIcons(R.id.navigation_home, R.drawable.bottom_nav_home_active);
        assertTrue(tab(0) instanceof HomeFragment);
        // Each pair is a navigation item and its active icon; shown lists the fragment class for
        // the same index.
        int[][] tabs = {{R.id.navigation_course, R.drawable.bottom_nav_course_active},
                {R.id.navigation_notifications, R.drawable.bottom_nav_mycourse_active},
                {R.id.navigation_news, R.drawable.bottom_nav_quiz_active},
                {R.id.navigation_account, R.drawable.bottom_nav_account_active}};
        Class<?>[] shown = {CourseFragment.class, MyCourseFragment.class, QuizFragment.class, AccountFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // tab selects the item and returns its fragment, then the icons are checked with that
            // item active.
            assertTrue(shown[i].isInstance(tab(tabs[i][0])));
            assertIcons(tabs[i][0], tabs[i][1]);
        }
        // a course put in the cart: one more update and one open transaction, counted on resume
        tab(R.id.navigation_home);
        // save_course puts course 2 in the server cart for this participant.
        post("module/save_course", "atp_qp_id", participant(), "atp_at_id", "2");
        // Pausing and resuming triggers the refresh: the count goes from 3 to 5.
        controller.pause().resume();
        AppDriver.waitFor(() -> HomeActivity.new_notif == 5);

        // back from a payment (to_course): the resume opens My Course, which clears the flag
        HomeActivity.to_course = true;
        // The resume reads to_course and switches to My Course.
        controller.pause().resume();
        AppDriver.idle();
        // The bottom navigation shows My Course as selected.
        assertEquals(R.id.navigation_notifications, ((BottomNavigationView) home.findViewById(R.id.nav_view)).getSelectedItemId());
        assertTrue(tab(0) instanceof MyCourseFragment);
        // The flag is cleared, so a later resume does not jump to My Course again.
        assertFalse(HomeActivity.to_course);
    }

    @Test
    public void homeTabListsTheCoursesAndOpensThemAndTheOtherScreens() {
        launchHome();
        // tab(0) reads the current fragment without changing the selection.
        View root = tab(0).getView();
        ViewGroup newest = root.findViewById(R.id.new_class), top = root.findViewById(R.id.top_class);
        // The lists load asynchronously; this waits on top_class and then counts all four.
        AppDriver.waitFor(() -> top.getChildCount() > 0);
        assertEquals(3, ((ViewGroup) root.findViewById(R.id.list_slide)).getChildCount());
        // my_point shows the 40 that launchHome saved.
        assertEquals("40", text(root, R.id.my_point));
        assertEquals("Ad", text(root, R.id.adView1));
        for (int list : new int[]{R.id.new_class, R.id.list_terpopuler, R.id.upcoming_class, R.id.top_class})
            assertEquals(6, ((ViewGroup) root.findViewById(list)).getChildCount());
        View first = newest.getChildAt(0);
        assertEquals("Introduction to Logistics", text(first, R.id.couse_title));
        assertEquals("Rp. 275,000", text(first, R.id.course_price));
        assertEquals("Join Course", text(first, R.id.course_daftar));
        first.findViewById(R.id.course_daftar).performClick();
        // On Home, Join Course opens the course detail, here for course id 12, rather than adding
        // the course to the cart.
        assertEquals("12", opened(CourseDetailActivity.class).getStringExtra("id"));

        // Each button label is paired with the type extra it passes to the shared news screen.
        for (String[] b : new String[][]{{"About", "about"}, {"News", "news"}, {"Career", "career"}}) {
            AppDriver.clickText(home, b[0]);
            Intent news = AppDriver.nextStarted(home);
            // The news screen is checked by class name only.
            assertEquals("com.nornenex.news.News_MainActivity", news.getComponent().getClassName());
            assertEquals(b[1], news.getStringExtra("type"));
        }
        home.findViewById(R.id.btn_quiz2).performClick();
        // opened asserts that the quiz screen was the one started.
        opened(QuizActivity.class);
    }

    @Test
    public void courseTabFiltersSearchesPagesAndOpensACourse() {
        launchHome();
        View root = tab(R.id.navigation_course).getView();
        ViewGroup grid = root.findViewById(R.id.list_product);
        AppDriver.waitFor(() -> grid.getChildCount() == 11); // a page of ten, then "load more"
        // Index 10 is the load more item after the first ten courses.
        grid.getChildAt(10).findViewById(R.id.load_more).performClick();
        // titles skips the load more item, so 12 means the second page brought two more courses.
        AppDriver.waitFor(() -> titles(grid, R.id.couse_title).size() == 12);

        root.findViewById(R.id.r_tab_2).performClick(); // online
        // Filtering reloads the list to six courses, all of type online.
        AppDriver.waitFor(() -> titles(grid, R.id.couse_title).size() == 6);
        assertTrue(titles(grid, R.id.course_type).stream().allMatch("online"::equals));
        ((EditText) root.findViewById(R.id.serach_text)).setText("analysis");
        root.findViewById(R.id.btn_search).performClick();
        // Searching within the online filter narrows the list to one course.
        AppDriver.waitFor(() -> titles(grid, R.id.couse_title).equals(List.of("Excel for Data Analysis")));
        grid.getChildAt(0).findViewById(R.id.course_image2).performClick();
        // Tapping the course image opens its detail, with id 4.
        assertEquals("4", opened(CourseDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void myCourseTabCountsByStatusTogglesPagesAndOpensEachKind() throws Exception {
        launchHome();
        String qp = participant();
        // Sets up one course of each status: course 3 paid, course 5 saved but unpaid, and course
        // 7 saved with a transfer slip.
        String paidAtp = AppDriver.server.markPaid(qp, "3");
        post("module/save_course", "atp_qp_id", qp, "atp_at_id", "5");
        // The atp_id returned by save_course identifies the item in the upload below.
        String sent = new JSONObject(post("module/save_course", "atp_qp_id", qp, "atp_at_id", "7")).getString("atp_id");
        // The items JSON marks that entry as selected, linking slip T1 and its receipt path to
        // course 7.
        post("module/upload_transfer", "participant_id", qp, "transaction_id", "T1", "path", "receipt.jpg",
                "items", "[{\"atp_id\":\"" + sent + "\",\"selected\":\"1\"}]");
        View root = tab(R.id.navigation_notifications).getView();
        ViewGroup grid = root.findViewById(R.id.list_product);
        AppDriver.waitFor(() -> titles(grid, R.id.couse_title).size() == 3);
        // The counts per tab are 3, 2 and 1: three cards, two of them not yet paid and one paid.
        assertEquals(List.of("3", "2", "1"), List.of(text(root, R.id.tab_0_a), text(root, R.id.tab_1_a), text(root, R.id.tab_2_a)));
        // The fourth tab's count is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tab_3_a).getVisibility());

        // Cards come with course 7 first, then 5, then 3.
        View waiting = grid.getChildAt(0), unpaid = grid.getChildAt(1), paid = grid.getChildAt(2);
        assertEquals("Waiting", text(waiting, R.id.course_daftar));
        waiting.findViewById(R.id.course_daftar).performClick();
        Intent detail = opened(PaymentDetailActivity.class);
        // The payment detail receives the path and transaction id that were uploaded.
        assertEquals(List.of("receipt.jpg", "T1"), List.of(detail.getStringExtra("path"), detail.getStringExtra("transaction_id")));
        assertEquals("Complete Payment", text(unpaid, R.id.course_daftar));
        unpaid.findViewById(R.id.course_daftar).performClick();
        opened(CartActivity.class);
        assertEquals("Continue Course", text(paid, R.id.course_daftar));
        assertEquals("0%", text(paid, R.id.course_progress_text)); // no module opened, no post-test point
        paid.findViewById(R.id.course_daftar).performClick();
        Intent study = opened(MyCourseActivity.class);
        // id is the course id and atp_id is the value markPaid returned.
        assertEquals(List.of("3", paidAtp), List.of(study.getStringExtra("id"), study.getStringExtra("atp_id")));

        root.findViewById(R.id.r_tab_2).performClick(); // paid, in progress
        // The paid tab shows only course 3.
        AppDriver.waitFor(() -> titles(grid, R.id.couse_title).equals(List.of("Workplace Safety Basics")));

        // eight more paid courses: a page of ten shown again as list rows, then "load more"
        for (int at : new int[]{1, 2, 4, 6, 8, 9, 10, 11}) AppDriver.server.markPaid(qp, String.valueOf(at));
        // Back on the first tab there are eleven courses, so the grid shows ten cards plus the
        // load more item.
        root.findViewById(R.id.r_tab_0).performClick();
        AppDriver.waitFor(() -> grid.getChildCount() == 11);
        // btn_view switches cards to list rows, which carry course_panding, so titles counts rows
        // by that view.
        root.findViewById(R.id.btn_view).performClick();
        AppDriver.waitFor(() -> titles(grid, R.id.course_panding).size() == 10);
        // my_view "1" records that list view is on.
        assertEquals("1", HomeActivity.my_view);
        View waitingRow = grid.getChildAt(8); // course 7, its transfer slip sent: as on its card
        assertEquals("Waiting", text(waitingRow, R.id.course_daftar));
        // On a list row the status view opens the payment detail, as the card's button did.
        waitingRow.findViewById(R.id.status).performClick();
        assertEquals("T1", opened(PaymentDetailActivity.class).getStringExtra("transaction_id"));
        grid.getChildAt(10).findViewById(R.id.load_more).performClick();
        // Eleven rows means load more brought the last of the eleven courses.
        AppDriver.waitFor(() -> titles(grid, R.id.course_panding).size() == 11);
        root.findViewById(R.id.btn_view).performClick(); // back to cards: the first page, each course once
        // After switching back only the first page reloads as cards, and a set of size 10 proves
        // no course appears twice.
        AppDriver.waitFor(() -> titles(grid, R.id.course_panding).isEmpty() && new HashSet<>(titles(grid, R.id.couse_title)).size() == 10);
    }

    @Test
    public void quizTabListsAttemptsSearchesPagesAndStartsANewTest() {
        launchHome();
        View root = tab(R.id.navigation_news).getView();
        ViewGroup grid = root.findViewById(R.id.list_product);
        // The new attempt is created asynchronously before the quiz screen starts.
        root.findViewById(R.id.startNewQuiz).performClick();
        // peek leaves the intent queued so opened can take it next.
        AppDriver.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        String attempt = opened(Quiz10Activity.class).getStringExtra("idQuiz");

        controller.pause().resume(); // back from the test: the list is loaded again
        AppDriver.waitFor(() -> titles(grid, R.id.quiz_title).equals(List.of("Daily Quiz")));
        View row = grid.getChildAt(0);
        // The attempt was never answered, so it shows Failed with 0 points.
        assertEquals(List.of("Failed", "Point : 0"), List.of(text(row, R.id.quiz_status), text(row, R.id.quiz_point)));
        row.findViewById(R.id.item).performClick();
        Intent result = opened(QuizResultActivity.class);
        assertEquals(List.of(attempt, "Daily Quiz"), List.of(result.getStringExtra("idQuiz"), result.getStringExtra("quiz_name")));

        // Ten more attempts make eleven, more than one page.
        for (int i = 0; i < 10; i++) get("quiz/startquiz?qp_id=" + participant());
        // Searching with an empty box reloads the whole list.
        root.findViewById(R.id.btn_search).performClick();
        AppDriver.waitFor(() -> grid.getChildCount() == 11);
        root.findViewById(R.id.btn_view).performClick(); // shows the same page again
        // Ten rows plus load more.
        AppDriver.waitFor(() -> grid.getChildCount() == 11);
        grid.getChildAt(10).findViewById(R.id.load_more).performClick();
        AppDriver.waitFor(() -> titles(grid, R.id.quiz_title).size() == 11);
        root.findViewById(R.id.btn_view).performClick(); // the first page again, each attempt once
        // The load more item at index 10 shows that only the first page is back.
        AppDriver.waitFor(() -> grid.getChildCount() == 11 && grid.getChildAt(10).findViewById(R.id.load_more) != null);
        ((EditText) root.findViewById(R.id.serach_text)).setText("Q&A"); // searched as typed: no attempt is named so
        root.findViewById(R.id.btn_search).performClick();
        AppDriver.waitFor(() -> grid.getChildCount() == 0);
        ((EditText) root.findViewById(R.id.serach_text)).setText("final");
        root.findViewById(R.id.btn_search).performClick();
        // No attempt title matches "final" either, so the grid empties.
        AppDriver.waitFor(() -> grid.getChildCount() == 0);
    }

    @Test
    public void accountTabShowsTheProfileTheCountAndOpensTheCvSections() {
        launchHome();
        // Waits for the three welcome updates before reading the count.
        AppDriver.waitFor(() -> HomeActivity.new_notif == 3);
        View root = tab(R.id.navigation_account).getView();
        // The name comes from the registered user; the point text shows the 40 launchHome saved.
        assertEquals("Sinta Wulandari", text(root, R.id.profile_name));
        assertEquals("Point : 40", text(root, R.id.profilel_point));
        // txt_notif shows the unread count.
        assertEquals("3", text(root, R.id.txt_notif));
        root.findViewById(R.id.btn_notif).performClick();
        opened(NotifActivity.class);

        ViewGroup menu = root.findViewById(R.id.profile_menu);
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each row's status view opens CV_Menu with a cv_menu extra equal to the row's label.
            menu.getChildAt(i).findViewById(R.id.status).performClick();
            sections.add(opened(CV_Menu.class).getStringExtra("cv_menu"));
            assertEquals(sections.get(i), text(menu.getChildAt(i), R.id.menu_text));
        }
        assertEquals(List.of("Personal Data", "Education", "Career", "Schedule", "Achievement"), sections);

        // a new notification: Home's refresh on resume tells the open tab, whose icon stays active
        AppDriver.server.markPaid(participant(), "1");
        // markPaid adds one notification, and the resume refresh raises the count from 3 to 4.
        controller.pause().resume();
        AppDriver.waitFor(() -> "4".equals(text(root, R.id.txt_notif)));
        // Although the count is above zero, the selected Account tab keeps its active icon rather
        // than the notification icon.
        assertIcons(R.id.navigation_account, R.drawable.bottom_nav_account_active);
    }

    /** A new registered user launched from the launcher to Home, keeping Home's controller; 40 points saved. */
    private void launchHome() {
        // Reset here so values left by an earlier test cannot satisfy the waits on new_notif or
        // the checks of my_view.
        HomeActivity.new_notif = 0;
        HomeActivity.my_view = "0";
        AppDriver.registeredUser();
        // Saved under my_point.gac, the file Home reads for the points it shows.
        new SaveManager().saveData(RuntimeEnvironment.getApplication(), "my_point.gac", "40");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashscreenActivity.class);
        // The splash is started with a launcher intent, as the system would start the app.
        Activity splash = Robolectric.buildActivity(SplashscreenActivity.class, main).setup().get();
        // A one-element array lets the lambda store the intent, since a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = AppDriver.nextStarted(splash)) != null);
        // Starting the intent through AppDriver.start keeps the controller for later pause and
        // resume calls.
        controller = AppDriver.start(next[0]);
        home = controller.get();
    }

    /** Selects a bottom navigation item (0: none) and returns the fragment the nav host shows. */
    private Fragment tab(int item) {
        // Runs idle after selecting, so the fragment transaction commits before the fragment is
        // read.
        if (item != 0) ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(item);
        AppDriver.idle();
        // The nav host's child manager holds the current tab as its primary navigation fragment.
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private Intent opened(Class<?> screen) {
        Intent i = AppDriver.nextStarted(home);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The active item shows its active icon, the others their plain one (Account: the notification one while counted). */
    private void assertIcons(int active, int activeIcon) {
        // Account's plain icon depends on new_notif: ic_account_notif while the count is above
        // zero, otherwise bottom_nav_account.
        int account = HomeActivity.new_notif > 0 ? R.drawable.ic_account_notif : R.drawable.bottom_nav_account;
        int[][] plain = {{R.id.navigation_home, R.drawable.bottom_nav_home}, {R.id.navigation_course, R.drawable.bottom_nav_course},
                {R.id.navigation_notifications, R.drawable.bottom_nav_mycourse}, {R.id.navigation_news, R.drawable.bottom_nav_quiz},
                {R.id.navigation_account, account}};
        for (int[] p : plain)
            assertEquals(p[0] == active ? activeIcon : p[1], shadowOf(((BottomNavigationView) home.findViewById(R.id.nav_view))
                    .getMenu().findItem(p[0]).getIcon()).getCreatedFromResId());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of that view in each item of a list (items without it, e.g. "load more", are left out). */
    private static List<String> titles(ViewGroup grid, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            if (grid.getChildAt(i).findViewById(id) != null) out.add(text(grid.getChildAt(i), id));
        return out;
    }
}
