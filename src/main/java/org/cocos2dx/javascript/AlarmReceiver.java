/*
 * Handles a broadcast by posting a notification that tells the player their lives are full.
 * Tapping the notification opens AppActivity, and the notification then clears itself.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import org.MimeRo.KittyTheater.R;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("ShowNotice","onReceive");

        Intent mIntent = new Intent(context,AppActivity.class);
        // Request code 0 and flags 0 match the PendingIntent that AlarmService builds for
        // AppActivity.
        PendingIntent pi = PendingIntent.getActivity(context,0,mIntent,0);   //跳转的页面

        Notification notify = new NotificationCompat.Builder(context)
                .setContentTitle("KittyTheater")   //标题
                .setContentText("Your lives is full, start the game")   //内容
                .setSmallIcon(R.mipmap.ic_launcher)   //设置图标
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pi)
                .build();   //构建

        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // AlarmService also posts under id 1, so a notification from either class replaces the
        // other's instead of adding a second one.
        notificationManager.notify(1, notify);
    }
}
