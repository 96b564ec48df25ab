/*
 * Shows the login button's tooltip when the fetched app settings enable it. run() makes the
 * blocking settings query on whatever thread runs it, then hands the result to the button's
 * activity UI thread, which checks the flag and the button's visibility before showing the
 * content.
 */
package com.facebook.login.widget;

import android.view.View;

import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;

public class ToolTipSettingsCheck implements Runnable {

    public final LoginButton loginButton;

    public final String applicationId;

    public ToolTipSettingsCheck(LoginButton loginButton, String applicationId) {
        this.loginButton = loginButton;
        this.applicationId = applicationId;
    }

    @Override
    public void run() {
        // Settings are fetched on the calling thread. The button is touched only inside the
        // runOnUiThread callback.
        final FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(this.applicationId, false);
        // Visibility is read inside the callback, so it reflects the button when the UI thread
        // runs it, not when the query started.
        this.loginButton.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no settings came back, the flag is off, or the button is not
                // VISIBLE.
                if (settings != null && settings.getNuxEnabled() && loginButton.getVisibility() == View.VISIBLE) {
                    loginButton.displayToolTip(settings.getNuxContent());
                }
            }
        });
    }
}
