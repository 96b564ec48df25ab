/*
 * Runs the main feed screen: a ViewPager linked to a TabLayout with six custom tab labels, bottom
 * buttons that switch to the text, videos, images and settings screens, and an interstitial ad
 * that can appear on resume. onCreate sets the layout, stores the screen width in AppController,
 * wires the buttons, then calls setupTabs and loadInterstitialAd. The tab callbacks keep the pager
 * position, the label colors and the reselect refresh in step. The ad load callback and onResume
 * share interstitialAd and adShown to decide when an ad is shown.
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

import app.feed.main.HomePageChangeListener;
import app.feed.main.HomeTabSelectTask;
import app.feed.adapter.FeedPagerAdapter;
import app.feed.adapter.FeedPagerAdapter.PageSelectListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Page shown and highlighted first: it is both the starting pager position and the index whose
     * label gets the theme color in setupTabs.
     */
    public static final int defaultTabIndex = 0;
    /**
     * Set later by the load callback; it stays null until a load succeeds and is set back to null
     * when a load fails.
     */
    public InterstitialAd interstitialAd;
    /**
     * True from the resume that shows an ad until the next resume, which clears it without showing
     * another.
     */
    public boolean adShown;

    public ViewPager viewPager;
    public FeedPagerAdapter tabAdapter;
    public TabLayout tabLayout;
    /**
     * Receivers for notifyTabListeners. Code outside this class fills the list, and onPause
     * empties it once the activity is finishing.
     */
    public List<PageSelectListener> pageListeners = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public AdRequest adRequest;

    public HomeActivity() {
        adShown = false;
    }

    /**
     * Must run after setContentView, because it looks up vp_master and tabs. The adapter is
     * attached before setupWithViewPager so the TabLayout builds one tab per adapter page, and the
     * loop below then gives those tabs custom views by index.
     */
    public final void setupTabs() {
        viewPager = (ViewPager) findViewById(R.id.vp_master);
        viewPager.setOffscreenPageLimit(0);
        tabAdapter = new FeedPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // A listener already added is not added again, so running setupTabs again does not
        // register this one twice.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.setCurrentItem(defaultTabIndex);
        // Queued on the UI thread, so HomeTabSelectTask runs only after setupTabs and the rest of
        // onCreate have returned.
        viewPager.post(new HomeTabSelectTask(this));
        List<String> tabNamesList = new ArrayList<>();
        tabNamesList.add("Fresh");
        tabNamesList.add("Videos");
        tabNamesList.add("Images");
        tabNamesList.add("Breaking");
        tabNamesList.add("Latest");
        tabNamesList.add("Text");

        // Listeners learn the starting page here directly, not through a page-change callback.
        notifyTabListeners(defaultTabIndex);

        int size = tabNamesList.size();
        int i = 0;
        // customize tab layout
        try {
            // Tab i gets name i, so the list order must match the adapter's page order. If
            // getTabAt returns null for a missing page, the exception ends the loop and is
            // printed, and the later tabs keep their default views.
            for (; i < size; i++) {
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                View customView = inflater.inflate(R.layout.layout_custom_tab, null);
                TextView txtName = customView.findViewById(R.id.lbl_tab);
                // Only the starting tab is painted in the theme color here; the others keep the
                // color from layout_custom_tab until the select and unselect callbacks repaint
                // them.
                if (i == defaultTabIndex) {
                    txtName.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAppTheme));
                }
                txtName.setText(tabNamesList.get(i));
                tabLayout.getTabAt(i).setCustomView(customView);
            }

        } catch (Exception e) {
            e.printStackTrace();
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
        setContentView(R.layout.activity_home);

        // Starts the ad SDK. The empty callback means nothing waits for initialization to finish,
        // so loadInterstitialAd at the end of onCreate does not wait for it either.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // get screen resolution
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Saves the full display width in pixels on the shared AppController instance for other
        // code to read.
        AppController.getInstance().screenWidth = displayMetrics.widthPixels;

        findViewById(R.id.rl_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bottom button opens its screen and finishes this one, so the screens
                // replace each other instead of stacking, and they fade between them. The finish
                // also makes onPause clear pageListeners.
                Intent intent = new Intent(HomeActivity.this, HomeTextActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, HomeVideosActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, HomeImagesActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        findViewById(R.id.rl_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SettingsMasterActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        setupTabs();
        loadInterstitialAd();
    }

    /**
     * Intrestital AD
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
                HomeActivity.this.interstitialAd = ad;

            }
        });
        if (interstitialAd == null) {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Passes the index to each registered listener in list order; with an empty list it does
     * nothing.
     */
    public final void notifyTabListeners(int index) {
        for (PageSelectListener pageListener : pageListeners) {
            pageListener.onPageSelected(index);
        }
    }

    /**
     * Handle Intent in new Task manually.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return this newest intent instead of the one that first
        // launched the activity.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listeners are dropped only when the activity is finishing, so an ordinary pause, such as
        // while an interstitial covers the screen, keeps them.
        if (isFinishing()) {
            // clear listeners
            pageListeners.clear();
        }
    }

    /**
     * Fragments implement this to reload their content when their tab is tapped while already
     * selected; onTabReselected calls it.
     */
    public interface Refreshable {
        void refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!adShown) {
            if (AppController.clickCount % 5 == 0 && AppController.clickCount > 0) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    adShown = true;
                }
                loadInterstitialAd();
            } else {
                adShown = false;
            }
        } else {
            adShown = false;
        }
    }


}
