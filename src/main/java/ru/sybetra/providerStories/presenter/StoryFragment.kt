/*
 * Builds a ViewPager2 in code and looks up the active user's provider. It then loads that
 * provider's stories and, once they arrive on the main thread, fills the pager with a
 * StoryAdapter. A missing user, provider or story list ends in close(), which shows a toast and
 * pops the back stack.
 */
package ru.sybetra.providerStories.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import ru.sybetra.authmodule.UserManager
import ru.sybetra.providerStories.adapter.StoryAdapter
import ru.sybetra.providerStories.model.ProviderStories
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R

/**
 * The provider's stories one a page (nav_main's storyFragment), opened at ARG_POSITION. Without
 * stories it says so and goes back.
 */
class StoryFragment : Fragment() {

    /**
     * Set only while the view exists; onDestroyView clears it, so a load callback that arrives
     * late sees null and does nothing.
     */
    private var pager: ViewPager2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(requireContext()).also { pager = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = UserManager.get()?.activeUser
        val provider = user?.let { UserManager.get().getProviderByUser(it.login) }
        if (provider == null) return close()
        ProviderStories.load(BaseApp.getInstance().serverUrl, provider.id) { stories ->
            val pager = pager ?: return@load
            // Null means the request failed, and an empty list leaves nothing to page through;
            // both cases close.
            if (stories.isNullOrEmpty()) return@load close()
            pager.adapter = StoryAdapter(stories)
            // Without arguments or without ARG_POSITION this opens page 0; false jumps straight
            // there with no scroll animation.
            pager.setCurrentItem(arguments?.getInt(ARG_POSITION) ?: 0, false)
        }
    }

    private fun close() {
        Toast.makeText(requireContext(), R.string.connection_error, Toast.LENGTH_SHORT).show()
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_POSITION = "position"
    }
}
