/*
 * Formats values for display and runs small UI actions: relative "time ago" text and a local date
 * string from UTC timestamps, compact counts such as "1.2k", a short zoom on an image, and a
 * plain-text share chooser. Both date methods parse the same "yyyy-MM-dd HH:mm:ss" UTC input and
 * return an empty string when parsing fails. All wording comes from string resources, so the
 * Context passed in must be able to resolve them.
 */
package com.brirarel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ncodders.brirarel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DisplayUtils {

    /**
     * One suffix for each factor of 1000; an Integer count is at most about 2.1 billion, so
     * formatCount never goes past index 2 ('b').
     */
    private static char[] suffixes = {'k', 'm', 'b', 't'};

    private static String formatCompactCount(double value, int index) {
        // Divides by 1000 and keeps one decimal by truncating, not rounding: 1999 becomes (long)
        // 19.99 = 19, then 1.9, so the result is "1.9k".
        value = ((long) (value / 100) / 10.0);
        boolean isRound = (value * 10) % 10 == 0;
        // A whole value, or one above 99.9, drops its decimal through the int cast: 2000 gives
        // "2k" and 100000 gives "100k", while 1234 keeps "1.2k". A value still at 1000 or more
        // recurses with the next suffix, so 1500000 becomes 1500.0, then 1.5, giving "1.5m".
        return value < 1000 ? (value > 99.9d || isRound ? (int) value * 10 / 10 : value + "")
                + "" + suffixes[index] : formatCompactCount(value, index + 1);
    }

    public static String timeAgo(Context context, String date) {
        String ago = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The input is read as a UTC time.
            Date myDate = sdf.parse(date);
            // Formatting in the default zone and parsing back in that same zone yields the same
            // moment, so then holds the parsed instant.
            sdf.setTimeZone(TimeZone.getDefault());

            Calendar calendar = Calendar.getInstance();
            Calendar then = Calendar.getInstance();
            then.setTime(sdf.parse(sdf.format(myDate)));

            // Elapsed whole seconds. A timestamp now or in the future gives zero or less and lands
            // in the "few seconds" branch.
            long eval = (calendar.getTimeInMillis() - then.getTimeInMillis()) / 1000;

            // Each bucket divides by its unit and uses the singular resource when the quotient is
            // 1 or less: 7200 s gives 7200 / 3600 = 2, so the hours (plural) form is used.
            if (eval <= 0)
                ago = String.format(Locale.getDefault(), "%s %s %s",
                    context.getString(R.string.few), context.getString(R.string.seconds),
                    context.getString(R.string.ago));
            else if (eval < 60)
                ago = eval <= 1 ? String.format(Locale.getDefault(), "%d %s %s", eval, context.getString(R.string.second),
                    context.getString(R.string.ago)) :
                    String.format(Locale.getDefault(), "%d %s %s", eval, context.getString(R.string.seconds),
                        context.getString(R.string.ago));
            else if (eval < 3600)
                ago = (eval / 60) <= 1 ? String.format(Locale.getDefault(), "%d %s %s", (eval / 60),
                    context.getString(R.string.minute), context.getString(R.string.ago)) :
                    String.format(Locale.getDefault(), "%d %s %s", (eval / 60), context.getString(R.string.minutes),
                        context.getString(R.string.ago));
            else if (eval < 86400)
                ago = (eval / 3600) <= 1 ? String.format(Locale.getDefault(), "%d %s %s", (eval / 3600),
                    context.getString(R.string.hour), context.getString(R.string.ago)) :
                    String.format(Locale.getDefault(), "%d %s %s", (eval / 3600), context.getString(R.string.hours),
                        context.getString(R.string.ago));
            else if (eval < 2678400) {
                // The day bucket runs until 2678400 s, which is 31 days.
                ago = (eval / 86400) <= 1 ? String.format(Locale.getDefault(), "%d %s %s", (eval / 86400),
                    context.getString(R.string.day), context.getString(R.string.ago)) :
                    String.format(Locale.getDefault(), "%d %s %s", (eval / 86400), context.getString(R.string.days),
                        context.getString(R.string.ago));
            } else if (eval < 31536000) {
                // A month counts as 31 days: 40 days is 3456000 s, and 3456000 / 2678400 = 1, so
                // the singular month form is used.
                ago = (eval / 2678400) <= 1 ? String.format(Locale.getDefault(), "%d %s %s", (eval / 2678400),
                    context.getString(R.string.month), context.getString(R.string.ago)) :
                    String.format(Locale.getDefault(), "%d %s %s", (eval / 2678400),
                        context.getString(R.string.months), context.getString(R.string.ago));
            } else {
                // A year counts as 365 days, or 31536000 s.
                ago = (eval / 31536000) <= 1 ? String.format(Locale.getDefault(), "%d %s %s", (eval / 31536000),
                    context.getString(R.string.year), context.getString(R.string.ago)) :
                    String.format(Locale.getDefault(), "%d %s %s", (eval / 31536000),
                        context.getString(R.string.years), context.getString(R.string.ago));
            }

        } catch (Exception e) {
            // Parse errors, including a null date, end here and leave the empty string as the
            // result.
            e.printStackTrace();
        }
        return ago;
    }

    public static String formatCount(Integer count) {
        // count must not be null, because the >= comparison unboxes it; counts of 999 and below
        // are printed unchanged.
        return count >= 1000 ? formatCompactCount((count), 0) : String.valueOf(count);
    }

    public static String formatDate(String date) {
        String formatted = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date myDate = sdf.parse(date);
            sdf.setTimeZone(TimeZone.getDefault());

            // The output uses a 12-hour clock and an English AM/PM marker, in the device's default
            // time zone.
            SimpleDateFormat outDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
            formatted = outDateFormat.format(sdf.parse(sdf.format(myDate)));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatted;
    }

    public static void playZoomAnimation(Context context, final ImageView view) {
        Animation zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_animation);
        zoomAnimation.setInterpolator(new AccelerateInterpolator());
        // Keeps the zoomed end state on screen until clearAnimation runs 250 ms later, which puts
        // the view back as it was.
        zoomAnimation.setFillAfter(true);
        view.startAnimation(zoomAnimation);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.clearAnimation();
            }
        }, 250);
    }

    public static void shareText(Context context, String text, Integer requestCode) {

        String shareBody = "";

        if (text != null && !text.equals("")) {
            // Text longer than 1500 characters is cut to 1500 and gets "..." added. Null or empty
            // text leaves only the link in the body.
            if (text.length() > 1500)
                text = text.substring(0, 1500).concat("...");
            shareBody += text+"\n\n" + context.getString(R.string.share_text) + "\n";
        }

        if (!AppPrefs.getDownloadUrl().equals(""))
            shareBody += AppPrefs.getDownloadUrl();
        else
            shareBody += "https://play.google.com/store/apps/details?id="+ AppPrefs.getPackageName();


        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + context.getString(R.string.share_string));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");

        // A non-null requestCode casts context to Activity, so only an Activity context may pass
        // one; with null, the chooser starts with no result expected.
        if (requestCode != null)
            ((Activity)context).startActivityForResult(Intent.createChooser(sharingIntent, context.getString(R.string.share_via)), requestCode);
        else
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_via)));
    }
}
