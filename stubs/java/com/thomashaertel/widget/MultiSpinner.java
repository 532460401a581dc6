// Stand-in for MultiSpinner (com.thomashaertel.widget, not served by any registry): only the members the app calls.
package com.thomashaertel.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * A TextView that, when clicked, opens a dialog with a checkbox per adapter item. Confirming the
 * dialog stores the checked items, shows their labels joined by ", " and reports them to the
 * listener.
 */
public class MultiSpinner extends TextView {

    /** Receives the checked state of every adapter item, by position. */
    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }

    private ListAdapter adapter;
    private boolean[] selected = new boolean[0];
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context) {
        this(context, null);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /** Sets the items to choose from; every item starts checked when allSelected is true. */
    public void setAdapter(ListAdapter adapter, boolean allSelected, MultiSpinnerListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        selected = new boolean[adapter.getCount()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = allSelected;
        }
        updateText();
    }

    /** Sets the checked state by position; entries beyond the adapter's size are ignored. */
    public void setSelected(boolean[] checked) {
        for (int i = 0; i < selected.length && i < checked.length; i++) {
            selected[i] = checked[i];
        }
        updateText();
    }

    private void showDialog() {
        if (adapter == null) {
            return;
        }
        CharSequence[] labels = labels();
        final boolean[] pending = selected.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(labels, pending, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        pending[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = pending;
                        updateText();
                        if (listener != null) {
                            listener.onItemsSelected(selected.clone());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private CharSequence[] labels() {
        CharSequence[] labels = new CharSequence[selected.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(adapter.getItem(i));
        }
        return labels;
    }

    private void updateText() {
        if (adapter == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(adapter.getItem(i));
            }
        }
        setText(text);
    }
}
