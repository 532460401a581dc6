/*
 * A pager of "what's new" slides. The activity builds a fixed list of AdModel entries and hands
 * them to a FragmentStateAdapter, which makes one WhatsNewFragment per slide. The activity is the
 * INextClick listener, so a Next tap on a slide turns the pager to the following page. When the
 * activity is destroyed it writes a version number to shared preferences.
 */
package ru.sybetra.smarthome.aboutNew.presenter

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.aboutNew.model.AdModel
import ru.sybetra.smarthome.databinding.ActivityWhatsNewBinding

class WhatsNewActivity : AppCompatActivity(), WhatsNewFragment.INextClick {
	lateinit var binding: ActivityWhatsNewBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityWhatsNewBinding.inflate(layoutInflater)
		setContentView(binding.root)
		initView()
	}

	private fun initAds() = listOf(
			AdModel("Как быстро оплатить услуги", "Теперь в приложении Умный Дом это возможно в вашем Профиле", R.drawable.whats_new_1),
			AdModel("Как оплатить", "В разделе Профиль появился баланс вашего договора", R.drawable.whats_new_2),
			AdModel("Переключение между договорами", "Нажмите на кнопку сменить рядом с номером договора на экране оплаты", R.drawable.whats_new_3)
	)

	override fun onDestroy() {
		super.onDestroy()
		// This runs on every destroy, including recreation after a configuration change, and
		// writes the fixed value 372.
		BaseApp.sharedPreferences.edit().putInt("sp_what_news_vers", 372).apply()
	}

	private fun initView() {
		binding.pager.adapter = PageAdapter(this, initAds())
		binding.dots.attachTo(binding.pager)
	}

	inner class PageAdapter(fragment: FragmentActivity, val items: List<AdModel>) : FragmentStateAdapter(fragment) {
		override fun getItemCount(): Int = items.size

		override fun createFragment(position: Int): Fragment {
			// Only the final slide gets isLast = true. With three ads, position 2 is last, so its
			// button closes the activity instead of paging.
			return WhatsNewFragment.newInstance(items[position], this@WhatsNewActivity, position == itemCount - 1)
		}
	}

	override fun onNextClick() {
		binding.pager.apply {
			// This moves the pager one page forward, for example from page 0 to page 1.
			currentItem++
			currentItem = currentItem
		}
	}

	companion object {
		@JvmStatic
		fun start(context: Context, force: Boolean) {
		}
	}
}
