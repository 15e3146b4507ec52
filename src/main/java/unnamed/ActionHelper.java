package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in: apps of this kind feed these user actions to their ad pacing, an ad service that is
 * not rebuilt here. Nothing in the app reads the reports, so this one only logs them.
 */
public class ActionHelper {

    public static void onUserAction(Context context) {
        Log.d("ActionHelper", "user action in " + context.getPackageName());
    }
}
