/*
 * Runs the images screen: six category tabs over a ViewPager fed by TabFragmentAdapter, bottom
 * buttons that switch to the text, home, videos and settings screens, and an interstitial ad that
 * can appear on resume. onCreate inflates activity_image, stores the screen width, wires the
 * buttons, then calls setupTabs and loadInterstitialAd. The tab callbacks keep the pager position
 * and label colors in step and pass reselects to a Refreshable fragment. The load callback and
 * onResume share interstitialAd and adShown to decide when an ad appears.
 */
package com.jalrano.Marathi;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.jalrano.Marathi.utilities.AppController;

import app.feed.main.ImagesPageChangeListener;
import app.feed.main.ImagesTabSelectTask;
import app.feed.adapter.FeedPagerAdapter.PageSelectListener;
import app.feed.adapter.TabFragmentAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeImagesActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener  {

    public static final int defaultTabIndex = 0;
    /**
     * Listeners told of the current page through notifyTabListeners. Code outside this class
     * registers them, and they are cleared once the activity is finishing.
     */
    public List<PageSelectListener> pageListeners = new ArrayList<>();
    public ViewPager viewPager;
    public TabFragmentAdapter tabAdapter;
    public TabLayout tabLayout;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Written by the load callback after the request completes; it stays null until a load
     * succeeds and is reset to null on failure.
     */
    public InterstitialAd interstitialAd;
    /**
     * Lets the resume right after an ad was shown pass without showing another one.
     */
    public boolean adShown;
    public AdRequest adRequest;


    public HomeImagesActivity() {
        adShown = false;
    }

    /**
     * Needs the content view to be set first. The adapter is attached before setupWithViewPager so
     * tabs are created from its pages, and only after that can the loop place custom views on them
     * by index.
     */
    public final void setupTabs() {
        viewPager = (ViewPager) findViewById(R.id.vp_master);
        viewPager.setOffscreenPageLimit(0);
        tabAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ImagesPageChangeListener(this));
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // A listener already added is not added again, so setting the tabs up again does not
        // register this one twice.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.setCurrentItem(defaultTabIndex);
        // Runs ImagesTabSelectTask later on the UI thread, after this method and the rest of
        // onCreate have returned.
        viewPager.post(new ImagesTabSelectTask(this));

        List<String> tabNamesList = new ArrayList<>();
        tabNamesList.add("Comedy");
        tabNamesList.add("Romantic");
        tabNamesList.add("Status");
        tabNamesList.add("Sad");
        tabNamesList.add("Wow");
        tabNamesList.add("Attitude");

        // Reports the starting page to listeners directly instead of waiting for a page-change
        // callback.
        notifyTabListeners(defaultTabIndex);

        int size = tabNamesList.size();
        int i = 0;
        // customize tab layout
        try {
            // Name order must match the adapter's page order. A null from getTabAt for a missing
            // page throws, is caught and printed below, and leaves the remaining tabs with their
            // default views.
            for (; i < size; i++) {
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                View customView = inflater.inflate(R.layout.layout_custom_tab, null);
                TextView txtName = customView.findViewById(R.id.lbl_tab);
                // Only tab 0 starts in the theme color; the rest keep the layout color until the
                // select and unselect callbacks repaint them.
                if (i == defaultTabIndex) {
                    txtName.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAppTheme));}
                txtName.setText(tabNamesList.get(i));
                tabLayout.getTabAt(i).setCustomView(customView);
            }

            } catch(Exception e){
                e.printStackTrace();
            }

        }
    /**
     * Forwards the index to each registered listener in list order; nothing happens when none are
     * registered.
     */
    public final void notifyTabListeners(int index) {
        for (PageSelectListener pageListener : pageListeners) {
            pageListener.onPageSelected(index);
        }
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        View view = tab.getCustomView();
        if (view != null) {
            viewPager.setCurrentItem(tab.getPosition());
            TextView txtName = view.findViewById(R.id.lbl_tab);
            txtName.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAppTheme));

        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {


        View view = tab.getCustomView();
        if (view != null) {
            TextView txtName = view.findViewById(R.id.lbl_tab);
            txtName.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        Fragment fragment;
        if (position >= 0 && position < 6) {
            fragment = tabAdapter.fragments.get(position);
        } else {
            fragment = null;
        }
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // get screen resolution
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width in pixels is saved on the AppController singleton for other code to
        // read.
        AppController.getInstance().screenWidth = displayMetrics.widthPixels;

        findViewById(R.id.rl_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation button starts its target screen and finishes this one so screens
                // do not stack, with a fade between them. The finish also lets onPause clear the
                // listeners.
                Intent intent = new Intent(HomeImagesActivity.this, HomeTextActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeImagesActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeImagesActivity.this, HomeVideosActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeImagesActivity.this, SettingsMasterActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        setupTabs();

        loadInterstitialAd();
    }

    /**
     * The load runs in the background, and the callback fills or clears interstitialAd later. The
     * log check at the end therefore reflects only the field's earlier value: null, or an ad from
     * a previous load.
     */
    public final void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();

        // Load an ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("TAG", loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                 /* The interstitialAd reference stays null until
                  an ad is loaded. */
                HomeImagesActivity.this.interstitialAd = ad;

            }
        });
        if (interstitialAd == null) {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    /**
     * Handle Intent in new Task manually.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it instead of the launch intent.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing only on finish keeps the listeners through short pauses, such as an
        // interstitial covering the screen.
        if (isFinishing()) {
            // clear listeners
            pageListeners.clear();
        }
    }

    /**
     * Contract for fragments that reload their content when their tab is reselected.
     */
    public interface Refreshable {
        void refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!adShown){
            if (AppController.clickCount %5==0 && AppController.clickCount>0){
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    adShown=true;
                }
                loadInterstitialAd();
            }else {
                adShown=false;
            }
        }else {
            adShown=false;
        }     }

}
