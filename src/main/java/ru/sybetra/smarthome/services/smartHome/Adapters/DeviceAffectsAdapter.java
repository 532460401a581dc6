/*
 * Shows a list of smart-home events as item_sh_affect rows, each bound through AffectViewHolder
 * with the click listener given at construction.
 */
package ru.sybetra.smarthome.services.smartHome.Adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.events.adapter.AffectViewHolder;
import ru.sybetra.smarthomemodule.Models.Affect;

/**
 * The smart-home event rows of a device or of the whole log, in the given order.
 */
public class DeviceAffectsAdapter extends RecyclerView.Adapter<AffectViewHolder> {
    private final AffectViewHolder.IEvClick listener;
    /**
     * Never null: it starts empty, and setList replaces null with an empty list.
     */
    private List<Affect> list = new ArrayList<>();

    public DeviceAffectsAdapter(AffectViewHolder.IEvClick listener) {
        this.listener = listener;
    }

    /** A null list shows nothing. */
    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<Affect> list) {
        // A non-null list is kept by reference, not copied, and the whole list is redrawn.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sh_affect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AffectViewHolder holder, int position) {
        // Every row gets the same listener.
        holder.bind(list.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
