/*
 * Declares the client's remote calls to one backend as a Retrofit service. Each abstract method
 * maps to one relative path under index.php/fbapi/ and returns a Call that sends nothing until the
 * caller runs execute() or enqueue(). Every method fixes Content-Type to JSON. POST methods pass a
 * request body, mostly a caller-built String, and every GET method takes no arguments.
 * Session-bound calls take the Authorization value as a per-call parameter, so each caller
 * supplies the token and none is held here. Most replies come back as a raw String for the caller
 * to parse, and exactly three are typed.
 */
package app.api;

import com.pritador.project.os.DataModel.Root;
import com.pritador.project.os.ResendCode;
import com.pritador.project.os.pojo.LoginResponse;
import com.pritador.project.os.pojo.SaveData;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations. Paths have no leading
 * slash, so each is appended to the base URL's own path, and Retrofit requires that base URL to
 * end in a slash. A returned Call can run only once, so use clone() to repeat a request. Many
 * method names differ from their paths, so search by path when matching a call to the server.
 */
public interface ApiService {
    /**
     * The Authorization argument is sent exactly as passed, with no scheme prefix added here. Any
     * prefix the server expects must already be in the string. Retrofit omits a header whose
     * argument is null, so a null token sends the body with no Authorization header at all.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/check-bank-update-request")
    Call<String> checkBankUpdateRequest(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/resate-password")
    Call<String> changePassword(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/rush-pay-manual")
    Call<String> rushPayManualVisibleStatus(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/wallet-history")
    Call<String> walletHistory(@Body String request, @Header("Authorization") String token);

    /**
     * Takes no Authorization parameter, like the other token-free POSTs such as login, signUp,
     * forgetPassword, otpVerification and checkUserName. The request carries only the fixed header
     * and the body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/automatic-bankname")
    Call<String> automaticBankName(@Body String request);

    /**
     * This cancel path takes no token, whereas ourUpiCallback further down requires one. Keep each
     * caller matched to its own signature.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/our-upi-cancel-callback")
    Call<String> ourUpiCancelCallback(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/exchange-history")
    Call<String> exchangeHistory(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/get-game-list")
    Call<String> getGameList(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/update-profile")
    Call<String> updateProfile(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/topmenu-tabs")
    Call<String> topMenuTabs(@Body String request);

    /**
     * The name does not follow the path exchange-show-hide. As a no-argument GET, it still
     * declares the JSON Content-Type even though there is no request body.
     */
    @GET("index.php/fbapi/exchange-show-hide")
    @Headers({"Content-Type: application/json"})
    Call<String> caseToCoinsTransfer();

    /**
     * Takes a Root object rather than a String, so the converter configured on the Retrofit
     * instance turns it into the body. getFancyDetails uses the same shape. String bodies pass
     * through that same converter, and the shown code does not fix how they are written to the
     * wire.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/get-ssg-game-list")
    Call<String> getLiveGames(@Body Root request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/fancy-game")
    Call<String> getFancyDetails(@Body Root request, @Header("Authorization") String token);

    /**
     * Two device-blocking calls exist. This one posts to block-userdevice with a token.
     * blockDeviceId posts to block-deviceid with only a body.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/block-userdevice")
    Call<String> blockDevice(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/check-version")
    Call<String> checkVersion(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/how-to-play")
    Call<String> howtoplayData(@Body String request);

    @GET("index.php/fbapi/app-history-show-hide")
    @Headers({"Content-Type: application/json"})
    Call<String> appHistoryShowHide();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/cust-acc-details")
    Call<String> custAccDetails(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/starline-bhav")
    @Headers({"Content-Type: application/json"})
    Call<String> starlineBhav();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/scanner-pay")
    Call<String> Scannerpay_Deposit(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/check-username")
    Call<String> checkUserName(@Body String request);

    /**
     * The token-bearing counterpart to ourUpiCancelCallback. The two paths differ only by the
     * cancel segment, so a swapped path would still compile.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/our-upi-callback")
    Call<String> ourUpiCallback(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/automatic-limit-options")
    @Headers({"Content-Type: application/json"})
    Call<String> automaticLimitOptions();

    /**
     * Posts to customer-signout. logOut further down posts to the separate path logout, and both
     * take a token, so pick the one whose path the server expects.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/customer-signout")
    Call<String> customerLogout(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/adhar-send-otp")
    Call<String> aadharSendOTP(@Body String request);

    /**
     * The trailing 1 is part of the method name only. The path is get-providers.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/get-providers")
    Call<String> getProviders1(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/notification-popup")
    Call<String> getNotificationText(@Body String request);

    @GET("index.php/fbapi/show-hide-tutorials")
    @Headers({"Content-Type: application/json"})
    Call<String> showTutorials();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/user-address-details")
    Call<String> userAddressDetails(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/lottery-history")
    Call<String> lotteryHistory(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/tutorial-videos-webview")
    @Headers({"Content-Type: application/json"})
    Call<String> appTutorialsUrl();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/get-game-launchurl")
    Call<String> getGameLaunch(@Body String request, @Header("Authorization") String token);

    /**
     * Typed reply: the converter must map the JSON into ResendCode. A shape mismatch surfaces as a
     * conversion failure, through onFailure for enqueue() or as an exception from execute(),
     * rather than as a String the caller can inspect.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/resend-otp")
    Call<ResendCode> resendOTP(@Body String request);

    /**
     * Sends two headers, Ptoken from the first argument and Authorization from the third. Retrofit
     * places each value by its annotation, so argument order matters only to callers. Passing the
     * two tokens in swapped positions compiles but sends each under the other's header name.
     * payutoken uses the same layout.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/our-upi-app")
    Call<String> ourUpiApp(@Header("Ptoken") String paymentToken, @Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/app-download")
    Call<String> appDownload(@Body String request);

    @GET("index.php/fbapi/king-bazar-bhav")
    @Headers({"Content-Type: application/json"})
    Call<String> kingBazaarBhav();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/iframe-bazar-list")
    Call<String> iframeGamesList(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/change-decimal")
    Call<String> changeDecimalPlace(@Body String request, @Header("Authorization") String token);

    /**
     * Same three-argument layout as ourUpiApp: the payment token comes first, then the body, then
     * the session token. Only the path differs.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/payu-payment")
    Call<String> payutoken(@Header("Ptoken") String paymentToken, @Body String request, @Header("Authorization") String token);

    /**
     * The token-free device block. It contrasts with blockDevice, which posts to block-userdevice
     * with an Authorization header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/block-deviceid")
    Call<String> blockDeviceId(@Body String request);

    /**
     * One of three bank-account calls, alongside changeBankAccount and the token-free
     * verifyBankDetails. Each has its own path and its own header set.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/update-bank-details")
    Call<String> updateBankDetails(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/king-bazar-game-list")
    Call<String> kingBazaarGameList(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/middle-menus")
    @Headers({"Content-Type: application/json"})
    Call<String> middleMenus();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/rk-payg-payment")
    Call<String> Rkpayg_Deposit(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/app-maintenance-mode")
    Call<String> appMaintenanceMode(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/fund-request-list")
    Call<String> getFundRequestList(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/yaarpay-withdrawal")
    Call<String> yaarPayWithdrawal(@Body String request, @Header("Authorization") String token);

    /**
     * The path is scrolling-banner, not a name containing marquee. The call is a no-argument GET
     * whose reply is returned as a String.
     */
    @GET("index.php/fbapi/scrolling-banner")
    @Headers({"Content-Type: application/json"})
    Call<String> getMarqueeNote();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/contact-number")
    Call<String> helpdeskNumber(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/check-kyc")
    Call<String> checkUserKYCDetails(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/jetfair")
    Call<String> jetFairOdds(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/manual-payment")
    Call<String> manualPayment(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/save-pancards")
    Call<String> savePans(@Body String request, @Header("Authorization") String token);

    /**
     * Reads instant-pay-urls, despite a name that suggests bank details. getManualBankDetails
     * further down is the call that reads manual-bank-details.
     */
    @GET("index.php/fbapi/instant-pay-urls")
    @Headers({"Content-Type: application/json"})
    Call<String> getManualDepositBank();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/forget-password")
    Call<String> forgetPassword(@Body String request);

    @GET("index.php/fbapi/ab-upi-list")
    @Headers({"Content-Type: application/json"})
    Call<String> abUpiList();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/feedback")
    Call<String> sendFeedBack(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/our-upi-show-hide")
    @Headers({"Content-Type: application/json"})
    Call<String> Upishowhide();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/games-bhav")
    Call<String> gamesBhav(@Body String request);

    /**
     * Typed reply into LoginResponse, as with resendOTP and signUp. It takes no Authorization
     * parameter, so the body alone identifies the user.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/login")
    Call<LoginResponse> login(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/get-appmsg")
    Call<String> getAppMessage(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/wac-casino-history")
    Call<String> wacCasinoHistory(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/list-of-markets")
    @Headers({"Content-Type: application/json"})
    Call<String> listOfMarkets();

    /**
     * Despite its name, this posts to block-mobile and sends no token.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/block-mobile")
    Call<String> checkPermissions(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/save-kyc-document")
    Call<String> saveUserKYCDocument(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/manual-bank-details")
    @Headers({"Content-Type: application/json"})
    Call<String> getManualBankDetails();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/app-result-sites")
    Call<String> appResultSites(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/paygpay-instant-payment")
    Call<String> Paygpay_Deposit(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/instant-warli-history")
    Call<String> instantWarliHistory(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/block-account-adhar-number")
    Call<String> blockAadharNumber(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/tv-holiday-image")
    Call<String> tvHolidayImage(@Body String request);

    /**
     * The path launch-payment-gateways does not match the name. The call takes both a body and a
     * token.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/launch-payment-gateways")
    Call<String> visibleHidePaymentBanks(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/verify-upi")
    Call<String> verifyUpi(@Body String request, @Header("Authorization") String token);

    /**
     * Posts to bet-history. Casino histories use separate calls: getclaimhistory posts to
     * casino-history and wacCasinoHistory to wac-casino-history.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/bet-history")
    Call<String> getssgBetHistory(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/highest-winners")
    @Headers({"Content-Type: application/json"})
    Call<String> getHighestWinners();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/app-screen")
    Call<String> appScreen(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/wallet-balance")
    Call<String> walletBalance(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/withdrawal-limit")
    @Headers({"Content-Type: application/json"})
    Call<String> withdrawalLimit();

    /**
     * Typed reply into SaveData. As with login, there is no Authorization parameter, so the body
     * alone goes out.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/signup")
    Call<SaveData> signUp(@Body String request);

    /**
     * Separate from customerLogout, which posts to customer-signout. Both send a body and a token.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/logout")
    Call<String> logOut(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/casino-history")
    Call<String> getclaimhistory(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/ssg-selection")
    @Headers({"Content-Type: application/json"})
    Call<String> ssgSelection();

    /**
     * Pairs with withdrawCancel further down. Both carry a token, and they post to different
     * paths.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/wallet-withdraw")
    Call<String> walletWithdraw(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/check-referral-code")
    Call<String> checkReferralCode(@Body String request);

    @GET("index.php/fbapi/sports-bets")
    @Headers({"Content-Type: application/json"})
    Call<String> sportsBets();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/payment-show-hide")
    Call<String> paymentShowHide(@Body String request);

    /**
     * The path is worli-table-timings, whatever the name suggests. It is a no-argument GET.
     */
    @GET("index.php/fbapi/worli-table-timings")
    @Headers({"Content-Type: application/json"})
    Call<String> worliRates();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/starline-game-list")
    Call<String> getStarlineGameList(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/livechat-show-hide")
    @Headers({"Content-Type: application/json"})
    Call<String> liveChat();

    @GET("index.php/fbapi/terms-condition")
    @Headers({"Content-Type: application/json"})
    Call<String> webViewTermsConditions();

    /**
     * Posts a caller-built body to test-utr with a token. The reply stays a raw String for the
     * caller to interpret.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/test-utr")
    Call<String> testUtrNumber(@Body String request, @Header("Authorization") String token);

    @GET("index.php/fbapi/manual-pay-options")
    @Headers({"Content-Type: application/json"})
    Call<String> manualPayOptions();

    @GET("index.php/fbapi/mainmenu-tabs")
    @Headers({"Content-Type: application/json"})
    Call<String> mainMenuTabs();

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/check-pan")
    Call<String> checkPan(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/how-todeposit-videos")
    Call<String> depositVideos(@Body String request);

    /**
     * The automatic deposit's check after its location step, body {dp_id}. The reply's lower-case
     * "code" 200 or 203 passes; any other shows its "message". Named after its call site: no path
     * in this interface matches it.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/deposit-details")
    Call<String> getDepositDetails(@Body String request, @Header("Authorization") String token);

    /**
     * Posts to cancel-withdraw. It takes a body and a token, like walletWithdraw.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/cancel-withdraw")
    Call<String> withdrawCancel(@Body String request, @Header("Authorization") String token);

    /**
     * The only bank call without a token. updateBankDetails and changeBankAccount both require
     * Authorization.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/verify-bank-details")
    Call<String> verifyBankDetails(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/check-state")
    Call<String> checkState(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/bonus-wallet-transfer")
    Call<String> transferBonusAmount(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/change-bank-account")
    Call<String> changeBankAccount(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/check-account-type")
    Call<String> checkAccType(@Body String request, @Header("Authorization") String token);

    /**
     * Posts to client-authentication and still takes a token, so a token must already exist before
     * this call.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/client-authentication")
    Call<String> getClientAuthentication(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/lottery")
    Call<String> lotteryGames(@Body String request, @Header("Authorization") String token);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/otp-verification")
    Call<String> otpVerification(@Body String request);

    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/check-employee-code")
    Call<String> checkEmployeeCode(@Body String request);

    /**
     * Last declared call. Like the other profile updates, it sends a caller-built body plus the
     * token, and returns the reply as a String.
     */
    @Headers({"Content-Type: application/json"})
    @POST("index.php/fbapi/update-customer-email")
    Call<String> updateCustomerEmail(@Body String request, @Header("Authorization") String token);
}
