/*
 * Settings screen whose logout row signs the user out. It reads the stored user JSON from the
 * "keys_common_elements" preferences and uses its "logintype" to sign out of the matching
 * provider. It then deletes the stored details, clears the shared AppLanguage user and token, and
 * restarts at HomeActivity in a fresh task. The toolbar's up arrow acts as the back button.
 */
package com.jalrano.Marathi.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.model.AppLanguage;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.login.LoginManager;
import com.jalrano.Marathi.HomeActivity;
import com.jalrano.Marathi.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity {

    public LinearLayout logoutLayout;
    public static final int defaultCode = 0;

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(null);

        // getSupportActionBar() can return null, so this is guarded; a failure only loses the up
        // arrow.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        logoutLayout = findViewById(R.id.ll_logout);

        logoutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The null default covers a first run or an earlier logout, in which case
                // userDetailsJson stays null.
                String userDetailsStr = getSharedPreferences("keys_common_elements", MODE_PRIVATE).getString("userDetails", null);
                JSONObject userDetailsJson = null;

                if (userDetailsStr != null) {
                    try {
                        userDetailsJson = new JSONObject(userDetailsStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // An empty type matches no case below, so no provider sign-out runs.
                String loginType = "";

                // With missing or unparsable details userDetailsJson is null; the exception from
                // has() is caught here and loginType stays empty.
                try {
                    if (userDetailsJson.has("logintype"))
                        loginType = userDetailsJson.getString("logintype");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each step has its own catch, so a failing provider sign-out still lets the
                // stored details be removed and the home screen open.
                try {

                    switch (loginType) {

                        case "facebook":
                            LoginManager.getInstance().logOut();
                            break;

                        case "google":
                            CookieSyncManager.createInstance(SettingActivity.this);
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.removeAllCookie();
                            break;

                        // Truecaller logins get no provider sign-out; only the local data below is
                        // cleared.
                        case "truecaller":
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // apply() writes to disk in the background, but the in-memory preferences lose
                    // the key at once.
                    SharedPreferences.Editor edit = getSharedPreferences("keys_common_elements", MODE_PRIVATE).edit();
                    edit.remove("userDetails");
                    edit.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clears the in-memory user as well as the stored one, and the token registered for it.
                AppLanguage.loggedInUser = null;
                AppLanguage.token = null;

                try {
                    Intent i = new Intent(SettingActivity.this, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK replaces the whole task with HomeActivity,
                    // so back cannot return to this screen or to the logged-in stack.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //Return to Activity from which it was called
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // respond to menu item selection
        switch (id) {
            // The toolbar up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
