/*
 * Binds GridScreenTest to HomeImagesActivity with the rl_images button, the "image" post type and
 * six tab labels. Pages come from tabAdapter.fragments, and the grid's posts from the
 * ImageAdapter's images list. Its own test taps cells on the first two pages and checks the Intent
 * that opens the full-screen post.
 */
package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrano.Marathi.activities.SinglePostFullScreenActivity;
import com.jalrano.Marathi.utilities.AppController;

import org.junit.Test;

import java.util.List;

import app.feed.adapter.ImageAdapter;
import app.model.Post;

/** The Images screen, reached by the bottom menu's Images button. */
public class ImagesScreenTest extends GridScreenTest<HomeImagesActivity> {

    public ImagesScreenTest() {
        super(HomeImagesActivity.class, R.id.rl_images, "image",
                List.of("Comedy", "Romantic", "Status", "Sad", "Wow", "Attitude"));
    }

    @Override
    Fragment page(HomeImagesActivity screen, int position) {
        return screen.tabAdapter.fragments.get(position);
    }

    @Override
    List<Post> posts(RecyclerView grid) {
        return ((ImageAdapter) grid.getAdapter()).images;
    }

    @Test
    public void imageTapsOpenTheFullScreenPost() {
        HomeImagesActivity screen = open();
        // Taken as a baseline, so only the two taps below are counted.
        int opens = AppController.clickCount;
        // A cell of page 0 and one of page 1 (the two fragment styles).
        for (int page = 0; page < 2; page++) {
            RecyclerView grid = grid(screen, page);
            waitFor(() -> grid.getChildCount() == 10);
            // On page p, cell p is tapped: cell 0 on page 0 and cell 1 on page 1, compared with
            // the adapter's post at the same index.
            Post post = posts(grid).get(page);
            grid.getChildAt(page).findViewById(R.id.nimg_thumbnail).performClick();
            Intent open = nextStarted(screen);
            assertEquals(SinglePostFullScreenActivity.class.getName(), open.getComponent().getClassName());
            Post sent = (Post) open.getSerializableExtra("post");
            assertEquals(post.id, sent.id);
            assertEquals(post.url, sent.url);
            assertEquals("image", sent.type);
            assertTrue(open.getBooleanExtra("isView", false));
            assertTrue(open.getBooleanExtra("isImage", false));
        }
        // One count per tap.
        assertEquals(opens + 2, AppController.clickCount);
    }
}
