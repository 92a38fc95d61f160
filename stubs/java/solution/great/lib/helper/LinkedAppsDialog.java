package solution.great.lib.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the ad library's linked-apps dialog: a plain dialog with the top image, titled
 * with the developer and category whose apps the real one lists.
 */
public class LinkedAppsDialog {

    private final Activity activity;
    private String category;
    private String developer;
    private Drawable topImage;

    private LinkedAppsDialog(Activity activity) {
        this.activity = activity;
    }

    public static LinkedAppsDialog builder(Activity activity) {
        return new LinkedAppsDialog(activity);
    }

    public LinkedAppsDialog setCategory(String category) {
        this.category = category;
        return this;
    }

    public LinkedAppsDialog setDeveloper(String developer) {
        this.developer = developer;
        return this;
    }

    public LinkedAppsDialog setTopImage(Drawable topImage) {
        this.topImage = topImage;
        return this;
    }

    public void show() {
        ImageView image = new ImageView(activity);
        image.setImageDrawable(topImage);
        new AlertDialog.Builder(activity)
                .setTitle(developer + ": " + category)
                .setView(image)
                .show();
    }
}
