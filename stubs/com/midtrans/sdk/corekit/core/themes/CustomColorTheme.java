/*
 * Stand-in for the Midtrans SDK's CustomColorTheme (billing, not served): the three colours
 * given for the payment UI.
 */
package com.midtrans.sdk.corekit.core.themes;

public class CustomColorTheme {
    private final String primary;
    private final String primaryDark;
    private final String secondary;

    public CustomColorTheme(String primary, String primaryDark, String secondary) {
        this.primary = primary;
        this.primaryDark = primaryDark;
        this.secondary = secondary;
    }
}
