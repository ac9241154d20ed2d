/*
 * Runs in the background and turns messages and data changes from a connected node into watch
 * notifications. onCreate connects a client that onDataChanged reuses, connecting it synchronously
 * if needed, and onDestroy disconnects it. onMessageReceived uses the message path as the
 * notification title, while onDataChanged reads the "message" string of each changed data item.
 * Both open NotificationActivity as the notification's display and pass it that text as an extra.
 */
package com.rennetec.de.wearabletest;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WearListenerService extends WearableListenerService {

    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        Log.d(" !!! Message Recieved  !!!", messageEvent.getPath());
        Intent notificationIntent = new Intent(this, NotificationActivity.class);
        // The path itself is the message text here; it reaches NotificationActivity under the
        // "message" key.
        notificationIntent.putExtra("message", messageEvent.getPath());

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so only the newest text is carried.
        PendingIntent notificationPendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The WearableExtender display intent renders NotificationActivity inside the notification
        // card on the watch.
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.bbdo_logo_common)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.background))
                .setOngoing(false)
                .setContentTitle(messageEvent.getPath())
                .setContentText("read more...")
                .extend(new Notification.WearableExtender().setDisplayIntent(notificationPendingIntent));

        // Get an instance of the NotificationManager service
        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);

        // Build the notification and issues it with notification manager.
        notificationManager.notify(1, notificationBuilder.build());

    }

    //Default Core Listener Methods
    @Override
    public void onDataChanged(DataEventBuffer events) {
        super.onDataChanged(events);
        Log.d("SERVICE WEAR!!!! OnDataChanged", events.getStatus().toString());


        // Freezing copies the events so they stay valid after events.close() releases the buffer
        // on the next line.
        final List<DataEvent> eventsfrozen = FreezableUtils
                .freezeIterable(events);

        events.close();

        // Waits up to 30 seconds for a connection, which is possible because this callback runs on
        // the service's background thread. If the connection fails, the whole batch is dropped.
        if (!mGoogleApiClient.isConnected()) {
            ConnectionResult connectionResult = mGoogleApiClient
                    .blockingConnect(30, TimeUnit.SECONDS);
            if (!connectionResult.isSuccess()) {
                Log.e("OnDataChanged", "Service failed to connect to GoogleApiClient.");
                return;
            }
        }
        Iterator<DataEvent> iterator = eventsfrozen.iterator();
        while(iterator.hasNext()) {
            DataEvent event = iterator.next();
            // Deleted items are skipped; only TYPE_CHANGED events produce a notification.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                String path = event.getDataItem().getUri().getPath();
                DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                // The title comes from the item's "message" entry, the same key used for the
                // intent extra below.
                String title = dataMapItem.getDataMap().getString("message");
                Intent notificationIntent = new Intent(this, NotificationActivity.class);
                notificationIntent.putExtra("message", title);
                PendingIntent notificationPendingIntent =
                        PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Every notification uses id 1. With three changed events in one batch, each
                // notification replaces the last, so only the third stays visible, and it also
                // replaces any notification posted by onMessageReceived.
                Notification.Builder notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.bbdo_logo_common)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.background))
                        .setOngoing(false)
                        .setContentTitle(title)
                        .setContentText("swipe up for more...")
                        .extend(new Notification.WearableExtender().setDisplayIntent(notificationPendingIntent));

                // Get an instance of the NotificationManager service
                NotificationManager notificationManager =
                        (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);

                // Build the notification and issues it with notification manager.
                notificationManager.notify(1, notificationBuilder.build());

            }
         }


    }
}
