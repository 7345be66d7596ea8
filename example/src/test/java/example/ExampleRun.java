/*
 * Drives ExampleActivity under Robolectric from start to finish: it writes a licence file and a
 * generated PNG into the app's files directory, then passes both paths as the "licence" and
 * "image" extras. It prints the answer text once after startup and once after each click. Steps
 * run strictly one after another, and print blocks until the text settles or its time runs out.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the example app on Robolectric, with the stand-in core from stubs/core: it gives the app a
 * licence file and an image file, starts the activity, clicks each button and prints what the
 * screen shows after each step. Started by the README's command (not part of the default tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID, which the reader's start reads; Robolectric's has none.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "example");
        File dir = context.getFilesDir();
        File licence = new File(dir, "licence.dat");
        Files.write(licence.toPath(), "the app's licence".getBytes(StandardCharsets.UTF_8));
        File image = new File(dir, "document.png");
        // A 640 by 480 white page with one filled rectangle from (120, 100) to (520, 360), written
        // as PNG so read hands the reader real image bytes.
        BufferedImage document = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = document.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 640, 480);
        g.setColor(new Color(30, 40, 90));
        g.fillRect(120, 100, 400, 260);
        ImageIO.write(document, "png", image);

        Intent intent = new Intent(context, ExampleActivity.class)
                .putExtra("licence", licence.getPath()).putExtra("image", image.getPath());
        // setup() takes the activity through onCreate and onResume, so initialisation is already
        // under way when the first print starts waiting.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        print("start", activity);
        for (Button button : new Button[]{activity.scan, activity.image, activity.chip}) {
            // Clearing the text first makes print wait for this click's callback instead of
            // returning the previous step's answer at once.
            activity.answer.setText("");
            button.performClick();
            print(button.getText(), activity);
        }
    }

    /**
     * Waits (at most 20 s) until the screen shows an answer, then prints it.
     */
    private static void print(CharSequence step, ExampleActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        String shown;
        while (((shown = activity.answer.getText().toString()).isEmpty() || shown.endsWith("..."))
                && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks posted to it, and the 10 ms sleep gives work
            // on other threads time to post. After 20000 ms the loop gives up and prints whatever
            // is shown, even empty text or "Initialising...".
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("[" + step + "] " + shown);
    }
}
