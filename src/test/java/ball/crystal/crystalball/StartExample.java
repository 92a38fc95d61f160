/*
 * Demonstration with no assertions: it passes unless launching or tapping throws, and its one
 * result is the printed line.
 */
package ball.crystal.crystalball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: Robolectric creates App from the manifest and launches MainActivity,
 * the ball is tapped, two seconds pass and the prediction shown is printed. Run it with
 * mvn test -Dtest=StartExample; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void askTheBall() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tvTapMe.performClick();
        // Two seconds of looper time cover the ball animation, after which tvPrediction holds the
        // prediction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("The crystal ball says: " + activity.tvPrediction.getText());
    }
}
