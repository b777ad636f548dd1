/*
 * Stand-in for the Midtrans UI kit's SdkUIFlowBuilder (billing, not served): a plain builder
 * whose buildSDK() hands the finish callback to the stand-in MidtransSDK.
 */
package com.midtrans.sdk.uikit;

import android.content.Context;

import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.core.themes.CustomColorTheme;

/**
 * Client key, context, merchant URL, logging and theme are ignored here; Midtrans uses them to set
 * up its SDK.
 */
public class SdkUIFlowBuilder {
    private TransactionFinishedCallback callback;

    public static SdkUIFlowBuilder init() {
        return new SdkUIFlowBuilder();
    }

    public SdkUIFlowBuilder setClientKey(String clientKey) {
        return this;
    }

    public SdkUIFlowBuilder setContext(Context context) {
        return this;
    }

    public SdkUIFlowBuilder setTransactionFinishedCallback(TransactionFinishedCallback callback) {
        this.callback = callback;
        return this;
    }

    public SdkUIFlowBuilder setMerchantBaseUrl(String merchantBaseUrl) {
        return this;
    }

    public SdkUIFlowBuilder enableLog(boolean enable) {
        return this;
    }

    public SdkUIFlowBuilder setColorTheme(CustomColorTheme theme) {
        return this;
    }

    public void buildSDK() {
        MidtransSDK.getInstance().setFinishedCallback(callback);
    }
}
