/*
 * Posts a repeating local notification saying the player's life has been restored. addNotification
 * starts this service and passes a delay. Each onStartCommand call then schedules a task on the
 * shared static Timer. That task first fires after the delay, then every six hours, and posts a
 * notification that opens AppActivity. cleanAllNotification removes every posted notification and
 * cancels the Timer, which drops all of its scheduled tasks. Both static methods rely on
 * AppActivity.getContext() returning a usable context.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.MimeRo.KittyTheater.R;

public class AlarmService extends Service
{
    // 取消所有推送
    public static void cleanAllNotification()
    {
        NotificationManager notificationManager = (NotificationManager) AppActivity.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // timer stays null until the first onStartCommand call and again after a cancel.
        if (null != timer) {
            timer.cancel();
            // A cancelled Timer cannot accept new tasks, so clearing the field makes the next
            // start build a new one.
            timer = null;
        }
    }

    static Timer timer = null;
    // 添加推送
    public static void addNotification(long delayTime){
        Context context = AppActivity.getContext();
        Intent intent = new Intent(context,AlarmService.class);
        // This is the wait in milliseconds before the first notification, and onStartCommand reads
        // it back.
        intent.putExtra("delayTime",delayTime);
        AppActivity.getContext().startService(intent);
        Log.d("addNotification ","add");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("addNotification","===========create=======");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("addNotification","StartCommand");

        int inMinute = 6 * 60 ;

        // 6 * 60 = 360 minutes, and 360 * 60 * 1000 = 21,600,000 ms, six hours between repeats.
        // That product fits in an int before it widens to long.
        long loopInterval = inMinute*60*1000;
        // Without the extra, or on a sticky restart that hands in a null intent, the delay is 0, so
        // the first notification fires at once.
        long delay = null == intent ? 0 : intent.getLongExtra("delayTime", 0);
        // The Timer is created lazily, so a start after cleanAllNotification gets a fresh one.
        if (null == timer) {
            timer = new Timer();
        }

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent mIntent = new Intent(AlarmService.this, AppActivity.class);
                PendingIntent pi = PendingIntent.getActivity(AlarmService.this, 0, mIntent, 0);   //跳转的页面
                Notification notify = new NotificationCompat.Builder(AlarmService.this)
                        .setContentTitle("KittyTheater")   //标题
                        .setContentText("Your live has been restored, start the game")   //内容
                        .setSmallIcon(R.mipmap.ic_launcher)   //设置图标
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setContentIntent(pi)
                        .build();   //构建
                notify.flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationManager notificationManager = (NotificationManager) AlarmService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                // AlarmReceiver's notification uses the same id 1, so each post replaces the one
                // already shown.
                notificationManager.notify(1, notify);
            }
        }, delay, loopInterval);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d("addNotification","===========destroy=======");
        super.onDestroy();
    }
}
