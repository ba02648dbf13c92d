// Stands in for the app's REST backend, which is not available here: stores, offers, categories,
// search, comments, reviews, votes and the app's reference data, shaped like the app's models.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Catalog {

    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private static final int[] RANGE_STEPS = {0, 5, 10};

    private final JsonObject data;
    private final Gson gson;
    private final int pageSize;
    private final Map<Long, JsonObject> stores = new LinkedHashMap<>();
    private final Map<Long, JsonObject> offers = new LinkedHashMap<>();
    /** Top-level categories and sub-categories by id; a sub-category carries its parent_id. */
    private final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    private final List<JsonObject> topCategories;
    private final JsonArray comments;
    private final JsonArray reviews;
    private final Map<String, Integer> typeaheadPresses = new LinkedHashMap<>();
    private final List<JsonObject> emailedOffers = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    Catalog(JsonObject data, Gson gson) {
        this.data = data;
        this.gson = gson;
        this.pageSize = Json.integer(Json.child(data, "settings"), "page_size", 10);
        for (JsonObject s : Json.objects(Json.list(data, "stores"))) {
            stores.put(Json.lng(s, "id", -1), s);
        }
        for (JsonObject o : Json.objects(Json.list(data, "offers"))) {
            offers.put(Json.lng(o, "id", -1), o);
        }
        topCategories = Json.objects(Json.list(data, "categories"));
        for (JsonObject c : topCategories) {
            categories.put(Json.lng(c, "id", -1), c);
            for (JsonObject sub : Json.objects(Json.list(c, "subcategories"))) {
                sub.addProperty("parent_id", Json.lng(c, "id", -1));
                categories.put(Json.lng(sub, "id", -1), sub);
            }
        }
        comments = Json.list(data, "comments");
        reviews = Json.list(data, "reviews");
    }

    int pageSize() {
        return pageSize;
    }

    // ---- look-ups -------------------------------------------------------------------------

    JsonObject findStore(long id) {
        return stores.get(id);
    }

    JsonObject store(long id) {
        JsonObject s = stores.get(id);
        if (s == null) {
            throw new ApiError(ApiError.NOT_FOUND, "Unknown store id: " + id);
        }
        return s;
    }

    JsonObject offer(long id) {
        JsonObject o = offers.get(id);
        if (o == null) {
            throw new ApiError(ApiError.NOT_FOUND, "Unknown offer id: " + id);
        }
        return o;
    }

    JsonObject category(long id) {
        JsonObject c = categories.get(id);
        if (c == null) {
            throw new ApiError(ApiError.NOT_FOUND, "Unknown category id: " + id);
        }
        return c;
    }

    String storeName(long id) {
        JsonObject s = stores.get(id);
        return s == null ? "Store " + id : Json.str(s, "name");
    }

    private boolean isLive(JsonObject offer) {
        long expiry = Json.dateOf(offer, "expiry_date");
        return expiry < 0 || expiry > System.currentTimeMillis();
    }

    private List<JsonObject> liveOffers() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : offers.values()) {
            if (isLive(o)) {
                result.add(o);
            }
        }
        result.sort(defaultOrder());
        return result;
    }

    private static Comparator<JsonObject> defaultOrder() {
        return Comparator.comparing((JsonObject o) -> !Json.bool(o, "editor_choice", false))
                .thenComparing(o -> -Json.lng(o, "popularity", 0))
                .thenComparing(o -> Json.lng(o, "id", 0));
    }

    /** The ids of a category and, for a top-level one, of its sub-categories. */
    private Set<Long> categoryFamily(JsonObject c) {
        Set<Long> ids = new HashSet<>();
        ids.add(Json.lng(c, "id", -1));
        for (JsonObject sub : Json.objects(c.has("subcategories") ? c.getAsJsonArray("subcategories") : null)) {
            ids.add(Json.lng(sub, "id", -1));
        }
        return ids;
    }

    private int countOffers(Set<Long> categoryIds, long storeId) {
        int count = 0;
        for (JsonObject o : liveOffers()) {
            boolean inCategory = categoryIds == null || categoryIds.contains(Json.lng(o, "category_id", -1));
            boolean inStore = storeId < 0 || Json.lng(o, "store_id", -1) == storeId;
            if (inCategory && inStore) {
                count++;
            }
        }
        return count;
    }

    /** "7%" gives 7; a flat amount ("Rs 150") or nothing gives -1. */
    static double percent(String cashback) {
        if (cashback == null || !cashback.trim().endsWith("%")) {
            return -1;
        }
        try {
            return Double.parseDouble(cashback.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean isDeal(JsonObject offer) {
        return "deal".equals(Json.str(offer, "kind"));
    }

    // ---- model shapes ---------------------------------------------------------------------

    /** StoreModel. */
    JsonObject storeJson(JsonObject s, JsonObject user) {
        long id = Json.lng(s, "id", -1);
        boolean subscribed = user != null && Json.containsId(Json.list(subscriptionsOf(user), "stores"), id);
        return Json.obj(
                "id", id,
                "store_id", id,
                "name", Json.str(s, "name"),
                "identifier", Json.str(s, "identifier"),
                "num_offers", countOffers(null, id),
                "max_cashback", Json.str(s, "max_cashback"),
                "max_cashback_suffix", Json.str(s, "max_cashback_suffix"),
                "logo_rectangle_url", Json.str(s, "logo_rectangle_url"),
                "logo_square_url", Json.str(s, "logo_square_url"),
                "open_via", Json.integer(s, "open_via", 0),
                "open_wap_via", Json.integer(s, "open_wap_via", 0),
                "pre_render", 0,
                "package_name", Json.str(s, "package_name"),
                "install_commission", 0,
                "install_link", Json.str(s, "install_link"),
                "max_cashback_multiplier", Json.integer(s, "max_cashback_multiplier", 1),
                "max_cashback_premult", Json.str(s, "max_cashback_premult"),
                "max_cashback_multiplier_expiry", Json.str(s, "max_cashback_multiplier_expiry"),
                "isSubscribed", subscribed,
                "has_cashback", Json.integer(s, "has_cashback", 1),
                "show_share_earn", 0);
    }

    /** HighCashBackStores (home top stores, high-cashback stores, recently visited). */
    JsonObject highStoreJson(JsonObject s) {
        long id = Json.lng(s, "id", -1);
        return Json.obj(
                "id", id,
                "name", Json.str(s, "name"),
                "num_offers", countOffers(null, id),
                "max_cashback", Json.str(s, "max_cashback"),
                "max_cashback_suffix", Json.str(s, "max_cashback_suffix"),
                "max_cashback_multiplier", Json.integer(s, "max_cashback_multiplier", 1),
                "has_cashback", Json.integer(s, "has_cashback", 1),
                "logo_square_url", Json.str(s, "logo_square_url"),
                "logo_rectangle_url", Json.str(s, "logo_rectangle_url"),
                "out_urls", outUrls(s),
                "open_wap_via", Json.integer(s, "open_wap_via", 0),
                "package_name", Json.str(s, "package_name"),
                "install_link", Json.str(s, "install_link"));
    }

    /** ShopNowOutUrlModel list: the store's cashback options. */
    JsonArray outUrls(JsonObject s) {
        JsonArray result = new JsonArray();
        for (JsonObject option : Json.objects(Json.list(s, "cashback_options"))) {
            result.add(Json.obj("id", Json.lng(option, "id", 0), "label", Json.str(option, "label"),
                    "out_url", Json.str(option, "out_url")));
        }
        return result;
    }

    private JsonObject subCategoryJson(JsonObject sub) {
        Set<Long> ids = new HashSet<>();
        ids.add(Json.lng(sub, "id", -1));
        int coupons = 0;
        int deals = 0;
        for (JsonObject o : liveOffers()) {
            if (ids.contains(Json.lng(o, "category_id", -1))) {
                if (isDeal(o)) {
                    deals++;
                } else {
                    coupons++;
                }
            }
        }
        return Json.obj(
                "id", Json.lng(sub, "id", -1),
                "name", Json.str(sub, "name"),
                "parent_id", Json.lng(sub, "parent_id", -1),
                "icon_url", Json.str(sub, "icon_url"),
                "num_offers", coupons + deals,
                "num_coupons", coupons,
                "num_deals", deals);
    }

    /** Category; a top-level one lists its sub-categories when withSubs is set. */
    JsonObject categoryJson(JsonObject c, boolean withSubs) {
        boolean isSub = c.has("parent_id");
        JsonObject result = Json.obj(
                "id", Json.lng(c, "id", -1),
                "name", Json.str(c, "name"),
                "parent_id", isSub ? Json.lng(c, "parent_id", -1) : -1,
                "color", Json.str(c, "color", isSub ? Json.str(categories.get(Json.lng(c, "parent_id", -1)), "color") : null),
                "icon_url", Json.str(c, "icon_url"),
                "num_offers", countOffers(categoryFamily(c), -1),
                "sub_category_id", -1);
        if (withSubs && !isSub) {
            JsonArray subs = new JsonArray();
            for (JsonObject sub : Json.objects(Json.list(c, "subcategories"))) {
                subs.add(subCategoryJson(sub));
            }
            result.add("subcategories", subs);
        }
        return result;
    }

    private JsonObject cashbackModel(String cashback) {
        if (cashback == null || cashback.isEmpty()) {
            return null;
        }
        double pct = percent(cashback);
        double value;
        try {
            value = Double.parseDouble(cashback.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            value = 0;
        }
        // The app's RedemptionModel reads "percentage"; any other type is an amount in rupees.
        return Json.obj("value", value, "prefix", pct >= 0 ? "Up to" : "Flat", "type", pct >= 0 ? "percentage" : "rupees");
    }

    private static int vote(JsonObject offer, JsonObject user) {
        if (user == null) {
            return 0;
        }
        return Json.integer(Json.child(user, "votes"), String.valueOf(Json.lng(offer, "id", -1)), 0);
    }

    private static String expireText(JsonObject offer) {
        long expiry = Json.dateOf(offer, "expiry_date");
        if (expiry < 0) {
            return "No expiry";
        }
        long days = (expiry - System.currentTimeMillis()) / 86_400_000L;
        if (expiry < System.currentTimeMillis()) {
            return "Expired";
        }
        return days < 1 ? "Expires today" : days == 1 ? "Expires tomorrow" : "Expires in " + days + " days";
    }

    /** OfferModel. */
    JsonObject offerJson(JsonObject o, JsonObject user) {
        long id = Json.lng(o, "id", -1);
        JsonArray activeDays = o.has("active_days") ? o.getAsJsonArray("active_days") : new JsonArray();
        boolean validToday = activeDays.size() == 0
                || activeDays.contains(new JsonPrimitive(DAYS[Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_WEEK) - 1]));
        long up = Json.lng(o, "upvotes", 0);
        long down = Json.lng(o, "downvotes", 0);
        JsonObject store = stores.get(Json.lng(o, "store_id", -1));
        JsonObject category = categories.get(Json.lng(o, "category_id", -1));
        String shareBase = Json.str(Json.child(data, "settings"), "share_base_url", "https://www.dealsite.example/");
        return Json.obj(
                "id", id,
                "title", Json.str(o, "title"),
                "expireText", expireText(o),
                "is_deal", isDeal(o) ? 1 : 0,
                "max_cashback", Json.str(o, "max_cashback"),
                "expiry_date", Json.str(o, "expiry_date"),
                "share_url", shareBase + "offers/" + id,
                "max_cashback_suffix", Json.str(o, "max_cashback_suffix"),
                "store", store == null ? null : storeJson(store, user),
                "vote", vote(o, user),
                "max_cashback_multiplier", Json.integer(store, "max_cashback_multiplier", 1),
                "max_cashback_premult", Json.str(store, "max_cashback_premult"),
                "max_cashback_multiplier_expiry", Json.str(store, "max_cashback_multiplier_expiry"),
                "category", category == null ? null : categoryJson(category, false),
                "has_cashback", Json.integer(o, "has_cashback", 1),
                "is_day_specific", activeDays.size() > 0 ? 1 : 0,
                "valid_today", validToday ? 1 : 0,
                "num_uses_today", Json.integer(o, "num_uses_today", 0),
                "editor_choice", Json.bool(o, "editor_choice", false),
                "show_scratch_card", Json.integer(o, "show_scratch_card", 0),
                "verified", Json.bool(o, "verified", false),
                "date_verified", Json.bool(o, "verified", false) ? Json.str(o, "verification_date") : null,
                "success_rate", up + down == 0 ? 0 : Math.round(up * 100.0 / (up + down)),
                "active_days", activeDays,
                "crux", Json.str(o, "bulleted_description", "").split("\\|")[0],
                "cd_exclusive", Json.bool(o, "unique_code", false) ? 1 : 0,
                "show_share_earn", 0,
                "is_recommended", Json.bool(o, "editor_choice", false));
    }

    private JsonObject commentJson(JsonObject c) {
        return Json.obj(
                "id", Json.lng(c, "id", 0),
                "user_name", Json.str(c, "user_name"),
                "user_image", Json.str(c, "user_image"),
                "comment_title", Json.str(c, "title"),
                "comment_text", Json.str(c, "comment_text", Json.str(c, "text")),
                "comment_date", Json.str(c, "comment_date", Json.str(c, "date")),
                "rating", Json.dbl(c, "rating", 0),
                "is_pinned", Json.integer(c, "is_pinned", 0));
    }

    private List<JsonObject> commentsOf(long offerId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : Json.objects(comments)) {
            if (Json.lng(c, "offer_id", -1) == offerId) {
                result.add(c);
            }
        }
        result.sort(Comparator.comparing((JsonObject c) -> -Json.lng(c, "is_pinned", 0))
                .thenComparing(c -> -Json.dateOf(c, "comment_date")));
        return result;
    }

    private List<JsonObject> reviewsOf(long storeId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject r : Json.objects(reviews)) {
            if (Json.lng(r, "store_id", -1) == storeId) {
                result.add(r);
            }
        }
        result.sort(Comparator.comparing((JsonObject r) -> -Json.dateOf(r, "date")));
        return result;
    }

    /** DetailedOfferModel. */
    JsonObject detailedOfferJson(JsonObject o, JsonObject user) {
        JsonObject result = offerJson(o, user);
        long id = Json.lng(o, "id", -1);
        boolean uniqueCode = Json.bool(o, "unique_code", false);
        List<JsonObject> offerComments = commentsOf(id);
        JsonObject store = stores.get(Json.lng(o, "store_id", -1));
        // No out_url here: the app then asks offers/{id}/click for it, which records the click.
        JsonObject redemption = Json.obj("max_cashback", cashbackModel(Json.str(o, "max_cashback")), "redemption", 1);
        JsonArray cashbackStores = new JsonArray();
        if (store != null) {
            cashbackStores.add(storeJson(store, user));
        }
        if (!isDeal(o) && !uniqueCode) {
            result.addProperty("coupon_code", Json.str(o, "coupon_code"));
        }
        result.addProperty("login_to_redeem", uniqueCode ? 1 : 0);
        result.addProperty("launch_store_app", 0);
        result.addProperty("total_comments", offerComments.size());
        JsonObject latest = null;
        for (JsonObject c : offerComments) {
            if (latest == null || Json.dateOf(c, "comment_date") > Json.dateOf(latest, "comment_date")) {
                latest = c;
            }
        }
        if (latest != null) {
            result.add("latest_comment", commentJson(latest));
        }
        result.addProperty("description", Json.str(o, "description"));
        result.addProperty("bulleted_description", Json.str(o, "bulleted_description"));
        result.add("cashback_stores", cashbackStores);
        if (Json.str(o, "verification_date") != null) {
            result.addProperty("verification_date", Json.str(o, "verification_date"));
        }
        result.addProperty("terms_conditions", Json.str(o, "terms_conditions"));
        result.add("redemption_details", Json.obj("app", redemption, "wap", redemption.deepCopy(), "desktop", redemption.deepCopy()));
        return result;
    }

    /** FilterModel over a set of offers (the filter sheet of a category or store page). */
    private JsonObject filterJson(List<JsonObject> base, JsonObject user) {
        Map<Long, Integer> storeCounts = new LinkedHashMap<>();
        Map<Long, Integer> categoryCounts = new LinkedHashMap<>();
        Map<String, Integer> banks = new LinkedHashMap<>();
        Map<String, Integer> wallets = new LinkedHashMap<>();
        int coupons = 0;
        int deals = 0;
        int cashback = 0;
        for (JsonObject o : base) {
            storeCounts.merge(Json.lng(o, "store_id", -1), 1, Integer::sum);
            categoryCounts.merge(Json.lng(o, "category_id", -1), 1, Integer::sum);
            if (Json.str(o, "bank") != null) {
                banks.merge(Json.str(o, "bank"), 1, Integer::sum);
            }
            if (Json.str(o, "wallet") != null) {
                wallets.merge(Json.str(o, "wallet"), 1, Integer::sum);
            }
            if (isDeal(o)) {
                deals++;
            } else {
                coupons++;
            }
            if (Json.integer(o, "has_cashback", 1) == 1) {
                cashback++;
            }
        }
        JsonArray storeList = new JsonArray();
        for (Map.Entry<Long, Integer> e : storeCounts.entrySet()) {
            JsonObject s = storeJson(store(e.getKey()), user);
            s.addProperty("num_offers", e.getValue());
            storeList.add(s);
        }
        JsonArray categoryList = new JsonArray();
        for (Map.Entry<Long, Integer> e : categoryCounts.entrySet()) {
            JsonObject c = categoryJson(category(e.getKey()), false);
            c.addProperty("num_offers", e.getValue());
            categoryList.add(c);
        }
        JsonArray ranges = new JsonArray();
        for (int step : RANGE_STEPS) {
            int count = 0;
            for (JsonObject o : base) {
                if (step == 0 || percent(Json.str(o, "max_cashback")) >= step) {
                    count++;
                }
            }
            ranges.add(Json.obj("range", step + "%", "num_of_offers", count));
        }
        return Json.obj(
                "couponCount", coupons, "dealCount", deals, "cashbackCount", cashback,
                "store", storeList, "category", categoryList,
                "offer_types", Json.obj("deal", deals, "coupon", coupons, "cashback", cashback, "all", base.size()),
                "offer_ranges", ranges,
                "bank", namedCounts(banks), "wallet", namedCounts(wallets),
                "num_deals", deals, "num_coupons", coupons, "all", base.size(),
                "hideNewUserFlag", false, "showOnlyCouponFlag", false,
                "hideBankOffersFlag", false, "hideWalletOffersFlag", false,
                "listHasCoupons", coupons > 0);
    }

    private static JsonArray namedCounts(Map<String, Integer> counts) {
        JsonArray result = new JsonArray();
        int id = 1;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            result.add(Json.obj("id", id++, "name", e.getKey(), "count", e.getValue()));
        }
        return result;
    }

    /** DetailedStoreModel. */
    JsonObject detailedStoreJson(JsonObject s, JsonObject user, Request req) {
        long id = Json.lng(s, "id", -1);
        List<JsonObject> storeOffers = filterOffers(null, String.valueOf(id), null, null, null, false, false, false);
        int page = Math.max(1, req.queryInt("page", 1));
        int deals = 0;
        for (JsonObject o : storeOffers) {
            if (isDeal(o)) {
                deals++;
            }
        }
        // The seed rating counts as ten ratings; each posted review moves the average.
        List<JsonObject> storeReviews = reviewsOf(id);
        double sum = Json.dbl(s, "rating", 0) * 10;
        for (JsonObject r : storeReviews) {
            sum += Json.dbl(r, "rating", 0);
        }
        double rating = Math.round(sum / (10 + storeReviews.size()) * 100) / 100.0;
        JsonObject result = storeJson(s, user);
        boolean favourite = user != null && Json.containsId(Json.list(user, "favourites"), id);
        result.addProperty("rating", rating);
        result.add("offers", offerList(Json.page(storeOffers, page, pageSize), user));
        result.add("filter", filterJson(storeOffers, user));
        result.add("out_urls", outUrls(s));
        result.add("cashback_labels", Json.list(s, "cashback_labels").deepCopy());
        result.addProperty("favourited", favourite ? 1 : 0);
        result.addProperty("subscribed", result.get("isSubscribed").getAsBoolean() ? 1 : 0);
        result.addProperty("num_coupons", storeOffers.size() - deals);
        result.addProperty("num_deals", deals);
        result.add("storeExtraInfo", Json.copy(Json.child(s, "extra_info")));
        result.add("stats", Json.copy(Json.child(s, "stats")));
        req.totalPages(Json.pages(storeOffers.size(), pageSize));
        return result;
    }

    JsonArray offerList(List<JsonObject> list, JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonObject o : list) {
            result.add(offerJson(o, user));
        }
        return result;
    }

    JsonArray storeList(List<JsonObject> list, JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonObject s : list) {
            result.add(storeJson(s, user));
        }
        return result;
    }

    private List<JsonObject> flagged(String flag) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject s : stores.values()) {
            if (Json.bool(s, flag, false)) {
                result.add(s);
            }
        }
        return result;
    }

    /** The best offers that pay cashback, as OfferModel: what a member can share and earn on. */
    JsonArray shareableOffers(JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : bestOffers(null)) {
            if (Json.lng(o, "has_cashback", 0) == 1) {
                result.add(o);
            }
        }
        return offerList(result, user);
    }

    private List<JsonObject> bestOffers(Set<Long> categoryIds) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : liveOffers()) {
            if (Json.bool(o, "best", false) && (categoryIds == null || categoryIds.contains(Json.lng(o, "category_id", -1)))) {
                result.add(o);
            }
        }
        return result;
    }

    static JsonObject subscriptionsOf(JsonObject user) {
        if (Json.child(user, "subscriptions") == null) {
            user.add("subscriptions", Json.obj("top_offers", 1, "welrotro_promotions", 1, "transaction_emails", 1, "stores", new JsonArray()));
        }
        return user.getAsJsonObject("subscriptions");
    }

    // ---- filtering ------------------------------------------------------------------------

    /**
     * Live offers matching the filter parameters of v1a/filter. categoryIds and storeIds are
     * comma lists; offerType holds cashback, deal and coupon; offerRange is a minimum cashback
     * percentage; sort is "popular" or "recent".
     */
    List<JsonObject> filterOffers(String categoryIds, String storeIds, String offerType, String offerRange, String sort,
                                  boolean hideNewUser, boolean hideBank, boolean hideWallet) {
        Set<Long> categorySet = null;
        if (categoryIds != null && !categoryIds.trim().isEmpty()) {
            List<Long> ids = Json.idList(categoryIds);
            if (ids == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "Parameter category must be a list of ids");
            }
            categorySet = new HashSet<>();
            for (long id : ids) {
                categorySet.addAll(categoryFamily(category(id)));
            }
        }
        Set<Long> storeSet = null;
        if (storeIds != null && !storeIds.trim().isEmpty()) {
            List<Long> ids = Json.idList(storeIds);
            if (ids == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "Parameter store must be a list of ids");
            }
            storeSet = new HashSet<>();
            for (long id : ids) {
                store(id);
                storeSet.add(id);
            }
        }
        Set<String> types = new HashSet<>();
        if (offerType != null && !offerType.trim().isEmpty()) {
            for (String t : offerType.toLowerCase(Locale.US).split(",")) {
                if (t.trim().isEmpty()) {
                    continue;
                }
                if (!t.trim().equals("cashback") && !t.trim().equals("deal") && !t.trim().equals("coupon")) {
                    throw new ApiError(ApiError.BAD_REQUEST, "Unknown offer_type: " + t.trim());
                }
                types.add(t.trim());
            }
        }
        double minPercent = -1;
        if (offerRange != null && !offerRange.trim().isEmpty()) {
            try {
                minPercent = Double.parseDouble(offerRange.replace("%", "").trim());
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "Parameter offer_range must be a percentage");
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : liveOffers()) {
            if (categorySet != null && !categorySet.contains(Json.lng(o, "category_id", -1))) {
                continue;
            }
            if (storeSet != null && !storeSet.contains(Json.lng(o, "store_id", -1))) {
                continue;
            }
            if (!types.isEmpty()) {
                boolean match = (types.contains("cashback") && Json.integer(o, "has_cashback", 1) == 1)
                        || (types.contains("deal") && isDeal(o))
                        || (types.contains("coupon") && !isDeal(o));
                if (!match) {
                    continue;
                }
            }
            if (minPercent > 0 && percent(Json.str(o, "max_cashback")) < minPercent) {
                continue;
            }
            if ((hideNewUser && Json.bool(o, "new_user_only", false)) || (hideBank && Json.str(o, "bank") != null)
                    || (hideWallet && Json.str(o, "wallet") != null)) {
                continue;
            }
            result.add(o);
        }
        if (sort != null && !sort.trim().isEmpty()) {
            if (sort.equalsIgnoreCase("popular")) {
                result.sort(Comparator.comparing((JsonObject o) -> -Json.lng(o, "popularity", 0)));
            } else if (sort.equalsIgnoreCase("recent")) {
                result.sort(Comparator.comparing((JsonObject o) -> -Json.dateOf(o, "added_on")));
            } else {
                throw new ApiError(ApiError.BAD_REQUEST, "Unknown sort: " + sort + " (use popular or recent)");
            }
        }
        return result;
    }

    // ---- endpoints ------------------------------------------------------------------------

    /** GET v1a/filter (getOffers, getOffersForNewMerchantDetails): FilteredOfferModel. */
    JsonElement filter(Request req) {
        List<JsonObject> matches = filterOffers(req.query("category"), req.query("store"), req.query("offer_type"),
                req.query("offer_range"), req.query("sort"), "true".equals(req.query("new_user")),
                "true".equals(req.query("hbank")), "true".equals(req.query("hwallet")));
        // special_collection "exclusive" keeps the members-only (personal code) offers; "expiring" lists the offers
        // that end soonest first. Any other value (the store page sends its filter text there) changes nothing.
        String collection = req.query("special_collection");
        if ("exclusive".equals(collection)) {
            matches.removeIf(o -> !Json.bool(o, "unique_code", false));
        } else if ("expiring".equals(collection)) {
            matches.sort(Comparator.comparing((JsonObject o) -> Json.dateOf(o, "expiry_date")));
        }
        int page = Math.max(1, req.queryInt("page", 1));
        int pages = Json.pages(matches.size(), pageSize);
        req.totalPages(pages);
        return Json.obj("total_offers", matches.size(), "total_pages", pages,
                "offers", offerList(Json.page(matches, page, pageSize), req.user));
    }

    /** GET v1a/data/home/home-data: HomeData; store_ids and category_ids are "|" or "," lists. */
    JsonElement homeData(Request req) {
        JsonArray recentStores = new JsonArray();
        List<Long> storeIds = Json.idList(req.query("store_ids"));
        for (long id : storeIds == null ? new ArrayList<Long>() : storeIds) {
            if (stores.containsKey(id)) {
                recentStores.add(highStoreJson(stores.get(id)));
            }
        }
        JsonArray recentCategories = new JsonArray();
        List<Long> categoryIds = Json.idList(req.query("category_ids"));
        for (long id : categoryIds == null ? new ArrayList<Long>() : categoryIds) {
            if (categories.containsKey(id)) {
                recentCategories.add(categoryJson(categories.get(id), true));
            }
        }
        JsonArray topStores = new JsonArray();
        for (JsonObject s : flagged("top")) {
            topStores.add(highStoreJson(s));
        }
        return Json.obj(
                "banners", Json.copy(Json.child(data, "banners")),
                "best_offers", Json.obj("offers", offerList(Json.page(bestOffers(null), 1, pageSize), req.user)),
                "top_stores", topStores,
                "top_categories", allCategories(req),
                "recently_visited_stores", recentStores,
                "recently_visited_categories", recentCategories);
    }

    /** GET v1a/data/home/slider: FeaturedOfferModel. */
    JsonElement featuredOffers(Request req) {
        return Json.copy(Json.child(data, "banners"));
    }

    /** GET v1a/data/home/best-offers?page: list of OfferModel. */
    JsonElement bestOffersPage(Request req) {
        List<JsonObject> best = bestOffers(null);
        req.totalPages(Json.pages(best.size(), pageSize));
        return offerList(Json.page(best, Math.max(1, req.queryInt("page", 1)), pageSize), req.user);
    }

    /** GET v1a/data/home/top-stores: list of StoreModel. */
    JsonElement topStores(Request req) {
        return storeList(flagged("top"), req.user);
    }

    /** GET v1a/data/home/high-cashback-stores: list of HighCashBackStores, highest rate first. */
    JsonElement highCashbackStores(Request req) {
        List<JsonObject> high = flagged("high_cashback");
        high.sort(Comparator.comparing((JsonObject s) -> -percent(Json.str(s, "max_cashback"))));
        JsonArray result = new JsonArray();
        for (JsonObject s : high) {
            result.add(highStoreJson(s));
        }
        return result;
    }

    /** GET v1a/data/home/category-best-offers[?category]: BestOffersByCategory ("All" first, then the categories with best offers). */
    JsonElement categoryBestOffers(Request req) {
        Set<Long> family = null;
        if (req.query("category") != null) {
            family = categoryFamily(category(req.queryInt("category", -1)));
        }
        List<JsonObject> best = bestOffers(family);
        JsonArray withBest = new JsonArray();
        // The list opens with an "All" entry: the app's pager shows its own ALL page at position 0
        // and reads categories.get(position) for the others.
        withBest.add(Json.obj("id", 0, "name", "All", "parent_id", -1, "sub_category_id", -1));
        for (JsonObject c : topCategories) {
            if (!bestOffers(categoryFamily(c)).isEmpty()) {
                withBest.add(categoryJson(c, false));
            }
        }
        return Json.obj("best_offers", offerList(best, req.user), "categories", withBest);
    }

    /** GET v1a/data/home/categories: list of Category with sub-categories. */
    JsonArray allCategories(Request req) {
        JsonArray result = new JsonArray();
        for (JsonObject c : topCategories) {
            result.add(categoryJson(c, true));
        }
        return result;
    }

    /** GET v1a/categories/{id}: DetailedCategoryModel (a sub-category id works too). */
    JsonElement categoryDetails(Request req) {
        JsonObject c = category(req.pathId("id"));
        List<JsonObject> categoryOffers = filterOffers(String.valueOf(Json.lng(c, "id", -1)), null, null, null, null, false, false, false);
        int pages = Json.pages(categoryOffers.size(), pageSize);
        JsonObject result = categoryJson(c, true);
        if (c.has("parent_id")) {
            result.addProperty("sub_category_id", Json.lng(c, "id", -1));
        }
        result.addProperty("description", Json.str(c, "description", Json.str(categories.get(Json.lng(c, "parent_id", -1)), "description")));
        result.addProperty("total_pages", pages);
        result.add("offers", offerList(Json.page(categoryOffers, Math.max(1, req.queryInt("page", 1)), pageSize), req.user));
        result.add("filter", filterJson(categoryOffers, req.user));
        req.totalPages(pages);
        return result;
    }

    /** GET v1a/stores/{id} and v1a/stores/v2/{id}: DetailedStoreModel. */
    JsonElement storeDetails(Request req) {
        return detailedStoreJson(store(req.pathId("id")), req.user, req);
    }

    /** GET v1a/offers/{id}: DetailedOfferModel. */
    JsonElement offerDetails(Request req) {
        return detailedOfferJson(offer(req.pathId("id")), req.user);
    }

    /** GET v1a/offers/{id}/code: UniqueCode, one code per member and offer. */
    JsonElement uniqueCode(Request req) {
        JsonObject o = offer(req.pathId("id"));
        JsonObject user = req.requireUser();
        if (isDeal(o)) {
            throw new ApiError(ApiError.BAD_REQUEST, "This offer is a deal and needs no code");
        }
        if (!Json.bool(o, "unique_code", false)) {
            return Json.obj("code", Json.str(o, "coupon_code"));
        }
        JsonObject codes = Json.object(user, "unique_codes");
        String key = String.valueOf(Json.lng(o, "id", -1));
        if (!codes.has(key)) {
            String prefix = Json.str(store(Json.lng(o, "store_id", -1)), "identifier", "CD").replaceAll("[^A-Za-z]", "");
            StringBuilder code = new StringBuilder(prefix.substring(0, Math.min(4, prefix.length())).toUpperCase(Locale.US)).append('-');
            String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            for (int i = 0; i < 6; i++) {
                code.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            codes.addProperty(key, code.toString());
        }
        return Json.obj("code", codes.get(key).getAsString());
    }

    /** GET v1a/offers/{id}/comments?page: CommentListResponseModel. */
    JsonElement offerComments(Request req) {
        long id = Json.lng(offer(req.pathId("id")), "id", -1);
        List<JsonObject> all = commentsOf(id);
        req.totalPages(Json.pages(all.size(), pageSize));
        JsonArray list = new JsonArray();
        for (JsonObject c : Json.page(all, Math.max(1, req.queryInt("page", 1)), pageSize)) {
            list.add(commentJson(c));
        }
        return Json.obj("total_comments", all.size(), "comments", list);
    }

    /** POST v1a/offers/comments {offer_id, comment}: stores the comment; it heads the offer's list. */
    JsonElement postOfferComment(Request req) {
        JsonObject user = req.requireUser();
        JsonObject o = offer(req.fieldId("offer_id"));
        String text = req.field("comment");
        if (text.length() > 1000) {
            throw new ApiError(ApiError.BAD_REQUEST, "Comments can be at most 1000 characters");
        }
        comments.add(Json.obj(
                "id", comments.size() + 1,
                "offer_id", Json.lng(o, "id", -1),
                "user_name", displayName(user),
                "user_image", Json.str(user, "image_url"),
                "comment_text", text,
                "comment_date", Json.now(),
                "is_pinned", 0));
        JsonArray reply = new JsonArray();
        reply.add("Your comment has been posted");
        return reply;
    }

    /**
     * GET v1a/stores/{id}/reward-rates: RewardRatesDataResponse. The rules are the store's cashback labels (rate for new
     * and for existing users); the tracking info is its stats.
     */
    JsonElement storeRewardRates(Request req) {
        JsonObject s = store(req.pathId("id"));
        JsonArray rules = new JsonArray();
        for (JsonObject l : Json.objects(Json.list(s, "cashback_labels"))) {
            String value = Json.str(l, "rate") + " - " + Json.str(l, "description", "");
            if (!Json.str(l, "new_user_rate", "").equals(Json.str(l, "old_user_rate", ""))) {
                value += " (new users " + Json.str(l, "new_user_rate") + ", existing users " + Json.str(l, "old_user_rate") + ")";
            }
            rules.add(Json.obj("label", Json.str(l, "label"), "value", value));
        }
        JsonObject stats = Json.child(s, "stats");
        JsonArray list = new JsonArray();
        String[][] rows = {{"Tracking speed", "tracking_speed"}, {"Cashback is paid", "payment_date"},
                {"Claims are settled in", "cashback_claim_payment_speed"}, {"Tracking", "cashback_tracking_type"}};
        for (String[] row : rows) {
            String value = stats == null ? null : Json.str(stats, row[1]);
            if (value != null) {
                JsonArray child = new JsonArray();
                child.add(value);
                list.add(Json.obj("parent", row[0], "child", child));
            }
        }
        JsonArray tracking = new JsonArray();
        tracking.add(Json.obj("title", "How " + Json.str(s, "name") + " cashback tracks", "list", list));
        return Json.obj("rules", rules, "tracking_info", tracking, "max_cashback_suffix", Json.str(s, "max_cashback_suffix"));
    }

    /** GET v1a/stores/{id}/reviews?last_index: CommentListResponseModel; last_index is the page the app asks for. */
    JsonElement storeReviews(Request req) {
        long id = Json.lng(store(req.pathId("id")), "id", -1);
        List<JsonObject> all = reviewsOf(id);
        req.totalPages(Json.pages(all.size(), pageSize));
        JsonArray list = new JsonArray();
        for (JsonObject r : Json.page(all, Math.max(1, req.queryInt("last_index", 1)), pageSize)) {
            list.add(commentJson(r));
        }
        return Json.obj("total_comments", all.size(), "comments", list);
    }

    /** POST v1a/stores/reviews {title, description, rating, store_id}: replies with a JSON string. */
    JsonElement postStoreReview(Request req) {
        JsonObject user = req.requireUser();
        JsonObject s = store(req.fieldId("store_id"));
        String description = req.field("description");
        double rating;
        try {
            rating = Double.parseDouble(req.field("rating"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "Field rating must be a number");
        }
        if (rating < 1 || rating > 5) {
            throw new ApiError(ApiError.BAD_REQUEST, "Rating must be between 1 and 5");
        }
        reviews.add(Json.obj(
                "id", reviews.size() + 1,
                "store_id", Json.lng(s, "id", -1),
                "user_name", displayName(user),
                "user_image", Json.str(user, "image_url"),
                "title", req.optField("title"),
                "text", description,
                "rating", rating,
                "date", Json.now()));
        return new JsonPrimitive("Thanks, your review of " + Json.str(s, "name") + " has been posted");
    }

    /** POST v1a/offers/{id}/vote {type: upvote, downvote or cancelled}: VoteResponseModel. */
    JsonElement voteOnOffer(Request req) {
        JsonObject user = req.requireUser();
        JsonObject o = offer(req.pathId("id"));
        String type = req.field("type").toLowerCase(Locale.US);
        int newVote;
        if (type.equals("upvote")) {
            newVote = 1;
        } else if (type.equals("downvote")) {
            newVote = 2;
        } else if (type.equals("cancelled")) {
            newVote = 0;
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "Unknown vote type: " + type);
        }
        JsonObject votes = Json.object(user, "votes");
        String key = String.valueOf(Json.lng(o, "id", -1));
        int oldVote = Json.integer(votes, key, 0);
        if (oldVote == 1) {
            o.addProperty("upvotes", Json.lng(o, "upvotes", 1) - 1);
        } else if (oldVote == 2) {
            o.addProperty("downvotes", Json.lng(o, "downvotes", 1) - 1);
        }
        if (newVote == 1) {
            o.addProperty("upvotes", Json.lng(o, "upvotes", 0) + 1);
        } else if (newVote == 2) {
            o.addProperty("downvotes", Json.lng(o, "downvotes", 0) + 1);
        }
        votes.addProperty(key, newVote);
        String message = newVote == 0 ? "Your vote was removed" : "Thanks for your vote";
        JsonObject status = Json.obj("status", true, "message", message);
        return Json.obj("simpleStatusResponseModel", status, "status", true, "message", message,
                "upvotes", Json.lng(o, "upvotes", 0), "downvotes", Json.lng(o, "downvotes", 0));
    }

    /** POST v1a/offers/email {email, offer_id}: keeps the request; SimpleStatusResponseModel. */
    JsonElement emailOffer(Request req) {
        String email = req.field("email");
        if (!Accounts.isEmail(email)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Invalid email address");
        }
        JsonObject o = offer(req.fieldId("offer_id"));
        emailedOffers.add(Json.obj("email", email, "offer_id", Json.lng(o, "id", -1), "date", Json.now()));
        return Json.obj("status", true, "message", "The offer was sent to " + email);
    }

    /** GET v1a/search?query: SearchResultsResponse. */
    JsonElement search(Request req) {
        String q = req.requireQuery("query").toLowerCase(Locale.US);
        JsonArray storeHits = new JsonArray();
        for (JsonObject s : stores.values()) {
            if (matches(q, Json.str(s, "name"), Json.str(s, "identifier"))) {
                storeHits.add(storeJson(s, req.user));
            }
        }
        JsonArray categoryHits = new JsonArray();
        JsonArray subHits = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (matches(q, Json.str(c, "name"), null)) {
                (c.has("parent_id") ? subHits : categoryHits).add(categoryJson(c, !c.has("parent_id")));
            }
        }
        JsonArray offerHits = new JsonArray();
        for (JsonObject o : liveOffers()) {
            if (matches(q, Json.str(o, "title"), storeName(Json.lng(o, "store_id", -1)))) {
                offerHits.add(offerJson(o, req.user));
            }
        }
        return Json.obj("categories", categoryHits, "sub_categories", subHits, "stores", storeHits, "offers", offerHits);
    }

    private static boolean matches(String query, String a, String b) {
        return (a != null && a.toLowerCase(Locale.US).contains(query)) || (b != null && b.toLowerCase(Locale.US).contains(query));
    }

    /** GET v1a/search/stores?query: list of StoreModel; a blank query lists every store. */
    JsonElement searchStores(Request req) {
        String q = req.query("query");
        if (q == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing parameter: query");
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : stores.values()) {
            if (q.trim().isEmpty() || matches(q.trim().toLowerCase(Locale.US), Json.str(s, "name"), Json.str(s, "identifier"))) {
                hits.add(s);
            }
        }
        return storeList(hits, req.user);
    }

    /** GET v1a/search/typeahead?query: SearchHistoryTypeAheadSuggestion list (Store, Category). */
    JsonElement typeahead(Request req) {
        String q = req.query("query");
        if (q == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing parameter: query");
        }
        q = q.trim().toLowerCase(Locale.US);
        JsonArray result = new JsonArray();
        if (q.isEmpty()) {
            return result;
        }
        for (JsonObject s : stores.values()) {
            if (result.size() < 10 && Json.str(s, "name").toLowerCase(Locale.US).contains(q)) {
                result.add(Json.obj("id", Json.lng(s, "id", -1), "name", Json.str(s, "name"), "type", "Store", "parent_id", -1));
            }
        }
        for (JsonObject c : categories.values()) {
            if (result.size() < 10 && Json.str(c, "name").toLowerCase(Locale.US).contains(q)) {
                result.add(Json.obj("id", Json.lng(c, "id", -1), "name", Json.str(c, "name"), "type", "Category",
                        "parent_id", c.has("parent_id") ? Json.lng(c, "parent_id", -1) : -1));
            }
        }
        return result;
    }

    /** POST v1a/search/typeahead/{type}/{id}: counts the press; SimpleStatusResponseModel. */
    JsonElement typeaheadPress(Request req) {
        String type = req.path("type").toLowerCase(Locale.US);
        long id = req.pathId("id");
        if (type.equals("store")) {
            store(id);
        } else if (type.equals("category")) {
            category(id);
        } else {
            throw new ApiError(ApiError.NOT_FOUND, "Unknown typeahead type: " + type);
        }
        int count = typeaheadPresses.merge(type + "/" + id, 1, Integer::sum);
        return Json.obj("status", true, "message", "Recorded (" + count + ")");
    }

    /** GET v1a/stores/promotion: list of GosfPromotionModel. */
    JsonElement gosfPromotions(Request req) {
        JsonArray result = new JsonArray();
        for (JsonObject p : Json.objects(Json.list(data, "gosf_promotions"))) {
            List<JsonObject> saleOffers = new ArrayList<>();
            for (long id : Json.ids(Json.list(p, "offer_ids"))) {
                if (offers.containsKey(id) && isLive(offers.get(id))) {
                    saleOffers.add(offers.get(id));
                }
            }
            long storeId = Json.lng(p, "store_id", -1);
            result.add(Json.obj("store_id", storeId, "store_name", storeName(storeId), "sale_name", Json.str(p, "sale_name"),
                    "sale_dates", Json.str(p, "sale_dates"), "sale_logo_url", Json.str(p, "sale_logo_url"),
                    "offers", offerList(saleOffers, req.user)));
        }
        return result;
    }

    // ---- collections (special-offer collections) --------------------------------------------

    /** A collection's live offers, in the order the collection lists them. */
    private List<JsonObject> collectionOffers(JsonObject c) {
        List<JsonObject> result = new ArrayList<>();
        for (long id : Json.ids(Json.list(c, "offer_ids"))) {
            if (offers.containsKey(id) && isLive(offers.get(id))) {
                result.add(offers.get(id));
            }
        }
        return result;
    }

    /** CollectionModel; num_offers counts the live offers. */
    private JsonObject collectionJson(JsonObject c) {
        JsonObject result = Json.copy(c);
        result.remove("offer_ids");
        result.addProperty("num_offers", collectionOffers(c).size());
        return result;
    }

    /** GET v1a/collections: CollectionsResponseModel, by rank. */
    JsonElement collections(Request req) {
        JsonObject all = Json.child(data, "collections");
        List<JsonObject> list = Json.objects(Json.list(all, "list"));
        list.sort(Comparator.comparing((JsonObject c) -> Json.integer(c, "rank", 0)));
        JsonArray result = new JsonArray();
        for (JsonObject c : list) {
            result.add(collectionJson(c));
        }
        return Json.obj("label", Json.str(all, "label"), "num_sub_collections", result.size(), "data", result);
    }

    /** GET v1a/collections/{id}?page: CollectionDetailsResponseModel, one page of its offers. */
    JsonElement collectionDetails(Request req) {
        long id = req.pathId("id");
        for (JsonObject c : Json.objects(Json.list(Json.child(data, "collections"), "list"))) {
            if (Json.lng(c, "id", -1) != id) {
                continue;
            }
            List<JsonObject> live = collectionOffers(c);
            int page = Math.max(1, req.queryInt("page", 1));
            int deals = 0;
            int cashback = 0;
            for (JsonObject o : live) {
                deals += isDeal(o) ? 1 : 0;
                cashback += Json.integer(o, "has_cashback", 1) == 1 ? 1 : 0;
            }
            req.totalPages(Json.pages(live.size(), pageSize));
            return Json.obj("data", collectionJson(c), "urlId", Json.str(c, "identifier"),
                    "offers", offerList(Json.page(live, page, pageSize), req.user), "filter", filterJson(live, req.user),
                    "page", String.valueOf(page), "offerCount", live.size(), "num_coupons", live.size() - deals,
                    "num_deals", deals, "num_cashback", cashback);
        }
        throw new ApiError(ApiError.NOT_FOUND, "Unknown collection id: " + id);
    }

    /** GET v1a/offers?package_name: ContextualOffersResponseModel for a shopping app. */
    JsonElement appOffers(Request req) {
        String packageName = req.requireQuery("package_name");
        for (JsonObject s : stores.values()) {
            if (packageName.equals(Json.str(s, "package_name"))) {
                long id = Json.lng(s, "id", -1);
                return Json.obj("title", countOffers(null, id) + " offers on " + Json.str(s, "name"),
                        "description", "Get up to " + Json.str(s, "max_cashback") + " " + Json.str(s, "max_cashback_suffix"),
                        "deeplink", "shopapp://merchant/" + id);
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "No store uses the app " + packageName);
    }

    /** GET v1a/data/android-packages: SupportedPackageModel list, one per store with an app. */
    JsonElement androidPackages(Request req) {
        JsonObject texts = Json.child(data, "android_packages_extra");
        JsonArray result = new JsonArray();
        for (JsonObject s : stores.values()) {
            String pkg = Json.str(s, "package_name");
            if (pkg == null || pkg.isEmpty()) {
                continue;
            }
            String name = Json.str(s, "name");
            JsonArray options = outUrls(s);
            result.add(Json.obj(
                    "id", Json.lng(s, "id", -1), "name", name,
                    "num_offers", countOffers(null, Json.lng(s, "id", -1)),
                    "package_name", pkg,
                    "title", String.format(Json.str(texts, "title", "%s"), name),
                    "description", String.format(Json.str(texts, "description", "%s"), name),
                    "website", Json.str(s, "out_url"),
                    "buttonOneText", Json.str(texts, "buttonOneText"),
                    "buttonTwoText", Json.str(texts, "buttonTwoText"),
                    "isCashbackAvailable", Json.integer(s, "has_cashback", 1) == 1,
                    "outUrls", options.size() > 0 ? options.get(0) : null,
                    "maxCashback", Json.str(s, "max_cashback") + " " + Json.str(s, "max_cashback_suffix"),
                    "installLink", Json.str(s, "install_link"),
                    "openWapVia", Json.integer(s, "open_wap_via", 0)));
        }
        return result;
    }

    /** GET v1a/data/merchant-contextual-notif-data?store_id: ContextualNotifDataModel. */
    JsonElement contextualNotifData(Request req) {
        List<Long> ids = Json.idList(req.requireQuery("store_id"));
        if (ids == null || ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "Parameter store_id must be an id");
        }
        JsonObject s = store(ids.get(0));
        JsonArray options = outUrls(s);
        boolean cashback = Json.integer(s, "has_cashback", 1) == 1;
        // The store's top live coupon, for the alert's "copy code" action; a personal code (each member has their own)
        // is not sent, only its offer id, for the alert's "view offer" action.
        JsonObject coupon = null;
        for (JsonObject o : liveOffers()) {
            if (coupon == null && Json.lng(o, "store_id", -1) == ids.get(0) && !isDeal(o)
                    && (Json.bool(o, "unique_code", false) || Json.str(o, "coupon_code") != null)) {
                coupon = o;
            }
        }
        JsonObject result = Json.obj(
                "id", Json.lng(s, "id", -1), "name", Json.str(s, "name"), "package_name", Json.str(s, "package_name"),
                "website", Json.str(s, "out_url"), "android_launch_via", Json.str(s, "android_launch_via", "app"),
                "is_cashback_mweb", cashback, "is_cashback_app", cashback, "is_cashback_for_platform", cashback, "is_cashback", cashback,
                "lineOne", "Up to " + Json.str(s, "max_cashback") + " " + Json.str(s, "max_cashback_suffix") + " on " + Json.str(s, "name"),
                "lineTwo", countOffers(null, Json.lng(s, "id", -1)) + " offers available",
                "bottomLineOne", "Activate cashback before you shop",
                "bottom_right_button_text", "Activate", "bottom_left_button_text", "Offers",
                "bottom_right_button_action", "activate", "bottom_left_button_action", "offers",
                "open_wap_via", Json.integer(s, "open_wap_via", 0), "install_link", Json.str(s, "install_link"),
                "out_urls", options.size() > 0 ? options.get(0) : null,
                "images", Json.arr(List.of(Json.obj("logo_square_url", Json.str(s, "logo_square_url"),
                        "logo_rectangle_url", Json.str(s, "logo_rectangle_url")))));
        if (coupon != null) {
            result.addProperty("coupon_code", Json.str(coupon, "coupon_code"));
            result.addProperty("coupon_title", Json.str(coupon, "title"));
            result.addProperty("coupon_offer_id", String.valueOf(Json.lng(coupon, "id", -1)));
        }
        return result;
    }

    /** GET v1a/data/recharge-circles, recharge-data, cities, credit-card, account-list: data as stored. */
    JsonElement stored(String key) {
        return data.get(key).deepCopy();
    }

    /** GET v1a/data/faq: list of HelpFaqCategory. */
    JsonElement faq(Request req) {
        return Json.list(data, "faq").deepCopy();
    }

    /** GET v1a/data/faq/view/{article_id}: counts a view; replies with a JSON string. */
    JsonElement faqView(Request req) {
        long id = req.pathId("article_id");
        for (JsonObject c : Json.objects(Json.list(data, "faq"))) {
            for (JsonObject q : Json.objects(Json.list(c, "questions"))) {
                if (Json.lng(q, "id", -1) == id) {
                    q.addProperty("num_views", Json.lng(q, "num_views", 0) + 1);
                    return new JsonPrimitive("Views: " + Json.lng(q, "num_views", 0));
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "Unknown article id: " + id);
    }

    /** GET v1a/data/app-static-page/{identifier}: one StaticPageInfoDataModel, content as JSON text. */
    JsonElement staticPage(Request req) {
        String identifier = req.path("identifier");
        for (JsonObject page : Json.objects(Json.list(data, "static_pages"))) {
            if (identifier.equals(Json.str(page, "identifier"))) {
                JsonElement content = page.get("content");
                String text = content.isJsonPrimitive() ? content.getAsString() : gson.toJson(content);
                return Json.arr(List.of(Json.obj("content", text, "identifier", identifier, "name", Json.str(page, "name"))));
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "Unknown static page: " + identifier);
    }

    /** Looks up a branch by IFSC code; null when none. */
    JsonObject bank(String ifsc) {
        for (JsonObject b : Json.objects(Json.list(data, "banks"))) {
            if (Json.str(b, "ifsc").equalsIgnoreCase(ifsc.trim())) {
                return b;
            }
        }
        return null;
    }

    /** GET v1a/data/bank-details?ifsc: BankDetailsModel. */
    JsonElement bankDetails(Request req) {
        String ifsc = req.requireQuery("ifsc").toUpperCase(Locale.US);
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            throw new ApiError(ApiError.BAD_REQUEST, "Invalid IFSC code: " + ifsc);
        }
        JsonObject b = bank(ifsc);
        if (b == null) {
            throw new ApiError(ApiError.NOT_FOUND, "No bank branch has the IFSC code " + ifsc);
        }
        return Json.obj("bank_name", Json.str(b, "bank_name"), "branch_name", Json.str(b, "branch_name"), "id", Json.lng(b, "id", 0));
    }

    /** GET v1a/data/home/refer-card-data: HomeReferCard, with the member's code when signed in. */
    JsonElement referCard(Request req) {
        JsonObject card = Json.copy(Json.child(data, "home_refer_card"));
        if (req.user != null && Json.str(req.user, "referral_code") != null) {
            card.addProperty("cardDesc", Json.str(card, "cardDesc") + " Your code: " + Json.str(req.user, "referral_code"));
        }
        return card;
    }

    /** GET v1a/data/show-rating-popup: ShowPopUpDM from the app's counters. */
    JsonElement ratingPopup(Request req) {
        int minOpens = Json.integer(Json.child(data, "settings"), "rating_popup_min_opens", 5);
        boolean submitted = "true".equals(req.query("is_rating_submitted"));
        boolean shownBefore = "true".equals(req.query("is_popup_shown_earlier"));
        int opens = req.queryInt("app_open_count", 0);
        int opensSince = req.queryInt("app_open_count_since_last_popup_shown", opens);
        boolean show = !submitted && opens >= minOpens && (!shownBefore || opensSince >= minOpens);
        return Json.obj("show_popup", show, "wait_time", 3, "user_click_count", 0);
    }

    static String displayName(JsonObject user) {
        String last = Json.str(user, "last_name", "");
        return Json.str(user, "first_name", "Member") + (last.isEmpty() ? "" : " " + last.charAt(0) + ".");
    }
}
