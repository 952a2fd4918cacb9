/*
 * Starts MyNewIntentService for each broadcast delivered, without checking the intent's action or
 * passing on its extras.
 */
package com.fenrotra.rajasthani.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MyNewIntentService.class));
    }
}
