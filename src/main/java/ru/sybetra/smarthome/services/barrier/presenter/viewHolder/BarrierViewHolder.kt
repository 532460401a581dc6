package ru.sybetra.smarthome.services.barrier.presenter.viewHolder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.ucamsmodule.Helpers.StateOpenButton
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/** ViewHolder для отображения шлагбаумов
 *  onOpenClick - Лябмда, передаваемая для отработки события клика на кнопку открытия
 * */
abstract class BarrierViewHolder(
    binding: ViewBinding,
    private val onOpenClick: (Int, Barrier) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Subclass bind must set this before configureViews or openBarrier runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var barrier: Barrier
    val context: Context = binding.root.context

    companion object {
        const val VIEW_SMALL = 1
        const val VIEW_BIG = 2
    }

    /** Настройка виджетов в соответствии с настройками из объекта Barrier */
    open fun configureViews() {
        // Order matters: the style step sets the title as text, then updateButtonText may replace
        // it with the opened label for ACTIONED.
        configurePreviewBlock() // настраиваем блок с камерами
        updateButtonStyle() // обновляем внешний вид кнопки шлагбаума
        updateButtonText() // обновляем текст кнопки шлагбаума
    }


    /**
     * Открытие шлагбаума
     */
    fun openBarrier() {
        when (barrier.isState()) {
            StateOpenButton.OPENED -> {
                // Only the OPENED state forwards the click. ACTIONED and any other state do
                // nothing.
                onOpenClick(position, barrier)
            }

            StateOpenButton.DISABLED -> {
                // A DISABLED barrier shows a toast instead of calling back.
                val error = context.getString(R.string.barrier_not_active) // сообщение об ошибке
                UtilsUI.coolToast(error) // выводим сообщение об ошибке
            }

            else -> {
                // В иных случаях ничего не делаем.
            }
        }
    }

    /**
     * Изменение внешнего вида кнопки шлагбаума
     */
    fun updateButtonStyle() {
        when (barrier.isState()) {
            StateOpenButton.OPENED -> setButtonStyleOpened() // если шлагбаум активный, то красим его в цвет primary_color
            StateOpenButton.DISABLED -> setButtonStyleDisabled() // если шлагбаум неактивен, то делаем его неактивным
            StateOpenButton.ACTIONED -> setButtonStyleActioned() // если шлагбаум работает, то делаем его неактивным
            else -> {}
        }
    }

    /**
     * Изменение внешнего вида кнопки шлагбаума: в сотвествии с состоянием отображаем надпись "Открыть" или "Открыто"
     */
    private fun updateButtonText() {
        when (barrier.isState()) {
            StateOpenButton.ACTIONED -> {
                setButtonText(context.getString(R.string.opened))
            }
            else -> {
            }
        }
    }

    /**
     * Конфигурирование блока лглавным отображением (заглушка или видео)
     */
    private fun configurePreviewBlock() {
        // Null and empty camera lists both show the barrier placeholder, and the pager is not set
        // up.
        if (barrier.cameras.isNullOrEmpty()) {
            setPreviewError(R.drawable.ic_widget_barrier)
        } else {
            setPreview()
            initViewPager()
        }
        // Height is applied in both branches, so the placeholder takes the same size as the video
        // block.
        setPreviewBlockHeight() // устанавливаем высоty блока видео
    }

    /** объявление абстрактных функций для расширения по необходимости */
    abstract fun setPreviewBlockHeight()
    abstract fun initViewPager()
    abstract fun setButtonStyleOpened()
    abstract fun setButtonStyleActioned()
    abstract fun setButtonStyle(
        color: Int,
        icon: Int,
        alpha: Float = 1.0f,
        textColor: Int = R.color.backgroundContent,
        iconGravity: Int
    )

    abstract fun setButtonStyleDisabled()
    abstract fun setButtonText(text: String)
    abstract fun setPreview()
    /**
     * This default applies only to calls without an argument. configurePreviewBlock always passes
     * its own icon.
     */
    abstract fun setPreviewError(icon: Int = R.drawable.ph_camera_no_pic)

}
