/*
 * Builds the profile screen from its arguments. It picks the user whose id goes into
 * AppController.selectedUserId and whose name is shown, then sets up a ViewPager of profile pages
 * with tabs. Pages add themselves to pageListeners and get their first selection through
 * selectWhenRegistered. After that, every swipe or tab change reaches all of them through
 * notifyPageSelected. When the profile is opened for a post's author, the activity result is set
 * once during onCreateView, from the post as it arrived.
 */
package app.myposts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrano.Marathi.R;
import com.jalrano.Marathi.activities.SettingActivity;
import com.jalrano.Marathi.utilities.AppController;

import app.feed.adapter.ProfilePagerAdapter;
import app.model.AppLanguage;
import app.model.Post;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A user's profile: the name, two pages of posts (the user's own, all posts) and, for the own
 * profile, the way to the settings screen (logout). isFrom 1 shows the author of the "post"
 * argument; otherwise the logged-in user from the stored userDetails.
 */
public class UserProfileFragment extends Fragment {

    /** 1: opened from a post's author section; 0: the own profile from the menu. */
    public int sourceType;
    /**
     * When true, the registerUser call is skipped even if no token is held yet.
     */
    public boolean isDirect;
    public Post post;

    public TextView userNameLabel;
    public View statusView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProfilePagerAdapter pagerAdapter;
    public Button settingsButton;

    /**
     * The pages register here from their onCreateView and then ask selectWhenRegistered for the
     * selected page, so the initial page loads once its view exists; later changes reach every
     * registered page.
     */
    public final List<ProfilePagerAdapter.PageListener> pageListeners = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, the three fields keep their defaults (0, false, null), which is
            // the own-profile path.
            sourceType = args.getInt("isFrom", 0);
            isDirect = args.getBoolean("isDirect", false);
            // May be null. The author branch then keeps whatever selectedUserId the caller set and
            // leaves the name from the layout.
            post = (Post) args.getSerializable("post");
        }

        userNameLabel = view.findViewById(R.id.lbl_user_name);
        statusView = view.findViewById(R.id.statusView);
        settingsButton = view.findViewById(R.id.btn_settings);

        if (sourceType == 1) {
            // The author of the post; without a post the id the caller set stays.
            if (post != null) {
                try {
                    // A non-numeric uid throws here and is only logged. selectedUserId keeps its
                    // earlier value, but the name below is still set.
                    AppController.selectedUserId = Integer.parseInt(post.uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userNameLabel.setText(post.name);
            }
            settingsButton.setVisibility(View.GONE);
            // Runs only once, here, so the result reflects the post's fields at the moment the
            // profile opened.
            setProfileResult();
        } else {
            // A null result leaves both the label and selectedUserId untouched.
            JSONObject user = SignUpFragment.readUserDetails(getActivity());
            if (user != null) {
                try {
                    // A missing or non-numeric id makes parseInt throw. The exception is logged
                    // and the previous selectedUserId stays.
                    AppController.selectedUserId = Integer.parseInt(user.optString("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userNameLabel.setText(user.optString("name"));
            }
            settingsButton.setVisibility(View.VISIBLE);
            // The settings button gets a listener only on the own profile. On an author's profile
            // it is hidden and never wired.
            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
            });
        }

        // Without a token the pages' requests would be refused; sign-up has already asked for one.
        if (AppLanguage.token == null && !isDirect) {
            // This runs before the pager exists, so pages created below wait for the token through
            // selectWhenRegistered.
            AppController.getInstance().registerUser(getActivity());
        }

        viewPager = view.findViewById(R.id.vp_profile);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Both swipes and tab taps arrive here, because the TabLayout drives the same ViewPager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPageSelected(position);
            }
        });
        tabLayout = view.findViewById(R.id.profile_tabs);
        // The tabs take their titles from pagerAdapter's page titles and switch pages through the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Tells a page that just registered which page is selected: at once when there is a token,
     * else when the pending registerUser answers, so its first request carries the token.
     */
    public void selectWhenRegistered(final ProfilePagerAdapter.PageListener listener) {
        AppController.getInstance().whenToken(new Runnable() {
            @Override
            public void run() {
                // Skips a page that left pageListeners before the token arrived, so a destroyed
                // page is not asked to load.
                if (pageListeners.contains(listener)) {
                    // Falls back to page 0 if the pager was never created.
                    listener.onPageSelected(viewPager != null ? viewPager.getCurrentItem() : 0);
                }
            }
        });
    }

    /** Tells every registered page which page is now selected. */
    public void notifyPageSelected(int position) {
        // Iterates a copy, so a page that registers or unregisters inside its callback cannot
        // break the loop with a ConcurrentModificationException.
        for (ProfilePagerAdapter.PageListener listener : new ArrayList<>(pageListeners)) {
            listener.onPageSelected(position);
        }
    }

    /**
     * The answer for the callers that opened this profile for request 555: RESULT_OK with "data",
     * a JSON string of the post's follow state and counts, the keys they apply to their post.
     */
    public void setProfileResult() {
        Activity activity = getActivity();
        // Without an activity or a post nothing is set, and the caller receives Android's default
        // RESULT_CANCELED.
        if (activity == null || post == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("follow", post.follow);
            data.put("liked", post.liked);
            data.put("share", post.shareCount);
            data.put("wapp", post.whatsappCount);
            data.put("download", post.saveCount);
            data.put("comment", post.commentCount);
            // Keys map as share←shareCount, wapp←whatsappCount, download←saveCount,
            // comment←commentCount. likeCount is not sent.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", data.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
