/*
 * Runs unit tests under Robolectric for the display rules. The first is how `StoryListAdapter`
 * interleaves native ad rows and a trailing footer with the story rows. The others are how
 * `DisplayUtils` shortens counts and turns UTC server timestamps into device-zone dates and
 * relative times. The JVM default time zone is captured when each test instance is made and
 * restored after each test, because the date test changes it.
 */
package com.brirarel;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirarel.adapter.StoryListAdapter;
import com.brirarel.model.Story;
import com.brirarel.util.DisplayUtils;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ncodders.brirarel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DisplayRulesTest {

    /**
     * Captured per test instance, since JUnit makes a new instance for each test method.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void adapterPutsAnAdEveryIntervalTheFooterLastAndMapsRowsPastAdsToTheirStories() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<Story> stories = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Twenty stories share one timestamp and zero counts, so only the row positions
            // differ.
            stories.add(new Story(String.valueOf(i), "1", "Story " + i, "https://promotions.example/" + i,
                    "2024-05-03 12:00:00", "", "", 0, 0, 0, false, false, false));
        }
        StoryListAdapter adapter = new StoryListAdapter(context, stories, story -> { }, new ArrayList<>(), new ArrayList<>());
        adapter.setGoogleAds(Collections.singletonList(new UnifiedNativeAd()));

        // 23 rows are 20 stories, ads at positions 9 and 19 (every tenth row), and the footer
        // last.
        assertEquals(23, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(8));
        assertEquals(1, adapter.getItemViewType(9));
        assertEquals(1, adapter.getItemViewType(19));
        assertEquals(2, adapter.getItemViewType(21));
        assertEquals(0, adapter.getItemViewType(22));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 2);
        // Position 21 lies past two ads, so it maps to story index 19.
        adapter.onBindViewHolder(row, 21);
        assertEquals("Story 19", ((TextView) row.itemView.findViewById(R.id.txt_title)).getText().toString());
        adapter.setAdInterval(3);
        // With an ad on every third row, each ad follows two stories, so 20 stories need 19 / 2 =
        // 9 ads, plus the footer.
        assertEquals(20 + 1 + 19 / 2, adapter.getItemCount());
    }

    @Test
    public void formatCountShortensFromAThousandWithOneTruncatedDecimal() {
        assertEquals("999", DisplayUtils.formatCount(999));
        assertEquals("1k", DisplayUtils.formatCount(1000));
        // 1999 gives 1.9k, so the decimal is cut off and not rounded, and 1000 shows as "1k" with
        // no ".0".
        assertEquals("1.9k", DisplayUtils.formatCount(1999));
        assertEquals("150k", DisplayUtils.formatCount(150000));
        assertEquals("1.5m", DisplayUtils.formatCount(1500000));
    }

    @Test
    public void datesAreReadAsUtcAndShownInTheDeviceZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Kolkata is UTC+5:30, so 12:00 UTC becomes 17:30, shown on a 12-hour clock.
        assertEquals("03-05-2024 05:30 PM", DisplayUtils.formatDate("2024-05-03 12:00:00"));

        Context context = RuntimeEnvironment.getApplication();
        // Two hours and thirty seconds rounds down to "2 hours", and 90 seconds rounds down to "1
        // minute".
        assertEquals("2 hours ago", DisplayUtils.timeAgo(context, utcSecondsAgo(2 * 3600 + 30)));
        assertEquals("1 minute ago", DisplayUtils.timeAgo(context, utcSecondsAgo(90)));
        assertEquals("1 month ago", DisplayUtils.timeAgo(context, utcSecondsAgo(40 * 86400)));
        // A time ten minutes in the future still reads "a few seconds ago".
        assertEquals("a few seconds ago", DisplayUtils.timeAgo(context, utcSecondsAgo(-600)));
    }

    /**
     * Gives the current time minus the given seconds in the server's UTC format, so a negative
     * value gives a future time.
     */
    private static String utcSecondsAgo(long seconds) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(Calendar.getInstance().getTimeInMillis() - seconds * 1000);
    }
}
