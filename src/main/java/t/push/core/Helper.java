/*
 * Writes a debug log line under the Helper tag and, only in debug builds, also shows the same text
 * as a short toast.
 */
package t.push.core;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.obtezo.wb.gp.BuildConfig;

public class Helper {

    private static final String TAG = "Helper";

    public static void logToast(String msg) {
        Log.d(TAG, msg);
        if (BuildConfig.DEBUG) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
