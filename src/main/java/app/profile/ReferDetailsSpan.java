/*
 * Clickable text span that logs a redirect event for the owning ReferEarnFragment, then opens a
 * referral details dialog built from that fragment's current referral model.
 */
package app.profile;

import android.text.style.ClickableSpan;
import android.view.View;

import app.analytics.events.EventTracker;
import app.dialogs.ReferralDetailsDialog;

public class ReferDetailsSpan extends ClickableSpan
{
  public final ReferEarnFragment owner;

  public ReferDetailsSpan(ReferEarnFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View widget)
  {
    EventTracker.getInstance().trackRedirect(owner.getClass(), null, "ProfileReferDetailsExpanded");
    new ReferralDetailsDialog(owner.getActivity(), owner.getReferralModel()).show();
  }
}
