// Stand-in for the Facebook SDK's LoginManager: a login returns the account it was set up with.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    /** The account the next login returns; null makes a login end as cancelled. */
    private static AccessToken account;

    private FacebookCallback<LoginResult> callback;

    /** Sets the account logins return (tests, or a start-up switch). */
    public static void setAccount(AccessToken accessToken) {
        account = accessToken;
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(FacebookCallback<LoginResult> facebookCallback) {
        callback = facebookCallback;
    }

    /** Logs in with the set-up account, which becomes the current token, and tells the callback. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The SDK opens a login screen and reports later; this stub answers at once, and a null
        // account clears the current token and ends as cancelled.
        AccessToken.setCurrentAccessToken(account);
        if (callback == null) {
            return;
        }
        if (account == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new LoginResult(account));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
