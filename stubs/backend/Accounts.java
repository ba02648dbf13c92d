// Stands in for the app's REST backend, which is not available here: members, sign-in and tokens,
// profile, activity and balances, favourites, subscriptions, withdrawals, claims, referrals,
// loyalty, notifications, out-clicks and the device and logging calls.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Accounts {

    /** One access token: a guest's, or a member's once userId is set. */
    static final class Session {
        final String token;
        String userId;
        String refreshToken;
        String deviceId;
        /** Out-clicks made before signing in. */
        final JsonArray clicks = new JsonArray();

        Session(String token) {
            this.token = token;
        }
    }

    private static final String BANK = "bank";
    private static final String WALLET = "wallet";
    private static final String RECHARGE = "recharge";
    private static final String VOUCHER = "voucher";

    private final JsonObject data;
    private final Catalog catalog;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> webTokens = new HashMap<>();
    private final Map<String, JsonArray> emailSubscriptions = new HashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> contactRequests = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> passwordResets = new ArrayList<>();
    private final List<JsonObject> verificationMails = new ArrayList<>();
    private final List<JsonObject> locations = new ArrayList<>();
    private final List<JsonElement> events = new ArrayList<>();
    private final List<JsonElement> errorLogs = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100_000;

    Accounts(JsonObject data, Catalog catalog) {
        this.data = data;
        this.catalog = catalog;
        for (JsonObject user : Json.objects(Json.list(data, "users"))) {
            if (user.has("password")) {
                setPassword(user, Json.str(user, "password"));
            }
            users.put(Json.str(user, "public_id"), user);
        }
    }

    // ---- helpers --------------------------------------------------------------------------

    long nextId() {
        return nextId++;
    }

    private String newToken(String prefix) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(prefix);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps only a salted hash of the password. */
    private void setPassword(JsonObject user, String password) {
        String salt = newToken("");
        user.addProperty("password_salt", salt);
        user.addProperty("password_hash", sha256(salt + ":" + password));
        user.remove("password");
    }

    private static boolean checkPassword(JsonObject user, String password) {
        return sha256(Json.str(user, "password_salt", "") + ":" + password).equals(Json.str(user, "password_hash"));
    }

    private static void checkNewPassword(String password, String confirm) {
        if (password.length() < 6 || password.length() > 20) {
            throw new ApiError(ApiError.BAD_REQUEST, "Password must be 6 to 20 characters long");
        }
        if (confirm != null && !confirm.equals(password)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Passwords do not match");
        }
    }

    static boolean isEmail(String text) {
        return text != null && text.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("\\d{10}")) {
            throw new ApiError(ApiError.BAD_REQUEST, "Phone number must have 10 digits");
        }
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (Json.str(user, "email", "").equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userByReferralCode(String code) {
        for (JsonObject user : users.values()) {
            if (Json.str(user, "referral_code", "").equalsIgnoreCase(code.trim())) {
                return user;
            }
        }
        return null;
    }

    private static String fullName(JsonObject user) {
        return (Json.str(user, "first_name", "") + " " + Json.str(user, "last_name", "")).trim();
    }

    private static long amountOf(String text, String field) {
        try {
            double value = Double.parseDouble(text);
            if (value <= 0 || value != Math.floor(value)) {
                throw new ApiError(ApiError.BAD_REQUEST, "Field " + field + " must be a whole amount above 0");
            }
            return (long) value;
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "Field " + field + " must be a number");
        }
    }

    private void notify(JsonObject user, String title, String description, String deeplink) {
        Json.list(user, "notifications").add(Json.obj("id", nextId(), "date_added", Json.now(), "title", title,
                "description", description, "deeplink", deeplink));
    }

    private JsonObject addActivity(JsonObject user, String type, String name, double amount, String status) {
        JsonObject entry = Json.obj("id", nextId(), "type", type, "name", name, "amount", amount, "status", status, "date", Json.now());
        Json.list(user, "activity").add(entry);
        return entry;
    }

    /** Credits a confirmed bonus (slot machine rewards). */
    void addBonus(JsonObject user, double amount, String name) {
        addActivity(user, "Promotional Bonus", name, amount, "Confirmed");
        notify(user, "Bonus added", "Rs " + Math.round(amount) + " " + name, "shopapp://profile/recent_activity");
    }

    // ---- sessions -------------------------------------------------------------------------

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    JsonObject userOf(Session session) {
        return session == null || session.userId == null ? null : users.get(session.userId);
    }

    private Session newSession(String userId, String refreshToken) {
        Session s = new Session(newToken(userId == null ? "g_" : "a_"));
        s.userId = userId;
        s.refreshToken = refreshToken;
        sessions.put(s.token, s);
        return s;
    }

    /** Access tokens run out; with refreshToo the refresh tokens as well. */
    void expireTokens(boolean refreshToo) {
        sessions.clear();
        if (refreshToo) {
            refreshTokens.clear();
        }
    }

    /** GET v1a/users/auth/guest: GuestToken. */
    JsonElement guestToken(Request req) {
        Session s = newSession(null, null);
        s.deviceId = req.headers.get("x-device-id");
        return Json.obj("access_token", s.token);
    }

    /**
     * Signs the member in: a new refresh token and access token, and the access token the
     * request came with (the app keeps using it) now belongs to the member too.
     */
    private JsonElement signIn(Request req, JsonObject user, boolean isNew) {
        String id = Json.str(user, "public_id");
        int logins = Json.integer(user, "login_count", 0) + 1;
        user.addProperty("login_count", logins);
        String refresh = newToken("r_");
        refreshTokens.put(refresh, id);
        Session access = newSession(id, refresh);
        if (req.session != null) {
            req.session.userId = id;
            req.session.refreshToken = refresh;
        }
        return Json.obj(
                "user", userDetails(user),
                "public_id", id,
                "is_new_user", isNew,
                "access_token", access.token,
                "refresh_token", refresh,
                "referral_data", Json.obj("first_time_logged_in", logins == 1, "joining_scheme", joiningScheme(user)));
    }

    private JsonObject joiningScheme(JsonObject user) {
        if (Json.dbl(user, "joining_bonus", 0) <= 0 || Json.str(user, "referred_by") == null) {
            return null;
        }
        JsonObject scheme = Json.child(data, "referral_scheme");
        long joined = Json.dateOf(user, "joined_on");
        String end = Json.date(joined + Json.lng(scheme, "joining_scheme_days", 30) * 86_400_000L);
        return Json.obj("referee_bonus", Json.dbl(user, "joining_bonus", 0), "referee_target_type", Json.str(scheme, "target_type"),
                "referee_target", Json.str(scheme, "referee_target"), "end_date", end, "user_joining_scheme_end_date", end);
    }

    /** POST v1a/users/auth/email-login {email, password}: LoginSignupResponseModel. */
    JsonElement emailLogin(Request req) {
        String email = req.field("email");
        String password = req.field("password");
        JsonObject user = userByEmail(email);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "No account exists for " + email);
        }
        if (!checkPassword(user, password)) {
            throw new ApiError(ApiError.UNAUTHORIZED, "Incorrect password");
        }
        return signIn(req, user, false);
    }

    private JsonObject newUser(String firstName, String lastName, String email) {
        String id = "CDU" + nextId();
        String base = firstName.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.US);
        base = base.isEmpty() ? "CD" : base.substring(0, Math.min(6, base.length()));
        String code = base + 100;
        for (int n = 2; userByReferralCode(code) != null; n++) {
            code = base + 100 + n;
        }
        JsonObject user = Json.obj(
                "public_id", id, "email", email.toLowerCase(Locale.US), "first_name", firstName, "last_name", lastName == null ? "" : lastName,
                "gender", "", "city", "", "relationship_status", "", "phone_number", "", "image_url", "",
                "user_class", 0, "credit_cards", new JsonArray(), "referral_code", code, "joining_bonus", 0,
                "loyalty_opted_in", false, "favourites", new JsonArray(), "login_count", 0, "joined_on", Json.now(),
                "email_verified", false,
                "activity", new JsonArray(), "clicks", new JsonArray(), "scratch_cards", new JsonArray(), "claims", new JsonArray(),
                "accounts", Json.obj(BANK, new JsonArray(), WALLET, new JsonArray(), RECHARGE, new JsonArray()),
                "referrals", Json.obj("invited", new JsonArray(), "joined", new JsonArray()),
                "notifications", new JsonArray());
        notify(user, "Welcome aboard", "Shop through the app to earn cashback on every order.", "shopapp://how_it_works");
        return user;
    }

    private JsonObject referrerFor(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        JsonObject referrer = userByReferralCode(code);
        if (referrer == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "Invalid referral code: " + code);
        }
        return referrer;
    }

    /** The new member gets a pending joining bonus, the referrer a pending referral bonus. */
    private void applyReferral(JsonObject referrer, JsonObject user) {
        JsonObject scheme = Json.child(data, "referral_scheme");
        double refereeBonus = Json.dbl(scheme, "referee_bonus", 0);
        double referrerBonus = Json.dbl(scheme, "referrer_bonus", 0);
        user.addProperty("joining_bonus", refereeBonus);
        user.addProperty("referred_by", Json.str(referrer, "public_id"));
        addActivity(user, "Promotional Bonus", "Joining bonus (referred by " + Json.str(referrer, "first_name") + ")", refereeBonus, "Pending");
        addActivity(referrer, "Referral", "Referral bonus: " + fullName(user), referrerBonus, "Pending");
        JsonObject referrals = Json.object(referrer, "referrals");
        JsonArray invited = Json.list(referrals, "invited");
        for (int i = invited.size() - 1; i >= 0; i--) {
            if (Json.str(invited.get(i).getAsJsonObject(), "email", "").equalsIgnoreCase(Json.str(user, "email"))) {
                invited.remove(i);
            }
        }
        Json.list(referrals, "joined").add(Json.obj(
                "email", Json.str(user, "email"), "amount", referrerBonus, "received_amount", 0, "updated_on", Json.now(),
                "status", "pending", "display_status", "Joined, bonus pending", "joining_status", "Joined", "remind", true,
                "signup_date", Json.now(), "first_name", Json.str(user, "first_name"), "last_name", Json.str(user, "last_name"),
                "expected_text", "Rs " + Math.round(referrerBonus) + " once they shop",
                "expected_dialog_body", "You get the bonus when their first cashback is confirmed."));
        notify(referrer, "Your friend joined", fullName(user) + " signed up with your code.", "shopapp://profile/refer_earn");
    }

    /** POST v1a/users/auth/signup {first_name, last_name, email, password, confirm_password, referral_code}. */
    JsonElement signUp(Request req) {
        String firstName = req.field("first_name");
        String email = req.field("email");
        if (!isEmail(email)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Invalid email address");
        }
        String password = req.field("password");
        checkNewPassword(password, req.optField("confirm_password"));
        if (userByEmail(email) != null) {
            throw new ApiError(ApiError.CONFLICT, "An account with this email already exists");
        }
        JsonObject referrer = referrerFor(req.optField("referral_code"));
        JsonObject user = newUser(firstName, req.optField("last_name"), email);
        setPassword(user, password);
        if (referrer != null) {
            applyReferral(referrer, user);
        }
        users.put(Json.str(user, "public_id"), user);
        return signIn(req, user, true);
    }

    /**
     * POST v1a/users/auth/social-login {source, access_token, email, referral_code}: the stand-in
     * cannot ask the social network, so it trusts the e-mail the app read from the profile.
     */
    JsonElement socialLogin(Request req) {
        String source = req.field("source");
        req.field("access_token");
        String email = req.field("email");
        if (!isEmail(email)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Invalid email address");
        }
        JsonObject user = userByEmail(email);
        boolean isNew = user == null;
        if (isNew) {
            JsonObject referrer = referrerFor(req.optField("referral_code"));
            String local = email.substring(0, email.indexOf('@')).replaceAll("[^A-Za-z]", " ").trim();
            String first = local.isEmpty() ? "Member" : local.split(" ")[0];
            user = newUser(Character.toUpperCase(first.charAt(0)) + first.substring(1), "", email);
            if (referrer != null) {
                applyReferral(referrer, user);
            }
            users.put(Json.str(user, "public_id"), user);
        }
        user.addProperty("social_source", source);
        return signIn(req, user, isNew);
    }

    /** POST v1a/users/auth/exchange {refresh_token}: RefreshToken with a new access token. */
    JsonElement exchange(Request req) {
        String refresh = req.field("refresh_token");
        String id = refreshTokens.get(refresh);
        if (id == null || !users.containsKey(id)) {
            throw new ApiError(ApiError.REFRESH_INVALID, "Your session has expired. Please sign in again");
        }
        return Json.obj("access_token", newSession(id, refresh).token, "refresh_token", refresh);
    }

    /** POST v1a/users/forgot-password {email}. */
    JsonElement forgotPassword(Request req) {
        String email = req.field("email");
        JsonObject user = userByEmail(email);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "No account exists for " + email);
        }
        passwordResets.add(Json.obj("email", Json.str(user, "email"), "date", Json.now()));
        return Json.obj("status", true, "message", "A link to reset your password was sent to " + Json.str(user, "email"));
    }

    // ---- mobile number and OTP sign-in (J6) -----------------------------------------------

    /** Seconds the app waits before it offers to send the OTP again. */
    private static final int OTP_RESEND_SECONDS = 30;
    /** The OTP last sent to each number, until it is used. */
    private final Map<String, String> otps = new HashMap<>();
    /** The SMS messages sent, oldest first: {phone_number, message, date}. */
    private final List<JsonObject> smsSent = new ArrayList<>();

    /** The ten digits of a number the app sends as typed: spaces and dashes dropped, a leading +91 too. */
    private static String phoneOf(String text) {
        String phone = text.replaceAll("[\\s-]", "");
        if (phone.startsWith("+91")) {
            phone = phone.substring(3);
        }
        checkPhone(phone);
        return phone;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (phone.equals(Json.str(user, "phone_number"))) {
                return user;
            }
        }
        return null;
    }

    /** A number that another member holds cannot be verified again. */
    private void checkPhoneFree(String phone, JsonObject user) {
        JsonObject owner = userByPhone(phone);
        if (owner != null && owner != user) {
            throw new ApiError(ApiError.CONFLICT, "This mobile number is already registered with another account");
        }
    }

    /** Sends a new four-digit OTP (never the one it replaces) to the number by SMS: SignUpValidationResponseModel. */
    private JsonElement sendOtp(String phone) {
        String otp;
        do {
            otp = String.format(Locale.US, "%04d", random.nextInt(10_000));
        } while (otp.equals(otps.get(phone)));
        otps.put(phone, otp);
        smsSent.add(Json.obj("phone_number", phone, "message", "<#> " + otp + " is your OTP. Do not share it with anyone.", "date", Json.now()));
        return Json.obj("status", true, "message", "OTP sent to " + phone, "otpTime", OTP_RESEND_SECONDS);
    }

    /** Checks the OTP sent to the number; a right one is used up. */
    private void useOtp(String phone, String otp) {
        if (otp == null || otp.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "Please enter the OTP");
        }
        String sent = otps.get(phone);
        if (sent == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "No OTP was sent to " + phone + ". Please ask for a new one");
        }
        if (!sent.equals(otp)) {
            throw new ApiError(ApiError.UNAUTHORIZED, "Incorrect OTP. Please check the code and try again");
        }
        otps.remove(phone);
    }

    /** The last SMS sent to the number, or null (what the phone receives). */
    String lastSms(String phone) {
        for (int i = smsSent.size() - 1; i >= 0; i--) {
            if (phone.equals(Json.str(smsSent.get(i), "phone_number"))) {
                return Json.str(smsSent.get(i), "message");
            }
        }
        return null;
    }

    /** POST v1a/users/auth/validate-mobile {phone_number}: a number free to verify gets an OTP. */
    JsonElement validateMobile(Request req) {
        String phone = phoneOf(req.field("phone_number"));
        checkPhoneFree(phone, null);
        return sendOtp(phone);
    }

    /** POST v1a/users/auth/social/validate-mobile (SocialLoginDetails): as validate-mobile, for the social member. */
    JsonElement validateSocialMobile(Request req) {
        String phone = phoneOf(req.field("phoneNumber"));
        String email = req.optField("email");
        checkPhoneFree(phone, email == null ? null : userByEmail(email));
        referrerFor(req.optField("referralCode"));
        return sendOtp(phone);
    }

    /** POST v1a/users/auth/send-otp {phone_number}: sends a new OTP. */
    JsonElement resendOtp(Request req) {
        return sendOtp(phoneOf(req.field("phone_number")));
    }

    /** The checks of the sign-up form (SignUpRequest); returns the number. */
    private String checkSignUp(Request req) {
        req.field("name");
        if (!isEmail(req.field("email"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "Invalid email address");
        }
        checkNewPassword(req.field("password"), req.optField("confirm_password"));
        String phone = phoneOf(req.field("phone_number"));
        checkPhoneFree(phone, null);
        referrerFor(req.optField("referral_code"));
        return phone;
    }

    /**
     * POST v1a/users/auth/signup/validate (SignUpRequest): a valid form gets an OTP; an e-mail
     * that has an account already answers status false with that account (primaryUser).
     */
    JsonElement validateSignUp(Request req) {
        JsonObject user = userByEmail(req.field("email"));
        if (user != null) {
            return Json.obj("status", false, "message", "You already have an account with this email. Please sign in",
                    "primaryUser", Json.str(user, "email"));
        }
        return sendOtp(checkSignUp(req));
    }

    /** POST v1a/users/auth/signup/otp (SignUpRequest with otp): creates the member with the verified number. */
    JsonElement signUpWithOtp(Request req) {
        String email = req.field("email");
        if (userByEmail(email) != null) {
            throw new ApiError(ApiError.CONFLICT, "An account with this email already exists");
        }
        String phone = checkSignUp(req);
        useOtp(phone, req.optField("otp"));
        String[] name = req.field("name").split("\\s+", 2);
        JsonObject referrer = referrerFor(req.optField("referral_code"));
        JsonObject user = newUser(name[0], name.length > 1 ? name[1] : "", email);
        user.addProperty("phone_number", phone);
        setPassword(user, req.field("password"));
        if (referrer != null) {
            applyReferral(referrer, user);
        }
        users.put(Json.str(user, "public_id"), user);
        return signIn(req, user, true);
    }

    /** POST v1a/users/auth/email-login/otp {email, password, phone_number, otp}: signs in and keeps the verified number. */
    JsonElement emailLoginWithOtp(Request req) {
        String email = req.field("email");
        JsonObject user = userByEmail(email);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "No account exists for " + email);
        }
        if (!checkPassword(user, req.field("password"))) {
            throw new ApiError(ApiError.UNAUTHORIZED, "Incorrect password");
        }
        String phone = phoneOf(req.field("phone_number"));
        checkPhoneFree(phone, user);
        useOtp(phone, req.optField("otp"));
        user.addProperty("phone_number", phone);
        return signIn(req, user, false);
    }

    /**
     * POST v1a/users/auth/social-login/otp and social-signup/otp (SocialLoginDetails with otpCode):
     * as social-login, trusting the profile's e-mail; sign-in needs the account, sign-up creates it.
     */
    private JsonElement socialWithOtp(Request req, boolean signUp) {
        String email = req.field("email");
        if (!isEmail(email)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Invalid email address");
        }
        JsonObject user = userByEmail(email);
        if (user == null && !signUp) {
            throw new ApiError(ApiError.NOT_FOUND, "No account exists for " + email);
        }
        String phone = phoneOf(req.field("phoneNumber"));
        checkPhoneFree(phone, user);
        JsonObject referrer = user == null ? referrerFor(req.optField("referralCode")) : null;
        useOtp(phone, req.optField("otpCode"));
        boolean isNew = user == null;
        if (isNew) {
            String first = req.optField("firstname");
            user = newUser(first == null || first.isEmpty() ? email.substring(0, email.indexOf('@')) : first, req.optField("lastname"), email);
            if (referrer != null) {
                applyReferral(referrer, user);
            }
            users.put(Json.str(user, "public_id"), user);
        }
        user.addProperty("phone_number", phone);
        user.addProperty("social_source", req.optField("login_type"));
        return signIn(req, user, isNew);
    }

    JsonElement socialLoginWithOtp(Request req) {
        return socialWithOtp(req, false);
    }

    JsonElement socialSignUpWithOtp(Request req) {
        return socialWithOtp(req, true);
    }

    /** GET v1a/users/auth/web-token: MwebAuthToken for the app's web pages. */
    JsonElement webToken(Request req) {
        String token = newToken("w_");
        webTokens.put(token, Json.str(req.requireUser(), "public_id"));
        return Json.obj("webtoken", token);
    }

    /** GET v1a/users/me/logout: ends the session and its refresh token. */
    JsonElement logout(Request req) {
        String refresh = req.session.refreshToken;
        if (refresh != null) {
            refreshTokens.remove(refresh);
            for (Session s : sessions.values()) {
                if (refresh.equals(s.refreshToken)) {
                    s.userId = null;
                    s.refreshToken = null;
                }
            }
        }
        req.session.userId = null;
        return Json.obj("status", true, "message", "You have been logged out");
    }

    // ---- profile --------------------------------------------------------------------------

    /** UserDetails. */
    JsonObject userDetails(JsonObject user) {
        return Json.obj(
                "first_name", Json.str(user, "first_name"),
                "last_name", Json.str(user, "last_name"),
                "email", Json.str(user, "email"),
                "gender", Json.str(user, "gender"),
                "public_id", Json.str(user, "public_id"),
                "balance", balanceJson(user),
                "city", Json.str(user, "city"),
                "relationship_status", Json.str(user, "relationship_status"),
                "credit_cards", Json.list(user, "credit_cards").deepCopy(),
                "date_of_birth", Json.str(user, "date_of_birth"),
                "phone_number", Json.str(user, "phone_number"),
                "image_url", Json.str(user, "image_url"),
                "user_class", Json.integer(user, "user_class", 0));
    }

    /** POST v1a/users/me/resend-verification-email?source: sends the verification mail again. */
    JsonElement resendVerification(Request req) {
        JsonObject user = req.requireUser();
        if (Json.bool(user, "email_verified", true)) {
            return Json.obj("status", false, "message", Json.str(user, "email") + " is verified already");
        }
        verificationMails.add(Json.obj("email", Json.str(user, "email"), "source", req.query("source"), "date", Json.now()));
        return Json.obj("status", true, "message", "We sent a verification link to " + Json.str(user, "email"));
    }

    /** GET v1a/users/me. */
    JsonElement me(Request req) {
        return userDetails(req.requireUser());
    }

    /** POST v1a/users/me (PostUserDetails, or any subset of its fields): stores the changes. */
    JsonElement updateMe(Request req) {
        JsonObject user = req.requireUser();
        JsonObject body = req.json();
        String publicId = Json.str(body, "public_id");
        if (publicId != null && !publicId.isEmpty() && !publicId.equals(Json.str(user, "public_id"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "public_id does not belong to the signed-in member");
        }
        String firstName = Json.str(body, "first_name");
        if (firstName != null && firstName.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "First name cannot be empty");
        }
        String email = Json.str(body, "email");
        if (email != null && !email.trim().equalsIgnoreCase(Json.str(user, "email"))) {
            if (!isEmail(email)) {
                throw new ApiError(ApiError.BAD_REQUEST, "Invalid email address");
            }
            if (userByEmail(email) != null) {
                throw new ApiError(ApiError.CONFLICT, "An account with this email already exists");
            }
            user.addProperty("email", email.trim().toLowerCase(Locale.US));
        }
        String phone = Json.str(body, "phone_number");
        if (phone != null && !phone.trim().isEmpty()) {
            checkPhone(phone.trim());
        }
        String birthday = Json.str(body, "date_of_birth");
        if (birthday != null && !birthday.trim().isEmpty()) {
            long millis = Json.parseDate(birthday);
            if (millis < 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "date_of_birth must be a date such as 1994-03-18");
            }
            user.addProperty("date_of_birth", Json.date(millis));
        }
        for (String key : new String[] {"first_name", "last_name", "gender", "city", "relationship_status", "image_url", "phone_number"}) {
            if (Json.str(body, key) != null) {
                user.addProperty(key, Json.str(body, key).trim());
            }
        }
        if (body.has("user_bank_card") && body.get("user_bank_card").isJsonArray()) {
            user.add("credit_cards", body.getAsJsonArray("user_bank_card").deepCopy());
        }
        return userDetails(user);
    }

    /** POST v1a/users/me/change-password {old_password, new_password, confirm_password}. */
    JsonElement changePassword(Request req) {
        JsonObject user = req.requireUser();
        if (!checkPassword(user, req.field("old_password"))) {
            throw new ApiError(ApiError.UNAUTHORIZED, "Incorrect password");
        }
        String password = req.field("new_password");
        checkNewPassword(password, req.optField("confirm_password"));
        setPassword(user, password);
        return Json.obj("status", true, "message", "Your password was changed");
    }

    // ---- activity and balances ------------------------------------------------------------

    /** The member's activity with the out-clicks as "Click" rows, newest first. */
    private List<JsonObject> activityOf(JsonObject user) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : Json.objects(Json.list(user, "activity"))) {
            all.add(a);
        }
        for (JsonObject c : Json.objects(Json.list(user, "clicks"))) {
            long storeId = Json.lng(c, "store_id", -1);
            String name = catalog.storeName(storeId);
            if (c.has("offer_id")) {
                name += ": " + Json.str(catalog.offer(Json.lng(c, "offer_id", -1)), "title");
            }
            all.add(Json.obj("id", Json.lng(c, "user_click_id", 0), "type", "Click", "name", name, "amount", 0,
                    "status", "Recorded", "date", Json.str(c, "date"), "store_id", storeId));
        }
        all.sort(Comparator.comparing((JsonObject a) -> -Json.dateOf(a, "date")).thenComparing(a -> -Json.lng(a, "id", 0)));
        return all;
    }

    private static JsonObject activityJson(JsonObject a) {
        return Json.obj("amount", Json.dbl(a, "amount", 0), "date", Json.str(a, "date"), "name", Json.str(a, "name"),
                "status", Json.str(a, "status"), "type", Json.str(a, "type"),
                "store_id", a.has("store_id") ? Json.lng(a, "store_id", 0) : null,
                "sale_amount", a.has("sale_amount") ? Json.dbl(a, "sale_amount", 0) : null,
                "expected_payment_date", Json.str(a, "expected_payment_date"));
    }

    private static boolean isEarning(JsonObject a) {
        String type = Json.str(a, "type", "");
        return type.equals("Cashback") || type.equals("Referral") || type.equals("Promotional Bonus");
    }

    private static double sum(JsonObject user, String type, String status) {
        double total = 0;
        for (JsonObject a : Json.objects(Json.list(user, "activity"))) {
            boolean typeMatch = type == null ? isEarning(a) : type.equals(Json.str(a, "type"));
            if (typeMatch && Json.str(a, "status", "").equalsIgnoreCase(status)) {
                total += Json.dbl(a, "amount", 0);
            }
        }
        return total;
    }

    private static double withdrawn(JsonObject user) {
        return sum(user, "Withdrawal", "Success") + sum(user, "Withdrawal", "Pending");
    }

    static double available(JsonObject user) {
        return sum(user, null, "Confirmed") - withdrawn(user);
    }

    /** UserBalanceDetails, worked out from the activity. */
    JsonObject balanceJson(JsonObject user) {
        double confirmed = sum(user, null, "Confirmed");
        double pending = sum(user, null, "Pending");
        double available = confirmed - withdrawn(user);
        return Json.obj(
                "available_balance", available,
                "pending_balance", pending,
                "confirmed_balance", confirmed,
                "total_earnings", confirmed + pending,
                "bonus_amount", sum(user, "Promotional Bonus", "Confirmed"),
                "available_bank_debit_balance", available,
                "joining_bonus", Json.dbl(user, "joining_bonus", 0));
    }

    /** GET v1a/users/me/activity?type&start-date&end-date&page: RecentActivityModel list. */
    JsonElement activity(Request req) {
        JsonObject user = req.requireUser();
        List<String> types = new ArrayList<>();
        if (req.query("type") != null) {
            for (String t : req.query("type").split(",")) {
                if (!t.trim().isEmpty()) {
                    String type = t.trim().toLowerCase(Locale.US).replace(' ', '_');
                    // The app's filter words for two of the types: "promotion" and "transfers".
                    types.add(type.equals("promotion") ? "promotional_bonus" : type.equals("transfers") ? "withdrawal" : type);
                }
            }
        }
        long from = dateParam(req, "start-date", false);
        long to = dateParam(req, "end-date", true);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject a : activityOf(user)) {
            long date = Json.dateOf(a, "date");
            boolean typeMatch = types.isEmpty() || types.contains(Json.str(a, "type", "").toLowerCase(Locale.US).replace(' ', '_'));
            if (typeMatch && (from < 0 || date >= from) && (to < 0 || date <= to)) {
                matches.add(a);
            }
        }
        int size = catalog.pageSize();
        req.totalPages(Json.pages(matches.size(), size));
        JsonArray result = new JsonArray();
        for (JsonObject a : Json.page(matches, Math.max(1, req.queryInt("page", 1)), size)) {
            result.add(activityJson(a));
        }
        return result;
    }

    /** A date query parameter; a bare end date covers its whole day. -1 when absent. */
    private static long dateParam(Request req, String name, boolean endOfDay) {
        String text = req.query(name);
        if (text == null || text.trim().isEmpty()) {
            return -1;
        }
        long millis = Json.parseDate(text);
        if (millis < 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "Parameter " + name + " must be a date such as 2026-12-14 or 14 December 2026");
        }
        return endOfDay && !text.contains(":") ? millis + 86_399_999L : millis;
    }

    /** GET v1a/users/me/payments: ListUserPaymentHistory list from the withdrawals. */
    JsonElement payments(Request req) {
        JsonObject user = req.requireUser();
        JsonArray result = new JsonArray();
        for (JsonObject a : activityOf(user)) {
            if (!"Withdrawal".equals(Json.str(a, "type"))) {
                continue;
            }
            String kind = kindOf(Json.str(a, "account_type", "TXNBDA"));
            JsonObject account = VOUCHER.equals(kind) ? null : findAccount(user, kind, Json.lng(a, "account_id", -1));
            JsonObject source = Json.obj("operator", Json.str(account, "operator", Json.str(account, "bank_name", Json.str(account, "type"))),
                    "phone_number", Json.str(account, "mobile_number", Json.str(account, "phone_number")));
            result.add(Json.obj("date", Json.str(a, "date"), "amount", Math.round(Json.dbl(a, "amount", 0)), "source", source,
                    "status", Json.str(a, "status"), "type", kind));
        }
        return result;
    }

    /** GET v1a/users/me/overview: UserProfileOverview. */
    JsonElement overview(Request req) {
        JsonObject user = req.requireUser();
        JsonArray recent = new JsonArray();
        for (JsonObject a : Json.page(activityOf(user), 1, 5)) {
            recent.add(activityJson(a));
        }
        return Json.obj("active_promotions", Json.list(data, "active_promotions").deepCopy(), "recent_activities", recent,
                "referrer_bonus", referNEarn(user), "balances", balanceJson(user));
    }

    /** GET v1a/users/me/user-click-count?start_date: ShowPopUpDM with the out-clicks since then. */
    JsonElement clickCount(Request req) {
        long from = dateParam(req, "start_date", false);
        JsonArray clicks = req.user != null ? Json.list(req.user, "clicks") : req.session.clicks;
        int count = 0;
        for (JsonObject c : Json.objects(clicks)) {
            if (from < 0 || Json.dateOf(c, "date") >= from) {
                count++;
            }
        }
        int threshold = Json.integer(Json.child(data, "settings"), "outclick_popup_threshold", 3);
        return Json.obj("show_popup", count >= threshold, "wait_time", 5, "user_click_count", count);
    }

    // ---- out-clicks -----------------------------------------------------------------------

    private long recordClick(Request req, long storeId, Long offerId, Long optionId, String platform) {
        long id = nextId();
        JsonObject click = Json.obj("user_click_id", id, "store_id", storeId, "offer_id", offerId, "option_id", optionId,
                "date", Json.now(), "platform", platform);
        (req.user != null ? Json.list(req.user, "clicks") : req.session.clicks).add(click);
        return id;
    }

    private static String withClickId(String url, long clickId) {
        return url + (url.contains("?") ? "&" : "?") + "cd_click=" + clickId;
    }

    /** POST v1a/offers/{id}/click {platform, ...}: OutUrlObject; the click joins the activity. */
    JsonElement offerClick(Request req) {
        JsonObject offer = catalog.offer(req.pathId("id"));
        JsonObject store = catalog.store(Json.lng(offer, "store_id", -1));
        String platform = req.optField("platform");
        long clickId = recordClick(req, Json.lng(store, "id", -1), Json.lng(offer, "id", -1), null,
                platform == null || platform.isEmpty() ? "app" : platform);
        return Json.obj("out_url", withClickId(Json.str(offer, "landing_url", Json.str(store, "out_url")), clickId));
    }

    /** POST v1a/stores/{id}/click {package_installed, id}: StoreClickResponse; id picks a cashback option. */
    JsonElement storeClick(Request req) {
        JsonObject store = catalog.store(req.pathId("id"));
        String url = Json.str(store, "out_url");
        Long optionId = null;
        String option = req.optField("id");
        if (option != null && !option.isEmpty()) {
            try {
                optionId = (long) Double.parseDouble(option);
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "Field id must be a cashback option id");
            }
            url = null;
            for (JsonObject o : Json.objects(Json.list(store, "cashback_options"))) {
                if (Json.lng(o, "id", -1) == optionId) {
                    url = Json.str(o, "out_url");
                }
            }
            if (url == null) {
                throw new ApiError(ApiError.NOT_FOUND, "Unknown cashback option " + option + " for " + Json.str(store, "name"));
            }
        }
        boolean installed = Json.bool(req.json(), "package_installed", false);
        String platform = installed && !Json.str(store, "package_name", "").isEmpty() ? "app" : "web";
        long clickId = recordClick(req, Json.lng(store, "id", -1), null, optionId, platform);
        // The reply names where the app opens the link: the store's app (ANDROID) or the web (WAP).
        return Json.obj("out_url", withClickId(url, clickId), "platform", platform.equals("app") ? "ANDROID" : "WAP");
    }

    // ---- favourites and subscriptions -----------------------------------------------------

    /** GET v1a/users/me/favourites: StoreModel list. */
    JsonElement favourites(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : Json.ids(Json.list(req.requireUser(), "favourites"))) {
            if (catalog.findStore(id) != null) {
                list.add(catalog.findStore(id));
            }
        }
        return catalog.storeList(list, req.user);
    }

    private static List<Long> idsField(Request req, String field) {
        List<Long> ids = Json.idList(req.optField(field));
        if (ids == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "Field " + field + " must be a comma list of ids");
        }
        return ids;
    }

    /** POST v1a/users/me/favourites {favourited: "1,2,", unfavourited: "3,"}. */
    JsonElement updateFavourites(Request req) {
        JsonObject user = req.requireUser();
        List<Long> added = idsField(req, "favourited");
        List<Long> removed = idsField(req, "unfavourited");
        for (long id : added) {
            catalog.store(id);
        }
        for (long id : removed) {
            catalog.store(id);
        }
        JsonArray favourites = Json.list(user, "favourites");
        for (long id : added) {
            if (!Json.containsId(favourites, id)) {
                favourites.add(id);
            }
        }
        for (long id : removed) {
            Json.removeId(favourites, id);
        }
        return Json.obj("status", true, "message", "You have " + favourites.size() + " favourite stores");
    }

    /** Adds or removes ids in a list; returns AddFavSubResponse with unknown store ids as failed. */
    private JsonObject applyIds(JsonArray target, List<Long> ids, boolean add) {
        StringBuilder ok = new StringBuilder();
        StringBuilder failed = new StringBuilder();
        for (long id : ids) {
            if (catalog.findStore(id) == null) {
                failed.append(failed.length() > 0 ? "," : "").append(id);
                continue;
            }
            if (add && !Json.containsId(target, id)) {
                target.add(id);
            } else if (!add) {
                Json.removeId(target, id);
            }
            ok.append(ok.length() > 0 ? "," : "").append(id);
        }
        return Json.obj("successful", ok.toString(), "failed", failed.toString());
    }

    /** POST v1a/stores/favourites/{add|remove} {store_ids}. */
    JsonElement favouriteAction(Request req) {
        JsonObject user = req.requireUser();
        String action = req.path("action").toLowerCase(Locale.US);
        if (!action.equals("add") && !action.equals("remove")) {
            throw new ApiError(ApiError.NOT_FOUND, "Unknown action: " + action);
        }
        List<Long> ids = idsField(req, "store_ids");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing field: store_ids");
        }
        return applyIds(Json.list(user, "favourites"), ids, action.equals("add"));
    }

    /**
     * POST v1a/subscriptions/{subscribe|unsubscribe} {email_id, store_ids}: store alerts by e-mail,
     * kept on the member with that e-mail, or on the address when no member has it.
     */
    JsonElement subscriptionAction(Request req) {
        String action = req.path("action").toLowerCase(Locale.US);
        if (!action.equals("subscribe") && !action.equals("unsubscribe")) {
            throw new ApiError(ApiError.NOT_FOUND, "Unknown action: " + action);
        }
        String email = req.field("email_id");
        if (!isEmail(email)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Invalid email address");
        }
        List<Long> ids = idsField(req, "store_ids");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing field: store_ids");
        }
        JsonObject owner = userByEmail(email);
        JsonArray target = owner != null ? Json.list(Catalog.subscriptionsOf(owner), "stores")
                : emailSubscriptions.computeIfAbsent(email.toLowerCase(Locale.US), k -> new JsonArray());
        return applyIds(target, ids, action.equals("subscribe"));
    }

    /** POST v1a/subscriptions/user-subscribe {top_offers, welrotro_promotions, transaction_emails, subscribed, unsubscribed}. */
    JsonElement updateSubscriptions(Request req) {
        JsonObject subscriptions = Catalog.subscriptionsOf(req.requireUser());
        for (String flag : new String[] {"top_offers", "welrotro_promotions", "transaction_emails"}) {
            String value = req.optField(flag);
            if (value == null) {
                continue;
            }
            if (!value.equals("0") && !value.equals("1") && !value.equals("true") && !value.equals("false")) {
                throw new ApiError(ApiError.BAD_REQUEST, "Field " + flag + " must be 0 or 1");
            }
            subscriptions.addProperty(flag, value.equals("1") || value.equals("true") ? 1 : 0);
        }
        List<Long> added = idsField(req, "subscribed");
        List<Long> removed = idsField(req, "unsubscribed");
        for (long id : added) {
            catalog.store(id);
        }
        for (long id : removed) {
            catalog.store(id);
        }
        applyIds(Json.list(subscriptions, "stores"), added, true);
        applyIds(Json.list(subscriptions, "stores"), removed, false);
        return Json.obj("status", true, "message", "Your e-mail preferences were saved");
    }

    /** GET v1a/users/me/subscriptions: SubscriptionResponseModel. */
    JsonElement subscriptionsData(Request req) {
        JsonObject subscriptions = Catalog.subscriptionsOf(req.requireUser());
        List<JsonObject> list = new ArrayList<>();
        for (long id : Json.ids(Json.list(subscriptions, "stores"))) {
            if (catalog.findStore(id) != null) {
                list.add(catalog.findStore(id));
            }
        }
        return Json.obj("subscribed_stores", catalog.storeList(list, req.user),
                "top_offers", Json.integer(subscriptions, "top_offers", 0),
                "welrotro_promotions", Json.integer(subscriptions, "welrotro_promotions", 0),
                "transaction_emails", Json.integer(subscriptions, "transaction_emails", 0));
    }

    // ---- withdrawals ----------------------------------------------------------------------

    private static String kindOf(String accountType) {
        switch (accountType == null ? "" : accountType.toUpperCase(Locale.US)) {
            case "TXNBDA":
                return BANK;
            case "TXNWDA":
                return WALLET;
            case "TXNMDA":
                return RECHARGE;
            case "TXNVDA":
                return VOUCHER;
            default:
                throw new ApiError(ApiError.BAD_REQUEST, "Unknown account_type: " + accountType
                        + " (use TXNBDA, TXNWDA, TXNMDA or TXNVDA)");
        }
    }

    private static int typeCode(String kind) {
        return kind.equals(BANK) ? 0 : kind.equals(WALLET) ? 1 : kind.equals(RECHARGE) ? 2 : 3;
    }

    private static JsonObject findAccount(JsonObject user, String kind, long id) {
        for (JsonObject a : Json.objects(Json.list(Json.object(user, "accounts"), kind))) {
            if (Json.lng(a, "id", -1) == id) {
                return a;
            }
        }
        return null;
    }

    private JsonObject voucherOption(long id) {
        for (JsonObject v : Json.objects(Json.list(Json.child(data, "withdrawal"), "vouchers"))) {
            if (Json.lng(v, "id", -1) == id) {
                return v;
            }
        }
        return null;
    }

    /** The limits of one withdraw option (withdrawal_types entry), or null. */
    private JsonObject withdrawOption(long optionId) {
        JsonObject types = Json.child(Json.child(data, "withdrawal"), "withdrawal_types");
        for (String key : types.keySet()) {
            for (JsonObject option : Json.objects(types.getAsJsonArray(key))) {
                if (Json.lng(option, "withdraw_option_id", -1) == optionId) {
                    return option;
                }
            }
        }
        return null;
    }

    /** GET v1a/users/me/payments/accounts: TransferAccountsResponseModel. */
    JsonElement transferAccounts(Request req) {
        JsonObject user = req.requireUser();
        JsonObject withdrawal = Json.child(data, "withdrawal");
        long available = Math.round(Math.max(0, available(user)));
        long pending = Math.round(sum(user, null, "Pending"));
        JsonObject result = new JsonObject();
        String[] kinds = {BANK, WALLET, RECHARGE};
        String[] keys = {"bank_accounts", "wallet_accounts", "recharge_accounts"};
        for (int i = 0; i < kinds.length; i++) {
            JsonArray list = new JsonArray();
            for (JsonObject a : Json.objects(Json.list(Json.object(user, "accounts"), kinds[i]))) {
                JsonObject copy = a.deepCopy();
                copy.addProperty("accountType", typeCode(kinds[i]));
                list.add(copy);
            }
            result.add(keys[i], list);
        }
        JsonArray vouchers = new JsonArray();
        JsonArray voucherBalances = new JsonArray();
        for (JsonObject v : Json.objects(Json.list(withdrawal, "vouchers"))) {
            JsonObject copy = v.deepCopy();
            copy.addProperty("accountType", 3);
            vouchers.add(copy);
            voucherBalances.add(Json.obj("withdraw_option_id", Json.lng(v, "withdraw_option_id", 0), "balance", available));
        }
        result.add("vouchers", vouchers);
        JsonObject types = Json.child(withdrawal, "withdrawal_types");
        JsonObject byOption = new JsonObject();
        for (String key : types.keySet()) {
            JsonArray list = new JsonArray();
            for (JsonObject option : Json.objects(types.getAsJsonArray(key))) {
                list.add(Json.obj("withdraw_option_id", Json.lng(option, "withdraw_option_id", 0), "name", Json.str(option, "name"),
                        "balance", available));
            }
            byOption.add(key, list);
        }
        result.addProperty("total_rewards", 0);
        result.addProperty("total_cashback", available);
        result.add("balance_by_currency_type", Json.arr(List.of(Json.obj("currency_type_id", 1, "name", "Cashback",
                "confirmed_balance", available, "pending_balance", pending))));
        result.add("limit", Json.copy(Json.child(withdrawal, "limit")));
        // The app shows max_transfer_amount as the member's balance: what they can transfer now, up to the limit.
        JsonObject limit = result.getAsJsonObject("limit");
        limit.addProperty("max_transfer_amount", (long) Math.min(Math.floor(available), Json.dbl(limit, "max_transfer_amount", 0)));
        result.add("balance", Json.obj("total_voucher_rewards", 0, "cashback", available, "rewards", 0,
                "pending_balance", pending, "available_balance", available, "voucher", voucherBalances));
        result.add("balance_by_withdraw_options", byOption);
        result.add("withdrawal_types", types.deepCopy());
        result.add("withdrawal_limit", Json.copy(Json.child(withdrawal, "withdrawal_limit")));
        return result;
    }

    private JsonObject byId(String listKey, long id, String what) {
        return byField(listKey, "id", id, what);
    }

    private JsonObject byField(String listKey, String field, long id, String what) {
        for (JsonObject item : Json.objects(Json.list(data, listKey))) {
            if (Json.lng(item, field, -1) == id) {
                return item;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "Unknown " + what + ": " + id);
    }

    /** POST v1a/users/me/payments/accounts {action: add|delete|update, account_type, ...}: AccountAddDelModel. */
    JsonElement accountAction(Request req) {
        JsonObject user = req.requireUser();
        String action = req.field("action").toLowerCase(Locale.US);
        String kind = kindOf(req.field("account_type"));
        JsonArray accounts = Json.list(Json.object(user, "accounts"), VOUCHER.equals(kind) ? BANK : kind);
        if (action.equals("delete") || action.equals("update")) {
            long id = req.fieldId("account_id");
            JsonObject account = VOUCHER.equals(kind) ? null : findAccount(user, kind, id);
            if (account == null) {
                throw new ApiError(ApiError.NOT_FOUND, "No saved account with id " + id);
            }
            if (action.equals("delete")) {
                accounts.remove(account);
                return Json.obj("status", "1", "title", "Account removed", "message", "The account was removed", "id", id);
            }
            if (!RECHARGE.equals(kind)) {
                throw new ApiError(ApiError.BAD_REQUEST, "Only recharge accounts can be updated");
            }
            JsonObject circle = byId("recharge_circles", req.fieldId("circle_id"), "circle_id");
            account.addProperty("recharge_circle_name", Json.str(circle, "recharge_circle_name"));
            account.addProperty("recharge_circle_id", Json.lng(circle, "id", 0));
            return Json.obj("status", "1", "title", "Account updated", "message", "The recharge circle was changed", "id", id);
        }
        if (!action.equals("add")) {
            throw new ApiError(ApiError.BAD_REQUEST, "Unknown action: " + action + " (use add, delete or update)");
        }
        long id = nextId();
        JsonObject account;
        if (BANK.equals(kind)) {
            String number = req.field("bank_account_number");
            if (!number.matches("\\d{9,18}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "Account number must have 9 to 18 digits");
            }
            String ifsc = req.field("bank_account_ifsc_code").toUpperCase(Locale.US);
            JsonObject branch = catalog.bank(ifsc);
            if (branch == null) {
                throw new ApiError(ApiError.NOT_FOUND, "No bank branch has the IFSC code " + ifsc);
            }
            for (JsonObject a : Json.objects(accounts)) {
                if (number.equals(Json.str(a, "account_number"))) {
                    throw new ApiError(ApiError.CONFLICT, "This bank account is saved already");
                }
            }
            String phone = req.optField("bank_phone_number");
            if (phone != null && !phone.isEmpty()) {
                checkPhone(phone);
            }
            account = Json.obj("id", id, "withdraw_option_id", Json.lng(req.json(), "withdraw_option_id", 1),
                    "customer_name", req.field("bank_account_name"), "ifsc_code", ifsc,
                    "branch_name", Json.str(branch, "branch_name"), "bank_name", Json.str(branch, "bank_name"),
                    "account_number", number, "phone_number", phone == null ? "" : phone);
        } else if (WALLET.equals(kind)) {
            long optionId = Json.lng(req.json(), "wallet_id", Json.lng(req.json(), "withdraw_option_id", -1));
            JsonObject option = null;
            for (JsonObject w : Json.objects(Json.list(Json.child(data, "account_types"), "wallet"))) {
                if (Json.lng(w, "withdraw_option_id", -1) == optionId) {
                    option = w;
                }
            }
            if (option == null) {
                throw new ApiError(ApiError.NOT_FOUND, "Unknown wallet: " + optionId);
            }
            String phone = req.field("phone_number");
            checkPhone(phone);
            String email = req.optField("email");
            if (Json.integer(option, "is_email_required", 0) == 1 && !isEmail(email)) {
                throw new ApiError(ApiError.BAD_REQUEST, Json.str(option, "name") + " needs a valid email address");
            }
            account = Json.obj("id", id, "withdraw_option_id", optionId, "type", Json.str(option, "name"),
                    "account_name", fullName(user), "mobile_number", phone,
                    "email_address", email == null || email.isEmpty() ? Json.str(user, "email") : email);
        } else if (RECHARGE.equals(kind)) {
            boolean mobile = Json.integer(req.json(), "number_type", 0) == 0;
            String number = req.field("entity_number");
            if (mobile ? !number.matches("\\d{10}") : !number.matches("\\d{6,12}")) {
                throw new ApiError(ApiError.BAD_REQUEST, mobile ? "Mobile number must have 10 digits" : "Subscriber id must have 6 to 12 digits");
            }
            JsonObject provider = byId("recharge_providers", req.fieldId("provider_id"), "provider_id");
            JsonObject circle = null;
            String circleId = req.optField("circle_id");
            // The add form sends the circle's code as circle_id, and -1 for none (DTH).
            if (mobile || (circleId != null && !circleId.isEmpty() && !circleId.startsWith("-"))) {
                circle = byField("recharge_circles", "code", req.fieldId("circle_id"), "circle_id");
            }
            String subscription = "2".equals(req.optField("recharge_type")) ? "postpaid" : "prepaid";
            account = Json.obj("id", id, "withdraw_option_id", Json.lng(req.json(), "withdraw_option_id", mobile ? 3 : 4),
                    "mobile_number", number, "recharge_type", subscription, "subscription_type", subscription,
                    "operator", Json.str(provider, "recharge_provider_name"),
                    "recharge_circle_name", Json.str(circle, "recharge_circle_name", ""),
                    "recharge_circle_id", Json.lng(circle, "id", -1),
                    "is_mobile_recharge", mobile);
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "Gift cards need no saved account");
        }
        accounts.add(account);
        return Json.obj("status", "1", "title", "Account added", "message", "The account was saved", "id", id);
    }

    /**
     * A withdrawal refused for its amount: a plain reply whose body carries the message, since the transfer screen reads
     * only the body (an API-error header would make the reply an HTTP error, whose body the screen never sees).
     */
    private static JsonObject refused(String message) {
        return Json.obj("status", "0", "title", "Withdrawal refused", "message", message);
    }

    /** POST v1a/users/me/payments/debit {account_type, account_id, amount, withdraw_option_id, ...}: AccountAddDelModel. */
    JsonElement transfer(Request req) {
        JsonObject user = req.requireUser();
        String accountType = req.field("account_type");
        String kind = kindOf(accountType);
        long accountId = req.fieldId("account_id");
        long amount = amountOf(req.field("amount"), "amount");
        JsonObject account;
        String label;
        if (VOUCHER.equals(kind)) {
            account = voucherOption(accountId);
            if (account == null) {
                throw new ApiError(ApiError.NOT_FOUND, "Unknown gift card: " + accountId);
            }
            String email = req.optField("email");
            if (email != null && !email.isEmpty() && !isEmail(email)) {
                throw new ApiError(ApiError.BAD_REQUEST, "Invalid email address");
            }
            label = Json.str(account, "name");
        } else {
            account = findAccount(user, kind, accountId);
            if (account == null) {
                throw new ApiError(ApiError.NOT_FOUND, "No saved account with id " + accountId);
            }
            if (BANK.equals(kind)) {
                String number = Json.str(account, "account_number", "");
                label = "Bank transfer to " + Json.str(account, "bank_name") + " ****" + number.substring(Math.max(0, number.length() - 4));
            } else if (WALLET.equals(kind)) {
                label = Json.str(account, "type") + " transfer";
            } else {
                label = Json.str(account, "operator") + " recharge for " + Json.str(account, "mobile_number");
            }
        }
        long optionId = Json.lng(req.json(), "withdraw_option_id", Json.lng(account, "withdraw_option_id", -1));
        JsonObject option = withdrawOption(optionId);
        if (option == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "Unknown withdraw_option_id: " + optionId);
        }
        if (amount < Json.lng(option, "min_withdraw_amount", 0)) {
            return refused("The minimum for " + Json.str(option, "name") + " is Rs " + Json.lng(option, "min_withdraw_amount", 0));
        }
        if (amount > Json.lng(option, "max_withdraw_amount", Long.MAX_VALUE)) {
            return refused("The maximum for " + Json.str(option, "name") + " is Rs " + Json.lng(option, "max_withdraw_amount", 0));
        }
        double available = available(user);
        if (amount > available) {
            return refused("Insufficient balance: Rs " + Math.round(Math.max(0, available)) + " available");
        }
        // The app sends the flag with every bank transfer, with an empty number when the account has one already.
        String phone = req.optField("bank_phone_number");
        if ("1".equals(req.optField("update_bank_phone")) && BANK.equals(kind) && phone != null && !phone.isEmpty()) {
            checkPhone(phone);
            account.addProperty("phone_number", phone);
        }
        JsonObject entry = addActivity(user, "Withdrawal", label, amount, "Pending");
        entry.addProperty("account_type", accountType.toUpperCase(Locale.US));
        entry.addProperty("account_id", accountId);
        notify(user, "Withdrawal requested", "Rs " + amount + " is on its way: " + label, "shopapp://profile/payments");
        return Json.obj("status", "1", "title", "Withdrawal requested",
                "message", "Rs " + amount + " is on its way (" + label + "). It usually arrives within 3 working days.",
                "id", Json.lng(entry, "id", 0));
    }

    // ---- referrals and loyalty ------------------------------------------------------------

    private JsonObject referNEarn(JsonObject user) {
        JsonObject scheme = Json.child(data, "referral_scheme");
        return Json.obj(
                "referral_scheme_active", Json.integer(scheme, "referral_scheme_active", 1),
                "referrer_bonus", Json.integer(scheme, "referrer_bonus", 0),
                "referee_bonus", Json.integer(scheme, "referee_bonus", 0),
                "referrer_target", Json.integer(scheme, "referrer_target", 0),
                "referee_target", Json.integer(scheme, "referee_target", 0),
                "target_type", Json.str(scheme, "target_type"),
                "referral_code", Json.str(user, "referral_code"));
    }

    /** GET v1a/users/me/referral-data: ReferNEarnModel. */
    JsonElement referralData(Request req) {
        return referNEarn(req.requireUser());
    }

    /** GET v1a/users/me/referral-overview: the member's invited and joined friends. */
    JsonElement referralOverview(Request req) {
        JsonObject user = req.requireUser();
        JsonObject referrals = Json.object(user, "referrals");
        JsonArray joined = Json.list(referrals, "joined");
        int redeemed = 0;
        for (JsonObject j : Json.objects(joined)) {
            if ("confirmed".equalsIgnoreCase(Json.str(j, "status"))) {
                redeemed++;
            }
        }
        long confirmed = Math.round(sum(user, "Referral", "Confirmed"));
        return Json.obj(
                "referrals", Json.obj("invited", Json.list(referrals, "invited").deepCopy(), "joined", joined.deepCopy()),
                "total_confirmed_referral_bonus", confirmed,
                "referrals_redeemed_count", redeemed,
                "invited_count", Json.list(referrals, "invited").size(),
                "joined_count", joined.size(),
                "confirmed_bonus_description", confirmed > 0 ? "You have earned Rs " + confirmed + " from referrals"
                        : "You've not got any confirmed bonus yet.");
    }

    /** GET v1a/users/me/share-and-earn: SneDetailsResponseModel; the member's links, what they earned and the offers to share. */
    JsonElement shareAndEarn(Request req) {
        JsonObject user = req.requireUser();
        int tracked = 0;
        for (JsonObject a : Json.objects(Json.list(user, "activity"))) {
            if ("Share & Earn".equals(Json.str(a, "type"))) {
                tracked++;
            }
        }
        double pending = sum(user, "Share & Earn", "Pending");
        return Json.obj("sne_balance", Json.obj("sne_links_generated_count", Json.list(user, "sne_links").size(),
                        "sne_pending_earnings", Math.round(pending), "sne_tracked_count", tracked,
                        "sne_total_earnings", String.valueOf(Math.round(pending + sum(user, "Share & Earn", "Confirmed")))),
                "sne_best_offers", catalog.shareableOffers(user));
    }

    /** POST v1a/offers/{id}/share-and-earn-link: ShareAndEarnResponseModel; one link per member and offer, kept. */
    JsonElement shareAndEarnLink(Request req) {
        JsonObject user = req.requireUser();
        JsonObject offer = catalog.offer(req.pathId("id"));
        if (Json.lng(offer, "has_cashback", 0) != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "This offer pays no cashback to share");
        }
        String link = Json.str(Json.child(data, "settings"), "share_base_url", "https://www.dealsite.example/")
                + "sne/" + Json.str(user, "referral_code") + "/" + Json.lng(offer, "id", -1);
        JsonArray links = Json.list(user, "sne_links");
        if (!links.contains(Json.of(link))) {
            links.add(link);
        }
        return Json.obj("share_earn_link", link);
    }

    /** GET v1a/users/me/loyalty-scheme-info: LoyaltySchemeResponseModel; member data when signed in. */
    JsonElement loyalty(Request req) {
        JsonObject scheme = Json.copy(Json.child(data, "loyalty_scheme"));
        JsonObject userData = null;
        if (req.user != null) {
            long start = Json.dateOf(scheme, "start_time");
            long end = Json.dateOf(scheme, "end_time");
            double pending = 0;
            double confirmed = 0;
            int purchases = 0;
            for (JsonObject a : Json.objects(Json.list(req.user, "activity"))) {
                long date = Json.dateOf(a, "date");
                if (!"Cashback".equals(Json.str(a, "type")) || date < start || date > end) {
                    continue;
                }
                String status = Json.str(a, "status", "");
                if (status.equalsIgnoreCase("Pending")) {
                    pending += Json.dbl(a, "amount", 0);
                    purchases++;
                } else if (status.equalsIgnoreCase("Confirmed")) {
                    confirmed += Json.dbl(a, "amount", 0);
                    purchases++;
                }
            }
            double earned = pending + confirmed;
            JsonObject current = null;
            JsonObject target = null;
            for (JsonObject slab : Json.objects(Json.list(scheme, "slabs"))) {
                if (earned >= Json.lng(slab, "lower_limit", 0)) {
                    slab.addProperty("status", "achieved");
                    current = slab;
                } else {
                    slab.addProperty("status", target == null ? "next" : "locked");
                    target = target == null ? slab : target;
                }
            }
            int remaining = Math.max(0, Json.integer(scheme, "minimum_purchase_count", 0) - purchases);
            boolean optedIn = Json.bool(req.user, "loyalty_opted_in", false);
            userData = Json.obj(
                    "name", Json.str(scheme, "name"), "opted_in", optedIn,
                    "pending_cb_earned", Math.round(pending), "confirmed_cb_earned", Math.round(confirmed),
                    "purchase_remaining_count", remaining,
                    "current_slab", Json.copy(current), "target_slab", Json.copy(target),
                    "status", !optedIn ? "not_opted_in" : remaining > 0 ? "not_eligible" : "active");
        }
        return Json.obj("loyalty_scheme", scheme, "logged_in_user_data", userData);
    }

    // ---- claims, help, feedback -----------------------------------------------------------

    private static boolean isClaimed(JsonObject user, String key, long value) {
        for (JsonObject c : Json.objects(Json.list(user, "claims"))) {
            if (Json.lng(c, key, -1) == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean isTracked(JsonObject user, long clickId) {
        for (JsonObject a : Json.objects(Json.list(user, "activity"))) {
            if (Json.lng(a, "user_click_id", -1) == clickId) {
                return true;
            }
        }
        return false;
    }

    /** GET v1a/users/me/claim-data/{pending|declined|untracked|incorrect}: MissingClaimMerchantModel list. */
    JsonElement claimData(Request req) {
        JsonObject user = req.requireUser();
        String kind = req.path("kind");
        Map<Long, JsonArray> byStore = new LinkedHashMap<>();
        if (kind.equals("untracked")) {
            for (JsonObject c : Json.objects(Json.list(user, "clicks"))) {
                long clickId = Json.lng(c, "user_click_id", -1);
                if (isTracked(user, clickId)) {
                    continue;
                }
                boolean claimed = isClaimed(user, "user_click_id", clickId);
                byStore.computeIfAbsent(Json.lng(c, "store_id", -1), k -> new JsonArray()).add(Json.obj(
                        "user_click_id", clickId, "report_log_id", 0, "sale_amount", 0, "cashback", 0,
                        "date_of_purchase", Json.str(c, "date"), "is_store_cashback", 1, "is_claimed", claimed ? 1 : 0,
                        "allow_cashback_ticket", claimed ? 0 : 1));
            }
        } else {
            List<String> statuses;
            if (kind.equals("pending")) {
                statuses = List.of("pending");
            } else if (kind.equals("declined")) {
                statuses = List.of("cancelled", "declined");
            } else if (kind.equals("incorrect")) {
                statuses = List.of("pending", "confirmed");
            } else {
                throw new ApiError(ApiError.NOT_FOUND, "Unknown claim list: " + kind);
            }
            for (JsonObject a : Json.objects(Json.list(user, "activity"))) {
                if (!"Cashback".equals(Json.str(a, "type")) || !statuses.contains(Json.str(a, "status", "").toLowerCase(Locale.US))) {
                    continue;
                }
                long logId = Json.lng(a, "report_log_id", -1);
                boolean claimed = isClaimed(user, "report_log_id", logId);
                byStore.computeIfAbsent(Json.lng(a, "store_id", -1), k -> new JsonArray()).add(Json.obj(
                        "user_click_id", Json.lng(a, "user_click_id", 0), "tracking_code", Json.str(a, "tracking_code"),
                        "report_log_id", logId, "sale_amount", Json.dbl(a, "sale_amount", 0), "cashback", Json.dbl(a, "amount", 0),
                        "date_of_purchase", Json.str(a, "date"), "conversion_on", Json.str(a, "date"),
                        "is_store_cashback", 1, "is_claimed", claimed ? 1 : 0, "allow_cashback_ticket", claimed ? 0 : 1));
            }
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<Long, JsonArray> e : byStore.entrySet()) {
            result.add(Json.obj("store_id", e.getKey(), "store_name", catalog.storeName(e.getKey()), "claim_delay_in_hours", 48,
                    "store_text", "Claims for " + catalog.storeName(e.getKey()) + " are answered within 7 days",
                    "valid_transactions", e.getValue()));
        }
        return result;
    }

    /** POST v1a/users/me/claim-cashback (MissingClaimPostModel): files a claim on one order or visit. */
    JsonElement postClaim(Request req) {
        JsonObject user = req.requireUser();
        String type = req.field("type");
        long storeId = Json.lng(catalog.store(req.fieldId("store")), "id", -1);
        JsonObject claim = Json.obj("ticket_id", "CLM" + nextId(), "type", type, "store_id", storeId,
                "merchant", catalog.storeName(storeId), "status", "Open", "added_on", Json.now());
        if (type.equals("NotTracked")) {
            long clickId = req.fieldId("user_click_id");
            JsonObject click = null;
            for (JsonObject c : Json.objects(Json.list(user, "clicks"))) {
                if (Json.lng(c, "user_click_id", -1) == clickId && Json.lng(c, "store_id", -1) == storeId) {
                    click = c;
                }
            }
            if (click == null) {
                throw new ApiError(ApiError.NOT_FOUND, "No visit to " + catalog.storeName(storeId) + " with click id " + clickId);
            }
            if (isTracked(user, clickId)) {
                throw new ApiError(ApiError.BAD_REQUEST, "An order was tracked for this visit already");
            }
            if (isClaimed(user, "user_click_id", clickId)) {
                throw new ApiError(ApiError.CONFLICT, "A claim for this visit is open already");
            }
            claim.addProperty("user_click_id", clickId);
            claim.addProperty("outclick_date", Json.str(click, "date"));
        } else {
            List<String> allowed;
            if (type.equals("Pending")) {
                allowed = List.of("pending");
            } else if (type.equals("Declined")) {
                allowed = List.of("cancelled", "declined");
            } else if (type.equals("AmountIncorrect")) {
                allowed = List.of("pending", "confirmed");
            } else {
                throw new ApiError(ApiError.BAD_REQUEST, "Unknown claim type: " + type + " (use Pending, Declined, AmountIncorrect or NotTracked)");
            }
            long logId = req.fieldId("report_log_id");
            JsonObject order = null;
            for (JsonObject a : Json.objects(Json.list(user, "activity"))) {
                if (Json.lng(a, "report_log_id", -1) == logId && Json.lng(a, "store_id", -1) == storeId) {
                    order = a;
                }
            }
            if (order == null) {
                throw new ApiError(ApiError.NOT_FOUND, "No " + catalog.storeName(storeId) + " order with report_log_id " + logId);
            }
            if (!allowed.contains(Json.str(order, "status", "").toLowerCase(Locale.US))) {
                throw new ApiError(ApiError.BAD_REQUEST, "This order is " + Json.str(order, "status") + "; a " + type + " claim does not apply");
            }
            if (isClaimed(user, "report_log_id", logId)) {
                throw new ApiError(ApiError.CONFLICT, "A claim for this order is open already");
            }
            claim.addProperty("report_log_id", logId);
            claim.addProperty("tracking_code", Json.str(order, "tracking_code"));
            claim.addProperty("amount", Json.dbl(order, "amount", 0));
        }
        if (type.equals("NotTracked") || type.equals("AmountIncorrect")) {
            claim.addProperty("order_id", req.field("order_id"));
            double purchase = Json.dbl(req.json(), "purchase_amount", -1);
            if (purchase <= 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "Field purchase_amount must be above 0");
            }
            claim.addProperty("purchase_amount", purchase);
            claim.addProperty("transacted_on", req.optField("transacted_on"));
        }
        for (String key : new String[] {"proof_of_purchase", "cancelled_order", "returned_order", "date_of_purchase"}) {
            if (req.optField(key) != null) {
                claim.addProperty(key, req.optField(key));
            }
        }
        Json.list(user, "claims").add(claim);
        notify(user, "Claim received", "We are looking into your " + catalog.storeName(storeId) + " claim " + Json.str(claim, "ticket_id"),
                "shopapp://help/missing_claims");
        return Json.obj("status", true, "message", "Your claim was filed. Ticket " + Json.str(claim, "ticket_id"));
    }

    /** POST v1a/users/me/contact-us (ContactUsPostModel): keeps the ticket; guests give user_email. */
    JsonElement contactUs(Request req) {
        String description = req.field("description");
        String email = req.optField("user_email");
        if ((email == null || email.isEmpty()) && req.user != null) {
            email = Json.str(req.user, "email");
        }
        if (!isEmail(email)) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing field: user_email");
        }
        String subject = req.optField("subject");
        String category = req.optField("issue_category");
        if ((subject == null || subject.isEmpty()) && (category == null || category.isEmpty())) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing field: subject");
        }
        String ticket = "TKT" + nextId();
        contactRequests.add(Json.obj("ticket", ticket, "email", email, "subject", subject, "issue_category", category,
                "issue_id", req.optField("issue_id"), "platform", req.optField("platform"), "description", description,
                "public_id", req.user == null ? null : Json.str(req.user, "public_id"), "date", Json.now()));
        return Json.obj("status", true, "message", "Thanks, we got your message. Ticket " + ticket);
    }

    /** POST v1a/users/feedback {rating, email, feedback, experiment_variant}. */
    JsonElement feedback(Request req) {
        JsonObject body = req.json();
        double rating = Json.dbl(body, "rating", -1);
        String text = req.optField("feedback");
        if (rating < 0 && (text == null || text.isEmpty())) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing field: rating or feedback");
        }
        if (rating > 5) {
            throw new ApiError(ApiError.BAD_REQUEST, "Rating must be between 0 and 5");
        }
        JsonObject entry = body.deepCopy();
        entry.addProperty("date", Json.now());
        entry.addProperty("public_id", req.user == null ? null : Json.str(req.user, "public_id"));
        feedback.add(entry);
        return Json.obj("status", true, "message", "Thanks for your feedback");
    }

    // ---- notifications --------------------------------------------------------------------

    private static List<JsonObject> notificationsAfter(JsonObject user, long lastId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject n : Json.objects(Json.list(user, "notifications"))) {
            if (Json.lng(n, "id", 0) > lastId) {
                result.add(n);
            }
        }
        result.sort(Comparator.comparing((JsonObject n) -> -Json.lng(n, "id", 0)));
        return result;
    }

    /** GET v1a/users/me/notifications/all?last_id&page: CashbackActivityNotificationResponseModel. */
    JsonElement notifications(Request req) {
        JsonObject user = req.requireUser();
        List<JsonObject> unread = notificationsAfter(user, req.queryLong("last_id", 0));
        int size = catalog.pageSize();
        req.totalPages(Json.pages(unread.size(), size));
        JsonArray list = new JsonArray();
        for (JsonObject n : Json.page(unread, Math.max(1, req.queryInt("page", 1)), size)) {
            list.add(n.deepCopy());
        }
        return Json.obj("unread_count", unread.size(), "notifications", list);
    }

    /** GET v1a/users/me/verify-bell-notif-count?count: pages to fetch when the app holds fewer. */
    JsonElement bellCount(Request req) {
        JsonObject user = req.requireUser();
        int total = Json.list(user, "notifications").size();
        long known = req.queryLong("count", 0);
        return Json.obj("page_count", total > known ? Json.pages(total, catalog.pageSize()) : 0);
    }

    // ---- device, version, logging ---------------------------------------------------------

    /** POST v1a/devices/check-version {version_code, device_os}: CheckVersionResponse (no, yes or forced). */
    JsonElement checkVersion(Request req) {
        JsonObject settings = Json.child(data, "settings");
        long version = req.fieldId("version_code");
        String ask = version >= Json.lng(settings, "latest_version_code", 0) ? "no"
                : version >= Json.lng(settings, "min_supported_version_code", 0) ? "yes" : "forced";
        return Json.obj("ask_to_update", ask);
    }

    /** POST v1a/devices/device-update {device_id, ...}: merges the device record. */
    JsonElement deviceUpdate(Request req) {
        JsonObject body = req.json();
        String deviceId = Json.str(body, "device_id", req.headers.get("x-device-id"));
        if (deviceId == null || deviceId.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "Missing field: device_id");
        }
        JsonObject device = devices.computeIfAbsent(deviceId, k -> new JsonObject());
        for (String key : body.keySet()) {
            device.add(key, body.get(key).deepCopy());
        }
        device.addProperty("updated_on", Json.now());
        return new JsonArray();
    }

    JsonObject device(String deviceId) {
        return devices.get(deviceId);
    }

    List<JsonObject> locations(String deviceId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : locations) {
            if (deviceId.equals(Json.str(l, "device_id"))) {
                out.add(l.deepCopy());
            }
        }
        return out;
    }

    /** POST v1a/devices/user-location {device_id, latitude, longitude}. */
    JsonElement location(Request req) {
        double lat = Json.dbl(req.json(), "latitude", Double.NaN);
        double lng = Json.dbl(req.json(), "longitude", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new ApiError(ApiError.BAD_REQUEST, "latitude and longitude must be valid coordinates");
        }
        locations.add(Json.obj("device_id", req.optField("device_id"), "latitude", lat, "longitude", lng, "date", Json.now()));
        return new JsonArray();
    }

    /** POST v1a/session/user-audit-trail (a JSON array of events, or one event). */
    JsonElement uploadEvents(Request req) {
        int count = 0;
        if (req.body.isJsonArray()) {
            for (JsonElement e : req.body.getAsJsonArray()) {
                events.add(e);
                count++;
            }
        } else if (req.body.isJsonObject()) {
            events.add(req.body);
            count = 1;
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "A JSON array of events is expected");
        }
        return Json.obj("status", true, "message", "Received " + count + " events (" + events.size() + " in all)");
    }

    /** POST v1a/log/log-error: keeps the report. */
    JsonElement logError(Request req) {
        errorLogs.add(req.body);
        return new JsonArray();
    }
}
