/*
 * Shows FileEntity thumbnails in a layout chosen by the caller and tracks the chosen URLs in the
 * public selectPhoto list. The adapter itself only removes from that list. Tapping a chosen item
 * unchooses it, redraws all rows and runs listener. Tapping an unchosen item goes to itemListener,
 * which leaves any adding to selectPhoto to the caller.
 */
package com.kx.meetingsummary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kx.meetingsummary.R;
import com.yc.basis.base.RecyclerOnIntemClickListener;
import com.yc.basis.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;

/** Video thumbnails; a chosen one is marked, and tapping it again unchooses it. */
public class SelectVideoAdapter extends RecyclerView.Adapter<SelectVideoAdapter.Holder> {
    /**
     * Public, and not read by this adapter's own code.
     */
    public int max = 100;
    /**
     * Selection is by URL, so entries with the same url are marked together. contains makes each
     * bind linear in the size of the selection.
     */
    public ArrayList<String> selectPhoto = new ArrayList<>();
    private final Context context;
    private final List<FileEntity> mData;
    private final int layout;
    private Runnable listener;
    private RecyclerOnIntemClickListener itemListener;

    public SelectVideoAdapter(Context context, List<FileEntity> mData, int layout) {
        this.context = context;
        this.mData = mData;
        this.layout = layout;
    }

    /** Told when a choice is taken back. */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    /** Told when an unchosen video is tapped. */
    public void setRecyclerOnIntemClickListener(RecyclerOnIntemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The caller chooses the layout, but it must contain both ids that Holder looks up.
        return new Holder(View.inflate(context, layout, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String url = mData.get(position).url;
        Glide.with(context).load(url).into(holder.icon);
        // Recomputed on every bind, so a recycled row shows only its own state.
        holder.check.setVisibility(selectPhoto.contains(url) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // remove(Object) returns true only if the URL was present, and it drops only its first
            // occurrence. notifyDataSetChanged then redraws every row, not just this one.
            if (selectPhoto.remove(url)) {
                notifyDataSetChanged();
                if (listener != null) listener.run();
            } else if (itemListener != null) {
                itemListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final View check;

        Holder(View v) {
            super(v);
            icon = v.findViewById(R.id.iv_select_photo_item);
            check = v.findViewById(R.id.tv_select_photo_item_check);
        }
    }
}
