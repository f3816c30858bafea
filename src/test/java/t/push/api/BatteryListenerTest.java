/*
 * Robolectric tests that drive App's listener with real broadcasts and inspect what the shadow
 * NotificationManager holds. Each test starts from cleared SPUtils preferences, and send() drains
 * the main looper so the receiver has run before any assertion. They pin down that exactly one
 * notification shows at a time, that a switched-off type posts nothing, what the click intent
 * carries, and that onTerminate stops delivery to the registered listener.
 */
package t.push.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.obtezo.wb.gp.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import t.push.core.PushType;
import t.push.core.PushUtils;

@RunWith(RobolectricTestRunner.class)
public class BatteryListenerTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing makes every type enabled again and drops any stored click target, so switches
        // don't leak between tests.
        SPUtils.getInstance().clear();
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    private void send(String action, String pkg) {
        Intent intent = new Intent(action);
        if (pkg != null) intent.setData(Uri.parse("package:" + pkg));
        app.sendBroadcast(intent);
        // Idling runs the queued broadcast delivery; without it the notification would not exist
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requires exactly one posted notification, found under the type's value as id, with
     * GetPushInfo's title and text.
     */
    private void assertOnlyShown(PushType pushType) {
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(pushType.value);
        List<String> info = PushUtils.GetPushInfo(pushType.value);
        assertEquals(info.get(0), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(info.get(1), notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void powerEventsReplaceEachOther() {
        assertEquals(App.class, app.getClass());
        send(Intent.ACTION_POWER_CONNECTED, null);
        assertOnlyShown(PushType.InCharge);
        send(Intent.ACTION_POWER_DISCONNECTED, null);
        assertOnlyShown(PushType.DisCharge);
        send(Intent.ACTION_BOOT_COMPLETED, null);
        assertOnlyShown(PushType.PowerOn);
    }

    @Test
    public void packageEventsPostAndOtherActionsDoNothing() {
        send(Intent.ACTION_PACKAGE_ADDED, "a.b");
        assertOnlyShown(PushType.APK_ADD);
        send(Intent.ACTION_PACKAGE_REMOVED, "a.b");
        assertOnlyShown(PushType.APK_REMOVE);
        send(Intent.ACTION_PACKAGE_REPLACED, "a.b");
        // A replaced package posts nothing, so the removal notification stays the only one.
        assertOnlyShown(PushType.APK_REMOVE);
    }

    @Test
    public void switchedOffTypePostsNothingAndKeepsTheLast() {
        send(Intent.ACTION_POWER_CONNECTED, null);
        // Switching off DisCharge leaves the InCharge notification in place instead of clearing
        // it.
        SPUtils.getInstance().put("KEY_PUSH_DisCharge", false);
        send(Intent.ACTION_POWER_DISCONNECTED, null);
        assertOnlyShown(PushType.InCharge);
    }

    @Test
    public void clickOpensTheAppWithTheStoredTarget() {
        send(Intent.ACTION_POWER_CONNECTED, null);
        // With no stored target the extra is the empty string, not null.
        assertEquals("", clickTarget(PushType.InCharge));
        SPUtils.getInstance().put("KEY_BTN_CLICK", "page/1");
        send(Intent.ACTION_POWER_DISCONNECTED, null);
        assertEquals("page/1", clickTarget(PushType.DisCharge));
    }

    private String clickTarget(PushType pushType) {
        Intent intent = shadowOf(notifications.getNotification(pushType.value).contentIntent).getSavedIntent();
        assertEquals(app.getPackageName(), intent.getPackage());
        return intent.getStringExtra("KEY_BTN_CLICK");
    }

    @Test
    public void terminateUnregisters() {
        // After unregistering, power and package broadcasts reach no receiver, so nothing is
        // posted.
        app.onTerminate();
        send(Intent.ACTION_POWER_CONNECTED, null);
        send(Intent.ACTION_PACKAGE_ADDED, "a.b");
        assertEquals(0, notifications.size());
        // Boot comes before App starts: the manifest's receiver takes it.
        send(Intent.ACTION_BOOT_COMPLETED, null);
        assertOnlyShown(PushType.PowerOn);
        // Running onCreate again registers a fresh listener after the terminate above.
        app.onCreate();
    }
}
