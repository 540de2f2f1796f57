package com.brirarel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ncodders.brirarel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class HomeListTest extends AppTestSupport {

    @Test
    public void listsTheStoriesFromTheServerWithTheirCounts() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.storyListView);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);

        View first = list.getChildAt(0);
        assertEquals("Gold Card Chest", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("0", ((TextView) first.findViewById(R.id.txt_like_count)).getText().toString());
    }
}
