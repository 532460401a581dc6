/*
 * Shows the paged cameras as tiles in one of two layouts, chosen by one view type for the whole
 * list rather than per item. DIFF treats items with the same camera number as the same item and
 * compares only title and inactivity reason, so a change in any other field does not redraw a
 * tile. setViewType switches every tile at once with a full refresh. setItemHeight sends no
 * notification, so tiles that are already bound keep their old preview height until they are bound
 * again. A tap hands the view, the camera and its current adapter position to the OnClick given at
 * construction.
 */
package ru.sybetra.smarthome.services.cameras;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Objects;

import ru.sybetra.smarthome.R;
import ru.sybetra.ucamsmodule.Models.CameraModel;
import ru.sybetra.ucamsmodule.UcamsManager;

/**
 * The paged camera list: a tile per camera with its preview and title, small (view type 1) or
 * big (view type 2). Tiles are squares of the item height the fragment sets from its column width.
 */
public class CameraPaginationAdapter extends PagedListAdapter<CameraModel, CameraPaginationAdapter.CameraHolder> {

    /** A tap on a camera tile. */
    public interface OnClick {
        void onClick(View itemView, CameraModel item, int position);
    }

    /** Told when the number of shown items changes. */
    public interface IItemsChanged {
        void onItemsChanged(int count);
    }

    private static final DiffUtil.ItemCallback<CameraModel> DIFF = new DiffUtil.ItemCallback<CameraModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull CameraModel oldItem, @NonNull CameraModel newItem) {
            // Cameras match when their numbers are equal; Objects.equals also counts two null
            // numbers as equal.
            return Objects.equals(oldItem.getNumber(), newItem.getNumber());
        }

        @Override
        public boolean areContentsTheSame(@NonNull CameraModel oldItem, @NonNull CameraModel newItem) {
            // Only the title and the inactivity reason decide whether a tile that is already bound
            // gets redrawn.
            return Objects.equals(oldItem.getTitle(), newItem.getTitle())
                    && Objects.equals(oldItem.getInactivityReason(), newItem.getInactivityReason());
        }
    };

    private final OnClick onClick;
    private int viewType;
    private int itemHeight;

    public CameraPaginationAdapter(OnClick onClick, int viewType) {
        super(DIFF);
        this.onClick = onClick;
        this.viewType = viewType;
    }

    public void setItemHeight(int height) {
        itemHeight = height;
    }

    /** Any value but 2 shows small tiles. */
    public void setViewType(int type) {
        // Setting the same type again does nothing. A new type rebinds every tile, because all
        // their view types change together.
        if (viewType != type) {
            viewType = type;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type: 2 picks the big layout, and any other stored value picks
        // the small one.
        return viewType == 2 ? 2 : 1;
    }

    @NonNull
    @Override
    public CameraHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        int layout = type == 2 ? R.layout.camera_pagination_big_item : R.layout.camera_pagination_small_item;
        return new CameraHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CameraHolder holder, int position) {
        CameraModel camera = getItem(position);
        // A null item gets an empty title, the default picture and no click handler, so a recycled
        // holder does not keep the previous camera's tap.
        if (camera == null) {
            holder.title.setText("");
            holder.preview.setImageResource(R.drawable.camera_preview_default);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Zero means no height has been set, and the layout's own preview height stays.
        if (itemHeight > 0) {
            // 16:9 preview of the column width
            ViewGroup.LayoutParams params = holder.preview.getLayoutParams();
            // The integer division runs first: an itemHeight of 400 gives 400 / 16 = 25, times 9 =
            // 225, and 410 also gives 225.
            params.height = itemHeight / 16 * 9;
            holder.preview.setLayoutParams(params);
        }
        holder.title.setText(camera.getTitle());
        holder.inactive.setVisibility(camera.getInactivityReason() != null ? View.VISIBLE : View.GONE);
        // The second argument is true for every type but 2, the big layout.
        Glide.with(holder.preview)
                .load(UcamsManager.get().withMedia().getPreviewURL(camera, viewType != 2))
                .placeholder(R.drawable.camera_preview_default)
                .error(R.drawable.ph_camera_no_pic)
                .centerCrop()
                .into(holder.preview);
        // The position is read when the tile is tapped, so it follows moves made after binding. It
        // is -1 (NO_POSITION) once the holder has left the adapter.
        holder.itemView.setOnClickListener(v -> onClick.onClick(v, camera, holder.getBindingAdapterPosition()));
    }

    /**
     * Looks up the three views once per inflated tile, so both layouts need to carry all three
     * ids.
     */
    static class CameraHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView title;
        final View inactive;

        CameraHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.ivCameraTilePreview);
            title = view.findViewById(R.id.tvCameraTileTitle);
            inactive = view.findViewById(R.id.vCameraTileInactive);
        }
    }
}
