/*
 * Stand-in for the Midtrans SDK's TransactionFinishedCallback (billing, not served): told the
 * result when the payment UI closes.
 */
package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.snap.TransactionResult;

public interface TransactionFinishedCallback {
    void onTransactionFinished(TransactionResult result);
}
