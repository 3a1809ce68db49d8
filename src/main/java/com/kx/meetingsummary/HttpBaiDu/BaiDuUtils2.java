package com.kx.meetingsummary.HttpBaiDu;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.http.BaseHttpListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Speech recognition through the cloud: short PCM at once, whole audio files as tasks. */
public class BaiDuUtils2 {
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** 16 kHz mono PCM to text. */
    public static void AudioToTxt(ByteArrayOutputStream stream, BaseHttpListener listener) {
        byte[] pcm = stream.toByteArray();
        new Thread(() -> BaiDuUtils.post("/asr", pcm, listener, "没有识别到语音")).start();
    }

    /** Submits a WAV file; success gets the task id. */
    public static void submitTask(String path, BaseHttpListener listener) {
        new Thread(() -> {
            try (InputStream in = new FileInputStream(path)) {
                BaiDuUtils.post("/asr/task", BaiDuUtils.readAll(in), listener, "提交失败");
            } catch (Exception e) {
                main.post(() -> listener.error("提交失败"));
            }
        }).start();
    }

    /** success gets a Map of task id to text, for the tasks already recognised. */
    public static void queryTasks(List<String> taskIds, BaseHttpListener listener) {
        new Thread(() -> {
            Map<String, String> done = new HashMap<>();
            for (String id : taskIds) {
                try {
                    String text = BaiDuUtils.call("GET", "/asr/task?id=" + BaiDuUtils.encode(id), null);
                    if (text != null) done.put(id, text.trim());
                } catch (Exception ignored) {
                }
            }
            main.post(() -> listener.success(done));
        }).start();
    }
}
