// Stands in for the app's REST backend, which is not available here. A small HTTP server on
// 127.0.0.1 that answers the app's API (retrofit/API.java) under /cd-api/ from its own data file
// (data.json), keeping what the app sends in memory: a fresh server starts from data.json again.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. Errors follow the app's protocol (RestCallBack, HeaderInterceptor): the
 * HTTP status stays 200 and the headers X-API-ErrorCode and X-API-ErrorMessage carry the code and
 * message; the body is {"success":false,"authenticated":...,"errors":{"code":...,"message":...}}.
 * Paged lists send their page count in X-Total-Pages.
 */
public final class BackendServer {

    private static final String ROOT = "/cd-api/";

    /** Who may call a route: anyone, a holder of an access token (guest or member), a member. */
    private enum Access { OPEN, TOKEN, MEMBER }

    private interface Handler {
        JsonElement handle(Request req);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Access access;
        final Handler handler;

        Route(String method, String pattern, Access access, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.access = access;
            this.handler = handler;
        }

        /** The path parameters when the path fits the pattern, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final Object lock = new Object();
    private final Catalog catalog;
    private final Accounts accounts;
    private final Games games;
    private final HttpServer server;
    private final ExecutorService executor;
    private volatile boolean verbose;

    private BackendServer(JsonObject data, int port) throws IOException {
        catalog = new Catalog(data, gson);
        accounts = new Accounts(data, catalog);
        games = new Games(data, accounts);
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a fresh stand-in on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(loadData(), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for the app, e.g. http://127.0.0.1:8080/cd-api/ (ends in a slash). */
    public String rootUrl() {
        return "http://127.0.0.1:" + port() + ROOT;
    }

    /**
     * Time passing on the server: every access token runs out, so the app has to refresh it; with
     * refreshTokens true the refresh tokens run out too, so members have to sign in again.
     */
    public void expireTokens(boolean refreshTokens) {
        synchronized (lock) {
            accounts.expireTokens(refreshTokens);
        }
    }

    /** The last SMS the stand-in sent to the number (an OTP), or null: what the phone receives. */
    public String lastSms(String phone) {
        synchronized (lock) {
            return accounts.lastSms(phone);
        }
    }

    /** The record of a device as its device-update calls left it (a copy), or null. */
    public JsonObject device(String deviceId) {
        synchronized (lock) {
            JsonObject device = accounts.device(deviceId);
            return device == null ? null : device.deepCopy();
        }
    }

    /** The locations the device uploaded (user-location), oldest first (copies). */
    public List<JsonObject> locations(String deviceId) {
        synchronized (lock) {
            return accounts.locations(deviceId);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        BackendServer backend = start(port);
        backend.verbose = true;
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            backend.stop();
            stopped.countDown();
        }));
        System.out.println("Backend stand-in listening on " + backend.rootUrl());
        stopped.await();
    }

    /**
     * data.json from the class path next to this class (or at /backend/data.json when stubs/ is
     * the resource root), else stubs/backend/data.json in the working directory.
     */
    static JsonObject loadData() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        if (in == null) {
            in = BackendServer.class.getResourceAsStream("/backend/data.json");
        }
        if (in == null) {
            Path file = Paths.get("stubs", "backend", "data.json");
            if (!Files.exists(file)) {
                throw new FileNotFoundException("data.json is neither on the class path nor at " + file.toAbsolutePath());
            }
            in = Files.newInputStream(file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- routes ---------------------------------------------------------------------------

    private void route(String method, String pattern, Access access, Handler handler) {
        routes.add(new Route(method, pattern, access, handler));
    }

    /** Literal routes come before look-alike ones with a path parameter (the first match wins). */
    private void registerRoutes() {
        // sign-in, tokens, profile
        route("GET", "v1a/users/auth/guest", Access.OPEN, accounts::guestToken);
        route("POST", "v1a/users/auth/email-login", Access.OPEN, accounts::emailLogin);
        route("POST", "v1a/users/auth/signup", Access.OPEN, accounts::signUp);
        route("POST", "v1a/users/auth/social-login", Access.OPEN, accounts::socialLogin);
        route("POST", "v1a/users/auth/exchange", Access.OPEN, accounts::exchange);
        route("POST", "v1a/users/forgot-password", Access.OPEN, accounts::forgotPassword);
        route("GET", "v1a/users/auth/web-token", Access.MEMBER, accounts::webToken);
        route("GET", "v1a/users/me", Access.MEMBER, accounts::me);
        route("POST", "v1a/users/me", Access.MEMBER, accounts::updateMe);
        route("POST", "v1a/users/me/change-password", Access.MEMBER, accounts::changePassword);
        route("POST", "v1a/users/me/resend-verification-email", Access.MEMBER, accounts::resendVerification);
        route("GET", "v1a/users/me/logout", Access.MEMBER, accounts::logout);
        route("GET", "v1a/users/me/overview", Access.MEMBER, accounts::overview);
        route("GET", "v1a/users/me/activity", Access.MEMBER, accounts::activity);
        route("GET", "v1a/users/me/payments", Access.MEMBER, accounts::payments);
        route("GET", "v1a/users/me/user-click-count", Access.TOKEN, accounts::clickCount);
        route("GET", "v1a/users/me/favourites", Access.MEMBER, accounts::favourites);
        route("POST", "v1a/users/me/favourites", Access.MEMBER, accounts::updateFavourites);
        route("GET", "v1a/users/me/subscriptions", Access.MEMBER, accounts::subscriptionsData);
        route("GET", "v1a/users/me/payments/accounts", Access.MEMBER, accounts::transferAccounts);
        route("POST", "v1a/users/me/payments/accounts", Access.MEMBER, accounts::accountAction);
        route("POST", "v1a/users/me/payments/debit", Access.MEMBER, accounts::transfer);
        route("GET", "v1a/users/me/referral-data", Access.MEMBER, accounts::referralData);
        route("GET", "v1a/users/me/referral-overview", Access.MEMBER, accounts::referralOverview);
        route("GET", "v1a/users/me/loyalty-scheme-info", Access.TOKEN, accounts::loyalty);
        route("GET", "v1a/users/me/claim-data/{kind}", Access.MEMBER, accounts::claimData);
        route("POST", "v1a/users/me/claim-cashback", Access.MEMBER, accounts::postClaim);
        route("POST", "v1a/users/me/contact-us", Access.TOKEN, accounts::contactUs);
        route("GET", "v1a/users/me/notifications/all", Access.MEMBER, accounts::notifications);
        route("GET", "v1a/users/me/verify-bell-notif-count", Access.MEMBER, accounts::bellCount);
        route("POST", "v1a/users/feedback", Access.TOKEN, accounts::feedback);
        // mobile number and OTP sign-in (J6)
        route("POST", "v1a/users/auth/validate-mobile", Access.OPEN, accounts::validateMobile);
        route("POST", "v1a/users/auth/social/validate-mobile", Access.OPEN, accounts::validateSocialMobile);
        route("POST", "v1a/users/auth/send-otp", Access.OPEN, accounts::resendOtp);
        route("POST", "v1a/users/auth/signup/validate", Access.OPEN, accounts::validateSignUp);
        route("POST", "v1a/users/auth/signup/otp", Access.OPEN, accounts::signUpWithOtp);
        route("POST", "v1a/users/auth/email-login/otp", Access.OPEN, accounts::emailLoginWithOtp);
        route("POST", "v1a/users/auth/social-login/otp", Access.OPEN, accounts::socialLoginWithOtp);
        route("POST", "v1a/users/auth/social-signup/otp", Access.OPEN, accounts::socialSignUpWithOtp);
        // share and earn (help and refer area)
        route("GET", "v1a/users/me/share-and-earn", Access.MEMBER, accounts::shareAndEarn);
        route("POST", "v1a/offers/{id}/share-and-earn-link", Access.MEMBER, accounts::shareAndEarnLink);

        // home and reference data
        route("GET", "v1a/data/home/home-data", Access.TOKEN, catalog::homeData);
        route("GET", "v1a/data/home/slider", Access.TOKEN, catalog::featuredOffers);
        route("GET", "v1a/data/home/best-offers", Access.TOKEN, catalog::bestOffersPage);
        route("GET", "v1a/data/home/top-stores", Access.TOKEN, catalog::topStores);
        route("GET", "v1a/data/home/high-cashback-stores", Access.TOKEN, catalog::highCashbackStores);
        route("GET", "v1a/data/home/category-best-offers", Access.TOKEN, catalog::categoryBestOffers);
        route("GET", "v1a/data/home/categories", Access.TOKEN, catalog::allCategories);
        route("GET", "v1a/data/home/refer-card-data", Access.TOKEN, catalog::referCard);
        route("GET", "v1a/data/recharge-circles", Access.TOKEN, req -> catalog.stored("recharge_circles"));
        route("GET", "v1a/data/recharge-data", Access.TOKEN, req -> catalog.stored("recharge_providers"));
        route("GET", "v1a/data/cities", Access.TOKEN, req -> catalog.stored("cities"));
        route("GET", "v1a/data/credit-card", Access.TOKEN, req -> catalog.stored("credit_cards"));
        route("GET", "v1a/data/account-list", Access.TOKEN, req -> catalog.stored("account_types"));
        route("GET", "v1a/data/bank-details", Access.TOKEN, catalog::bankDetails);
        route("GET", "v1a/data/faq", Access.TOKEN, catalog::faq);
        route("GET", "v1a/data/faq/view/{article_id}", Access.TOKEN, catalog::faqView);
        route("GET", "v1a/data/app-static-page/{identifier}", Access.TOKEN, catalog::staticPage);
        route("GET", "v1a/data/android-packages", Access.TOKEN, catalog::androidPackages);
        route("GET", "v1a/data/merchant-contextual-notif-data", Access.TOKEN, catalog::contextualNotifData);
        route("GET", "v1a/data/show-rating-popup", Access.TOKEN, catalog::ratingPopup);

        // offers, stores, categories, search
        route("GET", "v1a/filter", Access.TOKEN, catalog::filter);
        route("GET", "v1a/search", Access.TOKEN, catalog::search);
        route("GET", "v1a/search/stores", Access.TOKEN, catalog::searchStores);
        route("GET", "v1a/search/typeahead", Access.TOKEN, catalog::typeahead);
        route("POST", "v1a/search/typeahead/{type}/{id}", Access.TOKEN, catalog::typeaheadPress);
        route("GET", "v1a/offers", Access.TOKEN, catalog::appOffers);
        route("POST", "v1a/offers/comments", Access.MEMBER, catalog::postOfferComment);
        route("POST", "v1a/offers/email", Access.TOKEN, catalog::emailOffer);
        route("GET", "v1a/offers/{id}", Access.TOKEN, catalog::offerDetails);
        route("GET", "v1a/offers/{id}/code", Access.MEMBER, catalog::uniqueCode);
        route("GET", "v1a/offers/{id}/comments", Access.TOKEN, catalog::offerComments);
        route("POST", "v1a/offers/{id}/vote", Access.MEMBER, catalog::voteOnOffer);
        route("POST", "v1a/offers/{id}/click", Access.TOKEN, accounts::offerClick);
        route("GET", "v1a/categories/{id}", Access.TOKEN, catalog::categoryDetails);
        route("GET", "v1a/stores/promotion", Access.TOKEN, catalog::gosfPromotions);
        route("POST", "v1a/stores/reviews", Access.MEMBER, catalog::postStoreReview);
        route("POST", "v1a/stores/favourites/{action}", Access.MEMBER, accounts::favouriteAction);
        route("GET", "v1a/stores/v2/{id}", Access.TOKEN, catalog::storeDetails);
        route("GET", "v1a/stores/{id}", Access.TOKEN, catalog::storeDetails);
        route("GET", "v1a/stores/{id}/reviews", Access.TOKEN, catalog::storeReviews);
        route("GET", "v1a/stores/{id}/reward-rates", Access.TOKEN, catalog::storeRewardRates);
        route("POST", "v1a/stores/{id}/click", Access.TOKEN, accounts::storeClick);
        route("POST", "v1a/subscriptions/user-subscribe", Access.MEMBER, accounts::updateSubscriptions);
        route("POST", "v1a/subscriptions/{action}", Access.TOKEN, accounts::subscriptionAction);
        // collections (special-offer collections)
        route("GET", "v1a/collections", Access.TOKEN, catalog::collections);
        route("GET", "v1a/collections/{id}", Access.TOKEN, catalog::collectionDetails);

        // games
        route("GET", "v1a/slot-machine/game-data", Access.TOKEN, games::slotGameData);
        route("POST", "v1a/slot-machine/spin", Access.TOKEN, games::spin);
        route("POST", "v1a/slot-machine/keep", Access.MEMBER, games::keep);
        route("POST", "v1a/slot-machine/skip", Access.TOKEN, games::skip);
        route("GET", "v1a/scratch-card/scratch-user-data", Access.TOKEN, games::scratchUserData);
        route("GET", "v1a/scratch-card/scratch-promotional-data", Access.TOKEN, games::scratchPromotionalData);
        route("POST", "v1a/scratch-card/scratch", Access.MEMBER, games::scratchCard);

        // device, version, analytics, logging
        route("POST", "v1a/devices/check-version", Access.OPEN, accounts::checkVersion);
        route("POST", "v1a/devices/device-update", Access.TOKEN, accounts::deviceUpdate);
        route("POST", "v1a/devices/user-location", Access.TOKEN, accounts::location);
        route("POST", "v1a/session/user-audit-trail", Access.TOKEN, accounts::uploadEvents);
        route("POST", "v1a/log/log-error", Access.OPEN, accounts::logError);
    }

    // ---- HTTP -----------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.US);
        String rawPath = exchange.getRequestURI().getRawPath();
        boolean authenticated = false;
        int status = 200;
        String body;
        Map<String, String> replyHeaders = new LinkedHashMap<>();
        try {
            if (!rawPath.startsWith(ROOT)) {
                status = 404;
                throw new ApiError(404, "Not found: the API lives under " + ROOT);
            }
            String[] path = decodePath(rawPath.substring(ROOT.length()));
            Route route = null;
            Map<String, String> params = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> p = r.match(path);
                if (p != null) {
                    pathKnown = true;
                    if (r.method.equals(method)) {
                        route = r;
                        params = p;
                        break;
                    }
                }
            }
            if (route == null) {
                status = pathKnown ? 405 : 404;
                throw new ApiError(status, pathKnown ? "Method " + method + " is not allowed here" : "No such endpoint: " + rawPath);
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    headers.put(e.getKey().toLowerCase(Locale.US), e.getValue().get(0));
                }
            }
            Request req = new Request(method, String.join("/", path), parseQuery(exchange.getRequestURI().getRawQuery()), headers,
                    parseBody(exchange), tokenOf(headers.get("authorization")));
            req.pathParams.putAll(params);
            JsonElement result;
            synchronized (lock) {
                req.session = accounts.session(req.token);
                req.user = accounts.userOf(req.session);
                authenticated = req.user != null;
                if (route.access != Access.OPEN && req.session == null) {
                    throw new ApiError(ApiError.TOKEN_INVALID, "Access token missing or expired");
                }
                if (route.access == Access.MEMBER) {
                    req.requireUser();
                }
                result = route.handler.handle(req);
            }
            replyHeaders.putAll(req.replyHeaders);
            body = gson.toJson(result);
        } catch (ApiError e) {
            replyHeaders.put("X-API-ErrorCode", String.valueOf(e.code));
            replyHeaders.put("X-API-ErrorMessage", headerSafe(e.getMessage()));
            body = gson.toJson(Json.obj("success", false, "authenticated", authenticated,
                    "errors", Json.obj("code", e.code, "message", e.getMessage())));
        } catch (RuntimeException e) {
            status = 500;
            body = gson.toJson(Json.obj("success", false, "authenticated", authenticated,
                    "errors", Json.obj("code", 500, "message", "Stand-in failure: " + e)));
            e.printStackTrace();
        }
        if (verbose) {
            String error = replyHeaders.get("X-API-ErrorCode");
            System.out.println(method + " " + exchange.getRequestURI() + " -> " + status + (error != null ? " (API error " + error + ")" : ""));
        }
        send(exchange, status, body, replyHeaders);
    }

    private static String[] decodePath(String rawPath) {
        String[] parts = rawPath.split("/");
        int count = parts.length;
        while (count > 0 && parts[count - 1].isEmpty()) {
            count--;
        }
        String[] decoded = new String[count];
        for (int i = 0; i < count; i++) {
            decoded[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        return decoded;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.putIfAbsent(key, value);
        }
        return query;
    }

    private static JsonElement parseBody(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "The request body is not valid JSON");
        }
    }

    /** The app sends "Authorization: Basic base64(token + ':')"; "Bearer token" is accepted too. */
    static String tokenOf(String authorization) {
        if (authorization == null) {
            return null;
        }
        String value = authorization.trim();
        if (value.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String token = value.substring(7).trim();
            return token.isEmpty() ? null : token;
        }
        if (!value.regionMatches(true, 0, "Basic", 0, 5)) {
            return null;
        }
        String encoded = value.substring(5).trim();
        if (encoded.isEmpty()) {
            return null;
        }
        try {
            String decoded = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            String token = colon >= 0 ? decoded.substring(0, colon) : decoded;
            return token.isEmpty() ? null : token;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Header values must be plain ASCII on one line. */
    private static String headerSafe(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : String.valueOf(text).toCharArray()) {
            sb.append(c >= 0x20 && c < 0x7f ? c : ' ');
        }
        return sb.toString().trim();
    }

    private static void send(HttpExchange exchange, int status, String body, Map<String, String> headers) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            exchange.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
