/*
 * Stand-in for the Midtrans SDK's CustomerDetails (billing, not served): who pays.
 */
package com.midtrans.sdk.corekit.models;

/**
 * Values are only stored, with no getters, while Midtrans sends them with the payment request.
 */
public class CustomerDetails {
    private String customerIdentifier;
    private String phone;
    private String firstName;
    private String lastName;
    private String email;
    private ShippingAddress shippingAddress;
    private BillingAddress billingAddress;

    public void setCustomerIdentifier(String customerIdentifier) {
        this.customerIdentifier = customerIdentifier;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setBillingAddress(BillingAddress billingAddress) {
        this.billingAddress = billingAddress;
    }
}
