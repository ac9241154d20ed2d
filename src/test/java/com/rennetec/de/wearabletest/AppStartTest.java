/*
 * Robolectric end-to-end test. It starts feedserver.FeedServer, lets ParserService and
 * WearListenerService run, and waits for the parsed feeds. It then checks sample articles and
 * drives MyWearActivity by simulated swipes, saving a screenshot and printing what was shown, sent
 * and notified. A second test routes HTTP through an unreachable proxy and counts the
 * parse-failure log lines.
 */
package com.rennetec.de.wearabletest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rennetec.de.sharedlib.Article;
import com.rennetec.de.wearabletest.service.ParserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;

/** start() is the app's start, as its host does it; it prints what the app did. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void start() throws Exception {
        FeedServer.start();
        // Cleared so that the wait below sees only the result of this run.
        MyApplication.setArticles(null);
        Application app = RuntimeEnvironment.getApplication();
        // The Application's onCreate already asked to start ParserService. This checks that
        // request, then creates the service from the same Intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ParserService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ParserService.class, started).create();
        Robolectric.buildService(WearListenerService.class).create();
        // Polls every 100 ms until the feeds are set, with no time limit.
        while (MyApplication.articles == null) {
            Thread.sleep(100);
        }
        List<List<Article>> feeds = MyApplication.articles;
        assertEquals("http://www.bbc.co.uk/news/world-1", feeds.get(1).get(1).link);
        assertEquals("One port for all new phones.", feeds.get(2).get(0).description);
        // Feed 3's first item carries a 333-byte picture; its second has none and so holds an
        // empty array.
        assertEquals(333, feeds.get(3).get(0).image.length);
        assertEquals(0, feeds.get(3).get(1).image.length);

        MyWearActivity activity = Robolectric.buildActivity(MyWearActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/watch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Watch screen: target/watch.png");
        View pager = activity.findViewById(R.id.pager);
        List<CharSequence> shown = new ArrayList<>();
        CharSequence title;
        // Each swipe moves one row down. Past the last row the pager stays put, the same title
        // comes back, and the loop ends.
        while (!shown.contains(title = ((TextView) activity.findViewById(R.id.title)).getText())) {
            System.out.println("Article shown: " + title);
            shown.add(title);
            swipe(pager, 0, 100);
        }
        assertEquals(10, shown.size());
        // Two sideways swipes move from the summary through the detail page to the page with the
        // open button.
        swipe(pager, 100, 0);
        swipe(pager, 100, 0);
        // The click must lead to a started activity whose data is the article's link, read back
        // here as the next started activity.
        activity.findViewById(R.id.button).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        System.out.println("Link sent, phone started " + view.getAction() + " " + view.getDataString());
        assertEquals("http://www.bbc.co.uk/news/top-9", view.getDataString());
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("Notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
        }
    }

    @Test
    public void feedsThatCantBeFetchedCallParseFailed() throws Exception {
        // Every HTTP connection now goes through a proxy on localhost port 1, so each feed
        // download is expected to fail.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "1");
        ServiceController<ParserService> service = Robolectric.buildService(ParserService.class).create();
        // Waits at most 50 × 100 ms = 5 s for four failure logs, then asserts exactly four.
        for (int i = 0; i < 50 && failures() < 4; i++) {
            Thread.sleep(100);
        }
        service.destroy();
        assertEquals(4, failures());
    }

    private static long failures() {
        return ShadowLog.getLogsForTag("ParserService").stream().filter(log -> log.msg.contains("Parsing Failed")).count();
    }

    /**
     * swipe(pager, 100, 0) sends a down at (200, 200) and an up at (100, 200). The 100-pixel move
     * is past GridViewPager's 50-pixel threshold, so it counts as a swipe to the next column; (0,
     * 100) likewise moves to the next row.
     */
    static void swipe(View view, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200 - dx, 200 - dy, 0));
    }
}
