package com.kx.meetingsummary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the local cloud stand-in runs, and screens are driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public abstract class AppTest {
    @Before
    public void startCloud() throws Exception {
        CloudServer.start();
    }

    /** Signs in through the app's login dialog. */
    public static void login(Activity activity) {
        com.kx.meetingsummary.dialog.LoginDialog.login(activity);
        click(com.yc.basis.R.id.tv_dialog_ok);
    }

    /** Clicks a button of the dialog shown last. */
    public static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 16 kHz mono PCM of text spoken by espeak-ng. */
    public static byte[] speech(String text) throws Exception {
        Process p = new ProcessBuilder("sh", "-c", "espeak-ng -v en -s 130 --stdout \"$0\" | sox -t wav - -r 16000 -c 1 -b 16 -e signed -t raw -", text).start();
        return p.getInputStream().readAllBytes();
    }

    /** What pocketsphinx itself hears in audio, to compare the app's result with. */
    public static String recognise(byte[] audio) throws Exception {
        java.io.File f = java.io.File.createTempFile("heard", ".raw");
        java.nio.file.Files.write(f.toPath(), audio);
        Process p = new ProcessBuilder("pocketsphinx_continuous", "-infile", f.getPath(), "-logfn", "/dev/null").start();
        return new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).trim();
    }

    /** Feeds pcm to the microphone; returns how much is left to read. */
    public static ByteBuffer microphone(byte[] pcm) {
        ByteBuffer left = ByteBuffer.wrap(pcm);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, left.remaining());
                left.get(data, offset, n);
                return n;
            }
        });
        return left;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that from asked for last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(classOf(intent), intent);
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done() or about ten seconds pass. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts shown by view and its children, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Row i of list once it is laid out. */
    public static View row(Activity activity, int list, int i) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return ((ViewGroup) activity.findViewById(list)).getChildAt(i);
    }

    public static List<String> screen(Activity activity) {
        ShadowLooper.idleMainLooper();
        return texts(activity.getWindow().getDecorView());
    }
}
