/*
 * Renders a meeting's DataEntity items and picks the visible views by type: 1 shows text, 2 and 3
 * show an image through Glide, and 4 shows audio controls. Play releases any previous MediaPlayer
 * through pause and then builds a fresh one. Convert submits the audio file with
 * BaiDuUtils2.submitTask, stores the returned task id through DBHelper and asks the activity to
 * reload. getValue later queries those ids and writes any finished text back through DBHelper.
 * setActivity and setHelper must be called before any button is tapped, because the click handlers
 * call into both directly.
 */
package com.kx.meetingsummary.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kx.meetingsummary.HttpBaiDu.BaiDuUtils2;
import com.kx.meetingsummary.R;
import com.kx.meetingsummary.db.DBHelper;
import com.kx.meetingsummary.entity.DataEntity;
import com.kx.meetingsummary.ui.CreateNewsActivity;
import com.yc.basis.base.RecyclerOnIntemClickListener;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.Toaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A meeting's items by type, with audio playback and audio-to-text by recognition task. */
public class CreateAdapter extends RecyclerView.Adapter<CreateAdapter.Holder> {
    private final Context context;
    private final List<DataEntity> mData;
    private CreateNewsActivity activity;
    private DBHelper helper;
    private RecyclerOnIntemClickListener listener;
    /**
     * At most one player exists at a time; play releases the previous one first.
     */
    private MediaPlayer player;

    public CreateAdapter(Context context, List<DataEntity> mData) {
        this.context = context;
        this.mData = mData;
    }

    public void setActivity(CreateNewsActivity activity) {
        this.activity = activity;
    }

    public void setHelper(DBHelper helper) {
        this.helper = helper;
    }

    public void setRecyclerOnIntemClickListener(RecyclerOnIntemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.activity_create_item, null));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        DataEntity e = mData.get(position);
        int type = e.getType();
        // Formats the epoch-millisecond time to minute precision in the device time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(e.getTime()));
        // Audio items append their stored endTime, for example a time, two spaces, then 00:01:05.
        h.time.setText(type == 4 ? time + "  " + e.getEndTime() : time);
        // Stored text comes first. An audio item with a task but no text yet shows the pending
        // label, and anything else gets an empty string, so a recycled row never keeps old text.
        h.text.setText(e.getText() != null ? e.getText() : type == 4 && e.isTaskId() ? "转换中…" : "");
        // Text is shown for text items and for any item already sent for recognition, whatever its
        // type.
        h.text.setVisibility(type == 1 || e.isTaskId() ? View.VISIBLE : View.GONE);
        h.photo.setVisibility(type == 2 || type == 3 ? View.VISIBLE : View.GONE);
        // Types 2 and 3 both load their file path into the same ImageView.
        if (type == 2 || type == 3) Glide.with(context).load(e.getPath()).into(h.photo);
        h.play.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        // Convert is offered only while no task id exists, so this row cannot submit the same item
        // twice.
        h.convert.setVisibility(type == 4 && !e.isTaskId() ? View.VISIBLE : View.GONE);
        h.play.setOnClickListener(v -> play(e.getPath()));
        h.convert.setOnClickListener(v -> convert(e));
        h.delete.setOnClickListener(v -> activity.delete(e));
        h.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v, h.getAdapterPosition());
        });
    }

    /**
     * Releasing first means that tapping play on another row stops the current sound.
     */
    private void play(String path) {
        pause();
        // prepare is synchronous and reads the file on the main thread. On any failure a toast is
        // shown, and the half-set-up player stays in the field until the next pause releases it.
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Toaster.toast("播放失败");
        }
    }

    /** Sends an audio item for recognition and keeps its task id. */
    private void convert(DataEntity e) {
        BaiDuUtils2.submitTask(e.getPath(), new BaseHttpListener() {
            @Override
            public void success(Object o) {
                // Runs on the main thread. The id is the trimmed response text that post delivers.
                helper.updateTaskId(e.getId(), (String) o);
                // Reloading rebinds the row, which then hides convert and shows the pending label.
                activity.loadData();
            }

            @Override
            public void error(String error) {
                Toaster.toast(error);
            }
        });
    }

    /** Asks for the tasks' results and stores each text on its item. */
    public void getValue(ArrayList<String> taskIds) {
        BaiDuUtils2.queryTasks(taskIds, new BaseHttpListener() {
            @Override
            public void success(Object o) {
                // The map holds only ids whose GET returned 200, so unfinished tasks are absent
                // and stay pending. Only the database is written here.
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    helper.updateTextByTask((String) e.getKey(), (String) e.getValue());
                }
            }

            // Left empty; queryTasks always reports through success, even when every query fails.
            @Override
            public void error(String error) {
            }
        });
    }

    /** Stops playback. */
    public void pause() {
        if (player != null) {
            // Frees the native player. Setting the field to null makes a second pause do nothing.
            player.release();
            player = null;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time, text, play, convert, delete;
        final ImageView photo;

        Holder(View v) {
            super(v);
            time = v.findViewById(R.id.tv_create_item_time);
            text = v.findViewById(R.id.tv_create_item_text);
            photo = v.findViewById(R.id.iv_create_item_photo);
            play = v.findViewById(R.id.tv_create_item_play);
            convert = v.findViewById(R.id.tv_create_item_convert);
            delete = v.findViewById(R.id.tv_create_item_delete);
        }
    }
}
