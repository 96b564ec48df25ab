package com.facebook.login.c0;

import android.content.DialogInterface;

import com.facebook.login.t;
import com.facebook.login.widget.LoginButton;

public class b_2 implements DialogInterface.OnClickListener {

    public final t b;

    public b_2(LoginButton.c_2 listener, t login) {
        this.b = login;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Every button of the dialog runs e() on the stored object, because which is never
        // checked.
        this.b.e();
    }
}
