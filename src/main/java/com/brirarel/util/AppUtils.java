/*
 * Static helpers shared by the app's screens: logging, toasts, hiding the keyboard, screen size
 * and dp conversion, opening links and the image picker, checking names and copying to the
 * clipboard. Toasts go through MyApplication.appContext, so they need that field set but no
 * Activity. No state is kept between calls.
 */
package com.brirarel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.Toast;

import com.brirarel.MyApplication;
import com.ncodders.brirarel.R;

public class AppUtils {

    public static void log(String tag, String message) {
        // String.valueOf logs a null message as the text null instead of passing null to Log.d.
        Log.d(tag, String.valueOf(message));
    }

    public static void showToast(String message) {
        // showToast is the long-duration form and showMessage the short one.
        showMessage(message, Toast.LENGTH_LONG);
    }

    public static void showMessage(String message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showMessage(String message, int duration) {
        Toast.makeText(MyApplication.appContext, message, duration).show();
    }

    public static void hideKeyboard(Activity activity) {
        // When nothing has focus, the decor view supplies the window token, so the keyboard can
        // still be closed.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A touch on the scroll view hides the keyboard; the touch itself is not consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupScrollView(Context context, ScrollView scrollView) {
        scrollView.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Returning false leaves the touch to the scroll view, so it still scrolls.
            return false;
        });
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 8 dp at density 2.75 gives 22 px, and 5 dp at 1.5 gives
        // 7.5, which rounds to 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Opens url in whatever app handles it, such as the browser or the store.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app handles the url, startActivity throws ActivityNotFoundException, and it is not
        // caught here.
        context.startActivity(intent);
    }

    /**
     * Letters (of any alphabet) and spaces only.
     */
    public static boolean isValidName(String name) {
        // matches needs the whole string to fit, so empty text, digits or punctuation fail; "élan
        // vital" passes, "abc1" fails.
        return name.matches("[\\p{L} ]+");
    }

    /**
     * The picked image comes back to context's onActivityResult under requestCode.
     */
    public static void openImagePicker(Context context, int requestCode) {
        // context must be an Activity, because the launch casts it to one.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The text also serves as the clip's label. The toast appears only when the clipboard
            // service exists.
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
            showToast(context.getString(R.string.copied_to_clipboard));
        }
    }
}
