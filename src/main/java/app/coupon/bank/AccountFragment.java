/*
 * Shows the session's user profile in an editable form and posts the user's edits. onCreate copies
 * the session's bank cards into selectedCards and fills the relationship adapter. onCreateView
 * binds every field from SessionManager's user details and turns the birthday, relationship, city
 * and bank fields into click targets for onClick. onClick opens a date picker, a relationship
 * list, or a city or bank list dialog, and fetches that list through the REST client when no
 * cached copy exists. Bank checkboxes, bank tags and the other-banks field all feed the one
 * selectedCards list. The Save menu item validates the form, builds a PostUserDetails and enqueues
 * the update.
 */
package app.coupon.bank;

import app.device.AppHelper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.dialogs.MessageDialog;
import app.dialogs.SimpleListDialog;
import app.prefs.SessionManager;
import app.ui.adapter.BaseListAdapter;
import app.ui.base.BaseFragment;
import app.device.DateUtils2;
import app.device.ViewUtils;
import app.tracking.AppUtils;

import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.UserDetails;
import in.welrotro.androidapp.retrofit.requestmodels.PostUserDetails;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.customLayouts.FlowLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All state is held in public fields, and the same adapters and lists are reused by every dialog
 * this fragment opens.
 */
public class AccountFragment extends BaseFragment
    implements View.OnClickListener {
    /**
     * A null or empty list makes the bank dialog fetch the names before it shows.
     */
    public ArrayList<String> bankNames;
    public TextView banksHintView;
    public FlowLayout bankTagsLayout;
    public TextInputEditText bankCardsField;
    public ListView bankList;
    public SelectionAdapter bankAdapter;
    public TextInputEditText birthdayField;
    public ListView cityList;
    public SelectionAdapter cityAdapter;
    /**
     * Cached city names; a null or empty list makes the city dialog fetch them before it shows.
     */
    public ArrayList<String> cities;
    public EmptyView emptyView;
    public TextInputEditText cityField;
    public EditText cityQueryField;
    public TextInputEditText emailField;
    /**
     * Read by SelectionAdapter.onEmpty to choose between hiding the empty view and showing a
     * no-suggestions message.
     */
    public String searchQuery;
    public RadioGroup genderGroup;
    public TextInputEditText relationshipField;
    public RelationshipAdapter relationshipAdapter;
    public MenuItem saveMenuItem;
    public ArrayList<String> filteredCities;
    public TextInputEditText firstNameField;
    public TextInputEditText lastNameField;
    public TextInputEditText otherBanksField;
    public TextInputLayout otherBanksLayout;
    /**
     * Set just before a city or bank dialog is built, because both dialogs share SelectionAdapter
     * and this flag decides whether its rows show checkboxes.
     */
    public boolean selectingBanks = false;
    /**
     * Working list of bank cards; it is sent with every save, so every edit to it ends up in the
     * request.
     */
    public ArrayList<String> selectedCards;
    public TextInputEditText phoneField;
    /**
     * When true, Save refuses to proceed until the other-banks field has text.
     */
    public boolean hasOtherBanks = false;

    /**
     * Each click builds a new dialog, so views found inside a dialog, such as cityQueryField and
     * bankList, point at the dialog opened most recently.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edtBirthday:
                Date date = null;
                // The picker's start date comes from the first source that gives a date: the
                // field's text, then the stored birthday, then 1 January 2000.
                if (birthdayField.getText().length() > 0) {
                    date = DateUtils2.parseDate("dd MMMM yyyy", birthdayField.getText()
                        .toString());
                }
                if (date == null && SessionManager.getInstance().userDetails != null) {
                    date = SessionManager.getInstance().userDetails.date_of_birth;
                }
                if (date == null) {
                    date = DateUtils2.parseDate("yyyy-MM-dd", "2000-01-01");
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                Calendar currentCalendar = Calendar.getInstance();
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    new DateSetListener(this),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so no future birthday can be picked.
                datePickerDialog.getDatePicker()
                    .setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;

            case R.id.edtRelationshipStatus:
                // The relationship adapter was filled once in onCreate, so this dialog lists the
                // same statuses every time.
                SimpleListDialog dialog = new SimpleListDialog(getActivity(),
                    "Select Relationship Status",
                    relationshipAdapter, new BankSelectedListener(this));
                dialog.show();
                break;

            case R.id.edtCity: {
                selectingBanks = false;
                Dialog cityDialog = new Dialog(getActivity());
                cityDialog.setContentView(R.layout.dialog_cities_list);
                cityDialog.setTitle("Select City");
                cityDialog.findViewById(R.id.layoutCities);
                cityQueryField = (EditText) cityDialog.findViewById(R.id.edtCityQuery);
                emptyView = (EmptyView) cityDialog.findViewById(
                    R.id.emptyViewCitiesSuggestions);
                cityList = (ListView) cityDialog.findViewById(R.id.lvCities);
                View apply = cityDialog.findViewById(R.id.btnApply);
                apply.setVisibility(View.GONE);
                // The dialog is shown at once only when cities are already cached; otherwise a
                // progress dialog is shown and the request is enqueued with both the city dialog
                // and the progress dialog.
                if (cities != null && cities.size() > 0) {
                    cityDialog.show();
                } else {
                    final ProgressDialog progressDialog = new ProgressDialog(
                        getActivity());
                    progressDialog.setMessage("Loading cities, please wait!");
                    progressDialog.show();
                    Call<ArrayList<String>> call = RestClient.REST_CLIENT.getCities();
                    call.enqueue(new BankListCallback(this, call, cityDialog, progressDialog));
                }
                // The adapter and click listener are attached in both branches, so the list is
                // wired even when the dialog is shown later by the callback.
                cityList.setAdapter(cityAdapter);
                cityList.setOnItemClickListener(new BankItemClickListener(this, cityDialog));

                cityQueryField.addTextChangedListener(new BankSearchWatcher(this));
                break;
            }

            case R.id.edtBankCards:
                selectingBanks = true;
                Dialog bankDialog = new Dialog(getActivity());
                bankDialog.setContentView(R.layout.dialog_cities_list);
                bankDialog.setTitle("Select Bank");
                // The bank dialog cannot be closed by touching outside it or pressing back, so
                // closing it is left to the listeners that are given the dialog.
                bankDialog.setCanceledOnTouchOutside(false);
                bankDialog.setCancelable(false);
                EditText cityQueryField = (EditText) bankDialog.findViewById(
                    R.id.edtCityQuery);
                // The search box is hidden for banks, so only cities can be filtered.
                cityQueryField.setVisibility(View.GONE);
                bankList = (ListView) bankDialog.findViewById(R.id.lvCities);
                // Multiple choice lets several banks be ticked at once; each tick updates
                // selectedCards through the row checkbox listener.
                bankList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                TextView applyButton = (TextView) bankDialog.findViewById(R.id.btnApply);
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setOnClickListener(new OthersToggleListener(this, bankDialog));
                // Same cache-or-fetch rule as the city dialog, but using the bank list and the
                // credit card request.
                if (bankNames != null && bankNames.size() > 0) {
                    bankDialog.show();
                } else {
                    final ProgressDialog progressDialog = new ProgressDialog(
                        getActivity());
                    progressDialog.setMessage("Loading banks, please wait!");
                    progressDialog.show();
                    Call<ArrayList<String>> call = RestClient.REST_CLIENT.getCreditCardInfo();
                    call.enqueue(
                        new BankListWithOthersCallback(this, call, bankDialog, progressDialog));
                }
                bankList.setAdapter(bankAdapter);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the Save item would never
        // exist.
        setHasOptionsMenu(true);
        //keep a copy of the original cards
        selectedCards = SessionManager.getInstance().userDetails != null && SessionManager.getInstance().userDetails.credit_cards != null?new ArrayList<String>(SessionManager.getInstance().userDetails.credit_cards):new ArrayList<String>();

        relationshipAdapter = new RelationshipAdapter();
        cityAdapter = new SelectionAdapter();
        bankAdapter = new SelectionAdapter();

        // Statuses come from a string array resource; the adapter is cleared first so repeated
        // onCreate calls do not duplicate entries.
        String[] statuses = getResources().getStringArray(R.array.options_relationship_status);
        relationshipAdapter.items.clear();
        if (statuses != null) {
            relationshipAdapter.items.addAll(Arrays.asList(statuses));
        }
        relationshipAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_settings_account, menu);
        // Kept so that a save can disable the item while its request is out.
        saveMenuItem = menu.findItem(R.id.actionSave);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
        Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_settings_account, viewGroup,
            false);

        NestedScrollView scrollView = (NestedScrollView) view.findViewById(
            R.id.parentScrollView);

        relationshipField = (TextInputEditText) view.findViewById(R.id.edtRelationshipStatus);
        genderGroup = (RadioGroup) view.findViewById(R.id.rgrpGender);

        birthdayField = (TextInputEditText) view.findViewById(R.id.edtBirthday);
        emailField = (TextInputEditText) view.findViewById(R.id.edtEmail);
        lastNameField = (TextInputEditText) view.findViewById(R.id.edtLastName);
        firstNameField = (TextInputEditText) view.findViewById(R.id.edtFirstName);
        phoneField = (TextInputEditText) view.findViewById(R.id.edtPhoneNumber);
        cityField = (TextInputEditText) view.findViewById(R.id.edtCity);
        bankCardsField = (TextInputEditText) view.findViewById(R.id.edtBankCards);
        banksHintView = (TextView) view.findViewById(R.id.tvEnterBanksText);
        otherBanksLayout = (TextInputLayout) view.findViewById(R.id.layoutEdtOtherBanksName);
        otherBanksField = (TextInputEditText) view.findViewById(R.id.edtOtherBanksName);
        // Hidden at first; setting hasOtherBanks is handled elsewhere, and this field is only
        // checked at save time when that flag is true.
        otherBanksLayout.setVisibility(View.GONE);
        bankTagsLayout = (FlowLayout) view.findViewById(R.id.banksSelected);


        cityAdapter.notifyDataSetChanged();

        // Email is read-only here: typing is blocked and, unlike the picker fields, no click
        // listener is attached.
        disableTextEntry(emailField);

        // The picker fields block typing but keep a click listener, so a tap opens the matching
        // dialog through onClick.
        disableTextEntry(birthdayField);
        birthdayField.setOnClickListener(this);

        disableTextEntry(relationshipField);
        relationshipField.setOnClickListener(this);

        disableTextEntry(cityField);
        cityField.setOnClickListener(this);

        disableTextEntry(bankCardsField);
        bankCardsField.setOnClickListener(this);

        UserDetails userDetails = SessionManager.getInstance().userDetails;
        String firstName = userDetails != null ? userDetails.first_name : null;
        setTextOrEmpty(firstNameField, firstName);

        String lastName = userDetails != null ? userDetails.last_name : null;
        setTextOrEmpty(lastNameField, lastName);

        String email = userDetails != null ? userDetails.email : null;
        setTextOrEmpty(emailField, email);

        // onClick and the save path both read this text back with the "dd MMMM yyyy" pattern.
        String birthday = "";
        if (userDetails != null && userDetails.date_of_birth != null) {
            birthday = DateUtils2.formatDate(userDetails.date_of_birth);
        }
        birthdayField.setText(birthday);

        genderGroup.clearCheck();
        if (userDetails != null && !TextUtils.isEmpty(userDetails.gender)) {
            // String.matches must match the whole string, so "female" does not match "male". The
            // check is case-sensitive, so "Male" leaves both buttons unchecked.
            if (userDetails.gender.matches("male")) {
                genderGroup.check(R.id.rbtnGenderMale);
            } else if (userDetails.gender.matches("female")) {
                genderGroup.check(R.id.rbtnGenderFemale);
            }
        }

        // The stored status is shown title-cased. Because the save path compares without case, an
        // untouched status is never posted again.
        String status = "";
        if (userDetails != null && !TextUtils.isEmpty(userDetails.relationship_status)) {
            status = userDetails.relationship_status;
            if (!TextUtils.isEmpty(status)) {
                // Capitalize the first letter of every word
                final StringBuilder result = new StringBuilder();
                final char[] chars = status.toCharArray();
                boolean capitalizeNext = true;
                // Each space sets the flag so that the next non-space character is title-cased;
                // for example, "in a relationship" becomes "In A Relationship".
                for (char klass : chars) {
                    if (Character.isSpaceChar(klass)) {
                        capitalizeNext = true;
                    } else if (capitalizeNext) {
                        klass = Character.toTitleCase(klass);
                        capitalizeNext = false;
                    }
                    result.append(klass);
                }
                status = result.toString();
            }
        }
        relationshipField.setText(status);

        // Empty values become null here, and setTextOrEmpty turns null into "".
        String phone = userDetails != null && !TextUtils.isEmpty(
            userDetails.phone_number) ? userDetails.phone_number : null;
        setTextOrEmpty(phoneField, phone);

        String city = userDetails != null && !TextUtils.isEmpty(
            userDetails.city) ? userDetails.city : null;
        setTextOrEmpty(cityField, city);


        // Tags are rebuilt only when the user has cards; with none, the layout keeps whatever it
        // was inflated with.
        if (userDetails != null && userDetails.credit_cards != null && userDetails.credit_cards.size()>0) {
            bankTagsLayout.removeAllViews();
            for (String bankCard:userDetails.credit_cards) {
                addBankTag(bankCard);
            }
        }

        return view;
    }

    @Override
    public void onDestroyOptionsMenu() {
        // The birthday field is used only as a view for hiding the keyboard; the null check covers
        // the case where the view was never created.
        if (birthdayField != null) {
            ViewUtils.hideKeyboard(birthdayField);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Returning false lets other handlers deal with menu items other than Save.
        if (menuItem.getItemId() != R.id.actionSave) {
            return false;
        }

        CharSequence validation;

        // The checks run in order: first name, last name, email, other banks. The first failure
        // focuses that field, shows its message and returns without sending anything.
        validation = AppUtils.validateLength(firstNameField, "First Name", 0, 0);
        if (validation != null) {
            firstNameField.requestFocus();
            MessageDialog msgDialog = new MessageDialog(getActivity(), true, validation,
                "OK");
            msgDialog.show();
            return true;
        }

        validation = AppUtils.validateLength(lastNameField, "Last Name", 0, 0);
        if (validation != null) {
            lastNameField.requestFocus();
            MessageDialog msgDialog = new MessageDialog(getActivity(), true, validation,
                "OK");
            msgDialog.show();
            return true;
        }

        validation = AppUtils.validateEmail(emailField, "Email Address");
        if (validation != null) {
            emailField.requestFocus();
            MessageDialog msgDialog = new MessageDialog(getActivity(), true, validation,
                "OK");
            msgDialog.show();
            return true;
        }

        // A non-empty field is required only while hasOtherBanks is set; otherwise the field may
        // be blank.
        if(hasOtherBanks){
            if(TextUtils.isEmpty(otherBanksField.getText().toString())){
                otherBanksField.requestFocus();
                MessageDialog msgDialog = new MessageDialog(getActivity(), true, "Please enter other banks.",
                        "OK");
                msgDialog.show();
                return true;
            }
        }

        UserDetails userDetails = SessionManager.getInstance().userDetails;
        PostUserDetails detailsPost = new PostUserDetails();
        // With stored details, only fields that differ ignoring case are set, so typing "john"
        // over a stored "John" sends no first name. With no stored details, every field is sent as
        // it is.
        if (userDetails != null) {

            if (!TextUtils.isEmpty(firstNameField.getText().toString())
                && !firstNameField.getText()
                .toString()
                .equalsIgnoreCase(userDetails.first_name)) {
                detailsPost.first_name = firstNameField.getText().toString();
            }

            if (!TextUtils.isEmpty(lastNameField.getText().toString()) && !lastNameField.getText()
                .toString()
                .equalsIgnoreCase(userDetails.last_name)) {
                detailsPost.last_name = lastNameField.getText().toString();
            }

            if (!TextUtils.isEmpty(emailField.getText().toString()) && !emailField.getText()
                .toString()
                .equalsIgnoreCase(userDetails.email)) {
                detailsPost.email = emailField.getText().toString();
            }

            // If parsing or formatting throws, the exception goes to com.crashlytics.android.Crashlytics.logException and the birthday
            // is left out while the other fields still save.
            try {

                Date date = DateUtils2.parseDate("dd MMMM yyyy", birthdayField
                    .getText()
                    .toString());

                // The birthday is posted in "yyyy-MM-dd" form only if it differs from the stored
                // date, or if there is no stored date and the field parsed.
                if (userDetails.date_of_birth != null) {
                    if (date.compareTo(userDetails.date_of_birth) != 0) {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                            Locale.US);
                        detailsPost.date_of_birth = dateFormat.format(date);
                    }
                } else if (date != null) {
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.US);
                    detailsPost.date_of_birth = dateFormat.format(date);
                }
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }

            // With neither button checked, this yields "", so no gender is posted.
            String gender = (genderGroup.getCheckedRadioButtonId()
                == R.id.rbtnGenderFemale) ? "female" : (genderGroup.getCheckedRadioButtonId()
                == R.id.rbtnGenderMale) ? "male" : "";
            // Gender is posted only when a button is checked and it differs from the stored value,
            // ignoring case.
            if (gender.length() > 0 && !gender.equalsIgnoreCase(userDetails.gender)) {
                detailsPost.gender = gender;
            }

            String status = relationshipField.getText().toString();
            // A changed status is lowercased before posting, so the title-casing from onCreateView
            // is not sent to the server.
            if (status.length() > 0 && !status.equalsIgnoreCase(
                userDetails.relationship_status)) {
                detailsPost.relationship_status = status.toLowerCase();
            }

            if (!TextUtils.isEmpty(phoneField.getText().toString())
                && !phoneField.getText()
                .toString()
                .equalsIgnoreCase(userDetails.phone_number)) {
                detailsPost.phone_number = phoneField.getText().toString();
            }

            if (!TextUtils.isEmpty(cityField.getText().toString())
                && !cityField.getText()
                .toString()
                .equalsIgnoreCase(userDetails.city)) {
                detailsPost.city = cityField.getText().toString();
            }

            // The text is trimmed, then split on commas along with the spaces around them, so " A
            // , B,C " becomes "A", "B", "C".
            String otherBanks = otherBanksField.getText().toString().trim();
            if(!TextUtils.isEmpty(otherBanks)){
                List<String> others = Arrays.asList(otherBanks.split("\\s*,\\s*"));
                for(String b:others){
                    // Names already in selectedCards are skipped. The additions stay in the list,
                    // so saving again does not add them a second time.
                    if(!selectedCards.contains(b))
                        selectedCards.add(b);
                }
            }

            // The whole card list is always sent, whether or not it changed.
            detailsPost.user_bank_card = selectedCards;

        } else {
            // The fields are sent without any change check, because there is nothing stored to
            // compare them with.
            detailsPost.first_name = firstNameField.getText().toString();
            detailsPost.last_name = lastNameField.getText().toString();
            detailsPost.email = emailField.getText().toString();
            try {
                Date date = DateUtils2.parseDate("dd MMMM yyyy", birthdayField
                    .getText()
                    .toString());
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.US);
                detailsPost.date_of_birth = dateFormat.format(date);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
            // Unlike the other branch, an unchecked gender is sent here as null rather than being
            // left out.
            detailsPost.gender = genderGroup.getCheckedRadioButtonId()
                == R.id.rbtnGenderFemale ? "female" : genderGroup.getCheckedRadioButtonId()
                == R.id.rbtnGenderMale ? "male" : null;
            detailsPost.relationship_status = relationshipField.getText()
                .toString();
            detailsPost.phone_number = phoneField.getText().toString();
            detailsPost.city = cityField.getText().toString();
            detailsPost.user_bank_card = selectedCards;
        }

        // The item is disabled before the request is enqueued, so a second tap on Save cannot send
        // another request while it stays disabled.
        saveMenuItem.setEnabled(false);
        Call<UserDetails> call = RestClient.REST_CLIENT.changeUserDetailsFromAccount(
            detailsPost);
        call.enqueue(new UserDetailsCallback(this, call));

        return true;
    }


    /**
     * Makes an edit text act like a button: it cannot take focus, shows no cursor and accepts no
     * key input, so a tap reaches its click listener.
     */
    public final void disableTextEntry(TextInputEditText textInputEditText) {
        textInputEditText.setFocusable(false);
        textInputEditText.setCursorVisible(false);
        textInputEditText.setKeyListener(null);
    }

    /**
     * Adds one removable chip for a bank name; a null name shows as empty text.
     */
    public final void addBankTag(String name){
        View bankTag = getLayoutInflater().inflate(R.layout.layout_bank_tag,null,false);
        LinearLayout parentView = (LinearLayout)bankTag.findViewById(R.id.parentLayout);
        TextView tvName = (TextView)bankTag.findViewById(R.id.tvBankName);
        ImageView removeButton = (ImageView)bankTag.findViewById(R.id.ivRemove);
        tvName.setText(!TextUtils.isEmpty(name)?name:"");
        // The remover is given both the chip view and the name, so it can act on the layout and on
        // the card list.
        removeButton.setOnClickListener(new SelectedBankRemover(this,bankTag,name));
        bankTagsLayout.addView(bankTag);
    }

    /**
     * Puts the cursor at the end of the text; null text becomes "" with the cursor at 0.
     */
    public final void setTextOrEmpty(EditText view, String text) {
        view.setText(text != null ? text : "");
        view.setSelection(text != null ? text.length() : 0);
    }

    public SelectionAdapter getCityAdapter() { return cityAdapter; }

    public SelectionAdapter getBankAdapter() { return bankAdapter; }

    public RelationshipAdapter getRelationshipAdapter() { return relationshipAdapter; }

    public ArrayList<String> getSelectedCards() { return selectedCards; }

    public MenuItem getSaveMenuItem() { return saveMenuItem; }

    public ArrayList<String> getCities() { return cities; }

    public void setCities(ArrayList<String> cities) { this.cities = cities; }

    public ArrayList<String> getFilteredCities() { return filteredCities; }

    public void setFilteredCities(ArrayList<String> filteredCities) { this.filteredCities = filteredCities; }

    public ArrayList<String> getBankNames() { return bankNames; }

    public void setBankNames(ArrayList<String> bankNames) { this.bankNames = bankNames; }

    public FlowLayout getBankTagsLayout() { return bankTagsLayout; }

    public TextInputLayout getOtherBanksLayout() { return otherBanksLayout; }

    public TextView getBanksHintView() { return banksHintView; }

    public TextInputEditText getRelationshipField() { return relationshipField; }

    public TextInputEditText getBirthdayField() { return birthdayField; }

    public TextInputEditText getCityField() { return cityField; }

    /**
     * Setter for the flag that save validation reads.
     */
    public void setHasOtherBanks(boolean hasOtherBanks) { this.hasOtherBanks = hasOtherBanks; }

    /**
     * Rows from rowitem_spinner are cast straight to TextView, so that layout's root must be a
     * TextView.
     */
    class RelationshipAdapter extends BaseListAdapter<String> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Views are recycled: a new row is inflated only when there is no view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_spinner, parent,
                    false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(items.get(position));
            return convertView;
        }
    }

    /**
     * Used for both the city and bank lists; selectingBanks decides whether the rows show
     * checkboxes.
     */
    class SelectionAdapter extends BaseListAdapter<String> {

        /**
         * Runs when the list has no items: with no query the empty view is hidden, otherwise a
         * no-suggestions message is shown. It does nothing before a city dialog has set emptyView.
         */
        @Override
        public void onEmpty() {
            if (emptyView != null) {
                if (TextUtils.isEmpty(searchQuery)) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    AppHelper.showMessage(emptyView,
                        -1,
                        null,
                        "Sorry, we couldn't find any suggestions for your query",
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                }
            }

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // The ViewHolder is stored in the row's tag, so findViewById runs once for each
            // inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.row_banks, parent, false);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cBox);
                holder.label = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.label.setText(items.get(position));
            holder.checkBox.setVisibility(selectingBanks?View.VISIBLE:View.GONE);
            holder.checkBox.setTag(position);
            // The new listener must be attached before setChecked below. Otherwise a recycled
            // row's old listener, bound to its earlier position, would fire and add or remove the
            // wrong bank.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        if(!selectedCards.contains(getItem(position)))
                            selectedCards.add(getItem(position));
                    } else {
                        if(selectedCards.contains(getItem(position)))
                            selectedCards.remove(getItem(position));
                    }
                }
            });
            // The checkbox shows whether the item is in selectedCards, so ticks survive scrolling.
            // Here the listener fires only when the state changes, and its contains checks make
            // the add or remove a no-op.
            holder.checkBox.setChecked(selectedCards.contains(items.get(position)));

            return convertView;
        }
    }

    /**
     * Holds the two row views that getView reuses.
     */
    private static class ViewHolder {

        public TextView label;
        public CheckBox checkBox;
    }
}
