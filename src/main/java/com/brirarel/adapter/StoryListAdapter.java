/*
 * Feeds a RecyclerView with stories, native ads from either Google or Facebook placed every
 * adInterval rows, and a loading or reload footer as the last row. getItemCount and
 * getItemViewType share one layout rule: the last position is the footer (type 0), a position just
 * before a multiple of adInterval is an ad (type 1) while hasAds is set, and any other is a story
 * (type 2). onBindViewHolder maps a story row back to a story index by subtracting the ads above
 * it. setGoogleAds or setFacebookAds sets adSource, which both onCreateViewHolder and
 * onBindViewHolder read, so the source has to be chosen before ad rows are created. Ads bound to a
 * slot are cached by slot index so a slot keeps its ad across rebinds, and story rows handle like,
 * comment and open actions on the bound Story.
 */
package com.brirarel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.brirarel.CommentListActivity;
import com.brirarel.MainActivity;
import com.brirarel.MyApplication;
import com.brirarel.ProfileActivity;
import com.brirarel.items.ItemList;
import com.brirarel.listener.StoryActionListener;
import com.brirarel.model.Story;
import com.brirarel.util.AppUtils;
import com.brirarel.util.DisplayUtils;
import com.brirarel.util.NetworkUtils;
import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;

import java.util.ArrayList;
import java.util.List;

public class StoryListAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Footer state: loading true with loaded false shows the ripple animation, loading false with
     * loaded false shows the reload button, and loaded true hides both.
     */
    private boolean loading = true;
    private boolean loaded = false;
    /**
     * Ad period: with the default 10, positions 9, 19, 29 and so on are ad rows. It has to stay
     * above 1 while ads are on, since getItemCount divides by adInterval - 1.
     */
    private int adInterval = 10;
    /**
     * 0 selects Google ads and 1 Facebook ads; only setGoogleAds and setFacebookAds write it.
     */
    private int adSource;
    private Context context;
    private List<Story> stories;
    private StoryActionListener listener;
    /**
     * Facebook ads cached by slot index (position / adInterval); an entry stays null for a slot
     * whose manager call gave no ad.
     */
    private List<NativeAd> facebookAds;
    private NativeAdsManager facebookAdsManager;
    /**
     * Google ads cached by slot index, so slot i shows the same ad every time it is rebound.
     */
    private List<UnifiedNativeAd> shownGoogleAds;
    private List<UnifiedNativeAd> googleAds;
    /**
     * Turns ad rows on for the row count, the view types and the story index mapping at once;
     * false makes every row but the footer a story.
     */
    private boolean hasAds = false;
    private LayoutInflater inflater;

    /**
     * The two ad lists are stored by reference, so the slots filled during binding land in the
     * caller's lists.
     */
    public StoryListAdapter(Context context, List<Story> stories, StoryActionListener listener,
                            List<NativeAd> facebookAds, ArrayList<UnifiedNativeAd> shownGoogleAds) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.stories = stories;
        this.listener = listener;
        this.facebookAds = facebookAds;
        this.shownGoogleAds = shownGoogleAds;
    }

    @Override
    public int getItemCount() {
        // With no stories the list holds only the footer, so the loading or reload state is still
        // shown.
        if (stories == null || stories.size() == 0) {
            return 1;
        }
        // One ad follows every adInterval - 1 stories, and only when a story comes after it: 20
        // stories with interval 10 give (20 - 1) / 9 = 2 ads and 23 rows, with ads at 9 and 19 and
        // the footer at 22.
        return stories.size() + 1 + (hasAds ? (stories.size() - 1) / (adInterval - 1) : 0);
    }

    /**
     * A non-null manager switches to Facebook ads; null only turns ads off and leaves adSource and
     * the previous manager as they were.
     */
    public void setFacebookAds(NativeAdsManager ads) {
        if (ads != null) {
            adSource = 1;
            this.facebookAdsManager = ads;
            hasAds = true;
        } else {
            hasAds = false;
        }
    }

    /**
     * A non-empty list switches to Google ads and appends all of them to shownGoogleAds, so they
     * fill the next cached slots in their given order; null or empty turns ads off.
     */
    public void setGoogleAds(List<UnifiedNativeAd> ads) {
        if (ads != null && ads.size() > 0) {
            adSource = 0;
            this.googleAds = ads;
            shownGoogleAds.addAll(googleAds);
            hasAds = true;
        } else {
            hasAds = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loading view
        if (viewType == 0) {
            return new LoadingViewHolder(inflater.inflate(R.layout.item_loading_more_view, parent, false));
        }
        // Ad View
        if (viewType == 1) {
            // The holder class is fixed here from adSource, and the bind step casts by the same
            // flag, so changing the source later needs these holders recreated.
            if (adSource == 0) {
                return new GoogleAdViewHolder(inflater.inflate(R.layout.item_native_google_ad, parent, false));
            } else {
                return new FacebookAdViewHolder(inflater.inflate(R.layout.item_native_facebook_ad, parent, false));
            }
        }
        // Normal view
        return new StoryViewHolder(inflater.inflate(R.layout.item_story_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        // Loading view
        if (viewType == 0) {
            final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Once loaded, the footer shows nothing.
            if (loaded) {
                loadingViewHolder.loadingImage.setVisibility(View.GONE);
            } else {
                if (loading) {
                    // The ripple animation shows only while the home list's load runs and nothing
                    // is loaded yet.
                    Glide.with(context).load(R.drawable.loading_ripple).into(loadingViewHolder.loadingImage);
                    loadingViewHolder.loadingImage.setVisibility(View.VISIBLE);
                } else {
                    // The load failed: swap the spinner for a reload button. The early return keeps
                    // the reload button visible.
                    loadingViewHolder.loadingImage.setVisibility(View.GONE);
                    loadingViewHolder.reloadImage.setVisibility(View.VISIBLE);
                    loadingViewHolder.reloadImage.setOnClickListener(v -> {
                        // The exact class comparison matches MainActivity only, not a subclass;
                        // under any other host the button does nothing.
                        if (context.getClass() == MainActivity.class) {
                            ((MainActivity) context).refreshHomeFragment();
                        }
                    });
                    return;
                }
            }
            // Reached when loaded or still loading, so a reload button shown by an earlier failed
            // bind of this holder is hidden again.
            loadingViewHolder.reloadImage.setVisibility(View.GONE);
            return;
        }
        // Ad view
        if (viewType == 1) {
            if (adSource == 0) {
                UnifiedNativeAdView adView = ((GoogleAdViewHolder) holder).getAdView();
                // The slot index is position / adInterval: with interval 10, position 19 is slot
                // 1. A cached ad is reused; otherwise ads cycle, slot 4 with 3 ads taking ad 4 % 3
                // = 1.
                UnifiedNativeAd nativeAd = shownGoogleAds.size() > position / adInterval ?
                        shownGoogleAds.get(position / adInterval) : googleAds.get((position / adInterval) % googleAds.size());
                // Caching the chosen ad makes later rebinds of this slot show the same ad. Slots
                // before it that are not cached yet get theirs first, so each ad sits at its slot.
                while (shownGoogleAds.size() <= position / adInterval) {
                    // Fills slots in order so slot i holds googleAds[i % n]: with 3 ads and 3
                    // cached, binding slot 4 appends ad 0 at index 3 and ad 1 at index 4, matching
                    // the ad picked above.
                    shownGoogleAds.add(googleAds.get(shownGoogleAds.size() % googleAds.size()));
                }
                // Set other ad assets.
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
                // Each optional asset is hidden when absent and made visible again when present,
                // since a recycled holder may keep the previous ad's visibility.
                if (icon == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.GONE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.GONE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.GONE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.GONE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Assign native ad object to the native view.
                adView.setNativeAd(nativeAd);
            } else {
                FacebookAdViewHolder adViewHolder = (FacebookAdViewHolder) holder;
                // Each bind adds a new AdOptionsView at index 0, so the one from an earlier bind
                // is removed first.
                adViewHolder.adChoicesContainer.removeAllViews();
                // Same slot caching as the Google branch. An ad taken from the manager is stored
                // at this slot's index; a slot still without one asks the manager again.
                NativeAd nativeAd = facebookAds.size() > position / adInterval && facebookAds.get(position / adInterval) != null ?
                        facebookAds.get(position / adInterval)
                        : facebookAdsManager.nextNativeAd();
                // Pads with null so the set below has an index to write: binding slot 3 with two
                // cached ads adds two nulls, then slot 3 gets the ad and slot 2 stays null.
                while (facebookAds.size() <= position / adInterval) {
                    facebookAds.add(null);
                }
                facebookAds.set(position / adInterval, nativeAd);
                // With no ad available, the slot's content is hidden, so a recycled holder does
                // not show the previous ad.
                adViewHolder.adContainer.setVisibility(nativeAd != null ? View.VISIBLE : View.GONE);
                if (nativeAd != null) {
                    adViewHolder.adTitleView.setText(nativeAd.getAdvertiserName());
                    adViewHolder.adSponsoredView.setText(nativeAd.getSponsoredTranslation());
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adViewHolder.nativeAdLayout);
                    adViewHolder.adChoicesContainer.addView(adOptionsView, 0);
                    adViewHolder.adSocialContextView.setText(nativeAd.getAdSocialContext());
                    adViewHolder.adBodyView.setText(nativeAd.getAdBodyText());
                    adViewHolder.adCallToActionView.setText(nativeAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    adViewHolder.adCallToActionView.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adViewHolder.adContainer);
                    clickableViews.add(adViewHolder.adIconView);
                    clickableViews.add(adViewHolder.adMediaView);
                    clickableViews.add(adViewHolder.adCallToActionView);
                    // Hands the media and icon views to the ad and makes the container, icon,
                    // media and button clickable for it.
                    nativeAd.registerViewForInteraction(adViewHolder.itemView,
                            adViewHolder.adMediaView, adViewHolder.adIconView, clickableViews);
                }
            }
        }
        // Normal
        else {
            // Subtracts the ad rows above this one: with interval 10, position 12 has 12 / 10 = 1
            // ad before it and shows story 11.
            int index = hasAds ? position - position / adInterval : position;
            StoryViewHolder normalHolder = (StoryViewHolder) holder;
            final Story story = stories.get(index);
            // Both branches set a color, so a recycled row never keeps the other read state's
            // background.
            if (!story.isViewed()) {
                normalHolder.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorListUnread));
            } else {
                normalHolder.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorListRead));
            }
            normalHolder.mainLayout.setOnClickListener(view -> listener.onStoryClicked(story));

            normalHolder.titleView.setText(story.getTitle());
            normalHolder.postedOnView.setText(DisplayUtils.formatDate(story.getPostedOn()));
            normalHolder.descriptionView.setText(story.getDescription());

            // An empty URL hides the image; otherwise the old drawable is cleared first so a
            // recycled row does not show another story's picture while Glide loads.
            if (!story.getImageUrl().equals("")) {
                normalHolder.storyImage.setImageDrawable(null);
                normalHolder.storyImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(story.getImageUrl()).into(normalHolder.storyImage);
            } else {
                normalHolder.storyImage.setVisibility(View.GONE);
            }

            // Like Clicked
            normalHolder.likeButton.setOnClickListener(view -> {
                // When the network check fails, nothing is sent and nothing changes locally.
                if (NetworkUtils.checkNetworkWithToast(context)) {
                    // The value sent is the state after the toggle: "1" when the story was not
                    // liked yet, "0" when it was.
                    MyApplication.sendLikeStatus(story.getId(),
                            String.valueOf(!story.isLiked() ? 1 : 0));
                    if (!story.isLiked()) {
                        // The Story is changed in place, so later binds of this row show the new
                        // like state and count.
                        story.setLiked(true);
                        story.setLikeCount(story.getLikeCount() + 1);
                    } else {
                        story.setLiked(false);
                        story.setLikeCount(story.getLikeCount() - 1);
                    }
                    DisplayUtils.playZoomAnimation(context, normalHolder.likeButton);
                    // Setting Up item
                    ItemList.updateLikes(story.getId(), story.getLikeCount(), story.isLiked());
                    // Redraws only the icon and count instead of rebinding the whole row.
                    bindLikes(normalHolder, story);
                }
            });
            // Comment Clicked
            normalHolder.commentButton.setOnClickListener((View view) -> {
                // The context has to be an Activity, since the list is started for a result with
                // request code 777; without a finished login the profile screen opens instead.
                if (UserPrefs.getIsLoginComplete()) {
                    ((Activity) context).startActivityForResult(new Intent(context, CommentListActivity.class)
                            .putExtra("cm_id", story.getId())
                            .putExtra("is_commenting", false), 777);
                } else {
                    context.startActivity(new Intent(context, ProfileActivity.class));
                    AppUtils.showMessage(context.getString(R.string.please_complete_profile));
                }
            });
            // View Comment Button Clicked
            normalHolder.commentCountView.setOnClickListener((View view) -> {
                // Same flow as the comment button, but without the is_commenting extra.
                if (UserPrefs.getIsLoginComplete()) {
                    ((Activity)context).startActivityForResult(new Intent(context, CommentListActivity.class)
                            .putExtra("cm_id", story.getId()), 777);
                } else {
                    context.startActivity(new Intent(context, ProfileActivity.class));
                    AppUtils.showMessage(context.getString(R.string.please_complete_profile));
                }
            });

            // Counts are written on every bind because a recycled holder still shows the previous
            // story's numbers.
            bindLikes(normalHolder, story);
            bindCommentCount(normalHolder, story);
            bindViewCount(normalHolder, story);
        }
    }

    private void bindCommentCount(StoryViewHolder holder, Story story) {
        holder.commentCountView.setText(DisplayUtils.formatCount(story.getCommentCount()));
    }

    private void bindViewCount(StoryViewHolder holder, Story story) {
        holder.viewCountView.setText(DisplayUtils.formatCount(story.getViewCount()));
    }

    /**
     * Picks the filled or outline icon from isLiked and formats the count; used on bind and after
     * each like click.
     */
    private void bindLikes(StoryViewHolder holder, Story story) {
        if (story.isLiked()) {
            holder.likeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like_filled));
        } else {
            holder.likeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_like));
        }
        holder.likeCountView.setText(DisplayUtils.formatCount(story.getLikeCount()));
    }

    /**
     * Only the flag changes; the footer reflects it on its next bind, so the caller has to notify
     * the adapter for it to show.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first and wins where the ad rule would also match: with 9 stories
        // and interval 10 the footer is position 9, which (9 + 1) % 10 == 0 would make an ad.
        if (position == getItemCount() - 1) {
            return 0;
        } else if (hasAds && (position + 1) % adInterval == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Changes the ad positions and the story index mapping without notifying the adapter, so rows
     * already bound keep the old layout until rebound.
     */
    public void setAdInterval(int adInterval) {
        this.adInterval = adInterval;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     *  Loading View Holder
     */
    private class LoadingViewHolder
        extends RecyclerView.ViewHolder
    {
        ImageView loadingImage;
        ImageView reloadImage;

        LoadingViewHolder(View itemView) {
            super(itemView);
            loadingImage = itemView.findViewById(R.id.img_loading);
            reloadImage = itemView.findViewById(R.id.img_reload);
        }
    }

    /**
     * Story View Holder
     */
    private class StoryViewHolder
        extends RecyclerView.ViewHolder
    {
        LinearLayout mainLayout;
        TextView titleView;
        TextView postedOnView;
        TextView descriptionView;
        ImageView storyImage;

        ImageButton likeButton;
        ImageButton commentButton;

        TextView likeCountView;
        TextView commentCountView;
        TextView viewCountView;

        StoryViewHolder(View itemView) {
            super(itemView);
            // Main ui elements
            mainLayout = itemView.findViewById(R.id.linear_main);
            // Post Header Views
            titleView = itemView.findViewById(R.id.txt_title);
            postedOnView = itemView.findViewById(R.id.txt_posted_on);
            // Post Body Views
            descriptionView = itemView.findViewById(R.id.txt_description);
            storyImage = itemView.findViewById(R.id.img_story);
            // Post Footer
            likeButton = itemView.findViewById(R.id.btn_like);
            commentButton = itemView.findViewById(R.id.btn_comment);
            // Post Footer Like, Comment Section
            likeCountView = itemView.findViewById(R.id.txt_like_count);
            commentCountView = itemView.findViewById(R.id.txt_comment_count);
            viewCountView = itemView.findViewById(R.id.txt_view_count);
        }
    }


    /**
     * AdsViewHolder
     */
    private class GoogleAdViewHolder
        extends RecyclerView.ViewHolder
    {

        private UnifiedNativeAdView adView;

        /**
         * Asset views are registered with the ad view once per holder, so each bind only fills
         * them and calls setNativeAd.
         */
        GoogleAdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);

            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }

        public UnifiedNativeAdView getAdView() {
            return adView;
        }
    }

    private class FacebookAdViewHolder
            extends RecyclerView.ViewHolder
    {
        /**
         * nativeAdLayout is the parent each AdOptionsView is built against; adContainer is hidden
         * when a slot has no ad.
         */
        private NativeAdLayout nativeAdLayout;
        private LinearLayout adContainer;
        private MediaView adIconView, adMediaView;
        private LinearLayout adChoicesContainer;
        private TextView adTitleView;
        private TextView adSponsoredView;
        private TextView adBodyView;
        private TextView adSocialContextView;
        private Button adCallToActionView;

        FacebookAdViewHolder(View itemView) {
            super(itemView);
            nativeAdLayout = itemView.findViewById(R.id.nativeAdLayout);
            adContainer = itemView.findViewById(R.id.linearMain);
            adIconView = itemView.findViewById(R.id.native_ad_icon);
            adTitleView = itemView.findViewById(R.id.native_ad_title);
            adSponsoredView = itemView.findViewById(R.id.native_ad_sponsored_label);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            adMediaView = itemView.findViewById(R.id.native_ad_media);
            adSocialContextView = itemView.findViewById(R.id.native_ad_social_context);
            adBodyView = itemView.findViewById(R.id.native_ad_body);
            adCallToActionView = itemView.findViewById(R.id.native_ad_call_to_action);
        }
    }
}
