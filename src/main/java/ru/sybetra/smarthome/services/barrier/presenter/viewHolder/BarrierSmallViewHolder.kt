package ru.sybetra.smarthome.services.barrier.presenter.viewHolder

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import com.swnishan.materialdatetimepicker.common.Utils
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.barrier.adapter.BarrierSmallCameraSliderAdapter
import ru.sybetra.smarthome.services.barrier.helpers.BarrierConstants
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/**
 * молель, описвающая ViewHolder для отображения шлагбаума в малой версии
 * paramater binding - объект binding
 * paramater onCameraClick - обработчик клика на камеру
 * paramater onOpenClick - обработчик клика на кнопку открыть шлагбаум
 */
class BarrierSmallViewHolder(
    private val binding: ItemBarrierSmallBinding,
    private val onCameraClick: (String, Barrier) -> Unit,
    private val getCameraPreview: (String) -> String,
    private val onOpenClick: (Int, Barrier) -> Unit,
    private val inChoosingFavSection: Boolean = false
) : BarrierViewHolder(binding, onOpenClick) {

    private var tabMediator: TabLayoutMediator? = null

    /**
     * Barrier must be assigned before configureViews, because every base-class step reads the
     * lateinit field. isChecked only matters when the checkbox is shown.
     */
    fun bind(barrier: Barrier, isChecked: Boolean = false) {
        this.barrier = barrier
        binding.barrierFavCheckbox.visibility = if (inChoosingFavSection) View.VISIBLE else View.GONE
        binding.barrierFavCheckbox.isChecked = isChecked
        configureViews()
        setListeners(inChoosingFavSection)
    }

    private fun setListeners(inChoosingFavSection: Boolean = false) {
        setOpenClick(inChoosingFavSection)
    }

    /**
     * метод, для установки обработчика клика на кнопку открыть
     */
    private fun setOpenClick(inChoosingFavSection: Boolean) {
        binding.mbOpen.setOnClickListener {
            openBarrier()
        }
        // The flag is fixed for the holder's lifetime, so the root listener is either set on every
        // bind or never set.
        if (inChoosingFavSection) {
            binding.root.setOnClickListener {
                openBarrier()
            }
        }
    }

    /**
     * метод для устанвки высоты блока видео
     */
    override fun setPreviewBlockHeight() {
        // Height is the 16:9 height of the small width, converted to px before the division and
        // truncated. For example, 180 * 9 / 16 = 101.25 dp.
        binding.flCameraBlock.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (Utils.dpToPx(BarrierConstants.SMALL_WIDTH_DP.toFloat()) / 16 * 9).toInt()
        )

    }

    /**
     *  метод, описывающий поведение view pager
     */
    override fun initViewPager() {
        tabMediator?.detach()
        tabMediator = null
        // заполняем viewPager камерами
        binding.vpCameras.adapter =
            BarrierSmallCameraSliderAdapter(barrier.cameras ?: listOf(), { camera ->
                if (inChoosingFavSection) {
                    // In the favourites picker, a camera tap goes to onOpenClick with the absolute
                    // adapter position instead of to the camera handler.
                    onOpenClick(absoluteAdapterPosition, barrier)
                } else {
                    onCameraClick(camera)
                }
            }, getCameraPreview)
        // если камер больше 1 то отображаем вкладки для их сценирования
        if ((barrier.cameras ?: listOf()).size > 1) {
            // Tabs appear only for two or more cameras. The empty configurator leaves them
            // unlabelled, so they act only as page indicators.
            tabMediator = TabLayoutMediator(binding.tlBarrierCameras, binding.vpCameras) { _, _ -> }
            tabMediator?.attach()
            binding.tlBarrierCameras.show()
        } else {
            MapUtils.gone(binding.tlBarrierCameras)
        }
    }

    /**
     * метод, описывающий поведение клика по камере
     */
    private fun onCameraClick(cameraNumber: String) {
        onCameraClick(cameraNumber, barrier)
    }

    /**
     * метод описывающий поведение кнопки для шлагбаума в активном состоянии
     */
    override fun setButtonStyleOpened() {
        // The three style methods share alpha 1.0 and end icon gravity. Only the background, icon
        // and text colour differ.
        val color = UtilsUI.getPrimaryColor(context)
        val icon = R.drawable.ic_lock
        val alpha = 1.0f
        val textColor = R.color.white
        val iconGravity = MaterialButton.ICON_GRAVITY_END
        setButtonStyle(color, icon, alpha, textColor, iconGravity)
    }

    /**
     * метод описывающий поведение кнопки для шлагбаума в состоянии работы
     */
    override fun setButtonStyleActioned() {
        val color = ContextCompat.getColor(context, R.color.backgroundContent)
        val icon = R.drawable.ic_lock_unlocked_white
        val alpha = 1.0f
        val textColor = R.color.textTertiary
        val iconGravity = MaterialButton.ICON_GRAVITY_END
        setButtonStyle(color, icon, alpha, textColor, iconGravity)
    }

    /**
     * метод описывающий поведение кнопки для шлагбаума в неактивном состоянии
     */
    override fun setButtonStyleDisabled() {
        val color = ContextCompat.getColor(context, R.color.textTertiary)
        val icon = R.drawable.ic_btn_open_disabled
        val alpha = 1.0f
        val textColor = R.color.backgroundContent
        val iconGravity = MaterialButton.ICON_GRAVITY_END
        setButtonStyle(color, icon, alpha, textColor, iconGravity)
    }

    /**
     * метод для установки параметров стиля кнопки
     */
    override fun setButtonStyle(color: Int, icon: Int, alpha: Float, textColor: Int, iconGravity: Int) {
        // color arrives as a resolved colour int, but textColor is a resource id resolved here.
        // The label is reset to the title on every restyle, and updateButtonText runs afterwards,
        // so its text wins.
        binding.mbOpen.iconGravity = iconGravity
        binding.mbOpen.alpha = alpha
        binding.mbOpen.setBackgroundColor(color)
        setButtonText(barrier.title)
        binding.mbOpen.icon = ContextCompat.getDrawable(context, icon)
        binding.mbOpen.iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, textColor))
        binding.mbOpen.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, textColor)))

    }

    /**
     * метод для установки текста на кнопке
     */
    override fun setButtonText(text: String) {
        binding.mbOpen.text = text
    }

    /**
     * метод для установки отображения видео в блоке с шлагбаумом
     */
    override fun setPreview() {
        binding.vpCameras.show()
        MapUtils.gone(binding.itemCameraError.root)
    }

    /**
     * метод для установки отображения заглушки в виде кастомной иконки при ошибке или отсутсвии видеопотоков
     */
    override fun setPreviewError(icon: Int) {
        // This swaps the pager for the placeholder, and setPreview reverses it, so a recycled
        // holder can switch either way.
        MapUtils.gone(binding.vpCameras)
        binding.itemCameraError.root.show()
        binding.itemCameraError.ivError.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                icon
            )
        )
    }
}
