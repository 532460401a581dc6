/*
 * Binds a list of meters to rows. changeItems replaces the list and redraws every row. Each row
 * shows the address when there is one, the name built by deviceName, and the first reading's value
 * with its unit when it has a value. The click handler reports the tapped row's current adapter
 * position and the shown name through ITelemetryClick.
 */
package ru.sybetra.smarthome.services.telemetry.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.sybetra.smarthome.R;
import ru.sybetra.smarthome.services.telemetry.helpers.ITelemetryClick;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.Models.TelemetryReadOutModel;

/**
 * One row per meter, in the list's order: its address, its name (type and number) and its last
 * reading. A tap reports the row's position, which is the meter's index in the list.
 */
public class TelemetryAddressRVAdapter extends RecyclerView.Adapter<TelemetryAddressRVAdapter.AddressViewHolder> {
    private List<TelemetryDeviceModel> items = new ArrayList<>();
    private final ITelemetryClick listener;

    public TelemetryAddressRVAdapter(List<TelemetryDeviceModel> items, ITelemetryClick listener) {
        this.listener = listener;
        // Goes through changeItems so that a null list is handled the same way as in later
        // updates.
        changeItems(items);
    }

    /** A null list shows nothing. */
    @SuppressLint("NotifyDataSetChanged")
    public void changeItems(List<TelemetryDeviceModel> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_telemetry_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The type's name, with the meter's number when it has one. */
    static String deviceName(TelemetryDeviceModel device) {
        // For example, type "Water" with number "12" gives "Water 12", no type gives "12", and
        // neither gives an empty string.
        String type = device.getType() == null ? null : device.getType().getVerboseName();
        if (type == null) {
            return device.getNumber() == null ? "" : device.getNumber();
        }
        return device.getNumber() == null ? type : type + " " + device.getNumber();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvAddress;
        private final TextView tvDevName;
        private final TextView tvValue;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tvTelemetryAddress);
            tvDevName = itemView.findViewById(R.id.tvTelemetryDevName);
            tvValue = itemView.findViewById(R.id.tvTelemetryValue);
        }

        void bind(TelemetryDeviceModel device) {
            // A missing object or string view hides the address line instead of leaving an empty
            // gap.
            String address = device.getCObj() == null ? null : device.getCObj().getStringView();
            tvAddress.setText(address == null ? "" : address);
            tvAddress.setVisibility(address == null ? View.GONE : View.VISIBLE);
            String name = deviceName(device);
            tvDevName.setText(name);
            List<TelemetryReadOutModel> readOuts = device.getReadOutModelList();
            // Only index 0 is taken as the latest reading. An empty or null list, or a null value,
            // hides the value field.
            if (readOuts != null && !readOuts.isEmpty() && readOuts.get(0).getValue() != null) {
                TelemetryReadOutModel last = readOuts.get(0);
                String unit = last.getZabbixField() == null ? null : last.getZabbixField().getUnitString();
                // For example, 42.0 with unit "m³" shows "42.0 m³"; without a unit it shows just
                // "42.0".
                tvValue.setText(unit == null ? String.valueOf(last.getValue()) : last.getValue() + " " + unit);
                tvValue.setVisibility(View.VISIBLE);
            } else {
                tvValue.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(v -> {
                // The position is read at tap time, not at bind time, so it follows rows that
                // moved since binding. Taps while the row has no position are ignored.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onRowClick(position, name);
                }
            });
        }
    }
}
