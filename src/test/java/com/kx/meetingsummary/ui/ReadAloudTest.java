/*
 * Reaches the read-aloud screen through the title button of the recognised-text screen and waits
 * for its synthesizer. One test makes the user a member for a day, saves the text and sizes the
 * shared WAV. The other picks the first anchor and hands that result back. It then wraps the
 * synthesizer to record the params it receives and feeds an engine error to the save listener.
 */
package com.kx.meetingsummary.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.kx.meetingsummary.AppTest;
import com.kx.meetingsummary.R;
import com.kx.meetingsummary.baidu.control.MyKxSyntherizer;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadAloudTest extends AppTest {
    private static ReadAloudTwoActivity open(String text) throws Exception {
        IdentifyOkNewsActivity ok = start(IdentifyOkNewsActivity.class, new Intent().putExtra("value", text));
        ok.findViewById(R.id.tv_title_right).performClick();
        ReadAloudTwoActivity read = (ReadAloudTwoActivity) next(ok);
        // Both tests use the activity's synthesizer, so nothing is clicked until it has been set.
        waitFor(() -> read.synthesizer != null);
        return read;
    }

    @Test
    public void savesTheTextAsOneWav() throws Exception {
        ReadAloudTwoActivity read = open("Good morning everyone. The meeting starts now.");
        login(read);
        User paid = SPUtils.getUser();
        // 86,400,000 ms is one day, so the saved user counts as a paying member when save is
        // clicked.
        paid.vipTime = System.currentTimeMillis() + 86_400_000L;
        SPUtils.saveUser(paid);
        read.findViewById(R.id.tv_read_aloud_save).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Saving ends by starting a chooser, and the intent it wraps carries the file's URI in
        // EXTRA_STREAM.
        Uri wav = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Drop the 44-byte WAV header and divide by 32000 bytes per second, which is 16 kHz 16-bit
        // mono. For example, 96044 bytes give 3 s, and the integer division rounds down.
        long seconds = (new File(wav.getPath()).length() - 44) / 32000;
        assertTrue("both parts are heard: " + seconds + " s", seconds >= 2 && seconds <= 10);
        // The text holds two sentences, and number must end at 2.
        assertEquals(2, read.number);
        // The share intent was already taken off the queue above, so any further started activity
        // would mean the save finished twice.
        assertNull("onSaveFinish ran once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theChosenVoiceSpeaksAndEngineErrorsAreShown() throws Exception {
        ReadAloudTwoActivity read = open("Hello");
        read.findViewById(R.id.tv_read_aloud_voice).performClick();
        Intent pick = shadowOf(read).getNextStartedActivity();
        // The intent started by the voice button starts the anchor screen directly, so that screen
        // sees the same extras.
        Activity anchor = start(AnchorTwoActivity.class, pick);
        row(anchor, R.id.rlv_anchor, 0).performClick();
        // The anchor's result code and intent are delivered to the read screen by hand, as if the
        // pick had returned.
        shadowOf(read).receiveResult(pick, shadowOf(anchor).getResultCode(), shadowOf(anchor).getResultIntent());
        Map<String, String> engine = new HashMap<>();
        // The subclass copies every params map into engine before passing it on, so the test can
        // see which speaker the play click sends.
        read.synthesizer = new MyKxSyntherizer(read, read.getInitConfig(read.saveListener)) {
            @Override
            public void setParams(Map<String, String> params) {
                engine.putAll(params);
                super.setParams(params);
            }
        };
        read.findViewById(R.id.tv_read_aloud_play).performClick();
        // Choosing anchor row 0 must send speaker "4".
        assertEquals("4", engine.get(SpeechSynthesizer.PARAM_SPEAKER));

        // The error is injected straight into the listener with utterance id "0" instead of coming
        // from the engine.
        read.saveListener.onError("0", new SpeechError(-1, "engine failed"));
        screen(read);
        assertEquals("合成音频失败", ShadowToast.getTextOfLatestToast());
    }
}
