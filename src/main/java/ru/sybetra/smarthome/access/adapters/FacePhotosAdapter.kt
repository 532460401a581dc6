/*
 * Shows a list of PhotoModel rows in the shared big linear button layout, with the photo's name, a
 * confirmed-or-waiting line and a fixed face icon. setData swaps the whole list and redraws every
 * row. Each row's click passes its photo to the callback given at construction.
 */
package ru.sybetra.smarthome.access.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.PhotoModel
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ViewLinearButtonBigBinding

/** The face photos the intercoms recognise: a row a photo with its review state; a tap hands the photo on. */
class FacePhotosAdapter(
    private val onPhotoClicked: (PhotoModel) -> Unit
) : RecyclerView.Adapter<FacePhotosAdapter.PhotoViewHolder>() {
    companion object {
        /**
         * Only this exact status string reads as confirmed; any other status, null included, is
         * shown as waiting.
         */
        const val STATUS_CONFIRMED = "confirmed"
    }

    inner class PhotoViewHolder(val binding: ViewLinearButtonBigBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Public var: assigning it directly skips notifyDataSetChanged, so use setData to change the
     * list.
     */
    var photos = listOf<PhotoModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ViewLinearButtonBigBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = photos[position]
        holder.binding.apply {
            tvText.text = photo.name
            tvDescription.setText(
                if (photo.status == STATUS_CONFIRMED) R.string.access_photo_confirmed
                else R.string.access_photo_waiting
            )
            ivIcon.setImageResource(R.drawable.ic_face_detection)
            // Each listener keeps the photo bound at this position; a recycled holder gets a fresh
            // listener on its next bind.
            root.setOnClickListener { onPhotoClicked(photo) }
        }
    }

    override fun getItemCount(): Int = photos.size

    fun setData(newList: List<PhotoModel>) {
        photos = newList
        // Redraws every row, with no per-item diff or animations.
        notifyDataSetChanged()
    }
}
