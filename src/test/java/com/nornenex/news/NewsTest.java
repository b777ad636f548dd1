/*
 * Checks the news screens reached from Home. The first test opens the About, Career and News links
 * and counts their rows. It loads the second news page, searches and clears the search. The second
 * opens an item's detail and its two slides, the image viewer and the YouTube player. It fires the
 * player bridge's callbacks by hand and toggles full screen. The private helpers read the rows of
 * list_product through their news_title views.
 */
package com.nornenex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.nornenex.AppDriver;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** Home's News, About and Career links list their own items; news pages by ten, searches and clears. */
    @Test
    public void homeLinksListSearchAndLoadMore() {
        AppDriver.registeredUser();
        Activity home = AppDriver.launch();

        AppDriver.clickText(home, "About");
        Activity about = AppDriver.next(home);
        // Lists fill asynchronously, so counts are polled; About ends with exactly two rows and no
        // load_more view at all, not merely a hidden one.
        AppDriver.waitFor(() -> titles(about).size() == 2);
        assertEquals("news category : about", text(about, R.id.h_subtitle));
        assertTrue(titles(about).contains("Vision and Mission"));
        assertNull(about.findViewById(R.id.load_more));

        // Each link is tapped on the same home activity; next(home) gives the screen that tap
        // started.
        AppDriver.clickText(home, "Career");
        Activity career = AppDriver.next(home);
        AppDriver.waitFor(() -> titles(career).size() == 3);
        assertEquals("Safety Instructor", titles(career).get(0));

        AppDriver.clickText(home, "News");
        Activity news = AppDriver.next(home);
        // The first page holds ten rows and the later item is not yet among them.
        AppDriver.waitFor(() -> titles(news).size() == 10);
        assertEquals("Year in review: 2,000 course completions", titles(news).get(0));
        assertFalse(titles(news).contains("New online courses this month"));
        // After load_more the list holds 12 rows, the later item is last at index 11, and the
        // load_more view is gone.
        news.findViewById(R.id.load_more).performClick();
        AppDriver.waitFor(() -> titles(news).size() == 12);
        assertEquals("New online courses this month", titles(news).get(11));
        assertNull(news.findViewById(R.id.load_more));

        // btn_search reveals the search bar. The query "SAFETY week" differs in case from the
        // matching title, so the search must ignore case; imageView2 submits it.
        news.findViewById(R.id.btn_search).performClick();
        assertEquals(View.VISIBLE, news.findViewById(R.id.search).getVisibility());
        ((EditText) news.findViewById(R.id.serach_text)).setText("SAFETY week");
        news.findViewById(R.id.imageView2).performClick();
        AppDriver.waitFor(() -> titles(news).size() == 1);
        assertEquals("Safety week: free workshops for all staff", titles(news).get(0));

        // imageView113 clears the search: the list returns to the first ten rows and the search
        // bar is gone.
        news.findViewById(R.id.imageView113).performClick();
        AppDriver.waitFor(() -> titles(news).size() == 10);
        assertEquals(View.GONE, news.findViewById(R.id.search).getVisibility());
    }

    /** An item opens its detail; the image slide opens the image viewer, the video slide the player. */
    @Test
    public void detailOpensImageViewerAndYoutubePlayer() throws Exception {
        AppDriver.registeredUser();
        Activity home = AppDriver.launch();
        AppDriver.clickText(home, "News");
        Activity news = AppDriver.next(home);
        AppDriver.waitForText(news, "Certification tests now run on computers");
        // The row is tapped rather than its text, since a tap on the text lands on the row.
        row(news, "Certification tests now run on computers").performClick();
        Activity detail = AppDriver.next(news);
        assertEquals("Certification tests now run on computers", text(detail, R.id.news_title));
        assertEquals("2025-05-17 09:00:00", text(detail, R.id.news_time));
        assertTrue(text(detail, R.id.news_desc).startsWith("Certification tests now run on computers. Read"));

        // The slider's first child holds the slides; two are expected, the image at index 0 and
        // the video at index 1.
        ViewGroup pager = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.slider)).getChildAt(0);
        AppDriver.waitFor(() -> pager.getChildCount() == 2);
        pager.getChildAt(0).performClick();
        Activity viewer = AppDriver.next(detail);
        assertTrue(viewer instanceof News_ImageViewer);
        // The viewer's image URL is a static field of News_ImageViewer, read directly here.
        assertTrue(News_ImageViewer.image_url.endsWith("/files/images/news_9.png"));
        PhotoView photo = viewer.findViewById(R.id.photo_view);
        AppDriver.waitFor(() -> photo.getDrawable() != null);

        pager.getChildAt(1).performClick();
        Activity player = AppDriver.next(detail);
        assertEquals("Nw08kQ7rT2a", player.getIntent().getStringExtra("youtube_id"));
        YouTubePlayerView view = player.findViewById(R.id.youtube_player_view);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The system's (sticky) connectivity broadcast starts the player's page; its IFrame API then
        // calls the bridge, and the app's listener loads the video.
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.idle();
        WebView web = (WebView) AppDriver.find(view, v -> v instanceof WebView);
        // The bridge is the JavaScript interface the player registered on its WebView under that
        // name; the test sends the two page callbacks in order, ready for the API and then the
        // player.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        assertNotNull(bridge);
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        AppDriver.idle();
        // The last loaded URL is also the failure message; it must call loadVideo with the
        // intent's id and start second 0.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:loadVideo('Nw08kQ7rT2a', 0"));

        // Full screen hides topnav, and leaving full screen shows it again.
        view.enterFullScreen();
        assertEquals(View.GONE, player.findViewById(R.id.topnav).getVisibility());
        view.exitFullScreen();
        assertEquals(View.VISIBLE, player.findViewById(R.id.topnav).getVisibility());

        // An item without a video shows its image slide alone.
        row(news, "Library hours extended").performClick();
        Activity plain = AppDriver.next(news);
        ViewGroup slides = (ViewGroup) ((ViewGroup) plain.findViewById(R.id.slider)).getChildAt(0);
        AppDriver.waitFor(() -> slides.getChildCount() > 0);
        assertEquals(1, slides.getChildCount());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The titles of the rows the list shows, in order. */
    private static List<String> titles(Activity a) {
        // Only the children currently laid out are read, and children without a news_title view
        // are skipped.
        List<String> out = new ArrayList<>();
        ViewGroup list = a.findViewById(R.id.list_product);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.news_title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** The list row showing that title (a tap on its text lands on the row). */
    private static View row(Activity a, String title) {
        ViewGroup list = a.findViewById(R.id.list_product);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.news_title);
            if (t != null && t.getText().toString().equals(title)) return list.getChildAt(i);
        }
        // No match fails the test with the title it looked for.
        throw new AssertionError("no row shows " + title);
    }
}
