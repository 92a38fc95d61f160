/*
 * Single-screen crystal ball. Tapping the ball plays a frame animation for 2 seconds, then fades
 * in the prediction panel and the share row; the close button or Back fades them out again. The
 * text comes from the prediction id stored in AppPreferenceManager. Tapping never picks a new id,
 * so the same prediction shows until App's background task replaces it. One Runnable posted on
 * App's shared UI Handler links the tap to the reveal, and onPause cancels it so nothing appears
 * while the screen is away.
 */
package ball.crystal.crystalball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.junker.JunkProvider;

import java.util.Random;

import solution.great.lib.helper.GDPRHelper;
import solution.great.lib.helper.GreatSmartBanner;
import solution.great.lib.helper.LinkedAppsDialog;
import solution.great.lib.helper.PrizeHelper;

public class MainActivity extends AppCompatActivity {
    /**
     * Number of prediction ids, 0 to 100. App passes it to Random.nextInt, so it must match the
     * cases in getPrediction.
     */
    public static final int SIZE_PRED = 101;
    /**
     * Milliseconds the ball animates before stopBall reveals the prediction.
     */
    private static final int TOTAL_DURATION = 2000;
    /**
     * True while the prediction panel is meant to be visible; onBackPressed uses it to close the
     * panel instead of leaving the screen.
     */
    private boolean isShownPrediction = false;
    private Random random = new Random();
    /**
     * Built once in init() and reused for every tap; clearCrystalBall relies on it being non-null,
     * which holds once onCreate has run.
     */
    private AnimationDrawable animation;
    /**
     * Posted by onBallClick after TOTAL_DURATION. It stops the animation, restores the hint and
     * then shows the prediction. It is kept as one instance so removeCallbacks can cancel exactly
     * the pending post.
     */
    private Runnable stopBall = new Runnable() {
        @Override
        public void run() {
            clearCrystalBall();
            showPrediction();
        }
    };

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.ivCrystalBall) protected ImageView ivCrystalBall;
    @BindView(R.id.ivSettings) protected ImageView ivSettings;
    @BindView(R.id.tvTapMe) protected TextView tvTapMe;
    @BindView(R.id.tvHelp) protected TextView tvHelp;
    @BindView(R.id.tvPrediction) protected TextView tvPrediction;
    @BindView(R.id.rlPrediction) protected RelativeLayout rlPrediction;
    @BindView(R.id.tvShare) protected TextView tvShare;
    @BindView(R.id.flAdLayout)
    protected FrameLayout flAdLayout;
    @BindView(R.id.parent)
    protected RelativeLayout parent;
    @BindView(R.id.llShare) protected LinearLayout llShare;
    @BindView(R.id.leftCloud)
    protected ImageView leftCloud;
    @BindView(R.id.rightCloud)
    protected ImageView rightCloud;
    @BindView(R.id.ivOtherApps)
    protected ImageView ivOtherApps;
    @BindView(R.id.ivPrize)
    protected ImageView ivPrize;
    /**
     * Created in init(); onResume forwards to it, and it is non-null by then because onCreate runs
     * before onResume.
     */
    private GreatSmartBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must come before init(), which reads the bound views.
        ButterKnife.bind(this);

        GDPRHelper.initConsentAndPrivacyDialog(this);
        RateUsHelper.show(this, false);

        JunkProvider.f();
        init();
    }

    @OnClick(R.id.ivOtherApps)
    public void onllOtherAppsclick() {
        Drawable drawable = getResources().getDrawable(R.drawable.similiar);
        // Shows the library's linked-apps dialog filtered by the given category and developer
        // strings, with the drawable above as its header image.
        LinkedAppsDialog.builder(this)
                .setCategory("prediction")
                .setDeveloper("superbestfutureapps")
                .setTopImage(drawable)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        banner.onResume();
    }

    private void init() {
        // Tints the icon white; the settings icon below gets the same tint through the application
        // context's resources.
        Utility.setDrawableColor(ivOtherApps, getResources().getColor(R.color.white));
        banner = GreatSmartBanner.createBanner(flAdLayout);
        Utility.setDrawableColor(ivSettings, App.getContext().getResources().getColor(R.color.white));
        // Created once here; every tap restarts this same AnimationDrawable rather than building a
        // new one.
        animation = Utility.createAnimatedBall();
        // Loaded from assets once and applied to all four text views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Neucha.ttf");
        tvTapMe.setTypeface(typeface);
        tvHelp.setTypeface(typeface);
        tvPrediction.setTypeface(typeface);
        tvShare.setTypeface(typeface);

        JunkProvider.f();
        PrizeHelper.builder(this).withView(ivPrize);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the animation and cancelling the pending reveal means leaving mid-spin neither
        // keeps animating nor shows the panel later; on return the ball is idle and must be tapped
        // again.
        clearCrystalBall();
        App.getUIHandler().removeCallbacks(stopBall);
    }

    @OnClick(R.id.vClose)
    public void onvCloseClick() {
        hidePrediction();
    }

    /**
     * Returns the ball to its idle state: stops the frame animation, removes the animated drawable
     * from the view and makes the hint fully opaque again, undoing onBallClick's alpha 0.
     */
    private void clearCrystalBall() {
        animation.stop();
        ivCrystalBall.setImageDrawable(null);
        tvTapMe.setAlpha(1);
    }

    @OnClick(R.id.llShare)
    public void onllShareClick() {
        // Shares whatever text the prediction view holds at that moment; after hidePrediction that
        // is an empty string.
        Utility.share(this, tvPrediction.getText().toString());
    }

    @OnClick(R.id.ivSettings)
    public void onivSettingsClick() {
        JunkProvider.f();
        startActivity(new Intent(this, SettingsActivity.class));
        JunkProvider.f();
    }

    @OnClick(R.id.ivCrystalBall)
    public void onBallClick() {
        // Cancelling first means a second tap during the spin restarts the 2000 ms countdown
        // instead of queuing a second reveal.
        App.getUIHandler().removeCallbacks(stopBall);

        ivCrystalBall.setImageDrawable(animation);
        animation.start();
        // The hint is hidden while the ball spins; clearCrystalBall brings it back.
        tvTapMe.setAlpha(0);

        JunkProvider.f();
        // Runs on App's main-thread Handler, so stopBall executes on the UI thread and may touch
        // views.
        App.getUIHandler().postDelayed(stopBall, TOTAL_DURATION);

    }

    /**
     * Maps the stored prediction id to its string resource. For example, id 42 returns pred_42.
     * Ids 0 to 100 each have their own string, and any other value falls back to pred_0. That is
     * also what an unset id gives, because the stored default is 0. It only reads the id App last
     * saved and never chooses a new one.
     */
    private String getPrediction() {
        String result;
        switch (AppPreferenceManager.getInstance().getPredictionId())
        {
            case 0: result= getResources().getString(R.string.pred_0);
                break;
            case 1: result= getResources().getString(R.string.pred_1);
                break;
            case 2: result= getResources().getString(R.string.pred_2);
                break;
            case 3: result= getResources().getString(R.string.pred_3);
                break;
            case 4: result= getResources().getString(R.string.pred_4);
                break;
            case 5: result= getResources().getString(R.string.pred_5);
                break;
            case 6: result= getResources().getString(R.string.pred_6);
                break;
            case 7: result= getResources().getString(R.string.pred_7);
                break;
            case 8: result= getResources().getString(R.string.pred_8);
                break;
            case 9: result= getResources().getString(R.string.pred_9);
                break;
            case 10: result= getResources().getString(R.string.pred_10);
                break;
            case 11: result= getResources().getString(R.string.pred_11);
                break;
            case 12: result= getResources().getString(R.string.pred_12);
                break;
            case 13: result= getResources().getString(R.string.pred_13);
                break;
            case 14: result= getResources().getString(R.string.pred_14);
                break;
            case 15: result= getResources().getString(R.string.pred_15);
                break;
            case 16: result= getResources().getString(R.string.pred_16);
                break;
            case 17: result= getResources().getString(R.string.pred_17);
                break;
            case 18: result= getResources().getString(R.string.pred_18);
                break;
            case 19: result= getResources().getString(R.string.pred_19);
                break;
            case 20: result= getResources().getString(R.string.pred_20);
                break;
            case 21: result= getResources().getString(R.string.pred_21);
                break;
            case 22: result= getResources().getString(R.string.pred_22);
                break;
            case 23: result= getResources().getString(R.string.pred_23);
                break;
            case 24: result= getResources().getString(R.string.pred_24);
                break;
            case 25: result= getResources().getString(R.string.pred_25);
                break;
            case 26: result= getResources().getString(R.string.pred_26);
                break;
            case 27: result= getResources().getString(R.string.pred_27);
                break;
            case 28: result= getResources().getString(R.string.pred_28);
                break;
            case 29: result= getResources().getString(R.string.pred_29);
                break;
            case 30: result= getResources().getString(R.string.pred_30);
                break;
            case 31: result= getResources().getString(R.string.pred_31);
                break;
            case 32: result= getResources().getString(R.string.pred_32);
                break;
            case 33: result= getResources().getString(R.string.pred_33);
                break;
            case 34: result= getResources().getString(R.string.pred_34);
                break;
            case 35: result= getResources().getString(R.string.pred_35);
                break;
            case 36: result= getResources().getString(R.string.pred_36);
                break;
            case 37: result= getResources().getString(R.string.pred_37);
                break;
            case 38: result= getResources().getString(R.string.pred_38);
                break;
            case 39: result= getResources().getString(R.string.pred_39);
                break;
            case 40: result= getResources().getString(R.string.pred_40);
                break;
            case 41: result= getResources().getString(R.string.pred_41);
                break;
            case 42: result= getResources().getString(R.string.pred_42);
                break;
            case 43: result= getResources().getString(R.string.pred_43);
                break;
            case 44: result= getResources().getString(R.string.pred_44);
                break;
            case 45: result= getResources().getString(R.string.pred_45);
                break;
            case 46: result= getResources().getString(R.string.pred_46);
                break;
            case 47: result= getResources().getString(R.string.pred_47);
                break;
            case 48: result= getResources().getString(R.string.pred_48);
                break;
            case 49: result= getResources().getString(R.string.pred_49);
                break;
            case 50: result= getResources().getString(R.string.pred_50);
                break;
            case 51: result= getResources().getString(R.string.pred_51);
                break;
            case 52: result= getResources().getString(R.string.pred_52);
                break;
            case 53: result= getResources().getString(R.string.pred_53);
                break;
            case 54: result= getResources().getString(R.string.pred_54);
                break;
            case 55: result= getResources().getString(R.string.pred_55);
                break;
            case 56: result= getResources().getString(R.string.pred_56);
                break;
            case 57: result= getResources().getString(R.string.pred_57);
                break;
            case 58: result= getResources().getString(R.string.pred_58);
                break;
            case 59: result= getResources().getString(R.string.pred_59);
                break;
            case 60: result= getResources().getString(R.string.pred_60);
                break;
            case 61: result= getResources().getString(R.string.pred_61);
                break;
            case 62: result= getResources().getString(R.string.pred_62);
                break;
            case 63: result= getResources().getString(R.string.pred_63);
                break;
            case 64: result= getResources().getString(R.string.pred_64);
                break;
            case 65: result= getResources().getString(R.string.pred_65);
                break;
            case 66: result= getResources().getString(R.string.pred_66);
                break;
            case 67: result= getResources().getString(R.string.pred_67);
                break;
            case 68: result= getResources().getString(R.string.pred_68);
                break;
            case 69: result= getResources().getString(R.string.pred_69);
                break;
            case 70: result= getResources().getString(R.string.pred_70);
                break;
            case 71: result= getResources().getString(R.string.pred_71);
                break;
            case 72: result= getResources().getString(R.string.pred_72);
                break;
            case 73: result= getResources().getString(R.string.pred_73);
                break;
            case 74: result= getResources().getString(R.string.pred_74);
                break;
            case 75: result= getResources().getString(R.string.pred_75);
                break;
            case 76: result= getResources().getString(R.string.pred_76);
                break;
            case 77: result= getResources().getString(R.string.pred_77);
                break;
            case 78: result= getResources().getString(R.string.pred_78);
                break;
            case 79: result= getResources().getString(R.string.pred_79);
                break;
            case 80: result= getResources().getString(R.string.pred_80);
                break;
            case 81: result= getResources().getString(R.string.pred_81);
                break;
            case 82: result= getResources().getString(R.string.pred_82);
                break;
            case 83: result= getResources().getString(R.string.pred_83);
                break;
            case 84: result= getResources().getString(R.string.pred_84);
                break;
            case 85: result= getResources().getString(R.string.pred_85);
                break;
            case 86: result= getResources().getString(R.string.pred_86);
                break;
            case 87: result= getResources().getString(R.string.pred_87);
                break;
            case 88: result= getResources().getString(R.string.pred_88);
                break;
            case 89: result= getResources().getString(R.string.pred_89);
                break;
            case 90: result= getResources().getString(R.string.pred_90);
                break;
            case 91: result= getResources().getString(R.string.pred_91);
                break;
            case 92: result= getResources().getString(R.string.pred_92);
                break;
            case 93: result= getResources().getString(R.string.pred_93);
                break;
            case 94: result= getResources().getString(R.string.pred_94);
                break;
            case 95: result= getResources().getString(R.string.pred_95);
                break;
            case 96: result= getResources().getString(R.string.pred_96);
                break;
            case 97: result= getResources().getString(R.string.pred_97);
                break;
            case 98: result= getResources().getString(R.string.pred_98);
                break;
            case 99: result= getResources().getString(R.string.pred_99);
                break;
            case 100: result= getResources().getString(R.string.pred_100);
                break;
            default:
                result= getResources().getString(R.string.pred_0);
                break;
        }

        JunkProvider.f();
        JunkProvider.f();
        return result;
    }

    /**
     * Marks the panel as shown, sizes the text by its length, then fades the prediction panel and
     * the share row in over 200 ms each.
     */
    private void showPrediction() {
        isShownPrediction = true;

        String prediction = getPrediction();
        // Longer text gets a smaller size in sp, the default unit of setTextSize(float). Over 150
        // characters gives 22, 76 to 150 gives 28, and 75 or fewer gives 34; a 100-character
        // prediction, for example, gets 28.
        if (prediction.length() > 150) {
            tvPrediction.setTextSize(22);
        } else if (prediction.length() > 75) {
            tvPrediction.setTextSize(28);
        } else {
            tvPrediction.setTextSize(34);
        }

        JunkProvider.f();
        tvPrediction.setText(prediction);

        // Alpha is reset to 0 before animating, so the fade starts from transparent even if an
        // earlier hide stopped part-way.
        rlPrediction.setAlpha(0.0f);
        rlPrediction.animate()
                .alpha(1.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                        public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .start();

        // The view is made visible just after its fade starts; with alpha at 0 it does not flash
        // fully opaque first.
        rlPrediction.setVisibility(View.VISIBLE);

        llShare.setAlpha(0.0f);

        llShare.animate()
                .alpha(1.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        super.onAnimationEnd(animation);
                    }
                })
                .start();

        llShare.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of showPrediction. It clears the flag at once and fades both views to transparent
     * over 200 ms. The views are set to GONE only in the end listeners, so they stay in the layout
     * until the fade finishes.
     */
    private void hidePrediction() {
        isShownPrediction = false;

        rlPrediction.setAlpha(1.0f);
        rlPrediction.animate()
                .alpha(0.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Applied here rather than before the fade so the fade-out is visible.
                        rlPrediction.setVisibility(View.GONE);
                    }
                })
                .start();

        JunkProvider.f();
        llShare.setAlpha(1.0f);
        llShare.animate()
                .alpha(0.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        llShare.setVisibility(View.GONE);
                    }
                })
                .start();

        // The text is cleared straight away while the panel is still fading out.
        tvPrediction.setText("");
    }

    @Override
    public void onBackPressed() {
        if (isShownPrediction) {
            hidePrediction();
            return;
        }

        JunkProvider.f();
        super.onBackPressed();
    }

}
