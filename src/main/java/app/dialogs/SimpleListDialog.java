/*
 * Presents a titled list backed by any BaseAdapter and reports the tapped position. onCreate binds
 * the title and adapter and installs SimpleListItemClickListener, which calls the listener and
 * then dismisses the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.welrotro.androidapp.R;

public class SimpleListDialog extends Dialog {

    public CharSequence title;
    public BaseAdapter adapter;

    public OnItemSelectedListener listener;

    public SimpleListDialog(Context context, CharSequence title, BaseAdapter adapter, OnItemSelectedListener listener) {
        super(context);
        this.title = title;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_string_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ListView list = (ListView) findViewById(R.id.lvList);
        list.setAdapter(adapter);
        // The click handler calls listener without a null check, so the constructor must be given
        // a non-null listener before any item is tapped.
        list.setOnItemClickListener(new SimpleListItemClickListener(this));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
