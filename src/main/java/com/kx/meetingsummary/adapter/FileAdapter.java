/*
 * Lists OneEntity meetings with their name and creation time. Tapping a row opens
 * CreateNewsActivity with the meeting's id as the "pid" extra and its name as the "name" extra;
 * pid is the same key DBHelper uses to group a meeting's items.
 */
package com.kx.meetingsummary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.entity.OneEntity;
import com.kx.meetingsummary.ui.CreateNewsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The meetings; tapping one reopens it in CreateNewsActivity. */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {
    private final Context context;
    private final List<OneEntity> mData;

    public FileAdapter(Context context, List<OneEntity> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.activity_file_item, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OneEntity entity = mData.get(position);
        holder.name.setText(entity.name);
        // The time is stored in epoch milliseconds and shown to the minute in the device time
        // zone.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(entity.time)));
        holder.itemView.setOnClickListener(v -> {
            // The entity is captured per bind, so the tap always opens the meeting this row was
            // last bound to.
            Intent intent = new Intent(context, CreateNewsActivity.class);
            intent.putExtra("pid", entity.id);
            intent.putExtra("name", entity.name);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the two text views so that each bind does not look them up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_file_item_name);
            time = itemView.findViewById(R.id.tv_file_item_time);
        }
    }
}
