/*
 * Offers the apps that can handle a share Intent as a vertical list and reports the chosen app's
 * package name. onCreate resolves the handling activities through AppHelper, drops those whose
 * package name contains "bluetooth", and hands the remaining list to ShareAdapter. Each row
 * carries its package name as its tag and sends clicks to the dialog's onClick. onClick tells the
 * listener, logs the choice and dismisses the dialog; the cancel button only dismisses it.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.widget.textviews.MontserratSemiBoldTextView;

import java.util.Iterator;
import java.util.List;

public class ShareDialog extends AppCompatDialog implements View.OnClickListener{

    public OnShareTargetListener listener;

    public Intent shareIntent;

    public List<ResolveInfo> resolvedApps;

    public TextView cancelButton;

    public RecyclerView recyclerView;

    public ShareDialog(Context context, Intent intent, OnShareTargetListener listener) {
        super(context, 0);
        this.shareIntent = intent;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        resolvedApps = AppHelper.queryActivities(shareIntent);

        if(resolvedApps != null){
            // Removing through the iterator keeps the loop valid while entries are deleted; a
            // plain for-each loop would throw ConcurrentModificationException.
            for(Iterator<ResolveInfo> i = resolvedApps.iterator(); i.hasNext();){
                ResolveInfo resolveInfo = i.next();
                String packageName = resolveInfo.activityInfo.packageName;

                if (packageName.contains("bluetooth")){
                    i.remove();
                }
            }
        }

        setContentView(R.layout.dialog_share);

        // Set after setContentView, so the dialog spans the screen width and is as tall as its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelButton = (MontserratSemiBoldTextView) findViewById(R.id.btnCancel);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ShareAdapter());

        MontserratSemiBoldTextView textView1 = (MontserratSemiBoldTextView) findViewById(R.id.tvTitle);

        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cancel button and the rows share this handler. The id check separates them, and any
        // other view is treated as a row whose tag is a package name.
        if (v.getId() == R.id.btnCancel) {
            dismiss();
            return;
        }

        if (listener != null) {
            listener.onTargetSelected((String) v.getTag());
            // The package name is trimmed and sent as a single "mode:" entry.
            AnalyticsLogger.sendDmpEvents("ua", new String[]{"mode:" + ((String) v.getTag()).trim()});
        }
        dismiss();
    }

    /**
     * Binds rows straight from resolvedApps, so the list must be resolved in onCreate before the
     * adapter is attached. Labels and icons come from the application's PackageManager.
     */
    private class ShareAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return resolvedApps.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareViewHolder shareViewHolder = ((ShareViewHolder)holder);

            shareViewHolder.itemView.setTag(resolvedApps.get(position).activityInfo.packageName);

            shareViewHolder.labelView.setText(resolvedApps.get(position).loadLabel(WelroTro.instance.getPackageManager()));

            Drawable drawable = resolvedApps.get(position).loadIcon(WelroTro.instance.getPackageManager());
            if(drawable != null)
                shareViewHolder.iconView.setImageDrawable(drawable);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_share, parent, false);
            // Every row uses the dialog itself as its click listener, which is why onClick reads
            // the package name from the tag.
            view.setOnClickListener(ShareDialog.this);
            return new ShareViewHolder(view);
        }
    }

    /**
     * Holds the label and icon views of one row so that binding does not look them up again.
     */
    private class ShareViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;

        public ImageView iconView;

        public ShareViewHolder(View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.tvName);
            iconView = (ImageView) itemView.findViewById(R.id.imgIcon);
        }
    }

    public interface OnShareTargetListener {
        void onTargetSelected(String packageName);
    }
}
