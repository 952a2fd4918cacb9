/*
 * Runs on the IntentService worker thread, so the blocking execute() call is allowed there. It
 * asks the backend through ApiClient for the notification video of the saved user id. If a video
 * comes back, its title is posted as a notification. A network failure or an empty body ends the
 * work quietly with nothing posted. Every post uses the same id, so a newer notification replaces
 * the previous one.
 */
package com.fenrotra.rajasthani.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.fenrotra.rajasthani.R;
import com.fenrotra.rajasthani.model.Video;
import com.fenrotra.rajasthani.service.ApiClient;
import com.fenrotra.rajasthani.util.Util;

import java.io.IOException;

public class MyNewIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 1;

    public MyNewIntentService() {
        super("MyNewIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Video video;
        try {
            video = ApiClient.getApiService(this)
                    .getNotificationVideo(Util.getUserId(this)).execute().body();
        } catch (IOException e) {
            return;
        }
        if (video == null) {
            return;
        }

        String channel = getString(R.string.app_name);
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists does no harm, so it is made on every run, before
        // the notification that names it.
        manager.createNotificationChannel(
                new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(NOTIFICATION_ID, new Notification.Builder(this, channel)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(video.title)
                .build());
    }
}
