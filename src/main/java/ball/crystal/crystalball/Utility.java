/*
 * Builds a looping crystal ball animation, tints drawables and view backgrounds, and shares a
 * prediction as plain text through a chooser. All helpers are static and read resources through
 * App.getContext(), while share uses its own context argument for the package name and to start
 * the activity.
 */
package ball.crystal.crystalball;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import code.junker.JunkProvider;

public class Utility {
	/**
	 * Fourteen frames are added in numeric order, each shown for 20 ms, so one full cycle lasts
	 * 280 ms.
	 */
	public static AnimationDrawable createAnimatedBall() {
		AnimationDrawable mCrystalBallAnimation = new AnimationDrawable();

		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball1), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball2), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball3), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball4), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball5), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball6), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball7), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball8), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball9), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball10), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball11), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball12), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball13), 20);
		mCrystalBallAnimation.addFrame(
				App.getContext().getResources()
						.getDrawable(R.drawable.crystal_ball14), 20);
		JunkProvider.f();

		// With one-shot off, the animation repeats until it is stopped instead of halting on the
		// last frame.
		mCrystalBallAnimation.setOneShot(false);

		return mCrystalBallAnimation;
	}

	public static final String INTENT_TYPE_TEXT_PLAIN = "text/plain";

	/**
	 * mutate() gives this drawable its own state before filtering, so other users of the same
	 * resource are not tinted; SRC_IN keeps the drawable's alpha shape and fills it with the given
	 * colour.
	 */
	public static void setDrawableColor(Drawable drawable, int color) {
		drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Tints the image the view currently shows, so a drawable must already be set.
	 */
	public static void setDrawableColor(ImageView imageView, int color) {
		imageView.getDrawable().mutate()
				.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * The view must already have a background.
	 */
	public static void setBackgroundColor(View view, int color) {
		view.getBackground().mutate()
				.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	public static void share(Context context, String prediction) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		JunkProvider.f();
		shareIntent.setType(INTENT_TYPE_TEXT_PLAIN);
		// The shared text is the first prediction_share string, the prediction in single quotes,
		// the second string, then a store listing address ending in the caller's package name.
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				(App.getContext().getString(R.string.prediction_share) + " '"
						+ prediction + "' " + App.getContext().getString(
						R.string.prediction_share_2))
						+ " https://play.google.com/store/apps/details?id="
						+ context.getPackageName());
		Intent chooserIntent = Intent.createChooser(shareIntent, "Share with");
		// Starts the chooser only when some activity can handle a text/plain send; otherwise the
		// method does nothing.
		if (shareIntent.resolveActivity(App.getContext().getPackageManager()) != null) {
			context.startActivity(chooserIntent);
		}
	}
}
