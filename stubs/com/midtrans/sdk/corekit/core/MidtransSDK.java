/*
 * Stand-in for the Midtrans SDK (billing, not served): a plain stand-in that takes no payment.
 * startPaymentUiFlow answers, on the main thread once the time a payment screen would be up has
 * passed (real time, so requests the app sends meanwhile go first), that the user closed it
 * unpaid (canceled). Only test code may make it answer paid, through setPaidForTestsOnly.
 */
package com.midtrans.sdk.corekit.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;

public class MidtransSDK {
    /** How long, in real time, the stand-in payment screen stays up before it answers. */
    public static final long UI_FLOW_MILLIS = 1500;

    private static MidtransSDK instance;
    private static boolean paid;

    private TransactionFinishedCallback callback;
    private TransactionRequest transactionRequest;

    public static synchronized MidtransSDK getInstance() {
        if (instance == null) {
            instance = new MidtransSDK();
        }
        return instance;
    }

    /** For tests only: true makes the next payments answer "success" instead of canceled. */
    public static void setPaidForTestsOnly(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Called by the stand-in SdkUIFlowBuilder.buildSDK(). */
    public void setFinishedCallback(TransactionFinishedCallback callback) {
        this.callback = callback;
    }

    public void setTransactionRequest(TransactionRequest transactionRequest) {
        this.transactionRequest = transactionRequest;
    }

    public void startPaymentUiFlow(Context context) {
        final TransactionFinishedCallback finished = callback;
        final TransactionRequest request = transactionRequest;
        final boolean answerPaid = paid;
        final Runnable answer = new Runnable() {
            @Override
            public void run() {
                TransactionResult result;
                if (answerPaid) {
                    result = new TransactionResult(
                            new TransactionResponse(request.getOrderId(), "Success, transaction is found"),
                            "success", false);
                } else {
                    result = new TransactionResult(null, "canceled", true);
                }
                if (finished != null) {
                    finished.onTransactionFinished(result);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(UI_FLOW_MILLIS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                new Handler(Looper.getMainLooper()).post(answer);
            }
        }).start();
    }
}
