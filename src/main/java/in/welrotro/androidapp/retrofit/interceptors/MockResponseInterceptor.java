/*
 * Answers matched requests from JSON files in the app's assets instead of the network. intercept
 * matches the request URL against the static UriMatcher, maps the resulting code to an asset file
 * name, and returns that file as a 200 JSON response. If the asset cannot be opened or read, the
 * original request goes on down the chain. Adding a mock takes an addURI line in the static block
 * plus a case in the switch that names the file.
 */
package in.welrotro.androidapp.retrofit.interceptors;

import android.content.UriMatcher;
import android.net.Uri;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestClient;

import java.io.IOException;
import java.io.InputStream;

/**
 * Mock Interceptor used for mocking server responses
 */
public class MockResponseInterceptor implements Interceptor {

    /**
     * UriMatcher compares only the authority and the path segments, so the scheme and any query
     * string of a request URL do not affect the match.
     */
    public static final String AUTHORITY = "m.deals.example";

    public static final int FEATURED_OFFERS = 0;
    public static final int BEST_OFFERS = 1;
    public static final int TOP_STORES = 2;
    public static final int TOP_CATEGORIES = 3;
    public static final int STORE_DETAILS = 4;
    public static final int CATEGORY_DETAILS = 5;
    public static final int OFFER_DETAILS = 6;
    public static final int USER_OVERVIEW = 7;
    public static final int USER_SAVED_ACCOUNTS = 8;
    public static final int PAYMENT_PROVIDER_INFO = 9;
    public static final int PAYMENT_WALLET = 10;
    public static final int GET_OFFERS = 11;
    /**
     * Match codes only need to be distinct from one another; this class gives no meaning to how
     * the numbers are grouped.
     */
    public static final int DIWALI_2X_CASHBACK = 500;
    public static final int DIWALI_FEATURED_OFFERS = 501;
    public static final int DIWALI_USERS_INIT = 502;
    public static final int DIWALI_SPIN = 503;
    public static final int DIWALI_LEADERBOARD_DAILY = 504;
    public static final int DIWALI_LEADERBOARD_OVERALL = 505;
    public static final int HELP_FAQ = 200;
    public static final int HELP_PAST_TRANSACTIONS = 201;
    public static final int OFFER_COMMENTS = 400;
    public static final int STORE_COMMENTS = 401;
    public static final int SEARCH_TYPEAHEAD = 300;
    public static final int SEARCH_SEARCH = 301;
    public static final int SEARCH_STORES = 302;
    public static final int USER_DETAILS = 100;
    public static final int LOYALTY_SCHEME = 601;
    public static UriMatcher uriMatcher;

    static {
        // A URL that matches none of the patterns below yields NO_MATCH, which is -1, and falls to
        // the default case.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The # matches one numeric path segment: cd-api/v1a/stores/42 on this authority resolves
        // to STORE_DETAILS, while cd-api/v1a/stores/abc does not match.
        uriMatcher.addURI(AUTHORITY, "cd-api/v1a/stores/#", STORE_DETAILS);

        uriMatcher.addURI(AUTHORITY, "cd-api/diwali/home", DIWALI_FEATURED_OFFERS);
        uriMatcher.addURI(AUTHORITY, "cd-api/diwali/stores/top", DIWALI_2X_CASHBACK);
        uriMatcher.addURI(AUTHORITY, "cd-api/diwali/users/init", DIWALI_USERS_INIT);
        uriMatcher.addURI(AUTHORITY, "cd-api/diwali/leaders/daily", DIWALI_LEADERBOARD_DAILY);
        uriMatcher.addURI(AUTHORITY, "cd-api/diwali/leaders/overall", DIWALI_LEADERBOARD_OVERALL);

        uriMatcher.addURI(AUTHORITY, "cd-api/users/me/loyalty_scheme", LOYALTY_SCHEME);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response.Builder responseBuilder = new Response.Builder();
        responseBuilder.request(chain.request());
        responseBuilder.protocol(Protocol.HTTP_1_0);

        String jsonFileName;
        String dummyResponse;
        // match can return only the codes registered in the static block, so a case for any other
        // code runs only after a matching pattern is added.
        switch (uriMatcher.match(Uri.parse(request.url().toString()))) {
            case FEATURED_OFFERS:
                jsonFileName = "offers_featured.json";
                break;

            case BEST_OFFERS:
            case GET_OFFERS:
                jsonFileName = "offers_best.json";
                break;

            case TOP_STORES:
            case SEARCH_STORES:
                jsonFileName = "stores_top.json";
                break;

            case TOP_CATEGORIES:
                jsonFileName = "categories.json";
                break;

            case STORE_DETAILS:
                jsonFileName = "store_details.json";
                break;

            case CATEGORY_DETAILS:
                jsonFileName = "categories_appliances.json";
                break;

            case OFFER_DETAILS:
                jsonFileName = "offer_default.json";
                break;

            case USER_OVERVIEW:
                jsonFileName = "users_me_overview.json";
                break;

            case USER_SAVED_ACCOUNTS:
                jsonFileName = "users_me_payments_accounts.json";
                break;

            case PAYMENT_PROVIDER_INFO:
                jsonFileName = "recharge_provider_list.json";
                break;

            case PAYMENT_WALLET:
                jsonFileName = "wallet_list.json";
                break;

            case USER_DETAILS:
                jsonFileName = "users_me.json";
                break;

            case OFFER_COMMENTS:
                jsonFileName = "offers_comments.json";
                break;

            case STORE_COMMENTS:
                jsonFileName = "stores_comments.json";
                break;

            case LOYALTY_SCHEME:
                jsonFileName = "loyalty_scheme.json";
                break;

            case DIWALI_FEATURED_OFFERS:
                jsonFileName = "diwali_offers_featured.json";
                break;

            case DIWALI_2X_CASHBACK:
                jsonFileName = "deewali_stores_top.json";
                break;

            case DIWALI_USERS_INIT:
                jsonFileName = "diwali_user_init.json";
                break;

            case DIWALI_SPIN:
                jsonFileName = "diwali_spin.json";
                break;

            case DIWALI_LEADERBOARD_DAILY:
                jsonFileName = "diwali_leaderboard_daily.json";
                break;

            case DIWALI_LEADERBOARD_OVERALL:
                jsonFileName = "diwali_leaderboard_overall.json";
                break;

            case HELP_FAQ:
            case HELP_PAST_TRANSACTIONS:
                // The file name comes from the URL: RestClient.ROOT is stripped and slashes become
                // underscores, so ROOT followed by help/faq gives help_faq.json.
                jsonFileName = request.url().toString().replace(RestClient.ROOT, "").replace('/', '_') + ".json";
                break;

            default:
                jsonFileName = "";
        }
        try {
            InputStream is = WelroTro.appContext.getAssets().open(jsonFileName);
            // available() is taken as the file size, and the whole file is read into a buffer of
            // that size in a single call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            dummyResponse = new String(buffer);
            responseBuilder.code(200);
            responseBuilder.message(dummyResponse);
            // The body carries the asset bytes typed as application/json, so downstream parsing
            // handles them the same way as a server's JSON.
            responseBuilder.body(ResponseBody.create(MediaType.parse("application/json"), dummyResponse.getBytes()));
            return responseBuilder.build();
        } catch (IOException ex) {
            dummyResponse = "Unable to find " + jsonFileName + ".json";
            // Any IOException while opening or reading the asset sends the original request down
            // the chain, so URLs without a mock file still reach the server.
            return chain.proceed(chain.request());
        }
    }
}
