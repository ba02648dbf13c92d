/*
 * Lists a store's cashback rates in a full-screen dialog with a transparent background, one row
 * per rate and its label. The constructor loads the rates into the inner adapter. onCreate
 * inflates the layout, builds the heading from the category or a string template, and binds the
 * list. The cross button or a touch outside closes it.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.CashbackRateModel;

import java.util.List;

public class CashbackRatesDialog extends Dialog implements
    OnClickListener {


  public ListView listView;
  public CashbackRateAdapter adapter = new CashbackRateAdapter();
  public String storeName;
  public String title;


  /**
   * Binds each CashbackRateModel to a row, showing its rate on the left and its label on the
   * right.
   */
  private class CashbackRateAdapter extends BaseListAdapter<CashbackRateModel> {

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

      // The ListView hands back recycled rows, so a row is inflated only when none is given, and
      // both texts are set every time so a reused row shows the current item.
      if (view == null) {
		  int res = R.layout.rowitem_cashback_rate_dialog;

        view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(res, viewGroup, false);
      }

      TextView leftTextView = (TextView)view.findViewById(R.id.cashback_rates);
      leftTextView.setText(items.get(index).rate);

      TextView rightTextView = (TextView)view.findViewById(R.id.cashback_label);
      rightTextView.setText(items.get(index).label);


      return view;
    }

  }


  public CashbackRatesDialog(Context context,
                      List<CashbackRateModel> items,
                      String storeName,
                      String category) {
    super(context);
    // The adapter is filled before onCreate runs, so the list has its data as soon as it is bound;
    // a null list leaves it empty.
    adapter.items.clear();
    if (items != null) {
      adapter.items.addAll(items);
    }
    adapter.notifyDataSetChanged();
    this.storeName = storeName;
    this.title = category;
  }


  @Override
  public void onCreate(
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The transparent decor background and the match-parent layout below let the inflated layout
    // fill the whole window area.
    getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    setContentView(R.layout.dialog_cashback_rates);
    getWindow().setLayout(MarginLayoutParams.MATCH_PARENT,
                          MarginLayoutParams.MATCH_PARENT);

    setCancelable(true);
    setCanceledOnTouchOutside(true);

    String labelString = getContext().getString(R.string.template_cashbackrate_dialog_title);

    String titleTemplate;
	if(!TextUtils.isEmpty(title)) {
		// For category "cd electronics", upper-casing gives "CD ELECTRONICS", removing every "CD"
		// and trimming gives "ELECTRONICS", so the heading reads "ELECTRONICS RATES".
		titleTemplate = title.toUpperCase().replace("CD", "").trim() + " RATES";
	} else {
		titleTemplate = labelString;
	}


    TextView tvStoreName = (TextView)findViewById(R.id.tvStoreName);
    // expandTemplate puts the store name in place of ^1 in the template; a category heading with
    // no ^1 is shown unchanged.
    tvStoreName.setText(TextUtils.expandTemplate(titleTemplate, storeName));

    findViewById(R.id.btnCross).setOnClickListener(this);

    listView = (ListView)findViewById(R.id.list);
    listView.setAdapter(adapter);

  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();

	if (viewId == R.id.btnCross) {
		this.dismiss();
    }
  }

}
