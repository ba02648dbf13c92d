// Stands in for the app's REST backend, which is not available here: a plain stand-in for the
// game server behind the slot machine and the scratch cards.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Games {

    private final JsonObject slot;
    private final JsonObject scratch;
    private final Accounts accounts;
    private final Random random;
    /** Slot machine state per member ("u:" + id) or guest token ("g:" + token). */
    private final Map<String, JsonObject> slotStates = new HashMap<>();

    Games(JsonObject data, Accounts accounts) {
        this.slot = Json.child(data, "slot_machine");
        this.scratch = Json.child(data, "scratch");
        this.accounts = accounts;
        this.random = new Random(Json.lng(Json.child(data, "settings"), "random_seed", 42));
    }

    // ---- slot machine ---------------------------------------------------------------------

    private int maxTurns(Request req) {
        if (req.user == null) {
            return Json.integer(slot, "max_guest_turns", 0);
        }
        return Json.integer(req.user, "user_class", 0) == 1 ? Json.integer(slot, "gold_max_turns", 0) : Json.integer(slot, "turns", 0);
    }

    /** Today's state; turns come back each day (UTC). */
    private JsonObject state(Request req) {
        String key = req.user != null ? "u:" + Json.str(req.user, "public_id") : "g:" + req.session.token;
        String today = Json.now().substring(0, 10);
        JsonObject state = slotStates.get(key);
        if (state == null || !today.equals(Json.str(state, "day"))) {
            state = Json.obj("day", today, "turns_left", maxTurns(req), "previous", new JsonArray());
            slotStates.put(key, state);
        }
        return state;
    }

    /** Turns come back at the next midnight (UTC). */
    private static long nextGameStart() {
        long dayMillis = 86_400_000L;
        return (System.currentTimeMillis() / dayMillis + 1) * dayMillis;
    }

    /** GET v1a/slot-machine/game-data: SlotMachineGameData. */
    JsonElement slotGameData(Request req) {
        JsonObject state = state(req);
        long nextStart = nextGameStart();
        return Json.obj(
                "turns", Json.integer(state, "turns_left", 0),
                "max_turns", maxTurns(req),
                "gold_max_turns", Json.integer(slot, "gold_max_turns", 0),
                "allow_guest", Json.bool(slot, "allow_guest", false),
                "max_guest_turns", Json.integer(slot, "max_guest_turns", 0),
                "terms", Json.str(slot, "terms"),
                "terms_and_conditions_url", Json.str(slot, "terms_and_conditions_url"),
                "symbols", Json.list(slot, "symbols").deepCopy(),
                "last_spin_result", Json.copy(Json.child(state, "last")),
                "show_on_store", Json.bool(slot, "show_on_store", false),
                "previous_spin_result", Json.list(state, "previous").deepCopy(),
                "voucher_sponsors", Json.list(slot, "voucher_sponsors").deepCopy(),
                "hard_luck_image", Json.str(slot, "hard_luck_image"),
                "next_game_start_time", Json.date(nextStart),
                "timeleft", (nextStart - System.currentTimeMillis()) / 1000);
    }

    /** POST v1a/slot-machine/spin: SlotMachineSpin with reel indexes into the symbols. */
    JsonElement spin(Request req) {
        if (req.user == null && !Json.bool(slot, "allow_guest", false)) {
            throw new ApiError(ApiError.UNAUTHORIZED, "Please sign in to play");
        }
        JsonObject state = state(req);
        if (Json.child(state, "pending") != null) {
            throw new ApiError(ApiError.BAD_REQUEST, "Keep or skip your last reward first");
        }
        int turns = Json.integer(state, "turns_left", 0);
        if (turns <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "No turns left today. Come back tomorrow");
        }
        List<JsonObject> symbols = Json.objects(Json.list(slot, "symbols"));
        int[] reels = {random.nextInt(symbols.size()), random.nextInt(symbols.size()), random.nextInt(symbols.size())};
        JsonObject reward = null;
        if (reels[0] == reels[1] && reels[1] == reels[2]) {
            reward = Json.child(symbols.get(reels[0]), "turn3");
        } else if (reels[0] == reels[1] || reels[0] == reels[2]) {
            reward = Json.child(symbols.get(reels[0]), "turn2");
        } else if (reels[1] == reels[2]) {
            reward = Json.child(symbols.get(reels[1]), "turn2");
        }
        state.addProperty("turns_left", turns - 1);
        JsonObject result = Json.obj(
                "goal_id", "SPIN" + accounts.nextId(),
                "reel_1", Json.str(symbols.get(reels[0]), "name"),
                "reel_2", Json.str(symbols.get(reels[1]), "name"),
                "reel_3", Json.str(symbols.get(reels[2]), "name"),
                "win", reward != null ? 1 : 0,
                "is_extra_turn", 0,
                "result", reward != null ? Json.str(reward, "name") : "Hard luck",
                "status", reward != null ? "pending" : "lost",
                "added_on", Json.now());
        Json.list(state, "previous").add(result);
        if (reward != null) {
            state.add("pending", Json.obj("amount", Json.dbl(reward, "amount", 0), "name", Json.str(reward, "name"), "goal_id", Json.str(result, "goal_id")));
        }
        JsonObject spin = Json.obj(
                "reel_1", reels[0], "reel_2", reels[1], "reel_3", reels[2],
                "turns_left", turns - 1, "extra_turns", 0,
                "title", reward != null ? "You won " + Json.str(reward, "name") : "Hard luck!",
                "sub_title", reward != null ? "Keep it, or skip it for one more spin" : turns - 1 > 0 ? "Spin again" : "Come back tomorrow",
                "last_spin_result", Json.arr(List.of(result)));
        state.add("last", spin);
        return spin;
    }

    private JsonObject resolvePending(JsonObject state, String status, String nothingMessage) {
        JsonObject pending = Json.child(state, "pending");
        if (pending == null) {
            throw new ApiError(ApiError.BAD_REQUEST, nothingMessage);
        }
        for (JsonObject result : Json.objects(Json.list(state, "previous"))) {
            if (Json.str(result, "goal_id").equals(Json.str(pending, "goal_id"))) {
                result.addProperty("status", status);
            }
        }
        state.remove("pending");
        return pending;
    }

    /** POST v1a/slot-machine/keep: credits the last reward as a bonus. */
    JsonElement keep(Request req) {
        JsonObject user = req.requireUser();
        JsonObject pending = resolvePending(state(req), "keep", "There is no reward to keep");
        accounts.addBonus(user, Json.dbl(pending, "amount", 0), "Slot machine: " + Json.str(pending, "name"));
        return Json.obj("status", true, "message", Json.str(pending, "name") + " was added to your account");
    }

    /** POST v1a/slot-machine/skip: drops the last reward for one more turn. */
    JsonElement skip(Request req) {
        JsonObject state = state(req);
        resolvePending(state, "skip", "There is no reward to skip");
        state.addProperty("turns_left", Json.integer(state, "turns_left", 0) + 1);
        JsonObject last = Json.child(state, "last");
        if (last != null) {
            last.addProperty("extra_turns", 1);
            last.addProperty("turns_left", Json.integer(state, "turns_left", 0));
        }
        return Json.obj("status", true, "message", "Reward skipped: you have one more spin");
    }

    // ---- scratch cards --------------------------------------------------------------------

    /** GET v1a/scratch-card/scratch-user-data: ScratchCardGameData (empty cards for guests). */
    JsonElement scratchUserData(Request req) {
        JsonArray unscratched = new JsonArray();
        JsonArray scratched = new JsonArray();
        long pending = 0;
        long confirmed = 0;
        if (req.user != null) {
            for (JsonObject card : Json.objects(Json.list(req.user, "scratch_cards"))) {
                long amount = Json.lng(card, "amount", 0);
                String status = Json.str(card, "status", "pending");
                if (!Json.bool(card, "scratched", false)) {
                    unscratched.add(Json.obj("public_id", Json.str(card, "public_id"), "amount", amount, "status", status,
                            "locked", false, "title", "Scratch to win up to Rs " + Math.max(amount, 100),
                            "sc_reward_type", "cashback_bonus", "description", Json.str(card, "description"),
                            "transaction_purchase_date", Json.str(card, "transaction_purchase_date"),
                            "imageKey", Json.integer(card, "imageKey", 0)));
                    continue;
                }
                scratched.add(Json.obj("public_id", Json.str(card, "public_id"), "amount", amount, "status", status,
                        "locked", false, "scratch_time", Json.str(card, "scratch_time"),
                        "transaction_purchase_date", Json.str(card, "transaction_purchase_date")));
                if (status.equalsIgnoreCase("confirmed") || status.equalsIgnoreCase("success")) {
                    confirmed += amount;
                } else if (!status.equalsIgnoreCase("cancelled") && !status.equalsIgnoreCase("failed")) {
                    pending += amount;
                }
            }
        }
        return Json.obj(
                "promotion_data", Json.copy(Json.child(scratch, "promotion")),
                "user_data", Json.obj("unscratched_cards", unscratched, "scratched_cards", scratched,
                        "scratch_card_bonus", Json.obj("pending_bonus", pending, "confirmed_bonus", confirmed, "total_bonus", pending + confirmed)),
                "common_data", Json.copy(Json.child(scratch, "common")));
    }

    /** GET v1a/scratch-card/scratch-promotional-data: ScratchPromotionalData. */
    JsonElement scratchPromotionalData(Request req) {
        return Json.copy(Json.child(scratch, "promotional"));
    }

    /** POST v1a/scratch-card/scratch {public_id}: marks the card scratched. */
    JsonElement scratchCard(Request req) {
        JsonObject user = req.requireUser();
        String publicId = req.field("public_id");
        for (JsonObject card : Json.objects(Json.list(user, "scratch_cards"))) {
            if (publicId.equals(Json.str(card, "public_id"))) {
                if (Json.bool(card, "scratched", false)) {
                    throw new ApiError(ApiError.CONFLICT, "This card was scratched already");
                }
                card.addProperty("scratched", true);
                card.addProperty("scratch_time", Json.now());
                return Json.obj("status", true, "message", "You won Rs " + Json.lng(card, "amount", 0)
                        + ". It is confirmed together with your order's cashback");
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "Unknown scratch card: " + publicId);
    }
}
