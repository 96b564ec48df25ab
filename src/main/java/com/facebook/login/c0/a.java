package com.facebook.login.c0;

import com.facebook.internal.k;
import com.facebook.internal.l;
import com.facebook.login.widget.LoginButton;

import d.c.j;

public class a implements Runnable {

    public final LoginButton c;

    public final String b;

    public a(LoginButton loginButton, String id) {
        this.c = loginButton;
        this.b = id;
    }

    @Override
    public void run() {
        // Settings are fetched on the calling thread. The button is touched only inside the
        // runOnUiThread callback.
        final k settings = l.e(this.b, false);
        j activity = this.c;
        int buttonConstant = LoginButton.w_2;
        activity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginButton loginButton = a.this.c;
                k fetched = settings;
                int innerConstant = LoginButton.w_2;
                // Does nothing when no settings came back, the flag is off, or the button is not
                // VISIBLE (0).
                if (fetched != null && fetched.c && loginButton.getVisibility() == 0) {
                    loginButton.b(fetched.b);
                }
            }
        });
    }
}
