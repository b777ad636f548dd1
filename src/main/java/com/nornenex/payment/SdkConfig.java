/*
 * Constants read by PaymentMainActivity when it configures the payment SDK.
 */
package com.nornenex.payment;

public class SdkConfig
{
    public static final String MERCHANT_BASE_CHECKOUT_URL = "https://merchant.example/apimobile/v1/production/";
    public static final String MERCHANT_CLIENT_KEY = "YOUR_MIDTRANS_CLIENT_KEY";
}
