/*
 * Shows one smart-home event (Affect) in a list row. Its three TextViews are found once in the
 * constructor. bind fills them: it prints the message in bold when the event is active, looks up
 * the device by the event's device id to get a display name, and formats the creation time. It
 * also sets a click listener that passes the bound event to the IEvClick callback.
 */
package ru.sybetra.smarthome.events.adapter;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthomemodule.HomeManager;
import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;

/**
 * One smart-home event: its message, its device's name and its time. Active (unacknowledged)
 * events are drawn in bold. A tap reports the event.
 */
public class AffectViewHolder extends RecyclerView.ViewHolder {

    /**
     * Callback the list supplies for row taps. It receives the Affect that is bound to the row at
     * the time of the tap.
     */
    public interface IEvClick {
        void OnClick(Affect affect);
    }

    private final TextView message;
    private final TextView device;
    private final TextView date;

    public AffectViewHolder(@NonNull View itemView) {
        super(itemView);
        message = itemView.findViewById(R.id.tv_affect_message);
        device = itemView.findViewById(R.id.tv_affect_device);
        date = itemView.findViewById(R.id.tv_affect_date);
    }

    public void bind(Affect affect, IEvClick listener) {
        message.setText(affect.getMessage());
        // The typeface is set explicitly in both cases, so a recycled row that was bold does not
        // stay bold for an inactive event.
        message.setTypeface(null, affect.isActive() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        Device dev = HomeManager.get().withDevices().getDeviceById(affect.getDeviceId());
        // The device's own name is used unless it is null or blank, in which case its readable
        // name is used. For example, a name of "  " falls back to getDeviceReadableName(). With no
        // device found, name stays null.
        String name = dev == null ? null : (dev.getName() == null || dev.getName().trim().isEmpty() ? dev.getDeviceReadableName() : dev.getName());
        device.setText(name == null ? itemView.getContext().getString(R.string.unknown_device) : name);
        // getDateCreated is treated as epoch milliseconds and formatted as dd.MM.yyyy HH:mm in the
        // default locale and time zone. A new formatter is created on every bind.
        date.setText(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(affect.getDateCreated())));
        // The listener is replaced on each bind, so a recycled row reports the event it currently
        // shows.
        itemView.setOnClickListener(v -> listener.OnClick(affect));
    }
}
