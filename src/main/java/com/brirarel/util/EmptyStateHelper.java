package com.brirarel.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ncodders.brirarel.R;

/**
 * Fills a screen's linearOptional layout with the state shown in place of an empty list or page,
 * and makes it visible.
 */
public class EmptyStateHelper {

    public static final int LOADING = 0;
    public static final int EMPTY = 1;
    public static final int NO_CONNECTION = 2;
    public static final int ERROR = 3;

    public static void showState(Context context, LinearLayout layout, int state) {
        showStateWithMessage(context, layout, state, null, null);
    }

    /**
     * Adds a retry button that calls listener.
     */
    public static void showStateWithRetry(Context context, LinearLayout layout, int state, View.OnClickListener listener) {
        showStateWithMessage(context, layout, state, listener, null);
    }

    /**
     * LOADING shows a progress spinner, the others a picture. A null message shows the state's
     * own one, and a null listener shows no retry button.
     */
    public static void showStateWithMessage(Context context, LinearLayout layout, int state, View.OnClickListener listener, String message) {
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        int messageId;
        if (state == LOADING) {
            layout.addView(new ProgressBar(context));
            messageId = R.string.please_wait;
        } else {
            ImageView image = new ImageView(context);
            if (state == EMPTY) {
                image.setImageResource(R.drawable.ic_state_empty);
                messageId = R.string.no_data_found;
            } else if (state == NO_CONNECTION) {
                image.setImageResource(R.drawable.ic_state_no_connection);
                messageId = R.string.no_internet_connection;
            } else {
                image.setImageResource(R.drawable.ic_state_error);
                messageId = R.string.server_error;
            }
            layout.addView(image);
        }

        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(message != null ? message : context.getString(messageId));
        layout.addView(text);

        if (listener != null) {
            Button retry = new Button(context);
            retry.setText(R.string.retry);
            retry.setOnClickListener(listener);
            layout.addView(retry);
        }
        layout.setVisibility(View.VISIBLE);
    }
}
