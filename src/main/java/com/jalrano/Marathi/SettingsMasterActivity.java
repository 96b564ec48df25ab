/*
 * Shows either a profile screen or a sign-up screen in one fragment container, plus a bottom row
 * of buttons leading to the other main screens. onCreate reads the launch intent. An isFrom value
 * of 1 hides that menu and opens the profile for the passed post. Otherwise the menu stays visible
 * and the choice depends on whether AppLanguage.loggedInUser is set. showFragment performs the
 * swap and passes the stored origin and post to the profile fragment.
 */
package com.jalrano.Marathi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.myposts.UserProfileFragment;
import app.myposts.SignUpFragment;
import app.model.Post;
import app.model.AppLanguage;

public class SettingsMasterActivity extends AppCompatActivity {
    public LinearLayout menuLayout;
    public FrameLayout fragmentContainer;

    public Post post;
    /**
     * Launch source taken from the isFrom extra. A value of 1 selects the direct profile path, and
     * the value is forwarded to the profile fragment.
     */
    public int origin = 0;
    public boolean finishOnExit = false;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_master);
        menuLayout = findViewById(R.id.ll_menus);
        // Each menu button opens its screen and finishes this one with a fade, so back does not
        // return to settings.
        findViewById(R.id.rl_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsMasterActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsMasterActivity.this, HomeTextActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsMasterActivity.this, HomeVideosActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsMasterActivity.this, HomeImagesActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        Intent intent = getIntent();
        if(intent != null) {
            // Missing extras fall back to 0 and false, so a plain launch takes the else branch
            // below.
            origin = intent.getIntExtra("isFrom", 0);
            finishOnExit = intent.getBooleanExtra("isFinish", false);

            if(origin == 1) {
                menuLayout.setVisibility(View.GONE);
                // post is filled only on this path. On the other paths it stays null and reaches
                // the profile fragment as null.
                post = (Post) intent.getSerializableExtra("post");
                //Direct show UserProfileFragment
                showFragment(true, false);
            }
            else {
                menuLayout.setVisibility(View.VISIBLE);
                //show SignUpFragment
                if (AppLanguage.loggedInUser == null) {
                    showFragment(false, false);
                }
                else {
                    //show UserProfileFragment
                    showFragment(true, false);
                }
            }
        }
    }

    /**
     * Creates a new fragment on every call and replaces whatever the container holds. The
     * profile's arguments carry origin and post, and isDirect true only when refreshScreen is set.
     * SignUpFragment gets no arguments.
     */
    public void showFragment(boolean isProfile, boolean refreshScreen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment;
        if(isProfile) {
            fragment = new UserProfileFragment();
            Bundle args = new Bundle();
            args.putInt("isFrom", origin);
            args.putSerializable("post", post);
            if(refreshScreen) {
                args.putBoolean("isDirect", true);
            }
            fragment.setArguments(args);
        }
        else {
            fragment = new SignUpFragment();
        }
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // commit schedules the swap instead of running it at once, and it throws if called after
        // the activity has saved its state.
        fragmentTransaction.commit();
    }
}
