/*
 * Shows IconType entries as rows of an icon and a name, and reports taps to an optional click
 * listener. The list is held by reference, so its owner must call a notify method after changing
 * it.
 */
package com.kx.meetingsummary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.entity.IconType;
import com.yc.basis.base.RecyclerOnIntemClickListener;

import java.util.List;

/** The reading voices. */
public class AnchorAdapter extends RecyclerView.Adapter<AnchorAdapter.Holder> {
    private final Context context;
    private final List<IconType> mData;
    /**
     * Optional; taps are ignored while it is null.
     */
    private RecyclerOnIntemClickListener listener;

    public AnchorAdapter(Context context, List<IconType> mData) {
        this.context = context;
        this.mData = mData;
    }

    public void setRecyclerOnIntemClickListener(RecyclerOnIntemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params set on the item's root in XML are not
        // applied against the RecyclerView.
        return new Holder(View.inflate(context, R.layout.activity_anchor_item, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.icon.setImageResource(mData.get(position).drawable);
        holder.name.setText(mData.get(position).name);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time instead of being captured at bind, so it stays
            // correct after items move. It can be NO_POSITION (-1) while the row is being removed.
            if (listener != null) listener.onClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View v) {
            super(v);
            icon = v.findViewById(R.id.iv_anchor_item_icon);
            name = v.findViewById(R.id.tv_anchor_item_name);
        }
    }
}
