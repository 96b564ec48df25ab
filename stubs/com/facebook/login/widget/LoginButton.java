// Stand-in for the Facebook SDK's LoginButton: logs in through the LoginManager stand-in and runs the project's com.facebook.login.c0 pieces.
package com.facebook.login.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.login.c0.a;
import com.facebook.login.c0.b_2;
import com.facebook.login.t;
import com.jalrano.Marathi.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import d.c.j;

public class LoginButton extends j {

    public static int w_2;

    public List<String> permissions = Collections.emptyList();
    /** The tool tip shown last, null before any. */
    public com.facebook.login.c0.c_2 toolTipPopup;
    private boolean toolTipChecked;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Continue with Facebook");
        }
        setOnClickListener(new c_2());
    }

    public void setPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        t.b().registerCallback(callback);
    }

    /** Once attached, the app settings decide (through c0.a) whether the tool tip shows. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!toolTipChecked) {
            toolTipChecked = true;
            post(new a(this, null));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (toolTipPopup != null) {
            toolTipPopup.a();
        }
    }

    /** displayToolTip: shows text in the project's ToolTipPopup below this button. */
    public void b(String text) {
        final com.facebook.login.c0.c_2 popup = new com.facebook.login.c0.c_2(text, this);
        popup.d = popup.new b_2(getContext());
        ((TextView) popup.d.findViewById(R.id.com_facebook_tooltip_bubble_view_text_body)).setText(text);
        popup.d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.a();
            }
        });
        popup.e = new PopupWindow(popup.d, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getViewTreeObserver().addOnScrollChangedListener(popup.h);
        popup.e.showAsDropDown(this);
        popup.h.onScrollChanged();
        if (popup.g > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    popup.a();
                }
            }, popup.g);
        }
        toolTipPopup = popup;
    }

    /** LoginClickListener: logs in, or when logged in asks whether to log out. */
    public class c_2 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            t loginManager = t.b();
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken == null) {
                loginManager.logInWithReadPermissions(getActivity(), permissions);
                return;
            }
            String message = accessToken.name != null
                    ? "Logged in as: " + accessToken.name : "Logged in using Facebook";
            new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton("Log out", new b_2(this, loginManager))
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
        }
    }
}
