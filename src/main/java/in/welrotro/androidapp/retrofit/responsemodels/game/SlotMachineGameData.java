/*
 * Plain data holder for slot machine game state: current and maximum turns, guest access and
 * limits, the symbol set, the last and previous spin results, sponsors, images and timing values,
 * all as public fields with no behaviour of their own.
 */
package in.welrotro.androidapp.retrofit.responsemodels.game;

import in.welrotro.androidapp.retrofit.Symbol;
import in.welrotro.androidapp.retrofit.responsemodels.SlotMachineSpin;
import in.welrotro.androidapp.retrofit.responsemodels.SpinPreviousResultModel;

import java.util.ArrayList;

public class SlotMachineGameData {
    /**
     * Starts with a preset value, so it is not null unless something assigns over it.
     */
    public String festival_landing_page_url="https://www.deals.example/cashback-jackpot";
    public int turns;
    public int gold_max_turns;
    public boolean allow_guest;
    public int max_guest_turns;
    public String terms;
    public ArrayList<Symbol> symbols;
    public SlotMachineSpin last_spin_result;
    public boolean show_on_store;
    public ArrayList<SpinPreviousResultModel> previous_spin_result;
    public ArrayList<String> voucher_sponsors;
    public int max_turns;
    public String hard_luck_image;
    public String next_game_start_time;
    public String terms_and_conditions_url;
    public long timeleft;
}
