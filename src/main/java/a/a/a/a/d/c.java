package a.a.a.a.d;

import android.content.Context;

/**
 * Helper of the payment UI kit's progress dialog: b(context) gives the address prefix of this
 * app's resources, "android.resource://<package>/", to which a resource id is appended.
 */
public class c {
    public static String b(Context context) {
        return "android.resource://" + context.getPackageName() + "/";
    }
}
