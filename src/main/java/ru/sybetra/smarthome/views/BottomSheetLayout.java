/*
 * A bottom-sheet dialog fragment whose content comes from a ready view, a layout resource inflated
 * on creation, a list of buttons built from a map, or a text dialog. The factory methods build the
 * content view up front. onCreateView inflates the layout when no view exists yet, applies any
 * title that withTitle deferred, hands the result to the bind listener and wraps it in a frame
 * with margins. show adds the fragment through its own transaction and drops an
 * IllegalStateException, so a sheet that cannot be committed is simply not shown.
 */
package ru.sybetra.smarthome.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Map;

import ru.sybetra.smarthome.R;

public class BottomSheetLayout extends BottomSheetDialogFragment {
    private OnBindView onBindView;
    private OnClickItem onClickItem;
    private OnDismissListener onDismissListener;
    private boolean setTransparent = false;
    private String pendingTitle;

    /**
     * Zero means no layout; with no view either, onCreateView returns null and the sheet has no
     * content.
     */
    int layoutRes;
    private List<String> itemsList;
    private View view;
    /**
     * Set only by the constructors that take a Context; createList inflates its rows with it, and
     * withTitle falls back to the view's context when it is null.
     */
    private Context context;

    /**
     * A fragment rebuilt by the system through this constructor has neither view nor layout, so
     * onCreateView returns null.
     */
    public BottomSheetLayout() {
    }

    public BottomSheetLayout(Context context) {
        this.context = context;
    }

    public BottomSheetLayout(View view) {
        this.view = view;
    }

    public BottomSheetLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public BottomSheetLayout(int layoutRes, Context context) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public static BottomSheetLayout createListDialog(Context context, Map<String, Boolean> items, OnClickItem onClickItemListener) {
        BottomSheetLayout bottomSheetLayout = new BottomSheetLayout(context);
        bottomSheetLayout.createList(items, onClickItemListener);
        return bottomSheetLayout;
    }

    /**
     * Rows are added in the map's iteration order, and that order is the index the listener gets.
     * For a map of three entries, tapping the second gives 1, or 2 once withTitle has put a title
     * at child 0.
     */
    protected void createList(Map<String, Boolean> items, OnClickItem onClickItemListener) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null)
                    onClickItemListener.onClick(BottomSheetLayout.this, linearLayout.indexOfChild((View) v.getParent()));
            }
        };

        for (Map.Entry<String, Boolean> entry : items.entrySet()) {
            String name = entry.getKey();
            Boolean click = entry.getValue();
            View row = LayoutInflater.from(context).inflate(R.layout.dialog_blacklist, null);
            MaterialButton materialButton = row.findViewById(R.id.title);
            materialButton.setText(name);
            // The value is unboxed here, so every map value must be non-null.
            if (click) {
                materialButton.setOnClickListener(onClickListener);

            } else {
                // The icon becomes invisible but still takes its space.
                materialButton.getIcon().setAlpha(0);
                materialButton.setClickable(false);
            }

            linearLayout.addView(row);

        }
        view = linearLayout;
    }

    /**
     * A title, a text and one button labelled btnText that runs onClick. A non-null second action
     * adds a retry button under it, which closes the sheet before its action runs; the first
     * button leaves closing to its action.
     */
    public static BottomSheetLayout createTextDialog(Context context, String title, String text,
                                                     OnClick onClick, String btnText, OnClick onSecondClick) {
        BottomSheetLayout bottomSheetLayout = new BottomSheetLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.views_dialog_text, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvText)).setText(text);
        MaterialButton action = view.findViewById(R.id.mbAction);
        action.setText(btnText);
        action.setOnClickListener(v -> {
            if (onClick != null) onClick.onClick(bottomSheetLayout);
        });
        MaterialButton second = view.findViewById(R.id.mbSecondAction);
        if (onSecondClick != null) {
            second.setOnClickListener(v -> {
                // Closes the sheet first, so the action may open another sheet or screen without
                // this one still showing.
                bottomSheetLayout.dismissAllowingStateLoss();
                onSecondClick.onClick(bottomSheetLayout);
            });
        } else {
            second.setVisibility(View.GONE);
        }
        bottomSheetLayout.view = view;
        return bottomSheetLayout;
    }

    /**
     * Puts a title above the sheet's content. In a list it is row 0, so the rows count from 1 (as
     * PlayerBaseFragment's favourite choice reads them).
     */
    public BottomSheetLayout withTitle(String title) {
        // A sheet built from a layout resource has no view until onCreateView, which applies the
        // saved title then.
        if (view == null) {
            pendingTitle = title;
            return this;
        }
        if (context == null) context = view.getContext();
        TextView titleView = new TextView(context);
        titleView.setText(title);
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).addView(titleView, 0);
            return this;
        }
        // Any other view is wrapped in a vertical layout. A second withTitle then takes the
        // LinearLayout branch and puts its title above the first one.
        LinearLayout titled = new LinearLayout(context);
        titled.setOrientation(LinearLayout.VERTICAL);
        titled.addView(titleView);
        titled.addView(view);
        view = titled;
        return this;
    }

    public void setOnBindViewListener(OnBindView onBindView) {
        this.onBindView = onBindView;
    }

    /**
     * Takes effect only if called before the sheet is shown. onCreate, getTheme and the show
     * listener read the flag.
     */
    public void setTransparentBackground() {
        setTransparent = true;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        onDismissListener = dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setTransparent) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.TranspBottomSeet);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (view == null && layoutRes == 0) return null;
        if (view == null)
            view = inflater.inflate(layoutRes, container, false);
        // The title is applied before onBindView runs, so the bind listener may receive the
        // wrapping layout rather than the inflated view.
        if (pendingTitle != null) {
            String title = pendingTitle;
            pendingTitle = null;
            withTitle(title);
        }

        if (onBindView != null) {
            onBindView.onView(view);
        }
        var frameLayout = new FrameLayout(getContext()); // wrapper with margins around the content view
        var params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these margins are not scaled to the screen density.
        params.setMargins(12, 8, 12, 8);
        frameLayout.setLayoutParams(params);
        frameLayout.removeAllViews();
        frameLayout.addView(view);
        // The dialog already exists here because onCreateDialog runs before onCreateView. On show
        // the sheet is opened fully expanded instead of at its peek height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                View bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheetInternal)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
                if (setTransparent) {
                    getDialog().getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                }
            }
        });
        return frameLayout;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The sheet is closed rather than laid out again for the new configuration.
        dismissAllowingStateLoss();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int getTheme() {
        // The transparent style is chosen here as well as in onCreate, so the flag must be set
        // before the dialog is built.
        return setTransparent ? R.style.TranspBottomSeet : R.style.CustomBottomSheetDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after the fragment's own dismissal, however the sheet was closed.
        super.onDismiss(dialog);

        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException ignored) {
        }
    }

    public interface OnClick {
        void onClick(BottomSheetLayout bottomSheetLayout);
    }

    public interface OnBindView {
        void onView(View view);
    }

    public interface OnClickItem {
        void onClick(BottomSheetLayout bottomSheetLayout, int numberItem);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
