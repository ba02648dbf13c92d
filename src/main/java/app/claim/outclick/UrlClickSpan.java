/*
 * A clickable text span that, when tapped, parses the URL of its wrapped URLSpan and starts, from
 * the given IssueDetailFragment, the intent that DeepLinkRouter.getIntentForUri builds for it.
 */
package app.claim.outclick;

import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.deeplink.DeepLinkRouter;

public class UrlClickSpan extends ClickableSpan {

    public final IssueDetailFragment fragment;
    public final URLSpan urlSpan;

    public UrlClickSpan(IssueDetailFragment fragment, URLSpan urlSpan) {
        this.fragment = fragment;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(DeepLinkRouter.getIntentForUri(this.fragment.getActivity(), Uri.parse(this.urlSpan.getURL()), null, true), null);
    }
}
