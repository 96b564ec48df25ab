/*
 * Offers Facebook and Google sign-in, and both paths end in onSignedIn. onSignedIn saves
 * {logintype, id, name} as JSON in private shared preferences, sets AppLanguage.loggedInUser,
 * clears the token, asks AppController to register the user and switches SettingsMasterActivity to
 * the profile. readUserDetails is the static counterpart that reads the saved JSON back, returning
 * null when nothing is stored or it cannot be parsed. onSignedIn needs the fragment attached,
 * since both the preferences and the navigation go through the host activity.
 */
package app.myposts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.SettingsMasterActivity;
import com.jalrano.Marathi.utilities.AppController;

import app.model.AppLanguage;

import org.json.JSONObject;

/**
 * The sign-up page shown while nobody is logged in. A sign-in (Facebook or Google) stores the
 * account as userDetails, marks the app logged in (AppLanguage.loggedInUser), asks the server for
 * a token and then shows the profile.
 */
public class SignUpFragment extends Fragment {

    /**
     * Preference file and key shared by onSignedIn and readUserDetails; renaming either makes a
     * stored login unreadable.
     */
    public static final String PREFS = "keys_common_elements";
    public static final String KEY_USER_DETAILS = "userDetails";

    public LoginButton facebookButton;
    public Button googleButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        facebookButton = view.findViewById(R.id.btn_facebook_login);
        // Asks Facebook only for the public profile permission.
        facebookButton.setPermissions("public_profile");
        facebookButton.registerCallback(new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                onSignedIn("facebook", token.getUserId(), token.name);
            }

            // A cancelled login does nothing and leaves this page showing.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getActivity(), "Facebook sign-in failed", Toast.LENGTH_SHORT).show();
            }
        });

        googleButton = view.findViewById(R.id.btn_google_login);
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Google sign-in flow starts here. It only uses an account already signed in to
                // this app, and without one it shows a failure toast.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
                if (account != null) {
                    onSignedIn("google", account.getId(), account.getDisplayName());
                } else {
                    Toast.makeText(getActivity(), "Google sign-in failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Stores userDetails {logintype, id, name}, marks the app logged in, registers for a token and
     * shows the profile in place of this page.
     */
    public void onSignedIn(String loginType, String id, String name) {
        Activity activity = getActivity();
        // A detached fragment returns early, since both the preferences and the navigation need
        // the activity.
        if (activity == null) {
            return;
        }
        try {
            JSONObject user = new JSONObject();
            user.put("logintype", loginType);
            user.put("id", id);
            user.put("name", name);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so readUserDetails sees the new value straight away.
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_USER_DETAILS, user.toString()).apply();
            AppLanguage.loggedInUser = user;
            // A new token for the new user; the profile waits for it before its first page.
            AppLanguage.token = null;
            AppController.getInstance().registerUser(activity);
            ((SettingsMasterActivity) activity).showFragment(true, true);
        } catch (Exception e) {
            // Any failure, including the cast when the host is not SettingsMasterActivity, is only
            // logged, and this page stays.
            e.printStackTrace();
        }
    }

    /** The stored userDetails, or null when nobody is logged in. */
    public static JSONObject readUserDetails(Context context) {
        // A null context yields null, the same as having no stored login.
        if (context == null) {
            return null;
        }
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER_DETAILS, null);
        try {
            // Stored text that is not valid JSON is treated as not logged in.
            return stored != null ? new JSONObject(stored) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
