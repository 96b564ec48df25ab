// Stand-in for the Facebook SDK's LoginButton: logs in through the LoginManager stand-in and runs the project's ToolTipSettingsCheck, ToolTipPopup and LogOutDialogListener.
package com.facebook.login.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookButtonBase;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginManager;
import com.jalrano.Marathi.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginButton extends FacebookButtonBase {

    public List<String> permissions = Collections.emptyList();
    /** The tool tip shown last, null before any. */
    public ToolTipPopup toolTipPopup;
    private boolean toolTipChecked;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            // Unlike the SDK's button, this label never switches to a log-out text once logged in;
            // only this default is set.
            setText("Continue with Facebook");
        }
        setOnClickListener(new LoginClickListener());
    }

    public void setPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callback);
    }

    /** Once attached, the app settings decide (through ToolTipSettingsCheck) whether the tool tip shows. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!toolTipChecked) {
            toolTipChecked = true;
            // The SDK checks these settings only in automatic tool tip mode, which is its default;
            // this stub has no mode and always checks once per button.
            post(new ToolTipSettingsCheck(this, null));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (toolTipPopup != null) {
            toolTipPopup.dismiss();
        }
    }

    /** Shows text in the project's ToolTipPopup below this button. */
    public void displayToolTip(String text) {
        final ToolTipPopup popup = new ToolTipPopup(text, this);
        popup.popupContent = popup.new PopupContentView(getContext());
        ((TextView) popup.popupContent.findViewById(R.id.com_facebook_tooltip_bubble_view_text_body)).setText(text);
        popup.popupContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.popupWindow = new PopupWindow(popup.popupContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getViewTreeObserver().addOnScrollChangedListener(popup.scrollListener);
        popup.popupWindow.showAsDropDown(this);
        popup.scrollListener.onScrollChanged();
        if (popup.nuxDisplayTime > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    popup.dismiss();
                }
            }, popup.nuxDisplayTime);
        }
        toolTipPopup = popup;
    }

    /** Logs in, or when logged in asks whether to log out. */
    public class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            LoginManager loginManager = LoginManager.getInstance();
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken == null) {
                loginManager.logInWithReadPermissions(getActivity(), permissions);
                return;
            }
            String message = accessToken.name != null
                    ? "Logged in as: " + accessToken.name : "Logged in using Facebook";
            // The SDK's button shows this dialog only while logout confirmation is on, which is
            // its default; this stub always asks.
            new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton("Log out", new LogOutDialogListener(this, loginManager))
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
        }
    }
}
