package rateusdialoghelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Replacement for the rate-us dialog library. It counts sessions from the first one on, shows a
 * five-star dialog once the session and day amounts are reached and until the user answers, and
 * sends a rating of four stars or more to the store page, a lower one to the feedback e-mail.
 */
public class RateDialogHelper {

    private static final String PREFS = "rate_dialog_helper";
    private static final String SESSIONS = "sessions";
    private static final String FIRST_SESSION = "first_session";
    private static final String ANSWERED = "answered";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private int ratingColorActive;
    private int ratingColorInactive;
    private int titleAppNameColor;
    private int cancelColor;
    private int rateColor;
    private String appName;
    private int sessionAmount;
    private int dayAmount;
    private String feedbackEmail;

    public static void onNewSession(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit()
                .putInt(SESSIONS, prefs.getInt(SESSIONS, 0) + 1)
                .putLong(FIRST_SESSION, prefs.getLong(FIRST_SESSION, System.currentTimeMillis()))
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void showRateDialog(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        long daysPast = (System.currentTimeMillis() - prefs.getLong(FIRST_SESSION, System.currentTimeMillis())) / DAY;
        if (!prefs.getBoolean(ANSWERED, false)
                && prefs.getInt(SESSIONS, 0) >= sessionAmount
                && daysPast >= dayAmount) {
            showRateDialogImmidiatly(activity);
        }
    }

    public void showRateDialogImmidiatly(final Activity activity) {
        SpannableString title = new SpannableString(appName);
        title.setSpan(new ForegroundColorSpan(titleAppNameColor), 0, title.length(), 0);

        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.findDrawableByLayerId(android.R.id.progress).setColorFilter(ratingColorActive, PorterDuff.Mode.SRC_IN);
        stars.findDrawableByLayerId(android.R.id.background).setColorFilter(ratingColorInactive, PorterDuff.Mode.SRC_IN);
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER);
        content.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onRated(activity, ratingBar.getRating());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(rateColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }

    private void onRated(Activity activity, float rating) {
        prefs(activity).edit().putBoolean(ANSWERED, true).apply();
        if (rating >= 4) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmail)));
        }
    }

    public static class Builder {

        private final RateDialogHelper helper = new RateDialogHelper();

        public Builder setRatingColorActive(int color) {
            helper.ratingColorActive = color;
            return this;
        }

        public Builder setRatingColorInactive(int color) {
            helper.ratingColorInactive = color;
            return this;
        }

        public Builder setTitleAppNameColor(int color) {
            helper.titleAppNameColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            helper.cancelColor = color;
            return this;
        }

        public Builder setAppName(String appName) {
            helper.appName = appName;
            return this;
        }

        public Builder setRateColor(int color) {
            helper.rateColor = color;
            return this;
        }

        public Builder setSessionAmount(int sessionAmount) {
            helper.sessionAmount = sessionAmount;
            return this;
        }

        public Builder setDayAmount(int dayAmount) {
            helper.dayAmount = dayAmount;
            return this;
        }

        public Builder setFeedbackEmail(String feedbackEmail) {
            helper.feedbackEmail = feedbackEmail;
            return this;
        }

        public RateDialogHelper build() {
            return helper;
        }
    }
}
