/*
 * Forwards the target picked in the share dialog to ReferEarnFragment.shareVia, always passing
 * false as the second argument.
 */
package app.profile;

import app.dialogs.ShareDialog;

public class ReferCodeListener implements ShareDialog.OnShareTargetListener
{
  public final ReferEarnFragment owner;

  public ReferCodeListener(ReferEarnFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onTargetSelected(String target)
  {
    owner.shareVia(target, false);
  }
}
