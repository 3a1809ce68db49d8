/*
 * Walks one meeting through CreateNewsActivity from start to end. It creates the meeting from
 * MainActivity, signs in, and adds a text, an album photo and a recording fed from synthesized
 * speech, expecting item types 1, 2 and 4 in that order. Next it starts recognition of the audio,
 * and then adding another item leads to the VIP screen. The screen is destroyed with the task
 * pending and reopened from the same intent. The recognised text that arrives must match what
 * pocketsphinx hears in the saved file. Finally, deleting the photo removes the item and its file.
 */
package com.kx.meetingsummary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.kx.meetingsummary.entity.DataEntity;
import com.kx.meetingsummary.ui.CreateNewsActivity;
import com.kx.meetingsummary.ui.MainActivity;
import com.kx.meetingsummary.ui.VipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateNewsActivityTest extends AppTest {
    @Test
    public void recordsAMeeting() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, null);
        ((EditText) main.findViewById(R.id.et_main_name)).setText("例会");
        main.findViewById(R.id.tv_main_create).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the test can pause, resume and destroy this screen later.
        ActivityController<CreateNewsActivity> controller = Robolectric.buildActivity(CreateNewsActivity.class, opened).setup();
        CreateNewsActivity create = controller.get();
        login(create);

        // a text
        create.findViewById(R.id.iv_create_wz).performClick();
        Activity texts = next(create);
        ((EditText) texts.findViewById(R.id.et_texts)).setText("议程一");
        texts.findViewById(R.id.tv_title_right).performClick();
        // Pausing and resuming runs the screen's resume path after TextsActivity has saved the
        // text.
        controller.pause().resume();

        // a photo from the album
        File picture = File.createTempFile("photo", ".jpg");
        // Three arbitrary bytes are enough, because the test only uses the file's path and checks
        // whether the file exists.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        create.findViewById(R.id.iv_create_tp).performClick();
        // Cancelling this dialog leads to the picker that the next line answers with a "data" list
        // holding one path.
        click(com.yc.basis.R.id.tv_dialog_cancel);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(List.of(picture.getPath()))));

        // a recorded audio
        ByteBuffer left = microphone(speech("the weather is nice today"));
        create.findViewById(R.id.iv_create_yp).performClick();
        // Two confirmations lead into recording. The third is pressed only after waitFor has seen
        // the microphone consume all of the speech.
        click(com.yc.basis.R.id.tv_dialog_ok);
        click(com.yc.basis.R.id.tv_dialog_ok);
        waitFor(() -> !left.hasRemaining());
        click(com.yc.basis.R.id.tv_dialog_ok);
        assertEquals(List.of(1, 2, 4), types(create.getMData()));
        assertEquals("议程一", create.getMData().get(0).getText());

        // the audio is sent for recognition; a free user past the count meets the VIP screen
        row(create, R.id.rlv_create, 2).findViewById(R.id.tv_create_item_convert).performClick();
        // Waits until isTaskId turns true on the audio item.
        waitFor(() -> create.getMData().get(2).isTaskId());
        create.findViewById(R.id.iv_create_tp).performClick();
        click(com.yc.basis.R.id.tv_dialog_ok);
        assertTrue(next(create) instanceof VipActivity);

        // leaving while the task is pending leaves no reload behind; reopened, all items come
        // back and the recognition puts its text on the audio
        controller.pause().stop().destroy();
        StringBuilder queue = new StringBuilder();
        // Dumping the main looper's queue shows whether any message tied to the destroyed screen
        // is still scheduled.
        Looper.getMainLooper().dump(queue::append, "");
        assertFalse(queue.toString().contains("CreateNewsActivity"));
        // Reopening with the same intent keeps the same "pid", so the screen loads the same
        // meeting.
        CreateNewsActivity again = Robolectric.buildActivity(CreateNewsActivity.class, opened).setup().get();
        assertEquals(List.of(1, 2, 4), types(again.getMData()));
        waitFor(() -> {
            // Each pass moves the looper's clock forward 40 seconds, so delayed messages run
            // without any real waiting.
            ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
            return again.getMData().get(2).getText() != null;
        });
        // pocketsphinx runs on the saved file itself, so the app's text must equal what it hears
        // in that exact audio.
        String heard = recognise(Files.readAllBytes(new File(again.getMData().get(2).getPath()).toPath()));
        assertFalse(heard.isEmpty());
        assertEquals(heard, again.getMData().get(2).getText());

        // deleting removes an item and its file
        String photo = again.getMData().get(1).getPath();
        assertTrue(new File(photo).exists());
        row(again, R.id.rlv_create, 1).findViewById(R.id.tv_create_item_delete).performClick();
        // The delete is confirmed through the dialog's cancel button id.
        click(com.yc.basis.R.id.tv_dialog_cancel);
        assertEquals(List.of(1, 4), types(again.getMData()));
        assertFalse(new File(photo).exists());
    }

    private static List<Integer> types(List<DataEntity> items) {
        List<Integer> out = new ArrayList<>();
        for (DataEntity e : items) out.add(e.getType());
        return out;
    }
}
