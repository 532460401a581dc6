/*
 * One slide of the "what's new" pager. The slide's model and its last-page flag come from the
 * argument Bundle set in newInstance. The view sizes the picture to the screen, loads it with
 * Glide and fills in the texts. The Next button either tells an INextClick listener to move on or
 * finishes the activity on the last slide.
 */
package ru.sybetra.smarthome.aboutNew.presenter

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import ru.sybetra.smarthome.BaseFragment
import ru.sybetra.smarthome.aboutNew.model.AdModel
import ru.sybetra.smarthome.aboutNew.viewModel.AdViewModel
import ru.sybetra.smarthome.databinding.ItemWhatsNewBinding

class WhatsNewFragment : BaseFragment() {
	private var model: AdModel? = null
	private var isLast: Boolean = false
	lateinit var binding: ItemWhatsNewBinding
	/**
	 * Only newInstance sets this field directly. A fragment the system recreates from its
	 * arguments starts without it.
	 */
	lateinit var clickListener: INextClick
	/**
	 * The ViewModel is created on first access and is scoped to this fragment.
	 */
	val viewModel: AdViewModel by lazy { ViewModelProvider(this).get(AdViewModel::class.java) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			model = it.getParcelable("param1")
			isLast = it.getBoolean("isLast", false)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
	                          savedInstanceState: Bundle?): View {
		binding = ItemWhatsNewBinding.inflate(inflater)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
	}

	private fun initView() {
		val (width, height) = calcPicSize()
		// Only the height is applied. The picture's width stays as the layout defines it.
		binding.pic.layoutParams = binding.pic.layoutParams.apply { this.height = height }
		with(Glide.with(binding.root)) {
			load(model?.pic).into(binding.pic)
		}
		binding.title.text = model?.title
		binding.text.text = model?.text
		binding.btnNext.text = viewModel.btnTitle

		binding.btnNext.setOnClickListener {
			if (!isLast) {
				// If the listener was never set, for example after recreation, it is looked up on
				// the parent fragment first and then on the activity. If neither implements
				// INextClick, the tap does nothing.
				if (!::clickListener.isInitialized)
					(parentFragment as? INextClick ?: activity as? INextClick)?.let { clickListener = it }
				if (::clickListener.isInitialized)
					clickListener.onNextClick()
			} else
				requireActivity().finish()
		}
	}

	// Picture size (width, height) fitted to the shorter screen side with a fixed aspect ratio
	private fun calcPicSize(): Pair<Int, Int> {
		val metrics = DisplayMetrics()
		// If there is no activity, the metrics stay zero and the method returns (0, 0).
		activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
		return if (metrics.widthPixels < metrics.heightPixels) {
			// In portrait the width is kept and the height follows from the fixed ratio. For
			// example, 1080×1920 gives (1080, 1215).
			Pair(metrics.widthPixels, (metrics.widthPixels.toFloat() / 0.8888889f).toInt())
		} else {
			// In landscape the height is kept and the width is scaled. For example, 1920×1080
			// gives (960, 1080).
			Pair((metrics.heightPixels.toFloat() * 0.8888889f).toInt(), metrics.heightPixels)
		}
	}

	interface INextClick {
		fun onNextClick()
	}

	companion object {
		@JvmStatic
		fun newInstance(model: AdModel, click: INextClick, isLast: Boolean) = WhatsNewFragment().apply {
			// The model and isLast are put in the arguments so they come back when the fragment is
			// recreated. The listener is not saved there.
			arguments = Bundle().apply {
				putParcelable("param1", model)
				putBoolean("isLast", isLast)
			}
			clickListener = click
		}
	}
}
