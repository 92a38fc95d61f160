/*
 * Settings screen that binds its views, tints the back arrow white and fills a native ad
 * container. It also shows one randomly chosen cross-promotion ad from the remote "prediction"
 * list, hiding that block when no ad is left. Click handlers open the rate dialog, a linked-apps
 * dialog, the privacy page from a string resource, or this app's store page, or go back.
 * CustomAdsViewHolder fills the ad block's title, description and icon and makes the whole block
 * open the advertised app in a store.
 */
package ball.crystal.crystalball;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.junker.JunkProvider;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

import serverconfig.great.app.serverconfig.AwsApp;
import serverconfig.great.app.serverconfig.model.CustomAd;

import solution.great.lib.ads.NativeWidgetHelper;
import solution.great.lib.helper.LinkedAppsDialog;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.llOtherApps)
    protected LinearLayout llOtherApps;
    @BindView(R.id.llCustomAds)
    protected RelativeLayout llCustomAds;
    @BindView(R.id.abBack)
    protected ImageView abBack;

    @BindView(R.id.flNative)
    protected FrameLayout flNative;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView, since binding looks the annotated ids up in the inflated
        // layout; all view fields are null before this.
        ButterKnife.bind(this);
        Utility.setDrawableColor(abBack, Color.parseColor("#FFFFFF"));
        JunkProvider.f();
        NativeWidgetHelper.create(flNative);

        final CustomAdsViewHolder customAdsViewHolder = new CustomAdsViewHolder(llCustomAds);
        // May return null, which is handled by hiding the ad block in the else branch.
        List<CustomAd> customAds = AwsApp.getCustomAds("prediction");
        if (customAds != null) {
            // Don't advertise this app to itself
            for (CustomAd cad : customAds) {
                // Compared ignoring case against the running package name.
                if (cad.getPackageName().equalsIgnoreCase(getPackageName())){
                    customAds.remove(cad);
                    break;
                }
            }
            if (customAds.size() > 0)
                customAdsViewHolder.bind(customAds.get(new Random().nextInt(customAds.size())));
            else
                llCustomAds.setVisibility(View.GONE);
        } else
            llCustomAds.setVisibility(View.GONE);
    }

    @OnClick(R.id.llRateUs)
    public void onllRateUsclick() {
        // force is true, so the dialog appears at once.
        RateUsHelper.show(this, true);
    }

    @OnClick(R.id.llOtherApps)
    public void onllOtherAppsclick() {
        Drawable similarDrawable = getResources().getDrawable(R.drawable.similiar);
        LinkedAppsDialog.builder(this)
                .setCategory("prediction")
                .setDeveloper("superbestfutureapps")
                .setTopImage(similarDrawable)
                .show();
    }

    @OnClick(R.id.llPrivacy)
    public void onllPrivacyclick() {
        String url = getResources().getString(R.string.site_url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @OnClick(R.id.llAppPage)
    public void onllAppPageclick() {
        // Built from the running package name, so the link follows whatever package id this build
        // is installed under.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @OnClick(R.id.abBack)
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * An inner class, so bind can reach llCustomAds and startActivity of the enclosing activity.
     */
    public class CustomAdsViewHolder {
        @BindView(R.id.tvTitle)
        protected TextView title;
        @BindView(R.id.tvDescr)
        protected TextView tvDescr;
        @BindView(R.id.ivImage)
        protected ImageView ivIcon;
        @BindView(R.id.ivSponsored)
        protected ImageView ivSponsored;

        public CustomAdsViewHolder(View view) {
            // view must contain all four ids, or the binding throws.
            ButterKnife.bind(this, view);

            Utility.setDrawableColor(ivSponsored, Color.parseColor("#8A000000"));
        }

        public void bind(final CustomAd customAd) {
            // A null ad leaves the views as they were inflated from the layout.
            if (customAd == null)
                return;
            title.setText(customAd.getTitle());
            tvDescr.setText(customAd.getDescr());

            // Cancelling first stops a pending load for an earlier ad from landing in this
            // ImageView after the new one.
            Picasso.with(ivIcon.getContext()).cancelRequest(ivIcon);
            // The ad's icon path is appended directly to the configured domain, with no separator
            // added here.
            Picasso.with(ivIcon.getContext()).load(AwsApp.getLibConfigs().getDomain() + customAd.getIcon()).into(ivIcon);

            llCustomAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Tries the store app's market scheme first; the catch covers devices with
                        // no activity that handles market links.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + customAd.packageName)));
                    } catch (ActivityNotFoundException e) {
                        // No store app installed, fall back to the web page
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + customAd.packageName)));
                    }
                }
            });
        }
    }
}
