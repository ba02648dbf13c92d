/*
 * Forwards a tap on a collapsible widget to its static toggle method, which shows or hides the
 * content text and swaps the arrow icon to match.
 */
package app.ui.widget;

import android.view.View;

public class CollapsibleClickListener implements View.OnClickListener {

    public final CollapsibleContentWidget collapsible;
    public CollapsibleClickListener(CollapsibleContentWidget collapsible){
        this.collapsible = collapsible;
    }
    @Override
    public void onClick(View v) {
        CollapsibleContentWidget.toggle(collapsible);
    }
}
