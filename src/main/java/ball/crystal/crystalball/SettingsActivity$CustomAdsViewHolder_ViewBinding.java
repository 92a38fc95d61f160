/*
 * Connects a CustomAdsViewHolder to the four views inside the custom-ad block: the constructor
 * copies each view from the given root into the holder's fields, and unbind clears them. No click
 * bindings exist here, so no extra view references are kept. The root must contain all four ids,
 * or lookup throws.
 */
package ball.crystal.crystalball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsActivity$CustomAdsViewHolder_ViewBinding<T extends SettingsActivity.CustomAdsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SettingsActivity$CustomAdsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
    target.tvDescr = Utils.findRequiredViewAsType(source, R.id.tvDescr, "field 'tvDescr'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivIcon'", ImageView.class);
    target.ivSponsored = Utils.findRequiredViewAsType(source, R.id.ivSponsored, "field 'ivSponsored'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvDescr = null;
    target.ivIcon = null;
    target.ivSponsored = null;
  }
}
