/*
 * Cancels a posted notification by integer id through the system NotificationManager; PushUtils
 * passes each PushType's value as that id.
 */
package t.push.api;

import android.app.NotificationManager;
import android.content.Context;

public class PushAPI {

    public static void Unregister(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
