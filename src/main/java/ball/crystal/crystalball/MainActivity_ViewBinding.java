/*
 * Connects a MainActivity to the views of its inflated layout. The constructor looks up each view
 * by id and stores it in the activity's fields. It also wires five views to the activity's click
 * methods through debouncing listeners. The five clickable views are kept in this object's own
 * fields so that unbind can detach their listeners later. Construction must happen on the UI
 * thread before any of the activity's view fields are read, and unbind may run only once, clearing
 * both the activity's fields and the listeners.
 */
package ball.crystal.crystalball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The generic bound lets a subclass of MainActivity use this binding, since only fields and
 * methods declared on MainActivity are touched.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it first so a second call fails fast.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the activity keeps its own typed reference
   * in ivSettings.
   */
  private View ivSettingsView;

  private View ivOtherAppsView;

  private View tvTapMeView;

  private View llShareView;

  /**
   * vClose has no matching activity field, so this reference is the only handle on that view.
   */
  private View vCloseView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener.
    View view;
    // Throws if the layout has no such id or the view is not an ImageView; the quoted text names
    // the member in that error.
    target.ivCrystalBall = Utils.findRequiredViewAsType(source, R.id.ivCrystalBall, "field 'ivCrystalBall'", ImageView.class);
    target.leftCloud = Utils.findRequiredViewAsType(source, R.id.leftCloud, "field 'leftCloud'", ImageView.class);
    target.rightCloud = Utils.findRequiredViewAsType(source, R.id.rightCloud, "field 'rightCloud'", ImageView.class);
    // Looked up untyped first so the same view can receive the listener after being cast into the
    // field.
    view = Utils.findRequiredView(source, R.id.ivSettings, "field 'ivSettings' and method 'onivSettingsClick'");
    target.ivSettings = Utils.castView(view, R.id.ivSettings, "field 'ivSettings'", ImageView.class);
    ivSettingsView = view;
    // The debouncing listener ignores extra taps that arrive before the first one has been
    // handled, so a quick double tap calls onivSettingsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onivSettingsClick();
      }
    });
    target.ivPrize = Utils.findRequiredViewAsType(source, R.id.ivPrize, "field 'ivPrize'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivOtherApps, "field 'ivOtherApps' and method 'onllOtherAppsclick'");
    target.ivOtherApps = Utils.castView(view, R.id.ivOtherApps, "field 'ivOtherApps'", ImageView.class);
    ivOtherAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllOtherAppsclick();
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.flAdLayout = Utils.findRequiredViewAsType(source, R.id.flAdLayout, "field 'flAdLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTapMe, "field 'tvTapMe' and method 'onBallClick'");
    target.tvTapMe = Utils.castView(view, R.id.tvTapMe, "field 'tvTapMe'", TextView.class);
    tvTapMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBallClick();
      }
    });
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvPrediction = Utils.findRequiredViewAsType(source, R.id.tvPrediction, "field 'tvPrediction'", TextView.class);
    target.rlPrediction = Utils.findRequiredViewAsType(source, R.id.rlPrediction, "field 'rlPrediction'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onllShareClick'");
    target.llShare = Utils.castView(view, R.id.llShare, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onllShareClick();
      }
    });
    // Only a click method is bound here, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.vClose, "method 'onvCloseClick'");
    vCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onvCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled listener
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view hierarchy be collected even while the activity
    // object stays reachable.
    target.ivCrystalBall = null;
    target.leftCloud = null;
    target.rightCloud = null;
    target.ivSettings = null;
    target.ivPrize = null;
    target.ivOtherApps = null;
    target.parent = null;
    target.flAdLayout = null;
    target.tvTapMe = null;
    target.tvHelp = null;
    target.tvShare = null;
    target.tvPrediction = null;
    target.rlPrediction = null;
    target.llShare = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous class that captured target.
    ivSettingsView.setOnClickListener(null);
    ivSettingsView = null;
    ivOtherAppsView.setOnClickListener(null);
    ivOtherAppsView = null;
    tvTapMeView.setOnClickListener(null);
    tvTapMeView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    vCloseView.setOnClickListener(null);
    vCloseView = null;
  }
}
