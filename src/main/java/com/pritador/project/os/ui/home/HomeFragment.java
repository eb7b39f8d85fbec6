/*
 * Builds the home screen: it wires click handlers for deposit, game and chat screens and fills
 * tabs, banners, market cards, wallet amounts and the marquee from server replies. Most requests
 * encrypt a small JSON body with a fresh AesCipher, show the shared loading dialog and enqueue a
 * callback that decrypts the text reply with that cipher and passes it to a static parser such as
 * loadMarketList or updateWalletBalances. onCreateView starts the one-time requests, while
 * refreshData reruns menus, account type, marquee, contacts and wallet on every resume and
 * pull-to-refresh. Location runs from the permission check through detectLocation and geocoding
 * into sendLocationData, whose reply sets the instant-deposit icon.
 */
package com.pritador.project.os.ui.home;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import s.AlertController;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import f1.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.pritador.game.superbook.R;
import com.pritador.game.superbook.R.drawable;
import com.pritador.game.superbook.R.id;
import com.pritador.game.superbook.R.layout;
import com.pritador.game.superbook.R.string;
import com.pritador.project.os.ActivityDepositWithdrawal;
import com.pritador.project.os.ActivityFeedback;
import com.pritador.project.os.ActivityInstantDeposit;
import com.pritador.project.os.ActivityWebViewLiveChat;
import com.pritador.project.os.AppWebView;
import com.pritador.project.os.LotteryActivity;
import com.pritador.project.os.SportsBookSelectionActivity;
import com.pritador.project.os.paymero.LiveResultActivity;
import com.pritador.project.os.pojo.BannerModel;
import com.pritador.project.os.pojo.DataItem;

import app.handlers.AesCipher;
import app.handlers.BannerPagerAdapter;
import app.handlers.BazarAdapter;
import app.handlers.GamePagerAdapter;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;

import app.home.handlers.AppSettingsPermissionListener;
import app.home.handlers.BannerResponseCallback;
import app.home.handlers.BonusAnimationDismissListener;
import app.home.handlers.ChannelUrlCallback;
import app.home.handlers.DecodedResponseCallback;
import app.home.handlers.DepositBonusClickListener;
import app.home.handlers.DialogIgnoreClickListener;
import app.home.handlers.DrawerOpenListener;
import app.home.handlers.FlaggedResponseCallback;
import app.home.handlers.LocationPermissionDialogListener;
import app.home.handlers.LogoutDialogClickListener;
import app.home.handlers.MenuVisibilityCallback;
import app.home.handlers.OpenUrlDismissListener;
import app.home.handlers.ResultResponseCallback;
import app.home.handlers.SportsBonusToggleListener;
import app.home.handlers.StatusResponseCallback;
import app.home.handlers.VisibilityCallback;

import app.api.ApiService;
import app.network.ApiClientFactory;
import s1.PrefsStore;
import utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wb.n_2;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The fragment is its own LocationListener: detectLocation registers it for network and GPS
 * updates and onDestroy removes it, but the four callbacks below are empty, so coordinates come
 * only from getLastKnownLocation.
 */
public class HomeFragment extends Fragment implements LocationListener {
    public static final int defaultExtraValue = 0;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DrawerLayout drawerLayout;
    public TabLayout menuTabLayout;
    public ViewPager menuViewPager;
    public GamePagerAdapter menuAdapter;
    public TextView liveResultText, liveChatText, feedbackText, whatsAppLiveChatView, liveOrdersInfoText, walletText, mainWalletText, bonusWalletText, gamerNameText, walletAmountText, callText, referralCodeText, marqueeText, gameAppText, mobileText;
    public LinearLayout walletLayout, lotteryLayout, exchangeLayout, kingBazarLayout, starLineLayout;
    public ImageView instantDepositIcon, drawerOpenIcon, telegramIcon;
    public BannerPagerAdapter bannerAdapter;
    public ViewPager dashboardPager;
    public TabLayout dashboardTabLayout;
    public RecyclerView bazarRecyclerView;
    public LoadingDialog loadingDialog;
    public ApiService apiService;
    public View rootView;
    public SwitchCompat bonusWalletSwitch, subBonusWalletSwitch;
    /**
     * Single-thread scheduler made in onCreateView; loadBanners schedules bannerRunnable on it,
     * and onDestroy shuts it down, which also ends the banner rotation.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Last fix read in detectLocation; a null here after the network step is what lets the GPS
     * step run.
     */
    public Location lastLocation;
    public LocationRequest locationRequest;
    public LocationManager locationManager;
    /**
     * Coordinates stay 0 until a last-known fix is read; sendLocationData treats a 0 in either one
     * as missing and falls back to the sp_location preference.
     */
    public double latitude, longitude;
    /**
     * Filled from the first Geocoder address in detectLocation and sent as geocity, geostate,
     * geocountry and geopincode; they stay null when geocoding yields nothing.
     */
    public String city, state, country, postalCode;
    /**
     * Created with the looper of the thread that constructs the fragment; bannerRunnable and
     * setupMenuTabs post their view changes through it, because views may only be changed on the
     * thread that owns them and the scheduler thread does not.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Next banner page to show; it starts at 1 because the pager already shows page 0 when
     * rotation begins, and bannerRunnable wraps it back to 0 at the adapter count.
     */
    public int bannerIndex = 1;
    /**
     * Provider states read in detectLocation; with both false it asks for a settings change
     * instead of reading a location.
     */
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public WebView webView;
    /**
     * liveChatNumber is appended to the link opened by the live chat view; whatsAppNumber and
     * telegramUrl are written by loadContactLinks and stay empty until its reply arrives, so an
     * early Telegram tap does nothing.
     */
    public String liveChatNumber = "";
    public String whatsAppNumber = "";
    public String telegramUrl = "";
    /**
     * Base game URLs: handleAccountTypeResponse builds each launch URL from one of these plus a
     * query. image1Url and image2Url are set by onUrlsLoaded and copied into every DataItem by
     * loadMarketList.
     */
    public String starLineUrl = "https://games.example/STARLINE_GAME_ID", kingBazarUrl = "https://games.example/KING_BAZAR_GAME_ID", image1Url, image2Url;
    /**
     * The live-TV and holiday images from tv-holiday-image, set by ChannelUrlCallback before it
     * calls onUrlsLoaded.
     */
    public String tvUrl, holidayUrl;

    public HomeFragment() {
        new ArrayList<>();
        new HashMap<>();
    }

    /**
     * Builds the whole screen in one pass: view lookups, the Retrofit service, the one-time
     * liveChat, showTutorials, tvHolidayImage, getMarqueeNote and, when flagged,
     * getNotificationText requests, the location permission step, and every click handler. The
     * layout is inflated without attaching it to the container, and the root is returned.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Views are looked up once here and kept in fields; the static helpers later reach them
        // through those fields, so they must be assigned before any reply that touches them is
        // handled.
        rootView = layoutInflater.inflate(layout.fragment_home, viewGroup, false);
        loadingDialog = new LoadingDialog(i());
        scheduler = Executors.newScheduledThreadPool(1);
        PrefsStore prefsStore = AppUtils.getPrefs(i());
        // Stored employee id; it fills the referral text and decides below whether the wallet row
        // and instant-deposit icon are made visible.
        String empId = prefsStore.getString("sp_emp_id", null);
        swipeRefreshLayout = rootView.findViewById(id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same request set as onResume.
                refreshData();
                // The spinner is cleared at once; the enqueued requests keep running and each
                // shows the loading dialog itself.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        menuTabLayout = rootView.findViewById(id.tablayout_menu);
        menuViewPager = rootView.findViewById(id.viewpager_menu);
        // The listener extends TabLayoutOnPageChangeListener, so the menu tabs follow page
        // selection through the inherited methods; only the scroll-state method is overridden.
        menuViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(menuTabLayout) {

            @Override
            public void onPageScrollStateChanged(int position) {
                // Pull-to-refresh is off while the menu pager is dragged or settling (state 0 is
                // idle), so a sideways swipe is not taken as a refresh.
                swipeRefreshLayout.setEnabled(position == 0);
            }
        });
        webView = rootView.findViewById(id.wvContainer);
        LinearLayout kingStarBazarLayout = rootView.findViewById(id.llKingStarBazar);
        starLineLayout = rootView.findViewById(id.layout_star_line);
        kingBazarLayout = rootView.findViewById(id.layout_king_bazar);
        exchangeLayout = rootView.findViewById(id.llExchange);
        lotteryLayout = rootView.findViewById(id.llLottery);
        LinearLayout exchangeLotteryLayout = rootView.findViewById(id.llExchangeLottery);
        walletLayout = rootView.findViewById(id.llWallet);
        liveChatText = rootView.findViewById(id.txt_live_chat);
        feedbackText = rootView.findViewById(id.txt_feedback);
        whatsAppLiveChatView = rootView.findViewById(id.live_chat);
        referralCodeText = rootView.findViewById(id.tvReferralCode);
        // The string resource is used as a format pattern whose placeholder receives empId.
        String referralPrefix = C(string.referral_code_in_profile);
        referralCodeText.setText(String.format(referralPrefix, empId));
        walletText = rootView.findViewById(id.txt_wallet);
        callText = rootView.findViewById(id.txt_call);
        drawerOpenIcon = rootView.findViewById(id.drawer_open);
        // The drawer icon blinks only while sp_show_bonus_animation is true, which is also its
        // default; the icon's click handler, BonusAnimationDismissListener, is set further down.
        boolean showBonusCashAnim = prefsStore.getBoolean("sp_show_bonus_animation", true);
        if (showBonusCashAnim) {
            // Blinking animation
            Animation blinkAni = new AlphaAnimation(0.5f, 0.0f);    // Change alpha from half visible to invisible
            blinkAni.setDuration(500);     // duration - half a second
            blinkAni.setInterpolator(new LinearInterpolator()); // do not alter animation rate
            blinkAni.setRepeatCount(Animation.INFINITE);    // Repeat animation infinitely
            // With REVERSE and INFINITE the alpha goes from 0.5 to 0 in 500 ms and back to 0.5 in
            // the next 500 ms, one full blink per second.
            blinkAni.setRepeatMode(Animation.REVERSE);

            drawerOpenIcon.startAnimation(blinkAni);
        }
        ImageView mainBannerImageView = rootView.findViewById(id.ivMainBanner);
        instantDepositIcon = rootView.findViewById(id.ivInstantDeposit);
        mobileText = rootView.findViewById(id.tvMobile);
        TextView exchangeText = rootView.findViewById(id.tvExchange);
        TextView lotteryText = rootView.findViewById(id.tvLottery);
        TextView kingBazarText = rootView.findViewById(id.tvKingBazar);
        TextView starLineText = rootView.findViewById(id.tvStarLineBazar);
        LinearLayout kingLiveTvLayout = rootView.findViewById(id.llKingLiveTv);
        ImageView kingLeftImageView = rootView.findViewById(id.ivKingLeft);
        TextView kingLeftText = rootView.findViewById(id.tvKingLeft);
        LinearLayout kingHolidayLayout = rootView.findViewById(id.llKingHoliday);
        ImageView kingRightImageView = rootView.findViewById(id.ivKingRight);
        TextView kingRightText = rootView.findViewById(id.tvKingRight);

        LinearLayout starLiveTvLayout = rootView.findViewById(id.llStarLiveTv);
        ImageView starLeftImageView = rootView.findViewById(id.ivStarLeft);
        TextView starLeftText = rootView.findViewById(id.tvStarLeft);
        LinearLayout starHolidayLayout = rootView.findViewById(id.llStarHoliday);
        ImageView starRightImageView = rootView.findViewById(id.ivStarRight);
        TextView starRightText = rootView.findViewById(id.tvStarRight);

        liveResultText = rootView.findViewById(id.txt_check_live_result);
        dashboardPager = rootView.findViewById(id.vpDashboard);
        dashboardTabLayout = rootView.findViewById(id.tlDashboard);
        bazarRecyclerView = rootView.findViewById(id.bazar_rview);

        RecyclerView casinoRecyclerView = rootView.findViewById(id.rvCasino);
        liveOrdersInfoText = rootView.findViewById(id.live_orders_info_tv);
        TextView casinoLoadingInfoText = rootView.findViewById(id.tvCasinoLoading);
        gamerNameText = rootView.findViewById(id.name_gamer_tv);
        TextView liveChatLabel = rootView.findViewById(id.live_chat);
        walletAmountText = rootView.findViewById(id.wallet_text_vs);

        String empName = prefsStore.getString("sp_emp_name", null);
        String empContact = prefsStore.getString("sp_emp_contact", null);

        gameAppText = rootView.findViewById(id.text_v_game_app);
        marqueeText = rootView.findViewById(id.txt_marquee);

        // Fallback labels cover a name or contact missing from preferences.
        gamerNameText.setText(empName == null ? "User" : empName);
        mobileText.setText(empContact == null ? "Mobile" : empContact);

        // Without an employee id these keep the visibility the layout declares;
        // updateInstantDepositVisibility later sets the icon again from the server reply.
        if (AppUtils.isNotEmpty(empId)) {
            walletLayout.setVisibility(VISIBLE);
            instantDepositIcon.setVisibility(VISIBLE);
        }

        // Blinking animation
        Animation blinkAni = new AlphaAnimation(1.0f, 0.0f);    // Change alpha from fully visible to invisible
        blinkAni.setDuration(1000);     // duration - one second
        blinkAni.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        blinkAni.setRepeatCount(Animation.INFINITE);    // Repeat animation infinitely
        // Full cycle here is two seconds: fade from 1.0 to 0 over 1000 ms, then back.
        blinkAni.setRepeatMode(Animation.REVERSE);

        gameAppText.startAnimation(blinkAni);
        // A TextView with marquee ellipsizing scrolls only while selected, so this starts the
        // notice text moving.
        marqueeText.setSelected(true);

        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder builder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        final OkHttpClient okHttpClient = builder.build();

        // Lenient Gson accepts loosely formed JSON; the service methods here return Call<String>,
        // so replies reach the callbacks as raw text that is decrypted and then parsed with
        // org.json.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.playhub365.example/");
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory converterFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
        apiService = ApiClientFactory.createService(retrofitBuilder.converterFactories(), converterFactory, retrofitBuilder, okHttpClient, ApiService.class);
        // Each request below shows the same loading dialog again before enqueueing; a failure
        // while building a request dismisses it in the catch.
        loadingDialog.dialog.show();
        retrofit2.Call<String> call1 = apiService.liveChat();
        // MenuVisibilityCallback receives the fragment and its own AesCipher.
        call1.enqueue(new MenuVisibilityCallback(this, new AesCipher()));
        loadingDialog.dialog.show();
        retrofit2.Call<String> call2 = apiService.showTutorials();
        call2.enqueue(new StatusResponseCallback(this));
        try {
            loadingDialog.dialog.show();
            AesCipher cipher = new AesCipher();
            JSONObject obj = new JSONObject();
            obj.put("app", "playhub365");
            String data = obj.toString();
            String encryptedData = cipher.encrypt(data);
            // The encrypted body is trimmed before sending, as in every request in this class;
            // ChannelUrlCallback gets the same cipher, and its path leads to onUrlsLoaded and from
            // there to loadMarkets.
            retrofit2.Call<String> call3 = apiService.tvHolidayImage(encryptedData.trim());
            call3.enqueue(new ChannelUrlCallback(this, cipher));
        } catch (Exception ex) {
            loadingDialog.dismissLoading();
        }

        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        View drawerCloseView = rootView.findViewById(R.id.drawer_close);
        drawerCloseView.setOnClickListener(new DrawerOpenListener(this));

        drawerOpenIcon.setOnClickListener(new BonusAnimationDismissListener(this));

        loadingDialog.dialog.show();
        retrofit2.Call<String> call4 = apiService.getMarqueeNote();
        call4.enqueue(new DecodedResponseCallback(this));

        boolean showDialog = prefsStore.getBoolean("show_banner", false);
        if (showDialog) {
            // Show the banner popup only once
            PrefsStore.PreferencesEditor editor = (PrefsStore.PreferencesEditor) prefsStore.edit();
            editor.putBoolean("show_banner", false);
            editor.apply();
            try {
                loadingDialog.dialog.show();
                AesCipher cipher = new AesCipher();
                JSONObject obj = new JSONObject();
                obj.put("appname", "playhub365");
                String data = obj.toString();
                String encryptedData = cipher.encrypt(data);
                retrofit2.Call<String> call5 = apiService.getNotificationText(encryptedData.trim());
                call5.enqueue(new BannerResponseCallback(this, cipher));
            } catch (Exception ex) {
                loadingDialog.dismissLoading();
            }
        }

        // With fine-location permission already held, location work starts now; otherwise the
        // answer comes back to onRequestPermissionsResult under code 1221.
        if (ContextCompat.checkSelfPermission(i(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            detectLocation();
        } else {
            ActivityCompat.requestPermissions(i(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
        }

        // Open instant deposit
        instantDepositIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PrefsStore prefStore = AppUtils.getPrefs(i());
                String depositEmail = prefStore.getString("sp_email", null);
                String googleEmail = prefStore.getString("sp_email_google", null);
                String empId = prefStore.getString("sp_emp_id", null);
                // The instant-deposit screen opens directly only when the stored sp_email equals
                // the Google email, ignoring case; a null sp_email or a null Google email goes
                // through requestDeposit first, which sends dp_id and the Google email to
                // updateCustomerEmail.
                if (depositEmail != null && depositEmail.equalsIgnoreCase(googleEmail)) {
                    Intent i = new Intent(i(), ActivityInstantDeposit.class);
                    A0(i);
                } else {
                    // The isInstant flag travels with FlaggedResponseCallback; openDepositPage
                    // takes the same flag, and true there chooses ActivityInstantDeposit.
                    requestDeposit(HomeFragment.this, empId, googleEmail, true);
                }
            }
        });

        // Open deposit withdrawal
        walletText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PrefsStore prefStore = AppUtils.getPrefs(i());
                String depositEmail = prefStore.getString("sp_email", null);
                String googleEmail = prefStore.getString("sp_email_google", null);
                String empId = prefStore.getString("sp_emp_id", null);
                if (depositEmail != null && depositEmail.equalsIgnoreCase(googleEmail)) {
                    Intent i = new Intent(i(), ActivityDepositWithdrawal.class);
                    i.putExtra("hide_withdraw", false);
                    A0(i);
                } else {
                    // Same email step with isInstant false, which in openDepositPage chooses
                    // ActivityDepositWithdrawal with hide_withdraw false, the same extra as the
                    // direct path above.
                    requestDeposit(HomeFragment.this, empId, googleEmail, false);
                }
            }
        });

        // Live result
        liveResultText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(i(), LiveResultActivity.class);
                A0(i);
            }
        });
        // Open starline game
        starLineLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Game names must match one of the two strings handleAccountTypeResponse checks,
                // ignoring case; any other name opens nothing.
                openBazarGame("StarlineMatka");
            }
        });
        // Open kingstar game
        kingBazarLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openBazarGame("KingBazarMatka");
            }
        });
        // Open sports game
        exchangeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(i(), SportsBookSelectionActivity.class);
                A0(i);
            }
        });
        // Open lottery game
        lotteryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(i(), LotteryActivity.class);
                A0(i);
            }
        });
        // Feedback
        feedbackText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Feedback opens only for a user AppUtils.isLoggedIn reports as logged in;
                // otherwise the tap is silently ignored.
                boolean isLoggedIn = AppUtils.isLoggedIn(i());
                if (!isLoggedIn) {
                    return;
                }
                Intent i = new Intent(i(), ActivityFeedback.class);
                A0(i);
            }
        });
        // Live Chat
        liveChatText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isLoggedIn = AppUtils.isLoggedIn(i());
                if (!isLoggedIn) {
                    return;
                }
                PrefsStore prefsStore = AppUtils.getPrefs(i());
                // sp_is_in_pip_mode blocks a second chat screen while the flag is set; the user is
                // told to close the open one first.
                boolean isInPipMode = prefsStore.getBoolean("sp_is_in_pip_mode", false);
                if (isInPipMode) {
                    AppUtils.showToast(i(), "Live Chat is already open. First close it and Click it again", Toast.LENGTH_LONG);
                    return;
                }
                Intent i = new Intent(i(), ActivityWebViewLiveChat.class);
                A0(i);
            }
        });
        // WhatsApp Live Chat
        whatsAppLiveChatView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This link appends liveChatNumber as is and launches without a package; the call
                // link below adds a plus sign before whatsAppNumber and pins the WhatsApp package.
                String url = ApiClientFactory.newStringBuilder("https://api.whatsapp.com/send?phone=").append(liveChatNumber).toString();
                try {
                    PackageManager pm = i().getPackageManager();
                    // The package lookup only probes for WhatsApp: a missing app throws
                    // NameNotFoundException, which turns into the toast, and nothing is launched.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    whatsappIntent.setData(Uri.parse(url));
                    A0(whatsappIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(i(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        // WhatsApp contact
        callText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = ApiClientFactory.newStringBuilder("https://api.whatsapp.com/send?phone=+").append(whatsAppNumber).toString();
                try {
                    PackageManager pm = i().getPackageManager();
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setData(Uri.parse(url));
                    A0(sendIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(i(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        telegramIcon = rootView.findViewById(R.id.imgTelegram);
        telegramIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Nothing happens while telegramUrl is still empty, that is before
                    // loadContactLinks has stored it.
                    if (!telegramUrl.equals("")) {
                        Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl));
                        telegram.setPackage("org.telegram.messenger");
                        A0(telegram);
                    }
                } catch (Exception e) {
                    Toast.makeText(i(), "Telegram app is not installed", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl));
                    // Fall back to opening the link in any app that can handle it
                    A0(intent);
                }
            }
        });

        mainWalletText = rootView.findViewById(R.id.tvMainWallet);
        bonusWalletText = rootView.findViewById(R.id.tvBonusWallet);

        bonusWalletSwitch = rootView.findViewById(R.id.bw);
        // Both wallet switches act through click listeners; handleTransferResponse later resets
        // bonusWalletSwitch to unchecked after a transfer reply.
        bonusWalletSwitch.setOnClickListener(new DepositBonusClickListener(this));

        subBonusWalletSwitch = rootView.findViewById(R.id.sbw);
        subBonusWalletSwitch.setOnClickListener(new SportsBonusToggleListener(this));

        // Giving the WebView its own WebViewClient keeps page navigation inside it instead of
        // handing links to a browser; JavaScript is turned on for the stream page.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://live.stream.example/YOUR_STREAM_ID");

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code requestLocationSettings passes with the settings resolution;
        // only an accepted change retries detectLocation, three seconds later, and a refusal
        // leaves location unset.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                // Location settings were enabled; retry after a short delay
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        detectLocation();
                    }
                }, 3 * 1000);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission is checked again instead of reading grantResults, so the branch follows
        // the current grant state.
        if (requestCode == 1221) {
            if (ContextCompat.checkSelfPermission(i(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                detectLocation();
            } else {
                Activity activity = i();
                // shouldShowRequestPermissionRationale is true when the user denied but may still
                // be asked, so this dialog hands off to LocationPermissionDialogListener.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    b6.b_2 dialogBuilder = new b6.b_2(i());
                    dialogBuilder.a.n = false;
                    Drawable icon = x().getDrawable(R.drawable.ic_warning_20);
                    AlertController.b_2 alertDialogBuilder1 = dialogBuilder.a;
                    alertDialogBuilder1.d = icon;
                    alertDialogBuilder1.e = "Location Permission";
                    alertDialogBuilder1.g = "Allow location permission";
                    LocationPermissionDialogListener dialogClickListener = new LocationPermissionDialogListener(this);
                    dialogBuilder.a.h = "Ok";
                    dialogBuilder.a.i = dialogClickListener;
                    dialogBuilder.a().show();
                } else {
                    // Otherwise, as after the user chose not to be asked again, the same dialog
                    // text is paired with AppSettingsPermissionListener instead.
                    b6.b_2 dialogBuilder = new b6.b_2(i());
                    dialogBuilder.a.n = false;
                    Drawable icon = x().getDrawable(R.drawable.ic_warning_20);
                    AlertController.b_2 alertDialogBuilder1 = dialogBuilder.a;
                    alertDialogBuilder1.d = icon;
                    alertDialogBuilder1.e = "Location Permission";
                    alertDialogBuilder1.g = "Allow location permission";
                    AppSettingsPermissionListener dialogClickListener = new AppSettingsPermissionListener(this);
                    dialogBuilder.a.h = "Ok";
                    dialogBuilder.a.i = dialogClickListener;
                    dialogBuilder.a().show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Shutting the scheduler stops the banner rotation task, and removing updates undoes the
        // registrations made in detectLocation.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads account type, menus, marquee, contact links and wallet, so coming
        // back from a deposit or game screen shows fresh data.
        refreshData();
    }

    /**
     * Updates are registered but ignored here; detectLocation reads only the last known fix.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Shows a title-less, cancelable popup over a transparent window: the image loads through
     * Picasso resized to 1000 by 1000 pixels, and the mbClickNow view is handed both to
     * OpenUrlDismissListener with the url and dialog, and to VisibilityCallback for the image
     * load.
     */
    public static void showPopupDialog(HomeFragment fragment, String image, String url) {
        Dialog dialog = new Dialog(fragment.i());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(layout.item_popup);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ImageView imgView = dialog.findViewById(id.imgView);
        TextView close = dialog.findViewById(id.mbClickNow);
        close.setOnClickListener(new OpenUrlDismissListener(fragment, url, dialog));
        RequestCreator creator = Picasso.get().load(image);
        creator.resize(1000, 1000);
        creator.into(imgView, new VisibilityCallback(fragment, close));
        dialog.show();
    }

    /**
     * Parses a banner reply: each entry of data gives a BannerModel, with extra fields for two
     * metadata kinds, and only entries with status 1 are kept. The kept list becomes the dashboard
     * pager's adapter, the tab dots follow the pager, and rotation starts. Any JSON error drops
     * the whole list and starts no rotation.
     */
    public static void loadBanners(HomeFragment fragment, String response) {
        try {
            ArrayList<BannerModel> items = new ArrayList<>();
            JSONObject object = new JSONObject(response);
            JSONArray items1 = object.getJSONArray("data");
            for (int i = 0; i < items1.length(); i++) {
                BannerModel model = new BannerModel();
                JSONObject jsonObject = items1.getJSONObject(i);
                model.setBanner(jsonObject.getString("banner"));
                model.setMetadata(jsonObject.getString("metadata"));
                // For Wac banners urlparameters holds a JSON object as a string, which is parsed
                // again to read game.
                if (jsonObject.getString("metadata").equals("Wac")) {
                    JSONObject deductIds = new JSONObject(jsonObject.getString("urlparameters"));
                    model.setGame(deductIds.getString("game"));
                }
                // SSG banners need id, parent and provider from the same nested string; a missing
                // one throws and aborts all banners.
                if (jsonObject.getString("metadata").equals("SSG")) {
                    JSONObject deductIds = new JSONObject(jsonObject.getString("urlparameters"));
                    model.setId(deductIds.getString("id"));
                    model.setParent(deductIds.getString("parent"));
                    model.setProvider(deductIds.getString("provider"));
                }
                int status = jsonObject.getInt("status");
                // Example: statuses 1, 0, 1 leave two banners, in reply order.
                if (status == 1) {
                    items.add(model);
                }
            }
            fragment.bannerAdapter = new BannerPagerAdapter(fragment.i(), items);
            fragment.dashboardPager.setAdapter(fragment.bannerAdapter);
            fragment.dashboardTabLayout.setupWithViewPager(fragment.dashboardPager, true);
            // First advance after 3 s, then another 5 s after each run ends.
            fragment.scheduler.scheduleWithFixedDelay(fragment.bannerRunnable, 3, 5, TimeUnit.SECONDS);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends dp_id and the Google email, encrypted, with the bearer header to updateCustomerEmail;
     * FlaggedResponseCallback gets the cipher and the isInstant flag. A failure before enqueueing
     * only dismisses the dialog, so the tap has no further effect.
     */
    public static void requestDeposit(HomeFragment fragment, String empId, String googleEmail, final boolean isInstant) {
        try {
            fragment.loadingDialog.dialog.show();
            final AesCipher cipher = new AesCipher();
            String bearerToken = AppUtils.getPrefs(fragment.i()).getString("sp_bearer_token", null);
            JSONObject obj = new JSONObject();
            obj.put("dp_id", empId);
            obj.put("email", googleEmail);
            String data = obj.toString();
            String encryptedData = (cipher.encrypt(data));
            retrofit2.Call<String> call = fragment.apiService.updateCustomerEmail(encryptedData.trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new FlaggedResponseCallback(fragment, cipher, isInstant));
        } catch (Exception ex) {
            fragment.loadingDialog.dismissLoading();
        }
    }

    /**
     * Handles the email-update reply: a macid unlike this device's posts MacIdMismatchEvent but
     * does not stop the flow, the Google email is copied into sp_email, and the screen chosen by
     * isInstant opens.
     */
    public static void openDepositPage(HomeFragment fragment, String response, boolean isInstant) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String macId = jsonObject.optString("macid");
            if (!macId.equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            PrefsStore prefsStore = AppUtils.getPrefs(fragment.i());
            PrefsStore.PreferencesEditor editor = (PrefsStore.PreferencesEditor) prefsStore.edit();
            String email = prefsStore.getString("sp_email_google", null);
            // After this copy sp_email equals sp_email_google, so later taps on the deposit icon
            // or wallet text open their screen directly and skip updateCustomerEmail.
            editor.putString("sp_email", email);
            editor.apply();
            Intent i;
            if (isInstant) {
                i = new Intent(fragment.i(), ActivityInstantDeposit.class);
            } else {
                i = new Intent(fragment.i(), ActivityDepositWithdrawal.class);
                i.putExtra("hide_withdraw", false);
            }
            fragment.A0(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the payment reply: only the entry with id 3 sets the icon inside the loop, and the
     * final state comes from the check after the loop.
     */
    public static void updateInstantDepositVisibility(HomeFragment fragment, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray items = jsonObject.getJSONArray("data");
            boolean depositEnabled = true;
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                int id = obj.getInt("id");
                if (id == 3) {
                    int status = obj.getInt("status");
                    if (status == 1) {
                        fragment.instantDepositIcon.setVisibility(VISIBLE);
                    } else {
                        depositEnabled = false;
                        fragment.instantDepositIcon.setVisibility(GONE);
                    }
                }
            }
            // This runs after the loop. The icon stays visible only with a stored employee id and
            // when the server did not disable it.
            PrefsStore prefStore = AppUtils.getPrefs(fragment.i());
            String empId = prefStore.getString("sp_emp_id", null);
            // Example: an entry with id 3 and status 0 hides the icon even with an employee id;
            // with no id-3 entry depositEnabled stays true and the stored employee id alone
            // decides.
            if (AppUtils.isNotEmpty(empId) && depositEnabled) {
                fragment.instantDepositIcon.setVisibility(VISIBLE);
            } else {
                fragment.instantDepositIcon.setVisibility(GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The server message is shown only for codes 200 to 202, but the wallet is refreshed and the
     * bonus switch unchecked for any code, as long as code parses; a reply without an integer code
     * skips all three.
     */
    public static void handleTransferResponse(HomeFragment fragment, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code1 = jsonObject.getInt("code");
            if (code1 == 200 || code1 == 201 || code1 == 202) {
                AppUtils.showToast(fragment.i(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
            }
            fragment.refreshWallet();
            fragment.bonusWalletSwitch.setChecked(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Branches on the key acount_type exactly as written: type 1 launches a web game, type 2 shows
     * the bonus warning, and any other type does nothing. Both branches also need a game that
     * AppUtils.isNotEmpty accepts.
     */
    public static void handleAccountTypeResponse(HomeFragment fragment, String response, String game) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Account type 1 opens the game. Type 2 shows the bonus warning below.
            if (jsonObject.getInt("acount_type") == 1) {
                if (AppUtils.isNotEmpty(game)) {
                    try {
                        PrefsStore prefsStore;
                        Intent instance;
                        // The game URL is the stored base URL extended with the query; the field
                        // keeps the base URL for the next tap.
                        if (game.equalsIgnoreCase("KingBazarMatka")) {
                            prefsStore = AppUtils.getPrefs(fragment.i());
                            String empId = prefsStore.getString("sp_emp_id", null);
                            AesCipher cipher = new AesCipher();
                            // The query carries the employee id, encrypted with a fresh AesCipher,
                            // as id, then app=LM; AppWebView gets the title in type and the full
                            // address in game_url.
                            String gameUrl = fragment.kingBazarUrl + "?token=YOUR_GAME_TOKEN&id=" + cipher.encrypt(empId) + "&app=LM";
                            instance = new Intent(fragment.i(), AppWebView.class);
                            instance.putExtra("type", "King Bazar");
                            instance.putExtra("game_url", gameUrl);
                        } else if (game.equalsIgnoreCase("StarlineMatka")) {
                            prefsStore = AppUtils.getPrefs(fragment.i());
                            String empId = prefsStore.getString("sp_emp_id", null);
                            AesCipher cipher = new AesCipher();
                            String gameUrl = fragment.starLineUrl + "?token=YOUR_GAME_TOKEN&id=" + cipher.encrypt(empId) + "&app=LM";
                            instance = new Intent(fragment.i(), AppWebView.class);
                            instance.putExtra("type", "Star Line Bazar");
                            instance.putExtra("game_url", gameUrl);
                        } else {
                            // Names other than the two matka games return before any Intent is
                            // launched.
                            return;
                        }
                        fragment.A0(instance);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (jsonObject.getInt("acount_type") == 2) {
                if (AppUtils.isNotEmpty(game)) {
                    // Shows a dialog built with b6.b_2 carrying the wallet warning text, with the
                    // text Ok and DialogIgnoreClickListener.instance.
                    b6.b_2 dialogBuilder = new b6.b_2(fragment.i());
                    dialogBuilder.a.n = false;
                    Drawable icon = fragment.x().getDrawable(R.drawable.ic_warning_20);
                    AlertController.b_2 alertDialogBuilder1 = dialogBuilder.a;
                    alertDialogBuilder1.d = icon;
                    alertDialogBuilder1.e = "Wallet";
                    alertDialogBuilder1.g = "Bonus amount not applicable for casino, matka and lottery. Please use your main account.";
                    DialogIgnoreClickListener dialogClickListener = DialogIgnoreClickListener.instance;
                    dialogBuilder.a.h = "Ok";
                    dialogBuilder.a.i = dialogClickListener;
                    dialogBuilder.a().show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns the middlemenus flags into tab titles in a fixed order: Satta, Exchange, Casino,
     * Slots, Matka, Lottery, each added only when its value is the string 1. A missing key throws,
     * and then no tabs are built at all.
     */
    public static void loadMenuItems(HomeFragment fragment, String response) {
        try {
            ArrayList<String> items = new ArrayList<>();
            JSONObject object = new JSONObject(response);
            JSONObject jsonObject = object.getJSONObject("middlemenus");
            String satta = jsonObject.getString("Satta");
            if (satta.equals("1")) {
                items.add("Satta");
            } else {
                // A disabled Satta flag also hides the bazar list, which no other flag touches.
                // Example: Satta 0, Exchange 1, Casino 1 and the rest 0 give tabs Exchange and
                // Casino with the bazar list hidden.
                fragment.bazarRecyclerView.setVisibility(GONE);
            }
            String exchange = jsonObject.getString("Exchange");
            if (exchange.equals("1")) {
                items.add("Exchange");
            }
            String casino = jsonObject.getString("Casino");
            if (casino.equals("1")) {
                items.add("Casino");
            }
            String slots = jsonObject.getString("Slots");
            if (slots.equals("1")) {
                items.add("Slots");
            }
            String matka = jsonObject.getString("Matka");
            if (matka.equals("1")) {
                items.add("Matka");
            }
            String lottery = jsonObject.getString("Lottery");
            if (lottery.equals("1")) {
                items.add("Lottery");
            }

            fragment.setupMenuTabs(items);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one DataItem per marketList entry and shows them in a two-column grid. Every field is
     * required: one missing key, or an empty oD or cD array, throws and the grid is not updated.
     */
    public static void loadMarketList(HomeFragment fragment, String response) {
        try {
            ArrayList<DataItem> items = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray items1 = jsonObject.getJSONArray("marketList");
            for (int i = 0; i < items1.length(); i++) {
                DataItem model = new DataItem();
                JSONObject obj = items1.getJSONObject(i);
                model.setBazarName(obj.getString("bazar_name"));
                model.setOpenTime(obj.getString("open_time"));
                model.setCloseTime(obj.getString("close_time"));
                model.setResult(obj.getString("result"));
                model.setBazar_id(obj.getInt("bazar_id"));
                // Only the first entry of oD and of cD is kept, as the open and close day start.
                JSONArray array = obj.getJSONArray("oD");
                String openDayStart = array.getString(0);
                model.setOpenDayStart(openDayStart);
                JSONArray array1 = obj.getJSONArray("cD");
                String closeDayStart = array1.getString(0);
                model.setCloseDayStart(closeDayStart);
                // Both images come from the fields onUrlsLoaded sets, so every card shares the
                // same two images; they are null if this runs before those are set.
                model.setImage1(fragment.image1Url);
                model.setImage2(fragment.image2Url);
                String text1 = obj.getString("text1");
                model.setText1(text1);
                String text2 = obj.getString("text2");
                model.setText2(text2);
                int icon_status1 = obj.getInt("icon_status1");
                model.setIcon_status1(icon_status1);
                int icon_status2 = obj.getInt("icon_status2");
                model.setIcon_status2(icon_status2);
                int time_status = obj.getInt("time_status");
                model.setTime_status(time_status);
                // Every card gets the same drawable icon.
                model.setIcon(R.drawable.shri_devi);
                items.add(model);
            }
            BazarAdapter adapter = new BazarAdapter(fragment.i(), items);
            GridLayoutManager manager = new GridLayoutManager(fragment.i(), 2);
            fragment.bazarRecyclerView.setLayoutManager(manager);
            fragment.bazarRecyclerView.setAdapter(adapter);
            // The info text shows only when the market list is empty.
            if (items.size() > 0) {
                fragment.liveOrdersInfoText.setVisibility(GONE);
            } else {
                fragment.liveOrdersInfoText.setVisibility(VISIBLE);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the wallet reply: a macid mismatch posts MacIdMismatchEvent without stopping, and only
     * when Code is the string 200 are the main and bonus amounts shown and the data value passed
     * to showWalletBalance. optString turns missing keys into empty strings instead of throwing.
     */
    public static void updateWalletBalances(HomeFragment fragment, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String macId = jsonObject.optString("macid");
            if (!macId.equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            String code = jsonObject.optString("Code");
            if (code.equals("200")) {
                String wallet = jsonObject.optString("data");
                String employeeId = jsonObject.optString("empid");
                String main = jsonObject.optString("main");
                fragment.mainWalletText.setText(main);
                String bonus = jsonObject.optString("bonus");
                fragment.bonusWalletText.setText(bonus);
                fragment.showWalletBalance(wallet, employeeId);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs in two steps: changeDecimalPlace with the encrypted dp_id and bearer header, then, once
     * that reply decrypts and parses, loadWallets for the same id. Without a stored employee id it
     * returns before showing the dialog.
     */
    public void refreshWallet() {
        try {
            PrefsStore prefsStore = AppUtils.getPrefs(i());
            String empId = prefsStore.getString("sp_emp_id", null);
            String bearerToken = prefsStore.getString("sp_bearer_token", null);
            if (!AppUtils.isNotEmpty(empId)) {
                return;
            }
            loadingDialog.dialog.show();
            final AesCipher cipher = new AesCipher();
            final JSONObject obj = new JSONObject();
            obj.put("dp_id", empId);
            String data = obj.toString();
            String encryptedData = (cipher.encrypt(data));
            retrofit2.Call<String> call = apiService.changeDecimalPlace(encryptedData.trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new wb.d_2<String>() {

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingDialog.dismissLoading();
                    // Only the macid is read from this first reply; nothing else in it affects the
                    // balance request that follows.
                    if (response.a() && response.b != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(cipher.decrypt(response.b).trim());
                            String macId = jsonObject.optString("macid");
                            if (!macId.equalsIgnoreCase(AppUtils.getMacId(i()))) {
                                EventBus.getDefault().post(new MacIdMismatchEvent());
                            }
                            if (AppUtils.isNotEmpty(empId)) {
                                try {
                                    loadWallets(empId);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }
            });
        } catch (Exception ex) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Asks checkAccType for the stored employee's account type and hands the decrypted reply and
     * the game name to handleAccountTypeResponse. refreshData calls this with a null game, and
     * handleAccountTypeResponse gates both of its branches on AppUtils.isNotEmpty(game).
     */
    public final void openBazarGame(final String game) {
        try {
            loadingDialog.dialog.show();
            PrefsStore prefsStore = AppUtils.getPrefs(i());
            String empId = prefsStore.getString("sp_emp_id", null);
            String bearerToken = prefsStore.getString("sp_bearer_token", null);
            final AesCipher cipher = new AesCipher();
            JSONObject obj = new JSONObject();
            obj.put("dp_id", empId);
            String data = obj.toString();
            String encryptedData = (cipher.encrypt(data));
            retrofit2.Call<String> call = apiService.checkAccType(encryptedData.trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new wb.d_2<String>() {

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingDialog.dismissLoading();
                    if (response.a() && response.b != null) {
                        try {
                            // Here the raw reply is trimmed before decrypting, and the result
                            // trimmed again.
                            handleAccountTypeResponse(HomeFragment.this, cipher.decrypt(response.b.trim()).trim(), game);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks Play services whether current settings meet a high-accuracy request with 5 s and 2 s
     * intervals; setAlwaysShow(true) asks for the settings dialog to be shown. Only status 6 is
     * handled; success and other failures end here, and detectLocation runs again only through
     * onActivityResult.
     */
    public final void requestLocationSettings() {
        locationRequest = LocationRequest.create();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        if (locationRequest != null) {
            requests.add(locationRequest);
        }
        Context context = i().getApplicationContext();
        SettingsClient settingsClient = LocationServices.getSettingsClient(context);
        Task<LocationSettingsResponse> result = settingsClient.checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build());
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {

            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    // 6: the settings can be fixed by showing the user a dialog
                    if (exception.getStatusCode() == 6) {
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            // The resolution's IntentSender is passed to B0 with request code
                            // 10001, the code onActivityResult checks.
                            HomeFragment.this.B0(resolvable.getResolution().getIntentSender(), 10001, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the app message with getAppMessage; on Code 200 app_msg is rendered as compact HTML
     * into the marquee text, and any other code leaves the text as it was.
     */
    public final void loadMarqueeText() {
        try {
            loadingDialog.dialog.show();
            final AesCipher cipher = new AesCipher();
            final JSONObject obj = new JSONObject();
            obj.put("app", "playhub365");
            String data = obj.toString();
            String encryptedData = cipher.encrypt(data);
            retrofit2.Call<String> call = apiService.getAppMessage(encryptedData.trim());
            call.enqueue(new wb.d_2<String>() {

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingDialog.dismissLoading();
                    if (response.a() && response.b != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(cipher.decrypt(response.b).trim());
                            int code = jsonObject.getInt("Code");
                            if (code == 200) {
                                marqueeText.setText(Html.fromHtml(jsonObject.getString("app_msg"), Html.FROM_HTML_MODE_COMPACT));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }
            });
        } catch (Exception ex) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * The tv-holiday-image reply came: its two images become the live-TV and holiday icons of the
     * bazar cards, so the market list for the app is loaded now.
     */
    public void onUrlsLoaded(String appName) {
        image1Url = tvUrl;
        image2Url = holidayUrl;
        // loadMarketList copies image1Url and image2Url into each card, so they are set before the
        // request starts.
        loadMarkets(appName);
    }

    /**
     * Requests iframeGamesList for appName and passes the decrypted reply to loadMarketList; the
     * loading dialog is dismissed first, even when the reply is unusable.
     */
    public final void loadMarkets(final String appName) {
        try {
            loadingDialog.dialog.show();
            final AesCipher cipher = new AesCipher();
            final JSONObject obj = new JSONObject();
            obj.put("app", appName);
            String data = obj.toString();
            String encryptedData = (cipher.encrypt(data));
            retrofit2.Call<String> call = apiService.iframeGamesList(encryptedData.trim());
            call.enqueue(new wb.d_2<String>() {

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    try {
                        loadingDialog.dismissLoading();
                        if (response.a() && response.b != null) {
                            loadMarketList(HomeFragment.this, cipher.decrypt(response.b).trim());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }
            });
        } catch (Exception ex) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Fetches helpdeskNumber and, on Code 200, stores data.whatsApp and data.telegram in the
     * fields the call and Telegram taps read; a failure keeps the earlier values.
     */
    public final void loadContactLinks() {
        try {
            loadingDialog.dialog.show();
            final AesCipher cipher = new AesCipher();
            final JSONObject obj = new JSONObject();
            obj.put("app_name", "playhub365");
            String data = obj.toString();
            String encryptedData = (cipher.encrypt(data));
            retrofit2.Call<String> call = apiService.helpdeskNumber(encryptedData.trim());
            call.enqueue(new wb.d_2<String>() {

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingDialog.dismissLoading();
                    if (response.a() && response.b != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(cipher.decrypt(response.b).trim());
                            int code = jsonObject.getInt("Code");
                            if (code == 200) {
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                whatsAppNumber = dataObj.getString("whatsApp");
                                telegramUrl = dataObj.getString("telegram");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }
            });
        } catch (Exception ex) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Picks a location source from the enabled providers; with neither it asks for a settings
     * change and stops. Otherwise it reads the network fix, then the GPS fix if that gave none,
     * saves it to sp_location, refuses a mock fix with a dialog titled App Exit, reverse-geocodes,
     * and sends everything through sendLocationData. Any other exception is printed and the chain
     * stops.
     */
    public void detectLocation() {
        try {
            locationManager = (LocationManager) i().getSystemService(Context.LOCATION_SERVICE);
            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gpsEnabled && !networkEnabled) {
                requestLocationSettings();
            } else {
                if (networkEnabled) {
                    try {
                        // Updates are asked for at most once per minute (1000 * 60 ms) or per 10
                        // metres; the stored value comes from the last known fix read right after.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60, 10f, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                                // Stored as latitude, a comma, then longitude, for example
                                // 12.5,77.25, the form sendLocationData splits.
                                String location = latitude + "," + longitude;
                                PrefsStore prefsStore = AppUtils.getPrefs(i());
                                PrefsStore.PreferencesEditor editor = (PrefsStore.PreferencesEditor) prefsStore.edit();
                                editor.putString("sp_location", location);
                                editor.apply();
                            }
                        }
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    }
                }
                // if GPS is enabled and no location was collected from the network,
                // collect the location through GPS
                if (gpsEnabled && lastLocation == null) {
                    try {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60, 10f, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                                String location = latitude + "," + longitude;
                                PrefsStore prefsStore = AppUtils.getPrefs(i());
                                PrefsStore.PreferencesEditor editor = (PrefsStore.PreferencesEditor) prefsStore.edit();
                                editor.putString("sp_location", location);
                                editor.apply();
                            }
                        }
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    }
                }
                // A mock fix stops here: the dialog uses LogoutDialogClickListener, and no
                // geocoding or location upload happens.
                if (lastLocation != null && lastLocation.isFromMockProvider()) {
                    b6.b_2 dialogBuilder = new b6.b_2(i());
                    dialogBuilder.a.n = false;
                    Drawable icon = x().getDrawable(R.drawable.ic_warning_20);
                    AlertController.b_2 alertDialogBuilder1 = dialogBuilder.a;
                    alertDialogBuilder1.d = icon;
                    alertDialogBuilder1.e = "App Exit";
                    alertDialogBuilder1.g = "Mock location is enabled in your device. Please turn it off to use this app.";
                    LogoutDialogClickListener dialogClickListener = new LogoutDialogClickListener(this);
                    dialogBuilder.a.h = "Ok";
                    dialogBuilder.a.i = dialogClickListener;
                    dialogBuilder.a().show();
                    return;
                }
                // Geocoding uses the current latitude and longitude, which may still be 0 or an
                // earlier fix when no last known location was found; an IOException leaves
                // addresses null.
                Geocoder geocoder = new Geocoder(i(), Locale.US);
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 1 is the maximum number of results returned
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    city = address.getLocality();
                    state = address.getAdminArea();
                    country = address.getCountryName();
                    postalCode = address.getPostalCode();
                    // Outside India, as the geocoded country name says, city and state are
                    // replaced by a fixed string while country and postal code stay as geocoded.
                    if (!"India".equalsIgnoreCase(country)) {
                        city = "XyzAbc";
                        state = "XyzAbc";
                    }
                }
                // The upload runs even when geocoding failed; city, state, country and postal code
                // then hold null or the values of an earlier run.
                sendLocationData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests walletBalance for empId with the bearer header and passes the decrypted reply to
     * updateWalletBalances.
     */
    public final void loadWallets(String empId) {
        try {
            loadingDialog.dialog.show();
            final AesCipher cipher = new AesCipher();
            JSONObject obj = new JSONObject();
            obj.put("dp_id", empId);
            String data = obj.toString();
            String encryptedData = (cipher.encrypt(data));
            String bearerToken = AppUtils.getPrefs(i()).getString("sp_bearer_token", null);
            retrofit2.Call<String> call = apiService.walletBalance(encryptedData.trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new wb.d_2<String>() {

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingDialog.dismissLoading();
                    if (response.a() && response.b != null) {
                        try {
                            updateWalletBalances(HomeFragment.this, cipher.decrypt(response.b).trim());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }
            });
        } catch (Exception ex) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * A non-empty wallet value is saved as sp_wallet, with the employee id as sp_employee_id, and
     * shown; an empty one only shows a toast and keeps the old text.
     */
    public final void showWalletBalance(String wallet, String employeeId) {
        if (AppUtils.isNotEmpty(wallet)) {
            PrefsStore prefsStore = AppUtils.getPrefs(i());
            PrefsStore.PreferencesEditor editor = (PrefsStore.PreferencesEditor) prefsStore.edit();
            editor.putString("sp_wallet", wallet);
            editor.putString("sp_employee_id", employeeId);
            editor.apply();
            walletAmountText.setText(wallet);
        } else {
            Toast.makeText(i(), "Wallet Balance not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the coordinates and geocoded place to paymentShowHide; the decrypted reply sets the
     * instant-deposit icon in updateInstantDepositVisibility.
     */
    public final void sendLocationData() {
        try {
            loadingDialog.dialog.show();
            // A zero in either coordinate means no fix this run, so both come from sp_location.
            // Example: 12.5,77.25 splits into two parts and parses to 12.5 and 77.25; a stored
            // value with fewer than two parts leaves both unchanged. A non-numeric part throws
            // NumberFormatException, caught below, so nothing is sent.
            if (latitude == 0 || longitude == 0) {
                PrefsStore prefStore = AppUtils.getPrefs(i());
                String location = prefStore.getString("sp_location", "");
                String[] latlong = location.split(",");
                if (latlong.length >= 2) {
                    String lat1 = latlong[0].trim();
                    String long1 = latlong[1].trim();
                    latitude = Double.parseDouble(lat1);
                    longitude = Double.parseDouble(long1);
                }
            }
            final AesCipher cipher = new AesCipher();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("lat", latitude);
            jsonObject.put("lng", longitude);
            jsonObject.put("geocity", city);
            jsonObject.put("geostate", state);
            jsonObject.put("geocountry", country);
            jsonObject.put("geopincode", postalCode);
            String data = jsonObject.toString();
            retrofit2.Call<String> call = apiService.paymentShowHide(cipher.encrypt(data).trim());
            call.enqueue(new wb.d_2<String>() {

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingDialog.dismissLoading();
                    if (response.a() && response.b != null) {
                        try {
                            updateInstantDepositVisibility(HomeFragment.this, cipher.decrypt(response.b).trim());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }
            });
        } catch (Exception ex) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Rerun set for resume and pull-to-refresh: the account-type check without a game, middleMenus
     * through ResultResponseCallback, the marquee message, the contact links and the two-step
     * wallet refresh. The location, channel-image and banner requests of onCreateView are not
     * repeated here.
     */
    public final void refreshData() {
        openBazarGame(null);
        try {
            loadingDialog.dialog.show();
            final AesCipher cipher = new AesCipher();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("appname", "playhub365");
            String data = jsonObject.toString();
            String encDataStr = (cipher.encrypt(data));
            retrofit2.Call<String> call = apiService.middleMenus();
            call.enqueue(new ResultResponseCallback(this));
        } catch (Exception ex) {
            loadingDialog.dismissLoading();
        }
        if (AppUtils.isNotEmpty("playhub365")) {
            try {
                loadMarqueeText();
                loadContactLinks();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        refreshWallet();
    }

    // Advances the dashboard banner pager on the main thread
    public final Runnable bannerRunnable = new Runnable() {

        @Override
        public void run() {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Example with three banners: pages go 1, 2, 0, 1 and so on, because
                    // bannerIndex wraps to 0 once it reaches getCount().
                    dashboardPager.setCurrentItem(bannerIndex);
                    bannerIndex++;
                    if (bannerIndex >= bannerAdapter.getCount()) {
                        bannerIndex = 0;
                    }
                }
            });
        }
    };

    /**
     * Builds a fresh GamePagerAdapter from n() and o() on each call, adds one page title per game
     * type and binds the tabs to the pager; the icons follow a second later.
     */
    public final void setupMenuTabs(final List<String> gameTypes) {
        menuAdapter = new GamePagerAdapter(n(), o());
        for (String type : gameTypes) {
            menuAdapter.titles.add(type);
        }
        menuAdapter.notifyDataSetChanged();

        // The offscreen limit equals the page count, so all game pages stay alive instead of being
        // rebuilt on swipe.
        menuViewPager.setOffscreenPageLimit(gameTypes.size());
        menuViewPager.setAdapter(menuAdapter);
        menuTabLayout.setupWithViewPager(menuViewPager);
        // Icons go, after a one-second delay, onto the tabs setupWithViewPager created from the
        // page titles; a title outside the six names gets no icon.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < menuTabLayout.getTabCount(); i++) {
                    if (menuAdapter.getPageTitle(i).equals("Exchange")) {
                        menuTabLayout.getTabAt(i).setIcon(drawable.sports);
                    } else if (menuAdapter.getPageTitle(i).equals("Casino")) {
                        menuTabLayout.getTabAt(i).setIcon(drawable.live_casino);
                    } else if (menuAdapter.getPageTitle(i).equals("Slots")) {
                        menuTabLayout.getTabAt(i).setIcon(drawable.slots);
                    } else if (menuAdapter.getPageTitle(i).equals("Matka")) {
                        menuTabLayout.getTabAt(i).setIcon(drawable.worli_matka);
                    } else if (menuAdapter.getPageTitle(i).equals("Lottery")) {
                        menuTabLayout.getTabAt(i).setIcon(drawable.lottery);
                    } else if (menuAdapter.getPageTitle(i).equals("Satta")) {
                        menuTabLayout.getTabAt(i).setIcon(drawable.satta_matka);
                    }
                }
            }
        }, 1000);
    }

    public void wallet(View view) {
    }
}
