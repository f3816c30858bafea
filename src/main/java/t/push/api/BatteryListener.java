/*
 * Posts a notification when the device starts or stops charging, finishes booting, or has a
 * package added or removed. BatteryListener registers one shared receiver under two filters: one
 * for power and boot actions, and one for package actions that carry the "package" data scheme.
 * The receiver maps each handled action to a PushType. PushNotify then checks that this type is
 * enabled, passes every PushType to PushUtils.CancelNotify, and posts a new notification whose id
 * is the type's value. Call register before unregister, which detaches the receiver from both
 * filters in one call.
 */
package t.push.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.List;

import t.push.core.Helper;
import t.push.core.PushType;
import t.push.core.PushUtils;

public class BatteryListener {

    private static final String TAG = "BatteryListener";
    private Context mContext;
    private BatteryBroadcastReceiver receiver;

    public BatteryListener(Context context) {
        mContext = context;
        receiver = new BatteryBroadcastReceiver();
    }

    public void register() {
        //注册电源
        RegistPower();
        RegistApk();
    }

    private void RegistApk() {
        if (receiver != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
            // Package broadcasts carry a package: data URI, so this filter only matches them with
            // this scheme set; the power and boot actions have no such URI, which is why they get
            // a separate filter.
            filter.addDataScheme("package");
            mContext.registerReceiver(receiver, filter);
        }
    }

    //注册:电源
    private void RegistPower() {
        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            // This uses the same receiver instance as RegistApk, so the single unregisterReceiver
            // call in unregister removes both registrations.
            mContext.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    public static class BatteryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Actions that the filters accept but are not listed here, such as replaced, changed,
            // restarted or media mounted, reach this switch and do nothing.
            switch (intent.getAction()) {
                case Intent.ACTION_POWER_CONNECTED:
                    //充电
                    Helper.logToast("BatteryBroadcastReceiver --> onReceive--> ACTION_POWER_CONNECTED");
                    PushNotify(context, PushType.InCharge);
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    //停止充电
                    Helper.logToast("BatteryBroadcastReceiver --> onReceive--> ACTION_POWER_DISCONNECTED");
                    PushNotify(context, PushType.DisCharge);
                    break;
                case Intent.ACTION_BOOT_COMPLETED:
                    //开机
                    Helper.logToast("BatteryBroadcastReceiver --> onReceive--> ACTION_BOOT_COMPLETED");
                    PushNotify(context, PushType.PowerOn);
                    break;
                case Intent.ACTION_PACKAGE_ADDED:
                    //安装成功
                    Helper.logToast("BatteryBroadcastReceiver --> onReceive--> ACTION_PACKAGE_ADDED");
                    PushNotify(context, PushType.APK_ADD);
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    //卸载成功
                    Helper.logToast("BatteryBroadcastReceiver --> onReceive--> ACTION_PACKAGE_REMOVED");
                    PushNotify(context, PushType.APK_REMOVE);
                    break;
            }
        }

        /**
         * The title and content are the first two entries returned by GetPushInfo for the type's
         * value. The click target is read from the KEY_BTN_CLICK preference and defaults to an
         * empty string. Because the notification id is pushType.value, a later event of the same
         * type replaces the earlier notification instead of adding another.
         */
        public void PushNotify(Context context, PushType pushType) {
            boolean canPush = PushUtils.CheckPushTypeEnable(pushType);
            if (!canPush) return;
            PushUtils.CancelNotify(CollectionUtils.newArrayList(PushType.values()));
            List<String> pushInfos = PushUtils.GetPushInfo(pushType.value);
            String title = pushInfos.get(0);
            String content = pushInfos.get(1);
            String clickJump = SPUtils.getInstance().getString("KEY_BTN_CLICK", "");
            PushAPI.Unregister(context, pushType.value);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = PushUtils.GetNotification(context, pushType.value, title, content, clickJump, true);
            notificationManager.notify(pushType.value, notification);
        }
    }
}
