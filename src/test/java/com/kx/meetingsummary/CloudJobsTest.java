/*
 * Drives picture recognition, photo translation and the ID card save through the real screens
 * under Robolectric. The recognise helper taps a MainActivity job and answers the camera request
 * with a generated picture of the text. It then waits for the next screen or a toast and returns
 * that screen, or null if none opened. The card test takes both card sides through the camera
 * screen and runs three saves. Without VIP, a logged-in user only gets a dialog. As a VIP with a
 * blocked image folder, the save shows a failure toast and no spinner. A working save opens the
 * share screen with a non-empty photo.
 */
package com.kx.meetingsummary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.kx.meetingsummary.ui.Card2Activity;
import com.kx.meetingsummary.ui.CardSaveNewsActivity;
import com.kx.meetingsummary.ui.IdentifyOkNewsActivity;
import com.kx.meetingsummary.ui.MainActivity;
import com.kx.meetingsummary.ui.Share2Activity;
import com.kx.meetingsummary.ui.TranslationThreeActivity;
import com.yc.basis.entity.User;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture to text, photo translation and the ID card scan. */
public class CloudJobsTest extends AppTest {
    /** MainActivity's job with id, given the picture that CamerasActivity hands back; the screen that follows. */
    private static Activity recognise(int job, String text) throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(job).performClick();
        // The camera screen is never run here; its intent is answered directly with RESULT_OK and
        // the "path" extra that onActivityResult reads.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", picture(text)));
        Activity identify = next(main);
        // A toast also ends the wait, so the empty-picture case stops early instead of running the
        // full ten seconds.
        waitFor(() -> shadowOf(identify).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // next returns null when nothing was started, which is what the empty-picture test
        // asserts.
        return next(identify);
    }

    private static String picture(String text) throws Exception {
        // Headless AWT lets the picture be drawn without a display.
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(900, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
        // Black 40-point text on a white 900 × 120 image, with its baseline at y 75, gives the
        // recogniser clear input.
        g.drawString(text, 20, 75);
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    @Test
    public void picturesTextIsRecognisedAndTranslated() throws Exception {
        Activity ok = recognise(R.id.tv_main_identify, "Meeting at nine");
        assertTrue(ok instanceof IdentifyOkNewsActivity);
        assertTrue(screen(ok).contains("Meeting at nine"));

        Activity translated = recognise(R.id.tv_main_translate, "El gato es negro");
        assertTrue(translated instanceof TranslationThreeActivity);
        assertTrue(screen(translated).containsAll(java.util.List.of("El gato es negro", "The cat is black")));
    }

    @Test
    public void aPictureWithoutTextShowsTheErrorAndStays() throws Exception {
        // An empty string draws a blank picture, so no screen follows.
        assertNull(recognise(R.id.tv_main_identify, ""));
        assertEquals("没有识别到文字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardSidesAreSavedAsOneImageForAVipOnly() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Card2Activity card = start(Card2Activity.class, null);
        for (int side : new int[]{R.id.tv_card_front, R.id.tv_card_back}) {
            card.findViewById(side).performClick();
            Intent camera = shadowOf(card).getNextStartedActivity();
            Activity cameras = start(classOf(camera), camera);
            cameras.findViewById(R.id.take_photo_button).performClick();
            waitFor(cameras::isFinishing);
            // The camera screen's own result code and intent are handed back to the card screen,
            // as the system would do.
            shadowOf(card).receiveResult(camera, shadowOf(cameras).getResultCode(), shadowOf(cameras).getResultIntent());
        }
        card.findViewById(R.id.tv_title_right).performClick();
        Activity save = next(card);
        assertTrue(save instanceof CardSaveNewsActivity);
        login(save);
        save.findViewById(R.id.tv_title_right).performClick();
        // Without VIP, the save shows a dialog and starts no screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(save).peekNextStartedActivity());

        User paid = SPUtils.getUser();
        // Sets vipTime one day (86,400,000 ms) ahead, so the next save runs as a VIP.
        paid.vipTime = System.currentTimeMillis() + 86_400_000L;
        SPUtils.saveUser(paid);
        File images = new File(File10Util.getBasePath("image"));
        // Replacing the image directory with a plain file makes writing the saved image fail.
        images.delete();
        images.createNewFile();
        save.findViewById(R.id.tv_title_right).performClick();
        screen(save);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        ViewGroup content = save.findViewById(R.id.fl_basis_content);
        // If the last child of the content frame were still a ProgressBar, the loading view would
        // not have been removed after the failure.
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof ProgressBar);
        // Deleting the blocking file lets the third save succeed.
        images.delete();
        save.findViewById(R.id.tv_title_right).performClick();
        Activity share = next(save);
        assertTrue(share instanceof Share2Activity);
        assertTrue(new File(share.getIntent().getStringExtra("photo")).length() > 0);
        assertTrue(screen(share).contains("分享"));
        // The card screen must be finishing once the share screen has opened.
        assertTrue(card.isFinishing());
    }
}
