/*
 * A dialog button listener that calls logOut on the stored LoginManager whenever it is clicked.
 */
package com.facebook.login.widget;

import android.content.DialogInterface;

import com.facebook.login.LoginManager;

public class LogOutDialogListener implements DialogInterface.OnClickListener {

    public final LoginManager loginManager;

    /**
     * The LoginClickListener argument is accepted but not stored.
     */
    public LogOutDialogListener(LoginButton.LoginClickListener listener, LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Every button of the dialog logs out, because which is never checked.
        this.loginManager.logOut();
    }
}
