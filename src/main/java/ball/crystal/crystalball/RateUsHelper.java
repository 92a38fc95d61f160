/*
 * Shows the rate-the-app dialog styled with the app's accent and dark primary colors, either at
 * once or through the helper's regular showing path.
 */
package ball.crystal.crystalball;

import android.app.Activity;

import code.junker.JunkProvider;

import rateusdialoghelper.RateDialogHelper;

public class RateUsHelper {

    /**
     * When force is true the dialog is shown immediately, as from the settings screen; otherwise
     * showRateDialog is used, with the builder's session amount of 3 and day amount of 1.
     */
    public static void show(Activity activity, boolean force){
        // Colors come from the application context, so the activity argument is used only for
        // showing the dialog.
        int baseColor = App.getContext().getResources().getColor(R.color.colorPrimaryDark);
        int primaryColor = App.getContext().getResources().getColor(R.color.colorAccent);
        JunkProvider.f();
        RateDialogHelper rateDialogHelper = new RateDialogHelper.Builder()
                .setRatingColorActive(primaryColor)
                .setRatingColorInactive(baseColor)
                .setTitleAppNameColor(primaryColor)
                .setCancelColor(baseColor)
                .setAppName(App.getContext().getResources().getString(R.string.app_name))
                .setRateColor(primaryColor)
                .setSessionAmount(3)
                .setDayAmount(1)
                .setFeedbackEmail("feedback@mail.example")
                .build();
        JunkProvider.f();
        if (force)
            rateDialogHelper.showRateDialogImmidiatly(activity);
        else
            rateDialogHelper.showRateDialog(activity);
    }
}
