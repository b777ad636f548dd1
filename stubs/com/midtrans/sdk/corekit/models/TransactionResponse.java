/*
 * Stand-in for the Midtrans SDK's TransactionResponse (billing, not served): what the payment
 * answered for one order.
 */
package com.midtrans.sdk.corekit.models;

import java.util.ArrayList;
import java.util.List;

public class TransactionResponse {
    private final String transactionId;
    private final String statusMessage;

    public TransactionResponse(String transactionId, String statusMessage) {
        this.transactionId = transactionId;
        this.statusMessage = statusMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<String> getValidationMessages() {
        return new ArrayList<>();
    }
}
