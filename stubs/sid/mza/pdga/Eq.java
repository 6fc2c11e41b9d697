// Stand-in for the third-party launch-screen ad SDK sid.mza.pdga.Eq (not served): ads are an
// outside service that is not rebuilt, so start-up and the back-key call show nothing.
package sid.mza.pdga;

import android.app.Activity;
import android.content.Context;

public final class Eq {
    public static void init(Context context) {
    }

    public static void c(Context context, Activity activity, int type) {
    }
}
