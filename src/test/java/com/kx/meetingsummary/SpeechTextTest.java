/*
 * Checks speech-to-text end to end. hold presses the talk button, waits until the audio fed to the
 * microphone is used up, releases the button, confirms the dialog and waits for text in the
 * message box. Silence is expected to give empty text, and synthesized speech the same text as
 * recognising that audio directly.
 */
package com.kx.meetingsummary;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.kx.meetingsummary.ui.SpeechTextTwoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SpeechTextTest extends AppTest {
    /** Holds the talk button while the microphone hears pcm, then converts; the text shown after. */
    private static String hold(SpeechTextTwoActivity activity, byte[] pcm) throws Exception {
        ByteBuffer left = microphone(pcm);
        View button = activity.findViewById(R.id.iv_speech_text_sb);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The press lands one pixel inside the button's top-left corner on screen, so the event
        // falls inside the view's bounds.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        // Release only after every fed byte has been read, so the whole clip falls inside the held
        // period.
        waitFor(() -> !left.hasRemaining());
        Thread.sleep(1600);
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        click(com.yc.basis.R.id.tv_dialog_ok);
        EditText msg = activity.findViewById(R.id.et_speech_text_msg);
        waitFor(() -> msg.getText().length() > 0);
        // The short sleep and idling the main looper let updates already posted to the box run, so
        // the returned string is the settled one.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        return msg.getText().toString();
    }

    @Test
    public void speechBecomesTextAndSilenceGivesNone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechTextTwoActivity activity = start(SpeechTextTwoActivity.class, null);
        login(activity);
        // At 16 kHz 16-bit mono, 64000 zero bytes are 2 s of silence, and the expected result is
        // no text at all.
        assertEquals("", hold(activity, new byte[64000]));

        byte[] pcm = speech("the weather is nice today");
        // The expected text comes from recognising the same PCM directly, so the test compares the
        // app's path against it rather than against fixed wording.
        String heard = recognise(pcm);
        assertFalse(heard.isEmpty());
        assertEquals(heard, hold(activity, pcm));
    }
}
