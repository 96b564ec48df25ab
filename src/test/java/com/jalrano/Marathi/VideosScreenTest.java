/*
 * Runs the shared GridScreenTest checks on HomeVideosActivity, opened through the bottom menu's
 * R.id.rl_videos, with the string "video" and the six category titles in tab order. page gives the
 * base class each tab's fragment from the pager adapter, and posts gives each grid's list from its
 * VideoListAdapter. cellAndPlayTapsOpenThePlayer covers the two ways a cell opens
 * VideoPlayerActivity.
 */
package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrano.Marathi.activities.VideoPlayerActivity;
import com.jalrano.Marathi.utilities.AppController;

import org.junit.Test;

import java.util.List;

import app.feed.adapter.VideoListAdapter;
import app.model.Post;

/** The Videos screen, reached by the bottom menu's Videos button. */
public class VideosScreenTest extends GridScreenTest<HomeVideosActivity> {

    public VideosScreenTest() {
        super(HomeVideosActivity.class, R.id.rl_videos, "video",
                List.of("Comedy", "Romantic", "Status", "Zakas", "Wow", "Attitude"));
    }

    @Override
    Fragment page(HomeVideosActivity screen, int position) {
        return screen.pagerAdapter.fragments.get(position);
    }

    @Override
    List<Post> posts(RecyclerView grid) {
        return ((VideoListAdapter) grid.getAdapter()).posts;
    }

    @Test
    public void cellAndPlayTapsOpenThePlayer() {
        HomeVideosActivity screen = open();
        int opens = AppController.clickCount;
        // A cell of page 0 and the play icon of a cell of page 1 (the two fragment styles).
        int[][] taps = {{0, 0, R.id.rl_container}, {1, 1, R.id.ic_play}};
        for (int[] tap : taps) {
            RecyclerView grid = grid(screen, tap[0]);
            // Waits for ten laid-out cells, so child tap[1] is the cell showing
            // posts(grid).get(tap[1]).
            waitFor(() -> grid.getChildCount() == 10);
            Post post = posts(grid).get(tap[1]);
            grid.getChildAt(tap[1]).findViewById(tap[2]).performClick();
            Intent play = nextStarted(screen);
            assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(post.url, play.getData().toString());
            assertTrue(post.url, post.url.endsWith("/media/video1.mp4"));
            assertEquals(post.id, ((Post) play.getSerializableExtra("post")).id);
            // The post's uid string, parsed to an int, becomes the selected user id.
            assertEquals(Integer.parseInt(post.uid), AppController.selectedUserId);
        }
        // Each open raises clickCount by one, so two in all.
        assertEquals(opens + 2, AppController.clickCount);
    }
}
