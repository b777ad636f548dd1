// Stand-in for Firebase Auth (a sign-in service, not served here): a credential to sign in with.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
