/*
 * Declares the Retrofit service interface for the app's backend. Each method pairs an HTTP verb
 * and a relative "v1a/" path with the query parameters, path segments or body it fills, and with
 * the model the response is parsed into. Retrofit builds the implementation at runtime. Every
 * method returns a Call, and no request is sent until that Call is executed or enqueued. Several
 * methods share one endpoint and differ only in their arguments, body type or response type, so
 * callers pick a method by the payload they hold.
 */
package in.welrotro.androidapp.retrofit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.model.EmptyModel;

import in.welrotro.androidapp.retrofit.collections.CollectionDetailsResponseModel;
import in.welrotro.androidapp.retrofit.collections.CollectionsResponseModel;
import in.welrotro.androidapp.retrofit.contextual.ContextualNotifDataModel;
import in.welrotro.androidapp.retrofit.requestmodels.SignInRequest;
import in.welrotro.androidapp.retrofit.requestmodels.SignUpRequest;
import in.welrotro.androidapp.retrofit.responsemodels.SignUpValidationResponseModel;
import in.welrotro.androidapp.retrofit.requestmodels.PostUserDetails;
import in.welrotro.androidapp.retrofit.responsemodels.AccountTypesModel;
import in.welrotro.androidapp.retrofit.responsemodels.BankDetailsModel;
import in.welrotro.androidapp.retrofit.responsemodels.CashbackActivityNotificationResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.CashbackNotificationCountValidationResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.CommentListResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.ContextualOffersResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqCategory;
import in.welrotro.androidapp.retrofit.responsemodels.LoginSignupResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.MissingClaimMerchantModel;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.SlotMachineSpin;
import in.welrotro.androidapp.retrofit.responsemodels.VoteResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.game.SlotMachineGameData;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeResponseModel;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardGameData;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchPromotionalData;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.StaticPageInfoDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface API {

   /**
    * Store and category ids travel as single strings, so the caller joins several ids itself.
    * Retrofit omits a query parameter whose value is null, so passing null drops that filter from
    * the URL.
    */
   @GET("v1a/data/home/home-data")
   public Call<HomeData> getHomeData(
            @Query("store_ids") String storeIds,
           @Query("category_ids") String categoryIds);


    /**
     * The map is serialized by the converter into the JSON body, so its keys must match the names
     * the endpoint reads. The sign-up and social-login calls below share this shape and the same
     * response model.
     */
    @POST("v1a/users/auth/email-login")
    public Call<LoginSignupResponseModel> loginEmail(@Body HashMap<String, String> params);

    @POST("v1a/users/auth/signup")
    public Call<LoginSignupResponseModel> signUpEmail(@Body HashMap<String, String> params);

    @POST("v1a/users/auth/social-login")
    public Call<LoginSignupResponseModel> loginSocial(@Body HashMap<String, String> params);

    @GET("v1a/users/me/user-click-count")
    public Call<ShowPopUpDM> getUserOutClickCount(@Query("start_date") String fromDate);

    /**
     * The offer id fills {id}, so offer 42 posts to v1a/offers/42/click. The map carries string
     * values only, whereas the store variant below accepts any object values.
     */
    @POST("v1a/offers/{id}/click")
    public Call<OutUrlObject> getOutUrlForOffer(
            @Path("id") long offer_id,
            @Body HashMap<String, String> params);

    @POST("v1a/stores/{id}/click")
    public Call<StoreClickResponse> getOutUrlForStore(
            @Path("id") long store_id,
            @Body HashMap<String, Object> params);

    /**
     * The response is declared as a plain String, so whatever converter is installed must be able
     * to produce a String from the body.
     */
    @POST("v1a/stores/reviews")
    public Call<String> postMerchantReview(@Body HashMap<String, String> params);

    @GET("v1a/offers/{id}/code")
    public Call<UniqueCode> getUniqueCode(
            @Path("id") long offer_id);

    @GET("v1a/stores/{id}")
    public Call<DetailedStoreModel> getMerchantDetails(@Path("id") long store_id);

    /**
     * Reads the "v2" store path but parses into the same DetailedStoreModel as getMerchantDetails,
     * so both results can feed the same screens.
     */
    @GET("v1a/stores/v2/{id}")
    public Call<DetailedStoreModel> getMerchantDetailsv2(@Path("id") long store_id);

    /**
     * page is a primitive int, so it is always sent, while any null string filter is left out of
     * the query.
     */
    @GET("v1a/filter")
    public Call<FilteredOfferModel> getOffers(
            @Query("category") String categoryIds,
            @Query("store") String storeIds,
            @Query("offer_type") String offerType,
            @Query("offer_range") String offerRange,
            @Query("sort") String sort,
            @Query("page") int pageNo,//current page no for pagination
            @Query("page_source") String pageSource);

    /**
     * Hits the same filter endpoint as getOffers with four more parameters. The three booleans are
     * primitives, so new_user, hbank and hwallet are always present, for example as
     * "new_user=false".
     */
    @GET("v1a/filter")
    public Call<FilteredOfferModel> getOffersForNewMerchantDetails(
            @Query("category") String categoryIds,
            @Query("store") String storeIds,
            @Query("offer_type") String offerType,
            @Query("offer_range") String offerRange,
            @Query("sort") String sort,
            @Query("page") int pageNo,//current page no for pagination
            @Query("page_source") String pageSource,
            @Query("special_collection") String specialCollection,
            @Query("new_user")boolean isNewUser,
            @Query("hbank")boolean hbank,
            @Query("hwallet")boolean hwallet);

    /**
     * Takes a raw RequestBody, so the converter is skipped and the caller supplies the bytes and
     * media type itself.
     */
    @POST("v1a/session/user-audit-trail")
    public Call<SimpleStatusResponseModel> uploadEvents(@Body RequestBody postBody);

    /**
     * The error-log, device-update and location calls below send maps with object values and parse
     * the reply into plain lists.
     */
    @POST("v1a/log/log-error")
    public Call<ArrayList<String>> makeErrorApiCall(@Body HashMap<String, Object> postBody);

    @POST("v1a/devices/device-update")
    public Call<ArrayList<String>> updateDeviceDetails(@Body HashMap<String, Object> postBody);

    @POST("v1a/devices/check-version")
    public Call<CheckVersionResponse> makeCheckVersionApi(@Body HashMap<String, String> postBody);

    @POST("v1a/devices/user-location")
    public Call<ArrayList<Object>> uploadLocationDetails(@Body HashMap<String, Object> postBody);

    @POST("v1a/users/feedback")
    public Call<SimpleStatusResponseModel> postUserAppFeedback(@Body HashMap<String, Object> postBody);

    /**
     * The three booleans are always sent because they are primitives. The counts and dates are
     * strings, so the caller formats them, and a null count is dropped from the query.
     */
    @GET("v1a/data/show-rating-popup")
    public Call<ShowPopUpDM> showRatingPopUp(
            @Query("is_popup_shown_earlier") boolean isPopupShownEarlier,
            @Query("is_rating_submitted") boolean isRatingSubmitted,
            @Query("app_install_date") String appInstallDate,
            @Query("last_popup_shown_date") String lastShownDate,
            @Query("has_clicked_on_cashback_confirmed_notification") boolean hasClickedOnCbCnfntf,
            @Query("user_offer_share_count") String userShareCount,
            @Query("app_open_count") String appOpenCount,
            @Query("app_open_count_since_last_popup_shown") String appOpenCountSinceLastPopupShown);

    /**
     * Takes no parameters; the response is parsed into GuestToken.
     */
    @GET("v1a/users/auth/guest")
    public Call<GuestToken> getGuestToken();

    @GET("v1a/data/home/slider")
    public Call<FeaturedOfferModel> getFeaturedOffers();

    @GET("v1a/data/home/best-offers")
    public Call<List<OfferModel>> getBestOffers(@Query("page") int page);

    @GET("v1a/data/home/top-stores")
    public Call<List<StoreModel>> getTopStores();

    @GET("v1a/data/home/high-cashback-stores")
    public Call<List<HighCashBackStores>> getHighCashBackStores();

    /**
     * Calls the same endpoint as getBestOffersForCategory but without a category parameter.
     * getBestOffersForCategory always sends its int id, for example "category=7".
     */
    @GET("v1a/data/home/category-best-offers")
    public Call<BestOffersByCategory> getAllBestOffers();

    @GET("v1a/data/home/category-best-offers")
    public Call<BestOffersByCategory> getBestOffersForCategory(@Query("category") int category_id);

    /**
     * The circle and provider lookups take no arguments and parse into lists of their own info
     * models.
     */
    @GET("v1a/data/recharge-circles")
    public Call<ArrayList<RechargeCircleInfoModel>> rechargeCircleInfo();

    @GET("v1a/data/recharge-data")
    public Call<ArrayList<RechargeProviderInfoModel>> rechargeProviderInfo();

    @GET("v1a/data/cities")
    public Call<ArrayList<String>> getCities();

    @GET("v1a/data/credit-card")
    public Call<ArrayList<String>> getCreditCardInfo();

    /**
     * Like getHomeData, store ids arrive as one string. notif_platform is sent alongside them, and
     * either value is omitted when null.
     */
    @GET("v1a/data/merchant-contextual-notif-data")
    public Call<ContextualNotifDataModel> getContextualNotifData(@Query("store_id") String storeIds,
                                                                 @Query("notif_platform") String notifPlatform);

    @GET("v1a/data/faq")
    public Call<List<HelpFaqCategory>> getFAQ();

    /**
     * Issues a GET on the article's view path, with the numeric id filling {article_id}.
     */
    @GET("v1a/data/faq/view/{article_id}")
    public Call<String> updateArticleViewCount(@Path("article_id") long article_id);

    /**
     * The identifier fills the path segment, and Retrofit URL-encodes it by default, so spaces or
     * slashes in it do not split the path.
     */
    @GET("v1a/data/app-static-page/{identifier}")
    public Call<List<StaticPageInfoDataModel>> getStaticPageInfo(@Path("identifier") String identifier);

    /**
     * Shares its endpoint with getStaticPageInfo and parses the response into the same model.
     */
    @GET("v1a/data/app-static-page/{identifier}")
    public Call<List<StaticPageInfoDataModel>> getGoldInfo(@Path("identifier") String identifier);

    /**
     * The IFSC code is the only input and is sent as a query parameter.
     */
    @GET("v1a/data/bank-details")
    public Call<BankDetailsModel> getBankDetails(@Query("ifsc") String ifsc);

    @GET("v1a/data/account-list")
    public Call<AccountTypesModel> accountTypesList();

    /**
     * Three search calls share the "query" parameter: full results, stores only, and typeahead
     * suggestions.
     */
    @GET("v1a/search")
    public Call<SearchResultsResponse> search(@Query("query") String query);

    @GET("v1a/search/stores")
    public Call<ArrayList<StoreModel>> searchStores(@Query("query") String query);

    @GET("v1a/search/typeahead")
    public Call<ArrayList<SearchHistoryTypeAheadSuggestion>> typeAhead(@Query("query") String query);

    /**
     * Both the suggestion type and its id go into the path, for example type "store" with id 5
     * posts to v1a/search/typeahead/store/5, and the request has no body.
     */
    @POST("v1a/search/typeahead/{type}/{id}")
    public Call<SimpleStatusResponseModel> updateTypeaheadPress(@Path("type") String type, @Path("id") long id);

    @POST("v1a/users/forgot-password")
    public Call<SimpleStatusResponseModel> sendResetPasswordLink(@Body HashMap<String, String> params);

    @POST("v1a/offers/email")
    public Call<SimpleStatusResponseModel> emailOffer(@Body HashMap<String, String> params);

    /**
     * Posts a map to the auth exchange endpoint and parses the reply into RefreshToken.
     */
    @POST("v1a/users/auth/exchange")
    public Call<RefreshToken> refreshAuthenticationToken(
            @Body HashMap<String, String> params);

    @POST("v1a/users/me/change-password")
    public Call<SimpleStatusResponseModel> changeUserPassword(@Body HashMap<String, String> params);

    /**
     * Shares the v1a/users/me POST with changeUserDetailsFromAccount. This method sends a string
     * map, the other a PostUserDetails object, and both parse into UserDetails.
     */
    @POST("v1a/users/me")
    public Call<UserDetails> changeUserDetails(@Body HashMap<String, String> params);

    @POST("v1a/users/me")
    public Call<UserDetails> changeUserDetailsFromAccount(@Body PostUserDetails params);

    @GET("v1a/users/me")
    public Call<UserDetails> getUserDetails();

    /**
     * The dates are passed as preformatted strings under the hyphenated keys "start-date" and
     * "end-date", while page is always sent.
     */
    @GET("v1a/users/me/activity")
    public Call<List<RecentActivityModel>> getUserActivity(@Query("type") String type, @Query("start-date") String startDate, @Query("end-date") String endDate, @Query("page") int page);

    @GET("v1a/users/me/payments")
    public Call<List<ListUserPaymentHistory>> getPaymentHistory();

    @GET("v1a/offers")
    public Call<ContextualOffersResponseModel> getAppOffers(@Query("package_name") String packageName);

    @GET("v1a/offers/{id}/comments")
    Call<CommentListResponseModel> getOfferReviews(@Path("id") long offer_id, @Query("page") int page);

    @POST("v1a/offers/{id}/vote")
    Call<VoteResponseModel> voteOnOffer(@Path("id") long offer_id, @Body HashMap<String, String> params);

    /**
     * Paginates with last_index rather than page, unlike getOfferReviews, so the caller tracks the
     * last position it received.
     */
    @GET("v1a/stores/{id}/reviews")
    Call<CommentListResponseModel> getMerchantReviews(@Path("id") long store_id, @Query("last_index") int last_index);

    @POST("v1a/offers/comments")
    Call<ArrayList<String>> postOfferComment(@Body HashMap<String, Object> params);

    @GET("v1a/categories/{id}")
    Call<DetailedCategoryModel> getCategoryDetails(@Path("id") long id);

    @GET("v1a/data/home/categories")
    Call<List<Category>> allCategories();

    /**
     * Calls the same categories endpoint and returns the same model as getCategoryDetails.
     */
    @GET("v1a/categories/{id}")
    Call<DetailedCategoryModel> couponsByCategory(@Path("id") long id);

    @GET("v1a/offers/{id}")
    Call<DetailedOfferModel> getOfferDetails(@Path("id") long id);

    @GET("v1a/stores/promotion")
    Call<List<GosfPromotionModel>> getGosfPromotions();

    @GET("v1a/scratch-card/scratch-user-data")
    Call<ScratchCardGameData> getScratchCardGameData();

    @GET("v1a/scratch-card/scratch-promotional-data")
    Call<ScratchPromotionalData> getScratchPromotionalData();

    /**
     * Reports a completed scratch with a string map and receives a simple status.
     */
    @POST("v1a/scratch-card/scratch")
    Call<SimpleStatusResponseModel> postScratchSuccessfulRequest(@Body HashMap<String, String> params);


    @GET("v1a/slot-machine/game-data")
    Call<SlotMachineGameData> getSlotMachineData();

    /**
     * The spin, keep and skip posts carry no body, so the path alone names the action.
     */
    @POST("v1a/slot-machine/spin")
    Call<SlotMachineSpin> postSlotMachineSpin();

    @POST("v1a/slot-machine/keep")
    Call<SimpleStatusResponseModel> postSlotMachineKeep();

    @POST("v1a/slot-machine/skip")
    Call<SimpleStatusResponseModel> postSlotMachineSkip();

    /**
     * The four claim-data calls differ only in the last path segment and all parse into lists of
     * MissingClaimMerchantModel.
     */
    @GET("v1a/users/me/claim-data/pending")
    public Call<ArrayList<MissingClaimMerchantModel>> getPendingTransactions();

    @GET("v1a/users/me/claim-data/declined")
    public Call<ArrayList<MissingClaimMerchantModel>> getDeclinedTransactions();

    @GET("v1a/users/me/claim-data/untracked")
    public Call<ArrayList<MissingClaimMerchantModel>> getUntrackedTransactions();

    @GET("v1a/users/me/claim-data/incorrect")
    public Call<ArrayList<MissingClaimMerchantModel>> getIncorrectTransactions();

    /**
     * Claim details go in a map with object values, which the converter serializes.
     */
    @POST("v1a/users/me/claim-cashback")
    public Call<SimpleStatusResponseModel> postClaim(@Body HashMap<String, Object> params);

    @POST("v1a/users/me/contact-us")
    public Call<SimpleStatusResponseModel> postContactUs(@Body HashMap<String, String> params);

    @GET("v1a/users/me/favourites")
    public Call<ArrayList<StoreModel>> getFavouriteList();

    /**
     * action fills the last path segment, so "add" posts to v1a/subscriptions/add. The body is
     * listed before the path parameter, which is allowed because Retrofit matches parameters by
     * annotation, not by position.
     */
    @POST("v1a/subscriptions/{action}")
    public Call<AddFavSubResponse> addRemoveSubscription(@Body HashMap<String, String> params, @Path("action") String action);

    /**
     * Uses the same add/remove pattern as addRemoveSubscription and returns the same
     * AddFavSubResponse of successful and failed ids.
     */
    @POST("v1a/stores/favourites/{action}")
    public Call<AddFavSubResponse> addRemoveFavourites(@Body HashMap<String, String> params, @Path("action") String action);

    @POST("v1a/users/me/favourites")
    public Call<SimpleStatusResponseModel> updateFavouritesData(@Body HashMap<String, String> params);

    ///subscriptions
    @POST("v1a/subscriptions/user-subscribe")
    public Call<SimpleStatusResponseModel> updateSubscriptionsData(@Body HashMap<String, Object> params);

    @GET("v1a/users/me/subscriptions")
    public Call<SubscriptionResponseModel> getSubscriptionsData();

    /**
     * The transfer reply is parsed into AccountAddDelModel, the same model the account add/delete
     * call uses.
     */
    @POST("v1a/users/me/payments/debit")
    public Call<AccountAddDelModel> makeTransfer(@Body HashMap<String, Object> params);

    /**
     * Logout is a bodiless GET that returns only a status.
     */
    @GET("v1a/users/me/logout")
    public Call<SimpleStatusResponseModel> logoutUser();

    @GET("v1a/users/me/overview")
    public Call<UserProfileOverview> getUserProfileOverview();

    //notifications
    @GET("v1a/users/me/notifications/all")
    Call<CashbackActivityNotificationResponseModel> getCashbackNotifications(
            @Query("last_id") long lastID,
            @Query("page") int page);

    /**
     * Sends the count the client currently holds as a long, and the response model carries the
     * server's verdict on it.
     */
    @GET("v1a/users/me/verify-bell-notif-count")
    Call<CashbackNotificationCountValidationResponseModel> validateCashbackNotificationCount(@Query("count") long currentNotificationCount);

    ///get all transfer accounts of the user
    @GET("v1a/users/me/payments/accounts")
    public Call<TransferAccountsResponseModel> getAccountsDetails();

    //add or delete an account
    @POST("v1a/users/me/payments/accounts")
    public Call<AccountAddDelModel> addOrDelAnAccount(@Body HashMap<String, Object> params);

    @GET("v1a/users/me/referral-data")
    public Call<ReferNEarnModel> getReferNEarn();

    @GET("v1a/users/me/referral-overview")
    public Call<EmptyModel> getSchemeDetails();

    @GET("v1a/data/home/refer-card-data")
    public Call<HomeReferCard> getHomeReferCardData();

    @GET("v1a/data/android-packages")
    public Call<ArrayList<SupportedPackageModel>> getSupportedAppPackagesList();

    @GET("v1a/users/auth/web-token")
    public Call<MwebAuthToken> getMwebAuthToken();

    @GET("v1a/users/me/loyalty-scheme-info")
    public Call<LoyaltySchemeResponseModel> getUserLoyaltyScheme();

    /**
     * Asks the server to send the email verification mail again (from the reminder
     * notification). source names who asked, e.g. "user".
     */
    @POST("v1a/users/me/resend-verification-email")
    public Call<SimpleStatusResponseModel> verifyEmailCall(@Query("source") String source);

    /**
     * The validate and send-OTP calls return SignUpValidationResponseModel. The OTP login and
     * sign-up calls further down return LoginSignupResponseModel, like the password-based auth
     * calls.
     */
    @POST("v1a/users/auth/validate-mobile")
    public Call<SignUpValidationResponseModel> validateMobileNumber(@Body HashMap<String, String> params);

    /**
     * The social variants post a SocialLoginDetails object instead of a string map.
     */
    @POST("v1a/users/auth/social/validate-mobile")
    public Call<SignUpValidationResponseModel> validateSocialMobileNumber(@Body SocialLoginDetails details);

    @POST("v1a/users/auth/send-otp")
    public Call<SignUpValidationResponseModel> sendOtp(@Body HashMap<String, String> params);

    @POST("v1a/users/auth/signup/validate")
    public Call<SignUpValidationResponseModel> validateSignUp(@Body SignUpRequest request);

    @POST("v1a/users/auth/email-login/otp")
    public Call<LoginSignupResponseModel> loginEmailWithOtp(@Body SignInRequest request);

    @POST("v1a/users/auth/signup/otp")
    public Call<LoginSignupResponseModel> signUpWithOtp(@Body SignUpRequest request);

    @POST("v1a/users/auth/social-login/otp")
    public Call<LoginSignupResponseModel> socialLoginWithOtp(@Body SocialLoginDetails details);

    @POST("v1a/users/auth/social-signup/otp")
    public Call<LoginSignupResponseModel> socialSignUpWithOtp(@Body SocialLoginDetails details);

    @GET("v1a/collections")
    public Call<CollectionsResponseModel> getCollections();

    /**
     * The collection id fills the path, and page is always sent for paging through the
     * collection's contents.
     */
    @GET("v1a/collections/{id}")
    public Call<CollectionDetailsResponseModel> getCollectionDetails(@Path("id") long id, @Query("page") int page);

    @GET("v1a/stores/{id}/reward-rates")
    public Call<RewardRatesDataResponse> getStoreRewardRates(@Path("id") long storeId);

    @GET("v1a/users/me/share-and-earn")
    public Call<SneDetailsResponseModel> getShareAndEarnDetails();

    /**
     * The offer id is the only input, and the POST carries no body.
     */
    @POST("v1a/offers/{id}/share-and-earn-link")
    public Call<ShareAndEarnResponseModel> getShareAndEarnLink(@Path("id") long offerId);
}
