/*
 * Shows any layout resource inside a scrolling frame with a Done button that dismisses the dialog
 * through ContentDismissListener. onCreate inflates contentLayoutId into the frame's
 * NestedScrollView, and show widens the window to full screen width once it is displayed.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import in.welrotro.androidapp.R;

public class SimpleContentDialog extends AppCompatDialog {

    public int contentLayoutId = 0;

    public SimpleContentDialog(Context context, int contentLayoutId) {
        super(context, 0);
        this.contentLayoutId = contentLayoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent decor view lets the frame's own background define the dialog's shape.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        setContentView(R.layout.dialog_simple_content);

        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        // contentLayoutId must name a layout resource. It is inflated with the scroll view as
        // parent for its layout params and then added to it explicitly.
        View content = LayoutInflater.from(getContext()).inflate(contentLayoutId, scrollView, false);

        scrollView.addView(content);

        findViewById(R.id.btnDone).setOnClickListener(new ContentDismissListener(this));
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(). The current attributes are copied
        // first, so only width and height differ.
        super.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = getWindow();

        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
    }
}
