/*
 * Stand-in for the Midtrans SDK's TransactionRequest (billing, not served): the order id, amount,
 * customer and items of one payment.
 */
package com.midtrans.sdk.corekit.core;

import com.midtrans.sdk.corekit.models.CustomerDetails;
import com.midtrans.sdk.corekit.models.ItemDetails;

import java.util.ArrayList;

public class TransactionRequest {
    private final String orderId;
    private final double amount;
    private CustomerDetails customerDetails;
    private ArrayList<ItemDetails> itemDetails;

    public TransactionRequest(String orderId, double amount) {
        this.orderId = orderId;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    public void setItemDetails(ArrayList<ItemDetails> itemDetails) {
        this.itemDetails = itemDetails;
    }
}
