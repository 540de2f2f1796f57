/*
 * Hosts the main screen: a toolbar, a navigation drawer with a user header, a fragment container
 * that holds the home fragment, and a splash overlay that fills a progress bar and then fades out
 * after the first resume. onCreate sends users who are not logged in to LoginActivity; otherwise
 * it wires the drawer, shows the home fragment and starts preloading interstitial ads.
 * startActivityWithAd saves an intent and request code, then shows a loaded interstitial, and that
 * ad's close callback starts the saved activity. showCustomAd shows a remote image ad in a dialog
 * once the splash is gone; until then it stores the ad, and the end of the splash fade replays it.
 */
package com.brirarel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.brirarel.util.ApiEndpoints;
import com.brirarel.util.AppPrefs;
import com.brirarel.util.AppUtils;
import com.brirarel.util.DisplayUtils;
import com.brirarel.util.FacebookAdLoader;
import com.brirarel.util.GoogleAdLoader;
import com.brirarel.util.UserPrefs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Time of the latest showCustomAd image request. An image callback builds its dialog only if
     * the id it captured still equals this value, so a newer request replaces older ones.
     */
    private long requestTime;
    /**
     * Gate for showCustomAd. It turns false once a custom ad dialog is built, so each activity
     * instance shows at most one custom ad.
     */
    public Boolean adsAllowed;
    /**
     * Set by the first back press on the home fragment and cleared 2000 ms later; a second press
     * inside that window exits.
     */
    private Boolean backPressedOnce;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private View navHeaderView;
    private RelativeLayout splashLayout;
    private CountDownTimer splashTimer;
    private ProgressBar splashProgressBar;
    /**
     * Keeps the splash countdown to the first onResume, even when the activity is later paused and
     * resumed.
     */
    private Boolean splashStarted;
    private Context appContext;
    private Menu navMenu;
    private PublisherInterstitialAd admobInterstitial;
    /**
     * Together with pendingIntent, this is the activity waiting behind an interstitial. Both ad
     * close callbacks start it, but only when both fields are non-null.
     */
    private Integer pendingRequestCode;
    private Intent pendingIntent;
    private Fragment currentFragment;
    private InterstitialAd facebookInterstitial;
    /**
     * Custom ad saved while the splash is still visible. The splash fade-out passes it back to
     * showCustomAd when pendingAd is true.
     */
    private String pendingAdImage = "";
    private String pendingAdPackage = "";
    private String pendingAdLink = "";
    private Boolean pendingAdIsPackage = false;
    private Boolean pendingAd = false;

    public MainActivity() {
        this.backPressedOnce = false;
        this.splashStarted = false;
        this.adsAllowed = true;
    }

    /**
     * Must run after setContentView, because every lookup targets the activity_main layout.
     */
    private void initViews() {
        this.navigationView = findViewById(com.ncodders.brirarel.R.id.nav_view_navigation);
        this.splashLayout = findViewById(com.ncodders.brirarel.R.id.linear_splash);
        this.splashProgressBar = findViewById(com.ncodders.brirarel.R.id.progressBar);
        this.toolbar = findViewById(com.ncodders.brirarel.R.id.toolbar);
        this.drawerLayout = findViewById(com.ncodders.brirarel.R.id.drawer_layout);
    }

    /**
     * Replaces whatever the container holds with a new HomeFragment and records it in
     * currentFragment. Back handling, result forwarding and refreshHomeFragment all test that
     * field.
     */
    private void showHomeFragment() {
        this.currentFragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.ncodders.brirarel.R.id.fragment_view, this.currentFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Needs navMenu, which onCreate sets, so this must not run before onCreate finishes wiring the
     * drawer.
     */
    private void showHome() {
        this.toolbar.setTitle(getString(com.ncodders.brirarel.R.string.app_name));
        this.navMenu.findItem(com.ncodders.brirarel.R.id.nav_home).setChecked(true);
        showHomeFragment();
    }

    /**
     * Preloads interstitials from both ad SDKs so startActivityWithAd can show one later. An
     * existing Google ad object is kept, not reloaded. A new one is built only while adShowCount
     * is below the configured count, and the counter rises when a load is requested: with a count
     * of 3, at most three Google loads happen per process. The Facebook ad is rebuilt when it is
     * absent or invalidated. Any exception is printed and swallowed.
     */
    private void loadAds() {
        try {
            if (this.appContext != null && AppPrefs.getAdOpen()) {
                if (AppPrefs.getGlAdOpen() && AppPrefs.getGlDisplayInterstitial() && MyApplication.adShowCount < AppPrefs.getGlInterstitialCount()) {
                    if (this.admobInterstitial == null) {
                        this.admobInterstitial = new PublisherInterstitialAd(this.appContext);
                        this.admobInterstitial.setAdUnitId(AppPrefs.getGlInterstitialId());
                        this.admobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // Starts the activity that waited for the ad, then drops this ad
                                // object so the loadAds call below builds and requests a fresh
                                // one.
                                if (MainActivity.this.pendingIntent != null && MainActivity.this.pendingRequestCode != null) {
                                    MainActivity.this.startActivityForResult(MainActivity.this.pendingIntent, MainActivity.this.pendingRequestCode);
                                }
                                MainActivity.this.admobInterstitial = null;
                                MainActivity.this.loadAds();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // Clearing the field lets the next loadAds call build a new ad
                                // instead of keeping a failed one.
                                MainActivity.this.admobInterstitial = null;
                            }
                        });
                        this.admobInterstitial.loadAd(GoogleAdLoader.buildAdRequest());

                        MyApplication.adShowCount++;
                    }
                }
                if (AppPrefs.getFbAdOpen() && AppPrefs.getFbDisplayInterstitial()) {
                    if (this.facebookInterstitial == null || this.facebookInterstitial.isAdInvalidated()) {
                        FacebookAdLoader.addTestDevice();
                        this.facebookInterstitial = new InterstitialAd(this.appContext, AppPrefs.getFbInterstitialId());
                        this.facebookInterstitial.buildLoadAdConfig().withAdListener(new AbstractAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                super.onError(ad, adError);
                                // Cleared so that the next loadAds call retries with a new object.
                                MainActivity.this.facebookInterstitial = null;
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                // Same hand-off as the Google close callback: the saved activity
                                // starts only after the ad is dismissed.
                                if (MainActivity.this.pendingIntent != null && MainActivity.this.pendingRequestCode != null) {
                                    MainActivity.this.startActivityForResult(MainActivity.this.pendingIntent, MainActivity.this.pendingRequestCode);
                                }
                                if (MainActivity.this.facebookInterstitial != null) {
                                    MainActivity.this.facebookInterstitial.destroy();
                                }
                                MainActivity.this.loadAds();
                            }
                        });
                        this.facebookInterstitial.loadAd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPrivacyPolicy() {
        this.navMenu.findItem(com.ncodders.brirarel.R.id.nav_home).setChecked(true);
        startActivity(new Intent(this.appContext, WebViewActivity.class)
                .putExtra("title", getString(com.ncodders.brirarel.R.string.privacy_policy))
                .putExtra("url", ApiEndpoints.PRIVACY_POLICY_URL));
    }

    private void openProfile() {
        this.navMenu.findItem(com.ncodders.brirarel.R.id.nav_home).setChecked(true);
        startActivity(new Intent(this.appContext, ProfileActivity.class));
    }

    /**
     * Tries the store app through a market: URI first. If no activity handles it, it falls back to
     * the web details page for the same package.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.appContext.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.appContext.getPackageName())));
        }
    }

    /**
     * Rereads UserPrefs each time it runs. onCreate calls it and so does every drawer open, so
     * profile edits appear the next time the drawer opens. Any gender other than "male" gets the
     * female icon.
     */
    private void updateUserHeader() {
        if (UserPrefs.getGender().equals("male")) {
            ((CircleImageView) this.navHeaderView.findViewById(com.ncodders.brirarel.R.id.img_user)).setImageResource(com.ncodders.brirarel.R.drawable.ic_user_male);
        } else {
            ((CircleImageView) this.navHeaderView.findViewById(com.ncodders.brirarel.R.id.img_user)).setImageResource(com.ncodders.brirarel.R.drawable.ic_user_female);
        }

        // The full name appears only after login is complete; onCreate marks that once both the
        // first and last name are non-empty.
        if (UserPrefs.getIsLoginComplete()) {
            ((TextView) this.navHeaderView.findViewById(com.ncodders.brirarel.R.id.txt_user_name)).setText(String.format("%s %s", UserPrefs.getFirstName(), UserPrefs.getLastName()));
        } else {
            ((TextView) this.navHeaderView.findViewById(com.ncodders.brirarel.R.id.txt_user_name)).setText(getString(com.ncodders.brirarel.R.string.guest));
        }

        // Listeners are set again on every call, and each new one replaces the previous listener
        // on the same view.
        this.navHeaderView.findViewById(com.ncodders.brirarel.R.id.img_user).setOnClickListener(v -> {
            this.drawerLayout.closeDrawer(Gravity.START);
            openProfile();
        });
        this.navHeaderView.findViewById(com.ncodders.brirarel.R.id.txt_user_name).setOnClickListener(v -> {
            this.drawerLayout.closeDrawer(Gravity.START);
            openProfile();
        });
    }

    /**
     * Prefers a loaded Google interstitial, then a loaded and still valid Facebook one. The
     * request then waits in pendingIntent and pendingRequestCode until the ad closes. If neither
     * is ready, it asks loadAds to prepare one for the next call and starts the activity at once.
     */
    public void startActivityWithAd(Intent intent, int requestCode) {
        if (this.admobInterstitial != null && this.admobInterstitial.isLoaded()) {
            this.pendingIntent = intent;
            this.pendingRequestCode = requestCode;
            this.admobInterstitial.show();
            return;
        } else if (this.facebookInterstitial != null && this.facebookInterstitial.isAdLoaded()
                && !this.facebookInterstitial.isAdInvalidated()) {
            this.pendingIntent = intent;
            this.pendingRequestCode = requestCode;
            this.facebookInterstitial.show();
            return;
        } else {
            loadAds();
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Ignored entirely once adsAllowed is false. When the splash is null or still visible, the ad
     * is stored instead of shown; storing again overwrites the earlier ad.
     */
    public void showCustomAd(String image, Boolean isPackage, String packageName, String link) {
        if (this.adsAllowed) {
            if (this.splashLayout != null && this.splashLayout.getVisibility() == View.GONE) {
                // Example: a call at time 1000 captures id 1000, and a second call at 1200 sets
                // requestTime to 1200. When the first image arrives, 1000 != 1200, so only the
                // second call's image opens a dialog.
                this.requestTime = new Date().getTime();
                long id = this.requestTime;
                RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(this.appContext).asBitmap();
                bitmapRequestBuilder.load(image);
                bitmapRequestBuilder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        AppUtils.log("MyAds", "my id = " + requestTime);
                        AppUtils.log("MyAds", "this id = " + id);
                        if (id == requestTime) {
                            // Cleared before the dialog is built, so every later call, including a
                            // stored ad replayed by the splash, is ignored for this activity
                            // instance.
                            adsAllowed = false;
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            if (inflater != null) {
                                View dialogView = inflater.inflate(com.ncodders.brirarel.R.layout.dialog_my_custom_ads, null, false);
                                ImageView imgAds = dialogView.findViewById(com.ncodders.brirarel.R.id.img_ads);
                                ImageView imgClose = dialogView.findViewById(com.ncodders.brirarel.R.id.img_close);

                                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                                builder.setView(dialogView);
                                AlertDialog dialog = builder.create();
                                if (dialog.getWindow() != null) {
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.getWindow().getAttributes().windowAnimations = com.ncodders.brirarel.R.style.PopupAnimation;
                                }
                                // Back can cancel the dialog but taps outside it cannot; the close
                                // icon dismisses it explicitly.
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                imgAds.setImageBitmap(bitmap);
                                imgAds.setOnClickListener(v -> {
                                    try {
                                        // A package ad opens the store page (market: URI first,
                                        // then the web page as a fallback). Otherwise the raw link
                                        // opens in a viewer. Any exception from either path is
                                        // printed, not thrown.
                                        if (isPackage) {
                                            Uri uri = Uri.parse("market://details?id=" + packageName);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                                            try {
                                                appContext.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                            }
                                        } else {
                                            appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(link)));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                imgClose.setOnClickListener(v -> dialog.dismiss());
                            }
                        }
                    }
                });
            } else {
                // Only the latest stored ad survives. The image is fetched now so that the replay
                // after the splash has less to download.
                this.pendingAd = true;
                this.pendingAdImage = image;
                this.pendingAdIsPackage = isPackage;
                this.pendingAdPackage = packageName;
                this.pendingAdLink = link;
                //Glide download this image.
                Glide.with(this.appContext).load(this.pendingAdImage).preload();
            }
        }
    }

    /**
     * Closes the drawer before any navigation. Returning false tells NavigationView not to mark
     * the tapped item as selected; showHome checks the home item explicitly.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        this.drawerLayout.closeDrawer(Gravity.START);
        switch (item.getItemId()) {
            case com.ncodders.brirarel.R.id.nav_home:
                showHome();
                break;
            case com.ncodders.brirarel.R.id.nav_privacy_policy:
                openPrivacyPolicy();
                break;
            case com.ncodders.brirarel.R.id.nav_profile:
                openProfile();
                break;
            case com.ncodders.brirarel.R.id.nav_rate_us:
                rateApp();
                break;
            case com.ncodders.brirarel.R.id.nav_share:
                DisplayUtils.shareText(this.appContext, null, null);
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 777 with RESULT_OK is passed on, and only
        // while the home fragment is current.
        if (resultCode == RESULT_OK && requestCode == 777 && currentFragment instanceof HomeFragment) {
            ((HomeFragment) this.currentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order matters: an open drawer closes first, then any non-home fragment returns to home. Only
     * on home does back need two presses within 2000 ms. Example: a press at 0 ms shows the
     * message and a press at 1500 ms exits, but a press at 2500 ms only shows the message again.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawer(Gravity.START);
        } else {
            if (!(this.currentFragment instanceof HomeFragment)) {
                showHome();
            } else if (this.backPressedOnce) {
                super.onBackPressed();
                // With appContext null, loadAds does nothing, so no ad is requested after exit.
                this.appContext = null;
            } else {
                this.backPressedOnce = true;
                AppUtils.showMessage(getString(com.ncodders.brirarel.R.string.press_back_again_to_exit));
                new Handler().postDelayed(() -> this.backPressedOnce = false, 2000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ncodders.brirarel.R.layout.activity_main);
        // Assigned before anything else, because the drawer toggle, ad loading and Glide calls all
        // use this field.
        this.appContext = this;

        initViews();

        this.toolbar.setTitle(getString(com.ncodders.brirarel.R.string.app_name));
        setSupportActionBar(this.toolbar);

        // Login is checked after the toolbar is set up. Returning right after finish skips all
        // drawer and ad setup for a user who is not logged in.
        if (!UserPrefs.getIsLogin()) {
            startActivity(new Intent(this.appContext, LoginActivity.class));
            finish();
            return;
        }

        if (!UserPrefs.getFirstName().equals("") && !UserPrefs.getLastName().equals("")) {
            UserPrefs.setIsLoginComplete(true);
        }

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle((Activity) this.appContext, this.drawerLayout, this.toolbar, com.ncodders.brirarel.R.string.navigation_drawer_open, com.ncodders.brirarel.R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Only the navigation drawer refreshes the header, but any drawer opening hides
                // the keyboard.
                if (drawerView.getId() == com.ncodders.brirarel.R.id.nav_view_navigation) {
                    updateUserHeader();
                }
                AppUtils.hideKeyboard((Activity) appContext);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        this.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Drawer width is 80% of the screen width; on a 1080 px wide screen that is 864 px.
        double navigationWidth = AppUtils.getScreenWidth(this.appContext) * 0.8;

        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) this.navigationView.getLayoutParams();
        params.width = (int) (navigationWidth);
        this.navigationView.setLayoutParams(params);

        this.navigationView.setNavigationItemSelectedListener(this);
        this.navHeaderView = this.navigationView.getHeaderView(0);
        this.navMenu = this.navigationView.getMenu();
        showHomeFragment();

        updateUserHeader();

        // Runs last, so ad preloading starts only after the views and the home fragment are in
        // place.
        loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.ncodders.brirarel.R.menu.menu_items, menu);
        // Each social icon is shown only when its stored URL is not empty.
        menu.findItem(com.ncodders.brirarel.R.id.action_facebook).setVisible(!AppPrefs.getFacebookUrl().equals(""));
        menu.findItem(com.ncodders.brirarel.R.id.action_instagram).setVisible(!AppPrefs.getInstagramUrl().equals(""));
        return true;
    }

    /**
     * Destroys the Facebook ad and cancels the splash timer, so the timer's ticks and fade do not
     * touch views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.facebookInterstitial != null) {
            this.facebookInterstitial.destroy();
        }
        if (this.splashTimer != null) {
            this.splashTimer.cancel();
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.ncodders.brirarel.R.id.action_facebook:
                AppUtils.openUrl(this.appContext, AppPrefs.getFacebookUrl());
                break;
            case com.ncodders.brirarel.R.id.action_instagram:
                AppUtils.openUrl(this.appContext, AppPrefs.getInstagramUrl());
                break;
        }
        // The result of the superclass call is always returned, even for the two items handled
        // here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The splash waits 300 ms, then counts down 3000 ms in 50 ms ticks. Progress is 100 -
     * 100*remaining/3000 with integer division: 1500 ms left gives 50, and 2950 ms left gives 2.
     * On API 24 and above the change is animated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!this.splashStarted) {
            this.splashStarted = true;
            this.splashProgressBar.setProgress(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    MainActivity.this.splashTimer = new CountDownTimer(3000, 50) {
                        @Override
                        public void onFinish() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                MainActivity.this.splashProgressBar.setProgress(100, true);
                            } else {
                                MainActivity.this.splashProgressBar.setProgress(100);
                            }
                            MainActivity.this.splashLayout.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // Making the splash GONE is what lets showCustomAd show the
                                    // replayed ad instead of storing it again. A screen already
                                    // left shows no ad.
                                    MainActivity.this.splashLayout.setVisibility(View.GONE);

                                    if (MainActivity.this.pendingAd && !isFinishing() && !isDestroyed()) {
                                        showCustomAd(MainActivity.this.pendingAdImage, MainActivity.this.pendingAdIsPackage, MainActivity.this.pendingAdPackage, MainActivity.this.pendingAdLink);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                MainActivity.this.splashProgressBar.setProgress((int) (100 - ((100 * millisUntilFinished) / 3000)), true);
                            } else {
                                MainActivity.this.splashProgressBar.setProgress((int) (100 - ((100 * millisUntilFinished) / 3000)));
                            }
                        }
                    }.start();
                }
            }, 300);
        }
    }

    /**
     * Does nothing unless the home fragment is the current one.
     */
    public void refreshHomeFragment() {
        if (this.currentFragment instanceof HomeFragment) {
            ((HomeFragment) this.currentFragment).reload();
        }
    }
}
