/*
 * Fills a list inside a map info window with one row per camera, showing its title and a preview
 * picture. Rows whose token is valid load the preview at once. Other rows first reload the camera
 * details asynchronously and draw the result on BaseApp.handler. Because rows are recycled,
 * boundCameras records which camera each preview view last showed, and late callbacks are dropped
 * once that record has moved on. Tapping a preview opens live playback for that camera and closes
 * the info window.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.WeakHashMap

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.MapCameraPreviewBinding
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.CustomInfoWindow
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

class CamerasInfoWindowAdapter(
    private val cameraModelList: List<CameraModel>,
    private val customInfoWindow: CustomInfoWindow
) : RecyclerView.Adapter<CamerasInfoWindowAdapter.CamerasInfoWindowViewHolder>() {

    // Camera each preview view was bound to last, checked before a delayed reload result is shown.
    private val boundCameras = WeakHashMap<ImageView, Any?>()

    class CamerasInfoWindowViewHolder(val binding: MapCameraPreviewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = CamerasInfoWindowViewHolder(
        MapCameraPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: CamerasInfoWindowViewHolder, position: Int) {
        // RecyclerView supplies a position from 0 until getItemCount, which is the size of the
        // list passed in.
        val cameraModel = cameraModelList[position]
        holder.binding.tvCameraNameMap.text = cameraModel.title
        // Listeners are set again on every bind, so a recycled row never keeps the previous
        // camera's click target.
        initListeners(holder.binding, cameraModel)
        configurePreview(holder.binding.ivCameraPreviewMap, cameraModel)
    }

    override fun getItemCount() = cameraModelList.size

    private fun configurePreview(
        ivPreview: ImageView,
        cameraModel: CameraModel
    ) {
        // Written before any load starts, so a later bind of the same view overwrites it. If a
        // view is bound to camera X and then recycled to camera Y, the map holds Y, and X's
        // delayed callback returns early.
        boundCameras[ivPreview] = cameraModel.number
        if (!cameraModel.isTokenValid) {
            // Token expired: reload camera details first, then show the preview on the main thread
            UcamsManager.get().withCameras()
                .loadCameraDetails(
                    UserManager.get()?.activeUser?.login,
                    cameraModel.number,
                    false,
                    object : Callback.CameraCallback {
                        override fun onSuccess(camera: CameraModel) {
                            BaseApp.handler.post {
                                // Drops the result when the view now belongs to another camera, so
                                // a slow reload never paints over a newer row.
                                if (boundCameras[ivPreview] != cameraModel.number) return@post
                                Glide.with(ivPreview.context)
                                    .load(
                                        UcamsManager.get()
                                            .withMedia()
                                            .getPreviewURL(camera, true)
                                    )
                                    .placeholder(R.drawable.camera_preview_default)
                                    .fitCenter()
                                    .centerCrop()
                                    .into(ivPreview)
                            }
                        }

                        // On error the default placeholder is shown instead of a preview.
                        override fun onError(code: Int, cause: String?) {
                            BaseApp.handler.post {
                                if (boundCameras[ivPreview] != cameraModel.number) return@post
                                // Same check as on success. Clearing first cancels any Glide load
                                // still aimed at this view, so that load cannot replace the
                                // placeholder afterwards.
                                Glide.with(ivPreview.context).clear(ivPreview)
                                ivPreview.setImageResource(R.drawable.camera_preview_default)
                            }
                        }
                    }
                )
        } else {
            // No details reload is needed on this path. The preview URL comes from the model
            // already in the list, and a different placeholder is used than on the reload path.
            Glide.with(ivPreview.context)
                .load(UcamsManager.get().withMedia().getPreviewURL(cameraModel, true))
                .placeholder(R.drawable.ph_camera_na)
                .fitCenter()
                .centerCrop()
                .into(ivPreview)
        }
    }

    private fun initListeners(binding: MapCameraPreviewBinding, cameraModel: CameraModel) {
        binding.ivCameraPreviewMap.setOnClickListener {
            // Passes a one-item list whose only camera is also the starting camera, so playback
            // opens on just this camera.
            PlayerActivity.startMultiCameraLive(
                arrayListOf(cameraModel.number),
                cameraModel.number,
                false
            )
            // Closes the info window that holds this list once playback has been requested.
            customInfoWindow.close()
        }
    }
}
