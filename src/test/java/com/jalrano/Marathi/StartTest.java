package com.jalrano.Marathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The start: the launcher screen with its tabs, and what its first page shows. README's start command runs this. */
public class StartTest extends AppTest {

    @Test
    public void homeShowsTabsAndFreshFeed() {
        HomeActivity home = start(HomeActivity.class);
        TabLayout tabs = home.findViewById(R.id.tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; tabs.g(i) != null; i++) {
            labels.add(((TextView) tabs.g(i).e.findViewById(R.id.lbl_tab)).getText().toString());
        }
        assertEquals(List.of("Fresh", "Videos", "Images", "Breaking", "Latest", "Text"), labels);
        assertEquals(0, tabs.getSelectedTabPosition());
        TextView fresh = tabs.g(0).e.findViewById(R.id.lbl_tab);
        assertEquals(home.getColor(R.color.colorAppTheme), fresh.getCurrentTextColor());
        TextView videos = tabs.g(1).e.findViewById(R.id.lbl_tab);
        assertEquals(home.getColor(R.color.colorBlack), videos.getCurrentTextColor());

        RecyclerView list = home.findViewById(R.id.rv_post);
        waitFor(() -> list.getChildCount() > 0);
        System.out.println("Screen: HomeActivity; tabs " + labels + ", selected: " + labels.get(tabs.getSelectedTabPosition()));
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  row " + i + ": " + texts(list.getChildAt(i)));
        }
        assertFalse(texts(list.getChildAt(0)).isEmpty());
    }
}
