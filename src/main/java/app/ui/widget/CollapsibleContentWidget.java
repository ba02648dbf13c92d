/*
 * Builds an expandable title-and-body row that starts collapsed and opens or closes on each tap.
 * The constructor inflates the layout, applies any title and content read from the styled
 * attributes, and installs a click listener that calls the static toggle. Toggle treats the
 * content's GONE visibility as the collapsed state. When the widget expands, it reports the
 * widget's tag to the registered listener, which must be a FaqTapListener. Title and content are
 * parsed as HTML, and links in the content can be tapped.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.claim.outclick.FaqTapListener;
import app.core.StyleableAttrs;

import in.welrotro.androidapp.R;

public class CollapsibleContentWidget extends RelativeLayout {

    public ImageView arrowView;
    public OnToggleListener listener;
    public TextView titleView, contentView;

    public CollapsibleContentWidget(Context context) {
        super(context, null, 0);

        // No AttributeSet is passed, so only the theme's values for this styleable can appear
        // here. Index 1 holds the title and index 0 holds the content.
        TypedArray a = context.obtainStyledAttributes(null, StyleableAttrs.CollapsibleTextContentWidget);
        String titleAttr = a.getString(1);
        String contentAttr = a.getString(0);
        // The TypedArray must be recycled once both strings have been copied out.
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_collapsible_content, this, true);

        titleView = (TextView) findViewById(R.id.tvTitle);
        if(titleAttr != null) {
            setTitle(titleAttr);
        }

        // The whole row is the tap target, not just the arrow.
        setOnClickListener(new CollapsibleClickListener(this));
        contentView = (TextView) findViewById(R.id.tvContent);
        // Putting the pivot on the top edge makes any vertical scaling of the content grow
        // downward from the title.
        contentView.setPivotY(0);
        // makes links inside the content clickable
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        if (contentAttr != null) {
            setContent(contentAttr);
        }

        arrowView = (ImageView) findViewById(R.id.imgArrow);
        arrowView.setImageResource(R.drawable.ic_dropdown_arrow_inset);

        arrowView.setVisibility(VISIBLE);
        // The row starts collapsed, and toggle relies on GONE to mean collapsed.
        contentView.setVisibility(GONE);
    }

    /**
     * Content is parsed as HTML, using compact mode on API 24 and above and the legacy parser
     * below it. Because toString is called on it, content must not be null.
     */
    public void setContent(CharSequence content) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            contentView.setText(Html.fromHtml(content.toString(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            contentView.setText(Html.fromHtml(content.toString()));
        }
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Title parsing follows the same HTML rules as setContent, and the title must not be null
     * either.
     */
    public void setTitle(CharSequence title) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            titleView.setText(Html.fromHtml(title.toString(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            titleView.setText(Html.fromHtml(title.toString()));
        }
    }

    /**
     * Reads the current visibility to choose the direction, then flips both the content and the
     * arrow together so they never disagree.
     */
    public static void toggle(CollapsibleContentWidget widget) {
        boolean isHidden = (widget.contentView.getVisibility() == GONE);

        if (isHidden) {
            widget.arrowView.setImageResource(R.drawable.ic_dropdown_arrow_up_inset);
            widget.contentView.setVisibility(VISIBLE);

            // Only an expand is tracked; collapsing reports nothing. A listener that is set must
            // be a FaqTapListener, or the cast throws.
            if (widget.listener != null) {
                FaqTapListener count = (FaqTapListener) widget.listener;
                // The view's tag identifies which entry was expanded, and it may be null if no tag
                // was set.
                Object tag = widget.getTag();
                count.trackExpand(tag);
            }
        } else {
            widget.arrowView.setImageResource(R.drawable.ic_dropdown_arrow_inset);
            widget.contentView.setVisibility(GONE);
        }
    }

    /**
     * Declares no methods and is used only as a type for setListener.
     */
    public interface OnToggleListener {
    }

}
