/*
 * Drives the launcher screen through helpers inherited from AppTest. One test checks that the
 * screen's texts include eight expected labels. The other types a meeting name, creates the
 * meeting, opens the file list and taps a row, and that reopened screen must carry the same pid
 * and name that creation produced.
 */
package com.kx.meetingsummary;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.meetingsummary.ui.CreateNewsActivity;
import com.kx.meetingsummary.ui.FilesActivity;
import com.kx.meetingsummary.ui.MainActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {
    /** The README's start command: the launcher comes up and its screen is printed. */
    @Test
    public void starts() {
        MainActivity main = start(MainActivity.class, null);
        List<String> shown = screen(main);
        System.out.println("MainActivity shows: " + shown);
        assertTrue(shown.containsAll(List.of("会议纪要", "新建会议", "会议记录", "证件扫描", "文字识别", "拍照翻译", "语音转文字", "开通VIP")));
    }

    @Test
    public void createsAMeetingAndReopensItFromTheList() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_main_create).performClick();
        // Clicking create before any name is typed must start no activity; the same button is
        // clicked again below once the name is set.
        assertNull("an empty name opens nothing", next(main));

        ((EditText) main.findViewById(R.id.et_main_name)).setText("周会");
        main.findViewById(R.id.tv_main_create).performClick();
        Activity created = next(main);
        assertTrue(created instanceof CreateNewsActivity);
        assertTrue(screen(created).contains("周会"));
        // -1 is only a fallback here, and the reopened intent is read with -2, so a pid missing on
        // both sides cannot make the equality pass.
        int pid = created.getIntent().getIntExtra("pid", -1);

        main.findViewById(R.id.tv_main_files).performClick();
        Activity files = next(main);
        assertTrue(files instanceof FilesActivity);
        assertTrue(screen(files).contains("周会"));
        RecyclerView list = files.findViewById(R.id.rlv_file);
        // The asserts below hold only if the first child of the list is the meeting created above.
        list.getChildAt(0).performClick();
        Activity reopened = next(files);
        assertEquals(pid, reopened.getIntent().getIntExtra("pid", -2));
        assertEquals("周会", reopened.getIntent().getStringExtra("name"));
    }
}
