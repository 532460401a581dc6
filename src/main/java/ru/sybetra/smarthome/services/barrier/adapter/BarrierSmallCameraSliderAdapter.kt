package ru.sybetra.smarthome.services.barrier.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.sybetra.smarthome.R

/**
 * The pages of a barrier's camera slider: one camera picture a page. getCameraPreview gives the
 * picture's URL for a camera number (empty when there is none: the placeholder shows); a tap on
 * a page hands its camera number to onCameraClick.
 */
class BarrierSmallCameraSliderAdapter(
    private val cameras: List<String>,
    private val onCameraClick: (String) -> Unit,
    private val getCameraPreview: (String) -> String
) : RecyclerView.Adapter<BarrierSmallCameraSliderAdapter.CameraPage>() {

    class CameraPage(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraPage {
        // ViewPager2 requires its pages to fill it.
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return CameraPage(image)
    }

    override fun onBindViewHolder(holder: CameraPage, position: Int) {
        val number = cameras[position]
        val url = getCameraPreview(number)
        if (url.isEmpty()) {
            Glide.with(holder.image).clear(holder.image)
            holder.image.setImageResource(R.drawable.ph_camera_no_pic)
        } else {
            Glide.with(holder.image)
                .load(url)
                .placeholder(R.drawable.camera_preview_default)
                .error(R.drawable.ph_camera_no_pic)
                .into(holder.image)
        }
        holder.image.setOnClickListener { onCameraClick(number) }
    }

    override fun getItemCount(): Int = cameras.size
}
