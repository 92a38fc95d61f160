/*
 * Connects a SettingsActivity to its layout: four views are copied into the activity's fields, and
 * five views get debouncing click listeners that call the activity's handler methods. The
 * clickable views are kept here so unbind can detach their listeners, since three of them (rate,
 * privacy and app page) have no field on the activity. Binding runs on the UI thread after the
 * layout is inflated, and unbind may run only once.
 */
package ball.crystal.crystalball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  private View llOtherAppsView;

  private View abBackView;

  private View llRateUsView;

  private View llPrivacyView;

  private View llAppPageView;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // llOtherApps is both a field and a click target, so it is found untyped, then cast, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.llOtherApps, "field 'llOtherApps' and method 'onllOtherAppsclick'");
    target.llOtherApps = Utils.castView(view, R.id.llOtherApps, "field 'llOtherApps'", LinearLayout.class);
    llOtherAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllOtherAppsclick();
      }
    });
    target.llCustomAds = Utils.findRequiredViewAsType(source, R.id.llCustomAds, "field 'llCustomAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.abBack, "field 'abBack' and method 'onBackClick'");
    target.abBack = Utils.castView(view, R.id.abBack, "field 'abBack'", ImageView.class);
    abBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.flNative = Utils.findRequiredViewAsType(source, R.id.flNative, "field 'flNative'", FrameLayout.class);
    // Click-only bindings skip the cast and store the view just for unbind.
    view = Utils.findRequiredView(source, R.id.llRateUs, "method 'onllRateUsclick'");
    llRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllRateUsclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacy, "method 'onllPrivacyclick'");
    llPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllPrivacyclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAppPage, "method 'onllAppPageclick'");
    llAppPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllAppPageclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than fail on the nulled
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOtherApps = null;
    target.llCustomAds = null;
    target.abBack = null;
    target.flNative = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // keep the activity reachable.
    llOtherAppsView.setOnClickListener(null);
    llOtherAppsView = null;
    abBackView.setOnClickListener(null);
    abBackView = null;
    llRateUsView.setOnClickListener(null);
    llRateUsView = null;
    llPrivacyView.setOnClickListener(null);
    llPrivacyView = null;
    llAppPageView.setOnClickListener(null);
    llAppPageView = null;
  }
}
