/*
 * Shows a tabbed pager of six video categories. A bottom row of buttons switches to the text,
 * home, images and settings screens. onCreate records the screen width, sets up navigation, and
 * calls initTabs, which connects the HomePagerAdapter, the TabLayout and a VideoPageChangeListener
 * and then installs the custom labels. It then starts an ad load. Tab selection recolours labels,
 * reselection refreshes a Refreshable fragment, and onResume shows the loaded interstitial when
 * AppController.clickCount is a positive multiple of five, using adSkipped so the ad is not
 * repeated on the resume that follows it.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.feed.main.VideoPageChangeListener;
import app.feed.main.VideoPagerRunnable;
import app.feed.adapter.FeedPagerAdapter;
import app.feed.adapter.HomePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeVideosActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public HomePagerAdapter pagerAdapter;

    /**
     * The page opened first, whose label gets the theme colour during setup.
     */
    public static final int defaultTabIndex = 0;

    //Interstitial ad
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    //Listeners and Fragments
    public List<FeedPagerAdapter.PageSelectListener> tabListeners = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * True between showing an ad and the next onResume, which clears it.
     */
    public boolean adSkipped = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Saved on the shared AppController singleton for code that sizes content by screen width.
        AppController.getInstance().screenWidth = displayMetrics.widthPixels;

        // Every button opens its screen, finishes this activity so back does not return here, and
        // cross-fades the transition.
        findViewById(R.id.rl_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeVideosActivity.this, HomeTextActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeVideosActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeVideosActivity.this, HomeImagesActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeVideosActivity.this, SettingsMasterActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        initTabs();

        //Interstitial ads
        loadInterstitialAd();

    }

    /**
     * The callback runs later, so interstitialAd keeps any earlier ad until a newer one loads or a
     * failure clears it.
     */
    public final void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                HomeVideosActivity.this.interstitialAd = loadedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("TAG", loadAdError.getMessage());
                interstitialAd = null;
            }
        });
        if (interstitialAd == null){
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Tabs are created by setupWithViewPager from the adapter, so the adapter must be set first
     * and custom views added only after, since setupWithViewPager removes and recreates every tab.
     */
    public final void initTabs() {
        viewPager = findViewById(R.id.vp_master);
        viewPager.setOffscreenPageLimit(0);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new VideoPageChangeListener(this));

        tabLayout = findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(this);

        viewPager.setCurrentItem(defaultTabIndex);

        // Posting delays the runnable until the current UI work, including the rest of onCreate,
        // is done.
        viewPager.post(new VideoPagerRunnable(this));

        List<String> tabsList = new ArrayList<>();

        tabsList.add("Comedy");
        tabsList.add("Romantic");
        tabsList.add("Status");
        tabsList.add("Zakas");
        tabsList.add("Wow");
        tabsList.add("Attitude");

        // Runs synchronously, so only listeners already in tabListeners are called.
        notifyTabListeners(defaultTabIndex);

        int len = tabsList.size();
        // The labels are paired with tabs by index, for example "Status" goes to tab 2. The
        // default tab's label is coloured here because no custom view existed when it was first
        // selected. A missing tab causes an exception that ends the loop early.
        for (int i = 0; i < len; i++) {
            try {
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_custom_tab, null);
                TextView lblTab = v.findViewById(R.id.lbl_tab);
                if (i == defaultTabIndex) {
                    lblTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAppTheme));
                }
                lblTab.setText(tabsList.get(i));

                tabLayout.getTabAt(i).setCustomView(v);
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The custom view is checked first because selection events can arrive before initTabs has
        // attached labels.
        if(tab.getCustomView() != null) {
            viewPager.setCurrentItem(tab.getPosition());
            TextView titleText = tab.getCustomView().findViewById(R.id.lbl_tab);
            titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAppTheme));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Turns the label of the tab that lost selection back to black.
        if(tab.getCustomView() != null) {
            TextView titleText = tab.getCustomView().findViewById(R.id.lbl_tab);
            titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        Fragment fragment;
        // Tabs 0 to 5 map straight to the adapter's fragment list. A null fragment or one without
        // Refreshable is left untouched.
        if (position >= 0 && position < 6) {
            fragment = pagerAdapter.fragments.get(position);
        } else {
            fragment = null;
        }
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }

    /**
     * Calls every registered listener, in the order they were added.
     */
    public final void notifyTabListeners(int position) {
        for (FeedPagerAdapter.PageSelectListener tabListener : tabListeners) {
            tabListener.onPageSelected(position);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing only on finish keeps listeners across an ordinary pause and resume.
        if (isFinishing()) {
            tabListeners.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!adSkipped) {
            // The check needs a count above zero and divisible by five, so 5 and 15 qualify and 0
            // and 12 do not. After an ad is shown, return keeps adSkipped true until the next
            // resume resets it. A new ad is always requested on this path.
            if ( (AppController.clickCount % 5 == 0) && (AppController.clickCount > 0)) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    adSkipped = true;
                }
                loadInterstitialAd();
                return;
            }
        }
        adSkipped = false;
    }

    /**
     * Optional hook for pager fragments that refresh on tab reselection.
     */
    public interface Refreshable {
        void refresh();
    }
}
