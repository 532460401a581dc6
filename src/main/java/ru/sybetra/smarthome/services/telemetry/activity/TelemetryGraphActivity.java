/*
 * Shows one meter's readings as a graph and a list. startWithDevice puts an index and a title into
 * the intent. onCreate builds the toolbar, the graph view and the list, then observes
 * TelemetryManager's device list and picks the device at that index on every change. showReadOuts
 * drops readings without a value and sorts the rest by date text. It hands that one list to
 * GraphView, which draws left to right, and to ReadOutAdapter, which shows it reversed.
 */
package ru.sybetra.smarthome.services.telemetry.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ru.sybetra.smarthome.BaseApp;
import ru.sybetra.smarthome.R;
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel;
import ru.sybetra.telemetrymodule.Models.TelemetryReadOutModel;
import ru.sybetra.telemetrymodule.TelemetryManager;

/**
 * One meter's readings: a line graph in date order and the list below it. The meter is the one at
 * the given position of TelemetryManager's cached list, the order the meters screen shows.
 */
public class TelemetryGraphActivity extends AppCompatActivity {
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_DEV_NAME = "devName";

    private GraphView graphView;
    private TextView tvEmpty;
    private ReadOutAdapter adapter;

    /** Started from outside an activity's context, so it opens in a new task. */
    public static void startWithDevice(int position, String devName) {
        Context context = BaseApp.getInstance();
        Intent intent = new Intent(context, TelemetryGraphActivity.class)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_DEV_NAME, devName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telemetry_graph);
        Toolbar toolbar = findViewById(am.fnet.smarthome.R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_DEV_NAME));
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());

        graphView = new GraphView(this);
        ((FrameLayout) findViewById(R.id.flTelemetryGraph)).addView(graphView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvEmpty = findViewById(R.id.tvTelemetryGraphEmpty);
        RecyclerView rv = findViewById(R.id.rvTelemetryReadouts);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReadOutAdapter();
        rv.setAdapter(adapter);

        // -1 when the extra is absent; the bounds check below then treats it like any out-of-range
        // index, so no device is picked and the empty text shows.
        int position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        // The index is read again on each change of the cached list, so the meter shown is
        // whichever one sits at that index at the time.
        TelemetryManager.get().getTelemetryDevicesLD().observe(this, devices -> {
            TelemetryDeviceModel device = devices != null && position >= 0 && position < devices.size()
                    ? devices.get(position) : null;
            showReadOuts(device == null ? null : device.getReadOutModelList());
        });
    }

    private void showReadOuts(List<TelemetryReadOutModel> readOuts) {
        List<TelemetryReadOutModel> sorted = new ArrayList<>();
        if (readOuts != null) {
            for (TelemetryReadOutModel readOut : readOuts) {
                if (readOut.getValue() != null) sorted.add(readOut);
            }
        }
        // Readings are ordered by comparing the date text as strings. A null date counts as an
        // empty string and so sorts first.
        sorted.sort(Comparator.comparing(r -> r.getDate() == null ? "" : r.getDate()));
        // The empty text shows only when no reading has a value, including when no device matched.
        tvEmpty.setVisibility(sorted.isEmpty() ? View.VISIBLE : View.GONE);
        graphView.setValues(sorted);
        adapter.setItems(sorted);
    }

    /**
     * Gives the unit with a leading space, or an empty string when the field or its unit is null.
     * For example, value 12.5 with unit "kWh" is shown as "12.5 kWh".
     */
    private static String unitOf(TelemetryReadOutModel readOut) {
        return readOut.getZabbixField() == null || readOut.getZabbixField().getUnitString() == null
                ? "" : " " + readOut.getZabbixField().getUnitString();
    }

    /** The readings as a polyline scaled between their smallest and largest value. */
    private static class GraphView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Holds the same list object the adapter gets from showReadOuts; setValues stores it as
         * given and asks for a redraw.
         */
        private List<TelemetryReadOutModel> values = new ArrayList<>();

        GraphView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        void setValues(List<TelemetryReadOutModel> values) {
            this.values = values;
            invalidate();
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            if (values.isEmpty()) return;
            // Starting min at the largest double and max at the most negative one lets the first
            // value set both.
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            for (TelemetryReadOutModel v : values) {
                min = Math.min(min, v.getValue());
                max = Math.max(max, v.getValue());
            }
            // When all values are equal the range is 1 instead of 0, which avoids a division by
            // zero; every point then lands at y = h, a flat line on the bottom edge.
            double range = max - min == 0 ? 1 : max - min;
            float w = getWidth(), h = getHeight();
            // Spreads n points over the full width. For example, w = 1000 with 5 readings gives a
            // step of 250 and x at 0, 250, 500, 750 and 1000.
            float step = values.size() == 1 ? 0 : w / (values.size() - 1);
            path.reset();
            for (int i = 0; i < values.size(); i++) {
                float x = values.size() == 1 ? w / 2 : i * step;
                // Canvas y grows downward, so min maps to h and max to 0. For example, with min
                // 10, max 20 and h 400, a value of 15 gives 400 − 0.5 × 400 = 200.
                float y = (float) (h - (values.get(i).getValue() - min) / range * h);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            // With one reading the path is only a moveTo and draws nothing, so a circle at the
            // view's centre marks the value.
            if (values.size() == 1) canvas.drawCircle(w / 2, h / 2, 6f, paint);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Lists the sorted readings in reverse. For example, with three items, position 0 binds
     * items.get(2), the latest by date text.
     */
    private static class ReadOutAdapter extends RecyclerView.Adapter<ReadOutAdapter.Holder> {
        private List<TelemetryReadOutModel> items = new ArrayList<>();

        @SuppressWarnings("NotifyDataSetChanged")
        void setItems(List<TelemetryReadOutModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform's two-line row: text1 takes the value with its unit and text2 takes the
            // date.
            return new Holder(android.view.LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Newest first in the list, while the graph runs oldest to newest.
            TelemetryReadOutModel readOut = items.get(items.size() - 1 - position);
            holder.value.setText(readOut.getValue() + unitOf(readOut));
            holder.date.setText(readOut.getDate());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView value;
            final TextView date;

            Holder(@NonNull View itemView) {
                super(itemView);
                value = itemView.findViewById(android.R.id.text1);
                date = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
