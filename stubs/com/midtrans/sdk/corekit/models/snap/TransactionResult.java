/*
 * Stand-in for the Midtrans SDK's TransactionResult (billing, not served): how the payment UI
 * closed: a status with its response, or canceled with none.
 */
package com.midtrans.sdk.corekit.models.snap;

import com.midtrans.sdk.corekit.models.TransactionResponse;

public class TransactionResult {
    private final TransactionResponse response;
    private final String status;
    private final boolean transactionCanceled;

    public TransactionResult(TransactionResponse response, String status, boolean transactionCanceled) {
        this.response = response;
        this.status = status;
        this.transactionCanceled = transactionCanceled;
    }

    public TransactionResponse getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public boolean isTransactionCanceled() {
        return transactionCanceled;
    }
}
