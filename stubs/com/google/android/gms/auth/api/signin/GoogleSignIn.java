// Stand-in for Google Sign-In's GoogleSignIn: answers with the account it was set up with.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    /** The signed-in account; null means nobody is signed in. */
    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    /** Sets the account sign-in returns (tests, or a start-up switch). */
    public static void setAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    /**
     * Ignores context, whereas the library reads the account saved on the device.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }
}
