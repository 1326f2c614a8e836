/*
 * Robolectric tests checking that the launcher activity becomes the static context and that both
 * alarm paths post notification id 1. In the service path, addNotification makes the activity
 * start AlarmService, the test runs that recorded intent and polls for the notice, then
 * cleanAllNotification must clear it; a null sticky-restart intent must also post. The receiver
 * path broadcasts to AlarmReceiver. assertNotice checks title, text, auto-cancel and that tapping
 * opens AppActivity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void androidLaunchesAppActivityAsTheContext()
    {
        // Asks the package manager for the launcher intent, so the manifest entry itself is
        // checked.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("org.MimeRo.KittyTheater");
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        assertEquals(activity, AppActivity.getContext());
    }

    @Test
    public void addNotificationPostsTheRestoredNoticeAndCleanAllStopsIt() throws Exception
    {
        // Built first because addNotification reaches the activity as the static context and the
        // started service is read from its shadow.
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AlarmService.addNotification(0);
        assertNotice(startServiceAndAwaitNotice(activity), "Your live has been restored, start the game");

        AlarmService.cleanAllNotification();
        // Must be empty before re-adding, or the next await could return a stale notice.
        assertEquals(0, notifications.size());
        AlarmService.addNotification(0);
        assertNotNull(startServiceAndAwaitNotice(activity));
        AlarmService.cleanAllNotification();

        // A sticky restart after the process died hands the service a null intent.
        Robolectric.setupService(AlarmService.class).onStartCommand(null, 0, 2);
        assertNotNull(awaitNotice());
        AlarmService.cleanAllNotification();
    }

    @Test
    public void broadcastToAlarmReceiverPostsTheFullLivesNotice() throws Exception
    {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // Idling delivers the broadcast before notice id 1 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotice(notifications.getNotification(1), "Your lives is full, start the game");
    }

    private Notification startServiceAndAwaitNotice(Activity activity) throws InterruptedException
    {
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        // Runs the recorded intent through create and startCommand with start id 1.
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        return awaitNotice();
    }

    private Notification awaitNotice() throws InterruptedException
    {
        // Polls up to 100 times at 50 ms, about five seconds, for a notice posted after
        // startCommand returns; null on timeout.
        for (int i = 0; i < 100 && notifications.getNotification(1) == null; i++) {
            Thread.sleep(50);
        }
        return notifications.getNotification(1);
    }

    private void assertNotice(Notification notice, String text) throws Exception
    {
        assertEquals("KittyTheater", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notice.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notice.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Sending the content intent must start AppActivity, as a tap on the notice would.
        notice.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());
    }
}
