/*
 * Tests the notification path against an in-process ApiServer listening on the base_url port. A
 * broadcast to MyReceiver must start MyNewIntentService, and running that service must post
 * exactly one notification with the expected title.
 */
package com.fenrotra.rajasthani.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.fenrotra.rajasthani.R;
import com.fenrotra.rajasthani.service.ApiClient;
import com.fenrotra.rajasthani.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void broadcastPostsTheUsersNotificationVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = new ApiServer(URI.create(app.getString(R.string.base_url)).getPort());
        try {
            Util.saveUserId(app, "1");
            // The server offers the newest video the user has not watched, so recording video 5 as
            // watched makes it pass over 5.
            ApiClient.getApiService(app).insertUserVideo("1", "5", "2").execute();

            app.sendBroadcast(new Intent(app, MyReceiver.class));
            // Drains the main looper so the broadcast reaches the receiver before the started
            // service is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(MyNewIntentService.class.getName(), started.getComponent().getClassName());
            // Robolectric only records started services, so the test builds this one itself and
            // runs onHandleIntent on the test thread.
            Robolectric.buildService(MyNewIntentService.class, started).get().onHandleIntent(started);

            List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
            assertEquals(1, posted.size());
            assertEquals("Village Comedy", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        } finally {
            server.stop();
        }
    }
}
