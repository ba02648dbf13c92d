/*
 * Lists the user's activities as a scrolling column built in code, optionally headed by balance
 * figures. onCreateView builds the views and requests page 1; loadPage's callback feeds showPage,
 * which turns each result into a RecentActivityWidgetV2 row and advances page. The response
 * carries no page count, so "Load more" stays visible until a request returns an empty page.
 * onDestroyView cancels the outstanding request so its callback cannot touch the destroyed views.
 */
package in.welrotro.androidapp.mvvm.profile.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.mvvm.profile.activity.view.RecentActivityWidgetV2;
import in.welrotro.androidapp.retrofit.RecentActivityModel;
import in.welrotro.androidapp.retrofit.RecentActivityModelV2;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.UserBalanceDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's activities of one type ("type" argument, e.g. cashback), under the balance from the
 * "balance_details" argument when given. Pages of getUserActivity are added with a "Load more"
 * button until a page comes back empty; each row is a RecentActivityWidgetV2.
 */
public class ProfileActivitiesFragment extends Fragment {
    public static final ProfileActivitiesFragmentHelper helper = new ProfileActivitiesFragmentHelper();

    public static final class ProfileActivitiesFragmentHelper {
    }

    /**
     * Kept when no arguments are set; getString also falls back to "cashback" when "type" is
     * absent or null.
     */
    public String type = "cashback";
    /**
     * Null leaves out the three balance lines above the list.
     */
    public UserBalanceDetails balanceDetails;
    /**
     * Next page to request, starting at 1; it advances only after a page is shown, so a failed
     * load repeats the same page.
     */
    public int page = 1;
    public LinearLayout listLayout;
    public TextView statusView;
    public Button loadMoreButton;
    public Call<List<RecentActivityModel>> activityCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type", "cashback");
            balanceDetails = getArguments().getParcelable("balance_details");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        if (balanceDetails != null) {
            root.addView(text("Available: " + WelroTro.formatAmount(balanceDetails.available_balance), 18));
            root.addView(text("Pending: " + WelroTro.formatAmount(balanceDetails.pending_balance)
                    + "   Confirmed: " + WelroTro.formatAmount(balanceDetails.confirmed_balance), 15));
            root.addView(text("Total earnings: " + WelroTro.formatAmount(balanceDetails.total_earnings), 15));
        }
        statusView = text("Loading...", 15);
        root.addView(statusView);
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(listLayout);
        loadMoreButton = new Button(getContext());
        loadMoreButton.setText("Load more");
        loadMoreButton.setVisibility(View.GONE);
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while a request runs so taps cannot fetch the same page twice; showPage
                // or the error paths re-enable it.
                loadMoreButton.setEnabled(false);
                loadPage();
            }
        });
        root.addView(loadMoreButton);
        scrollView.addView(root);
        // A recreated view has an empty list, so paging restarts at page 1.
        page = 1;
        loadPage();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (activityCall != null) {
            activityCall.cancel();
        }
    }

    public void loadPage() {
        // No date range: the server's default period for this type.
        activityCall = RestClient.get().getUserActivity(type, null, null, page);
        activityCall.enqueue(new Callback<List<RecentActivityModel>>() {
            @Override
            public void onResponse(Call<List<RecentActivityModel>> call, Response<List<RecentActivityModel>> response) {
                // Skips everything when the fragment has been detached, as the views and context
                // are no longer usable.
                if (!isAdded() || listLayout == null) return;
                List<RecentActivityModel> activities = response.body();
                if (!response.isSuccessful() || activities == null) {
                    // A first-page failure replaces the loading text; a later failure keeps the
                    // shown rows and re-enables the button for another try.
                    if (page == 1) statusView.setText("Could not load your activities.");
                    else loadMoreButton.setEnabled(true);
                    return;
                }
                showPage(activities);
            }

            @Override
            public void onFailure(Call<List<RecentActivityModel>> call, Throwable t) {
                // A request cancelled by onDestroyView lands here and is ignored without logging.
                if (call.isCanceled()) return;
                Crashlytics.logException(t);
                if (isAdded() && statusView != null) {
                    if (page == 1) statusView.setText("Could not load your activities.");
                    else loadMoreButton.setEnabled(true);
                }
            }
        });
    }

    public void showPage(List<RecentActivityModel> activities) {
        if (page == 1) {
            // On the first page the status line stays, now reading "No activities yet.", only when
            // nothing came back; otherwise it is hidden.
            statusView.setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
            statusView.setText("No activities yet.");
        }
        // Continues numbering from the rows already shown: with 10 rows from page 1, page 2's rows
        // get positions 10, 11 and so on.
        int position = listLayout.getChildCount();
        for (RecentActivityModel activity : activities) {
            // Each RecentActivityModel is copied into the RecentActivityModelV2 the widget binds;
            // a row without its own type takes the fragment's type.
            RecentActivityModelV2 row = new RecentActivityModelV2();
            row.name = activity.name;
            row.date = activity.date;
            row.amount = activity.amount;
            row.status = activity.status;
            row.type = activity.type != null ? activity.type : type;
            RecentActivityWidgetV2 widget = new RecentActivityWidgetV2(getContext(), null);
            widget.bind(row, position++);
            listLayout.addView(widget);
        }
        page++;
        loadMoreButton.setEnabled(true);
        // An empty page hides the button, so reaching the end of the list always costs one request
        // that returns nothing.
        loadMoreButton.setVisibility(activities.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public TextView text(String value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setPadding(0, dp(6), 0, dp(6));
        return view;
    }

    public int dp(int value) {
        // Rounds dp to whole pixels: 6 dp at density 1.75 is 10.5, plus 0.5 gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
