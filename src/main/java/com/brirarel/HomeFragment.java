/*
 * Loads the story feed for the home screen. fetchStories posts device, user and country details to
 * the story list endpoint, and loadStories turns the returned array into Story objects in the list
 * the adapter renders. showContent then picks between the list and the loading, empty or
 * no-connection states, using the adapter's loading and loaded flags. Each story's counters are
 * also stored through ItemList by id, and onActivityResult reads them back when the details screen
 * returns. The same response carries the custom ad, the social links and the host list, and both
 * swipe refresh and the retry button go through reload.
 */
package com.brirarel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.hbb20.CountryCodePicker;
import com.brirarel.adapter.StoryListAdapter;
import com.brirarel.items.ItemList;
import com.brirarel.model.Story;
import com.brirarel.model.StoryInfo;
import com.brirarel.util.ApiEndpoints;
import com.brirarel.util.AppPrefs;
import com.brirarel.util.AppUtils;
import com.brirarel.util.EmptyStateHelper;
import com.brirarel.util.FacebookAdLoader;
import com.brirarel.util.GoogleAdLoader;
import com.brirarel.util.NetworkUtils;
import com.brirarel.util.UserPrefs;
import com.ncodders.brirarel.R;

import config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private static String TAG = HomeFragment.class.getSimpleName();

    private View rootView;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView storyListView;
    private LinearLayout optionalLayout;
    private CountryCodePicker countryCodePicker;
    private StoryListAdapter storyAdapter;
    /**
     * The same list instance is handed to the adapter, so stories are added or cleared here and
     * appear after notifyDataSetChanged.
     */
    private List<Story> stories = new ArrayList<>();
    /**
     * Both ad lists are also passed to the adapter and are emptied by clearLists on every
     * response.
     */
    private ArrayList<NativeAd> facebookAds = new ArrayList<>();
    private ArrayList<UnifiedNativeAd> shownGoogleAds = new ArrayList<>();
    /**
     * Set by the swipe listener and reset by loadStories, which then scrolls to the top; it stays
     * true if reload finds no network.
     */
    private boolean refreshing= false;
    private RelativeLayout adContainer;
    /**
     * Passed to the details screen as an extra; it starts with the two defaults added in
     * onCreateView.
     */
    private List<String> hosts=new ArrayList<>();

    private void loadStories(JSONArray result) throws JSONException {
        List<String> visitedPosts = UserPrefs.getVisitedPosts();
        Map<String, Boolean> likedPosts = UserPrefs.getLikedPosts();
        for (int i = 0; i < result.length(); i++) {
            JSONObject object = result.getJSONObject(i);
            // A story counts as liked only when its id maps to true in likedPosts; an id that is
            // missing or maps to false gives false. direct_open is true only for the string "1",
            // and a missing key gives false. A non-numeric count makes parseInt throw
            // NumberFormatException, which ends the loop and keeps the stories already added.
            Story story = new Story(object.getString("cm_id"),
                    object.getString("cm_type_id"),
                    object.getString("name"),
                    object.getString("link"),
                    object.getString("created_at"),
                    object.getString("description"),
                    object.getString("image"),
                    Integer.parseInt(object.getString("like_count")),
                    Integer.parseInt(object.getString("comment_count")),
                    Integer.parseInt(object.getString("view_count")),
                    !likedPosts.isEmpty() && likedPosts.containsKey(object.getString("cm_id")) && likedPosts.get(object.getString("cm_id")),
                    visitedPosts.contains(object.getString("cm_id")),
                    object.has("direct_open")&&(object.getString("direct_open").equals("1")));
            stories.add(story);
            // The counters are recorded under the story id, which is the key onActivityResult
            // later passes to ItemList.findItem.
            ItemList.saveItem(story.getId(), story.getLikeCount(), story.getCommentCount(), story.getViewCount(), story.isLiked(), story.isViewed());
        }
        // Only a swipe refresh scrolls back to the first item; other loads rely on showContent to
        // redraw.
        if (refreshing) {
            refreshing=false;
            storyListView.smoothScrollToPosition(0);
            storyAdapter.notifyDataSetChanged();
        }
    }

    private void bindViews() {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        optionalLayout = rootView.findViewById(R.id.linearOptional);
        storyListView = rootView.findViewById(R.id.storyListView);
        adContainer = rootView.findViewById(R.id.adView);
    }

    private void fetchStories() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Requests are tagged with the endpoint, so this cancels any story request still in
            // flight before a new one starts.
            AndroidNetworking.cancel(ApiEndpoints.STORY_LIST);
            ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(ApiEndpoints.STORY_LIST);
            requestBuilder.addBodyParameter("device_type", AppPrefs.getDeviceType());
            requestBuilder.addBodyParameter("app_token", AppConfig.APP_TOKEN);
            requestBuilder.addBodyParameter("app_version", AppPrefs.getAppVersion());
            requestBuilder.addBodyParameter("app_package", AppConfig.APP_PACKAGE);
            requestBuilder.addBodyParameter("device_id", AppPrefs.getDeviceId());
            requestBuilder.addBodyParameter("user_id", UserPrefs.getUserId());
            requestBuilder.addBodyParameter("fcm_token", AppPrefs.getFcmToken());
            // The country comes from the picker built in code in onCreateView rather than taken
            // from the layout.
            requestBuilder.addBodyParameter("country_name", countryCodePicker.getSelectedCountryName());
            requestBuilder.addBodyParameter("country_code", countryCodePicker.getSelectedCountryNameCode());
            requestBuilder.setTag(ApiEndpoints.STORY_LIST);
            requestBuilder.setPriority(Priority.HIGH);
            requestBuilder.build().getAsString(new StringRequestListener() {
                @Override
                public void onError(ANError anError) {
                    // A failed request leaves the current stories in place, so a refresh error
                    // keeps the old list visible.
                    storyAdapter.setLoading(false);
                    swipeRefreshLayout.setRefreshing(false);
                    showContent();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        AppUtils.log(TAG, response);
                        // The lists are emptied before parsing, so a response with a false result
                        // or a rejected code ends with no stories shown.
                        clearLists();
                        JSONObject object = new JSONObject(response);
                        if (MyApplication.handleResponseCode(context, object)) {
                            if (object.getBoolean("result")) {
                                MyApplication.applyAdConfig(object);
                                JSONArray result = object.getJSONArray("data");
                                loadStories(result);
                                // The loaded flag is set only after a true result, which lets
                                // showContent tell an empty feed from a failed load.
                                storyAdapter.setLoaded(true);
                                // Each optional section sits in its own try block, so a missing
                                // key or a failed cast to MainActivity skips only that section.
                                try {
                                    if(object.has("my_ads")&&((MainActivity) context).adsAllowed){
                                         JSONObject myAd=object.getJSONObject("my_ads");
                                        if(myAd.getBoolean("ad_open")) {
                                            // Only promote an app that is not installed yet
                                            if (myAd.getString("package_name").equals("") || context.getPackageManager().getLaunchIntentForPackage(myAd.getString("package_name")) == null) {
                                                ((MainActivity) context).showCustomAd(myAd.getString("image"), myAd.getBoolean("is_playstore"), myAd.getString("package_name"), myAd.getString("link"));
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    if(object.has("fb")) {
                                        AppPrefs.setFacebookUrl(object.getString("fb"));
                                    }else{
                                        // A missing key stores an empty string rather than keeping
                                        // an older URL; invalidateOptionsMenu then has the
                                        // activity rebuild its menu.
                                        AppPrefs.setFacebookUrl("");
                                    }
                                    if(object.has("ig")) {
                                        AppPrefs.setInstagramUrl(object.getString("ig"));
                                    }else{
                                        AppPrefs.setInstagramUrl("");
                                    }
                                    ((MainActivity) context).invalidateOptionsMenu();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Without a host key the current list is kept, whether that is
                                    // the defaults or a previous response's hosts; if reading
                                    // fails partway, the entries added so far remain.
                                    if(object.has("host")) {
                                        hosts.clear();
                                        for (int i=0;i<object.getJSONArray("host").length();i++) {
                                            hosts.add(object.getJSONArray("host").getString(i));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These run for every response, parsed or not, so the spinner always stops and
                    // the view state is recomputed.
                    storyAdapter.setLoading(false);
                    swipeRefreshLayout.setRefreshing(false);
                    showContent();
                }

            });
            // getAsString returns before the response arrives, so loading is set here and the
            // showContent call below shows the loading state while the list is empty.
            storyAdapter.setLoading(true);
        } else {
            // Without a network no request is sent; with loading false, showContent shows the
            // empty or no-connection state according to the loaded flag.
            storyAdapter.setLoading(false);
            swipeRefreshLayout.setRefreshing(false);
        }
        showContent();
    }

    private void clearLists() {
        stories.clear();
        facebookAds.clear();
        shownGoogleAds.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_home, container, false);
        // The context is that of the inflated view, which the response code casts to MainActivity.
        context = rootView.getContext();
        bindViews();
        countryCodePicker = new CountryCodePicker(context);
        // Built in code, the picker selects no country until it detects the device's one.
        countryCodePicker.setAutoDetectedCountry(true);

        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipe_refresh_bg_color);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshing=true;
            reload();
        });

        storyListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Details open only when a connection check passes and the host is MainActivity. Request
        // code 777 must match the check in onActivityResult.
        storyAdapter = new StoryListAdapter(context, stories, story -> {
            if (NetworkUtils.checkNetworkWithToast(context)) {
                Intent intent = new Intent(context, StoryDetailsActivity.class)
                        .putExtra("cm_id", story.getId())
                        .putExtra("cm_obj", story)
                        .putExtra("host",(Serializable) hosts);
                if (context.getClass() == MainActivity.class) {
                    ((MainActivity) context).startActivityWithAd(intent, 777);
                }
            }
        }, facebookAds, shownGoogleAds);
        storyListView.setAdapter(storyAdapter);

        // Default hosts, replaced by the server's "host" list
        hosts.add("promotions");
        hosts.add("coinmaster.onelink.me");
        // fetchStories needs the adapter and the picker, so it runs only after both are set up
        // above.
        fetchStories();
        // Ad settings are read once, when the view is created. For banners Google is tried before
        // Facebook; for native ads Facebook comes first, and a native count of zero turns off that
        // network's native ads.
        if (AppPrefs.getAdOpen()) {
            if (AppPrefs.getGlAdOpen() && AppPrefs.getGlDisplayBanner())
                GoogleAdLoader.loadBannerAd(context, adContainer);
            else if (AppPrefs.getFbAdOpen() && AppPrefs.getFbDisplayBanner()) {
                FacebookAdLoader.loadFacebookBanner(context, adContainer);
            }
            if (AppPrefs.getFbAdOpen() && AppPrefs.getFbDisplayNative() && AppPrefs.getFbNativeCount() > 0) {
                FacebookAdLoader.loadFacebookNative(context, storyAdapter);
            } else if (AppPrefs.getGlAdOpen() && AppPrefs.getGlDisplayNative() && AppPrefs.getGlNativeCount() > 0) {
                GoogleAdLoader.loadNativeAds(context, storyAdapter);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copy back the state changed on the details screen
        if ((resultCode == Activity.RESULT_OK) && requestCode == 777 && stories != null) {
            for (int i = 0; i < stories.size(); i++) {
                StoryInfo item = ItemList.findItem(stories.get(i).getId());
                // Stories with no entry in ItemList keep their current values.
                if (item != null) {
                    stories.get(i).setLikeCount(item.getLikeCount());
                    stories.get(i).setCommentCount(item.getCommentCount());
                    stories.get(i).setViewCount(item.getViewCount());
                    stories.get(i).setLiked(item.isLiked());
                    stories.get(i).setViewed(item.isViewed());
                }
            }
            showContent();
        }
    }
    public void showContent() {
        storyAdapter.notifyDataSetChanged();
        // The checks run in this order: any story shows the list. An empty list shows loading
        // while a request runs, or the empty state once a successful response has set loaded.
        // Otherwise it shows a no-connection state whose retry calls reload; for example, an empty
        // list with loading false and loaded false ends at the retry state.
        if (stories.size() > 0) {
            storyListView.setVisibility(View.VISIBLE);
            optionalLayout.setVisibility(View.GONE);
        } else {
            storyListView.setVisibility(View.GONE);
            if (storyAdapter.isLoading()) {
                EmptyStateHelper.showState(context, optionalLayout, EmptyStateHelper.LOADING);
            } else if (storyAdapter.isLoaded()) {
                EmptyStateHelper.showState(context, optionalLayout, EmptyStateHelper.EMPTY);
            } else {
                EmptyStateHelper.showStateWithRetry(context, optionalLayout, EmptyStateHelper.NO_CONNECTION, view -> reload());
            }
        }
    }

    void reload() {
        if (NetworkUtils.checkNetworkWithToast(context)) {
            // Clearing loaded first means the empty state appears only if this fetch succeeds;
            // when offline, only the swipe spinner is stopped and the current list stays.
            storyAdapter.setLoaded(false);
            fetchStories();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
