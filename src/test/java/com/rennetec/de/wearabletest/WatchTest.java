/*
 * Robolectric tests of the watch side. They put or delete data items and send messages through
 * their own GoogleApiClient. They then check MyWearActivity's pages, the notifications
 * WearListenerService posts, and the page a notification opens. No data call is awaited, because
 * the layer used here finishes and notifies its listeners before each call returns.
 */
package com.rennetec.de.wearabletest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.rennetec.de.sharedlib.Article;
import com.rennetec.de.sharedlib.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This client is never connected. The layer is looked up by context, so it shares the app's
     * items and listeners.
     */
    private final GoogleApiClient client = new GoogleApiClient.Builder(app).build();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void withoutItemsShowsLoadingCardAndListensOnceAfterResume() {
        ActivityController<MyWearActivity> watch = Robolectric.buildActivity(MyWearActivity.class).setup();
        // With no data items, the pager's first page is a card whose text starts with "Loading
        // News".
        assertTrue(((TextView) page(watch.get()).getView()).getText().toString().startsWith("Loading News"));
        // One item put after a pause and resume must log OnDataChanged exactly once. Two logs
        // would mean the listener was added again; zero would mean it was lost.
        watch.pause().resume();
        put("/news", "message", "Markets up");
        assertEquals(1, ShadowLog.getLogsForTag("MyWearActivity").stream().filter(log -> log.msg.startsWith("OnDataChanged")).count());
    }

    @Test
    public void showsOneRowPerArticleOfTheLastTransfer() {
        GoogleApiClienthelper phone = new GoogleApiClienthelper(app);
        // Three old items, a delete of all, then two new ones. Without the delete, "Old 2" at
        // /article/2 would remain as a third row.
        phone.putDataItems(Arrays.asList(article("Old 0"), article("Old 1"), article("Old 2")), Constants.ARTICLE_URI);
        phone.getAndDeleteAllDataItems();
        phone.putDataItems(Arrays.asList(article("Storm"), article("Rail")), Constants.ARTICLE_URI);
        MyWearActivity activity = Robolectric.buildActivity(MyWearActivity.class).setup().get();
        View pager = activity.findViewById(R.id.pager);
        assertEquals("Storm", title(activity));
        // Column 1 is the ArticleDetail page and column 2 is the OpenFragment page.
        AppStartTest.swipe(pager, 100, 0);
        assertTrue(page(activity) instanceof ArticleDetail);
        AppStartTest.swipe(pager, 100, 0);
        assertTrue(page(activity) instanceof OpenFragment);
        AppStartTest.swipe(pager, 0, 100);
        assertEquals("Rail", title(activity));
        // Swiping down past the last of the two rows leaves "Rail" shown.
        AppStartTest.swipe(pager, 0, 100);
        assertEquals("Rail", title(activity));
    }

    @Test
    public void openWithoutPhoneSaysNotConnected() {
        // Only the data item is put; no GoogleApiClienthelper is created in this test.
        put(Constants.ARTICLE_URI + "/0", Constants.JSON, new Gson().toJson(article("Storm")));
        MyWearActivity activity = Robolectric.buildActivity(MyWearActivity.class).setup().get();
        AppStartTest.swipe(activity.findViewById(R.id.pager), 100, 0);
        AppStartTest.swipe(activity.findViewById(R.id.pager), 100, 0);
        activity.findViewById(R.id.button).performClick();
        assertEquals("Not Connected to Phone.", ((TextView) activity.findViewById(R.id.text_open)).getText().toString());
    }

    @Test
    public void messageNotificationOpensNotificationActivity() {
        Robolectric.buildService(WearListenerService.class).create();
        // The message goes to the first connected node. Its path carries the text, and it has no
        // payload.
        String node = Wearable.NodeApi.getConnectedNodes(client).await().getNodes().get(0).getId();
        Wearable.MessageApi.sendMessage(client, node, "Storm closes roads", null);
        // WearListenerService posts the message as notification 1 with "read more..." as its text.
        // Its wearable display intent starts NotificationActivity with the message, as the last
        // check shows.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("read more...", notification.extras.get(Notification.EXTRA_TEXT).toString());
        Intent display = shadowOf(new Notification.WearableExtender(notification).getDisplayIntent()).getSavedIntent();
        NotificationActivity page = Robolectric.buildActivity(NotificationActivity.class, display).setup().get();
        assertEquals("Storm closes roads", ((TextView) page.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void changedItemNotifiesAndDeletedItemDoesNot() {
        Robolectric.buildService(WearListenerService.class).create();
        // A changed /news item with a "message" key becomes notification 1, titled with that
        // message.
        Uri uri = put("/news", "message", "Markets up");
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Markets up", notification.extras.get(Notification.EXTRA_TITLE).toString());
        assertEquals("swipe up for more...", notification.extras.get(Notification.EXTRA_TEXT).toString());
        notifications.cancelAll();
        // After the notifications are cleared, deleting the same item must post nothing.
        Wearable.DataApi.deleteDataItems(client, uri);
        assertEquals(0, shadowOf(notifications).size());
    }

    /**
     * Returns the item's URI so that a test can later delete exactly that item.
     */
    private Uri put(String path, String key, String value) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putString(key, value);
        DataItem item = request.asPutDataRequest();
        Wearable.DataApi.putDataItem(client, item);
        return item.getUri();
    }

    private static Fragment page(MyWearActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.pager);
    }

    private static String title(MyWearActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private static Article article(String title) {
        Article article = new Article();
        article.title = title;
        // The image is empty, never null, because ArticleFragment reads image.length.
        article.image = new byte[0];
        return article;
    }
}
