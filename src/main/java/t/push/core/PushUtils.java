/*
 * Supplies the parts of a notification for each PushType: an on/off switch read from SPUtils,
 * fixed title and body texts keyed by the type's value, cancellation by that value, and the
 * Notification itself. The value doubles as the id in CancelNotify and the click PendingIntent's
 * request code.
 */
package t.push.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Arrays;
import java.util.List;

import t.push.api.PushAPI;

public class PushUtils {

    private static final String CHANNEL_ID = "push";

    //开关:默认开
    public static boolean CheckPushTypeEnable(PushType pushType) {
        // The key is "KEY_PUSH_" plus the enum name, e.g. "KEY_PUSH_DisCharge"; a missing key
        // counts as enabled.
        return SPUtils.getInstance().getBoolean("KEY_PUSH_" + pushType.name(), true);
    }

    public static void CancelNotify(List<PushType> pushTypes) {
        for (PushType pushType : pushTypes) {
            PushAPI.Unregister(Utils.getApp(), pushType.value);
        }
    }

    //标题, 内容
    public static List<String> GetPushInfo(int value) {
        // Any value other than 1 to 4, including 5 and unknown ones, falls through to the
        // app-removed texts.
        switch (value) {
            case 1:
                return Arrays.asList("Charging", "Your phone is charging.");
            case 2:
                return Arrays.asList("Charger removed", "Your phone stopped charging.");
            case 3:
                return Arrays.asList("Phone started", "Your phone has started.");
            case 4:
                return Arrays.asList("App installed", "An app was installed.");
            default:
                return Arrays.asList("App removed", "An app was removed.");
        }
    }

    public static Notification GetNotification(Context context, int id, String title, String content, String clickJump, boolean autoCancel) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating channel "push" on each call is harmless, since the system keeps an existing
        // channel's importance.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName()).putExtra("KEY_BTN_CLICK", clickJump);
        // Using id as request code gives each type its own PendingIntent; intents differing only
        // in extras would otherwise share one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent)
                .build();
    }
}
