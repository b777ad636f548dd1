/*
 * Stand-in for the Midtrans SDK's BillingAddress (billing, not served): an address of the payer.
 */
package com.midtrans.sdk.corekit.models;

public class BillingAddress {
    private String address;
    private String city;
    private String postalCode;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
