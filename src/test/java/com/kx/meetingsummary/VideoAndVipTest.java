/*
 * Covers the video picker and the VIP screen. picker registers a provider under the media
 * authority that answers every query with the same two rows. It then opens the picker with max and
 * min extras and waits until the second row exists. The VIP test signs in through the dialog, then
 * tries each payment method and expects a cancelled payment that leaves the user without VIP.
 */
package com.kx.meetingsummary;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.kx.meetingsummary.ui.SelectVideo2Activity;
import com.kx.meetingsummary.ui.VipActivity;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoAndVipTest extends AppTest {
    /** The picker with two videos on the device. */
    private static SelectVideo2Activity picker(int max, int min) throws Exception {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            // URI, selection, arguments and sort are ignored. Values go in by position, so the
            // first requested column gets the path and the second the name. Any projection whose
            // length is not two makes addRow throw.
            public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(columns);
                c.addRow(new Object[]{"/sdcard/a.mp4", "a.mp4"});
                c.addRow(new Object[]{"/sdcard/b.mp4", "b.mp4"});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        SelectVideo2Activity picker = start(SelectVideo2Activity.class, new Intent().putExtra("max", max).putExtra("min", min));
        waitFor(() -> row(picker, R.id.rlv_select_photo, 1) != null);
        return picker;
    }

    @Test
    public void picksVideosWithinTheLimits() throws Exception {
        // With max and min both 1, tapping one row is expected to finish the picker at once,
        // without the title button being pressed.
        SelectVideo2Activity one = picker(1, 1);
        row(one, R.id.rlv_select_photo, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());
        // Row 1 is the second row the provider returns, hence b.mp4 and not a.mp4.
        assertEquals(List.of("/sdcard/b.mp4"), shadowOf(one).getResultIntent().getStringArrayListExtra("data"));

        SelectVideo2Activity two = picker(100, 2);
        row(two, R.id.rlv_select_photo, 0).performClick();
        // Only one video is chosen against a minimum of 2, so confirming must show the minimum
        // toast and leave the picker open.
        two.findViewById(R.id.tv_title_right).performClick();
        screen(two);
        assertEquals("请选择最少2个的视频", ShadowToast.getTextOfLatestToast());
        assertFalse(two.isFinishing());
    }

    @Test
    public void signsInAndPaymentsLeaveTheUserFree() {
        VipActivity vip = start(VipActivity.class, null);
        // Confirming the dialog shown when the screen opens is expected to sign in, as the toast
        // assert after it checks.
        click(com.yc.basis.R.id.tv_dialog_ok);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) vip.findViewById(R.id.tv_vip_time)).getText().toString().endsWith("未开通会员"));
        assertTrue(screen(vip).containsAll(List.of("月度会员", "¥18")));
        // Both methods are tried on the same screen. Each must end in the cancelled toast with
        // isVip still false, so a success from either one fails the test.
        for (int method : new int[]{R.id.fl_vip_wx, R.id.fl_vip_zfb}) {
            vip.findViewById(method).performClick();
            screen(vip);
            assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
            assertFalse(SPUtils.isVip());
        }
    }
}
