package com.nornenex.payment;

import android.content.Context;

/**
 * Helper of the payment UI kit's progress dialog: prefix(context) gives the address prefix of this
 * app's resources, "android.resource://<package>/", to which a resource id is appended.
 */
public class ResourceUri {
    public static String prefix(Context context) {
        return "android.resource://" + context.getPackageName() + "/";
    }
}
