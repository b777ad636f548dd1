// Stand-in for Firebase Auth phone sign-in (a sign-in service, not served here): verifyPhoneNumber makes a
// verification id and a six-digit code, "sends" the SMS by printing it, and calls onCodeSent.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String[]> SENT = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!phoneNumber.matches("\\+[0-9]{8,15}")) {
                callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("Invalid phone number: " + phoneNumber));
                return;
            }
            String id = UUID.randomUUID().toString();
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (SENT) {
                SENT.put(id, new String[]{phoneNumber, code});
            }
            System.out.println("SMS to " + phoneNumber + ": your verification code is " + code);
            callbacks.onCodeSent(id, new ForceResendingToken());
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The phone number the credential's code was sent to, or null when the code is not the one sent. */
    static String phoneFor(PhoneAuthCredential credential) {
        synchronized (SENT) {
            String[] sent = SENT.get(credential.verificationId);
            return sent != null && sent[1].equals(credential.code) ? sent[0] : null;
        }
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
