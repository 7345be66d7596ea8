/*
 * Builds a single screen in code and drives the document reader from it: onCreate stacks a text
 * view above three buttons, starts initialisation with the licence bytes, and gives each button
 * one reader job. Every callback reports through show or describe into that one text view, so
 * whichever job finishes last decides what is shown. read turns an intent extra holding a path
 * into that file's bytes.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.documentreader.api.DocumentReaderApi;

import docreader.model.BinaryReaderResult;

import errors.ReaderError;

import params.CameraRecognizeParams;
import params.RecognizeParams;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example app's one screen: it initialises the reader with the licence file named by the
 * "licence" extra and shows the answer; its buttons start the camera scan, recognise the image
 * file named by the "image" extra and read the chip, each showing its completion.
 */
public class ExampleActivity extends Activity {
    /**
     * Public because ExampleRun reads answer and clicks the buttons directly; the views get no
     * ids, so there is no other handle on them.
     */
    public TextView answer;
    public Button scan, image, chip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        answer = new TextView(this);
        scan = new Button(this);
        scan.setText("Scan with the camera");
        image = new Button(this);
        image.setText("Recognise the image file");
        chip = new Button(this);
        chip.setText("Read the chip");
        layout.addView(answer);
        layout.addView(scan);
        layout.addView(image);
        layout.addView(chip);
        setContentView(layout);

        DocumentReaderApi reader = DocumentReaderApi.getInstance();
        // The trailing "..." keeps ExampleRun's wait loop waiting until init's callback replaces
        // this text.
        answer.setText("Initialising...");
        reader.initRecognizer(this, new BinaryReaderResult(read("licence")),
                (success, error) -> answer.setText("init: " + (success ? "ready" : "failed") + describe(error)));
        scan.setOnClickListener(v -> reader.recognizeCamera(this, new CameraRecognizeParams(),
                (action, results, error) -> show("camera scan", action, error)));
        image.setOnClickListener(v -> {
            // A fresh params object is built and the file reread on every click; a null from read
            // leaves params.data null.
            RecognizeParams params = new RecognizeParams();
            params.data = read("image");
            reader.recognize(params, (action, results, error) -> show("image", action, error));
        });
        chip.setOnClickListener(v -> reader.startRfid(this,
                (action, results, error) -> show("chip", action, error), null));
    }

    private void show(String job, int action, ReaderError error) {
        // For example job "image", action 1 and a null error give "image: action 1"; the results
        // argument never reaches here.
        answer.setText(job + ": action " + action + describe(error));
    }

    private static String describe(ReaderError error) {
        return error == null ? "" : ", error " + error.getCode() + ": " + error.getMessage();
    }

    /**
     * The bytes of the file the extra names, or null when it can't be read.
     */
    private byte[] read(String extra) {
        try {
            // A missing extra makes getStringExtra return null and Paths.get then fail with a
            // RuntimeException, which is caught alongside IOException so both end as a null
            // result.
            return Files.readAllBytes(Paths.get(getIntent().getStringExtra(extra)));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
