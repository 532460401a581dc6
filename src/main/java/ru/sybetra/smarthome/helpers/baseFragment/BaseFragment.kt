/*
 * Base for screens that inflate a given layout, use slide and fade transitions, unlock screen
 * rotation each time the view is created and hide the keyboard on resume. It also lets subclasses
 * replace back handling with a suspend job, look up the host as MainActivity (null otherwise) and
 * toggle a wait indicator when the host is a BaseActivity.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.MainActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.AnimationActions
import ru.sybetra.smarthome.helpers.extension.hideKeyboard

abstract class BaseFragment(
    val contentLayoutId: Int,
    val frTag: String = DefTag
) : Fragment(), AnimationActions {

    companion object {
        private val DefTag = "defaultTag"
    }

    @JvmField
    var fragmentCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter slides in and exit fades; subclasses can call setTransitions again to replace
        // them.
        setTransitions(R.transition.slide_right, R.transition.fade_out)
    }

    /**
     * Each back press launches job in this fragment's lifecycleScope. The callback stays enabled,
     * so default back navigation does not happen and job must navigate itself. The callback is
     * removed when the given owner is destroyed, and each call adds another callback, with the
     * latest taking precedence.
     */
    fun overrideBackClick(fragment: LifecycleOwner, job: suspend () -> Unit) {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                lifecycleScope.launch { job() }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(fragment, callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        unlockOrientation()
        return inflater.inflate(contentLayoutId, container, false)
    }

    inline fun <reified T : ViewBinding> Fragment.viewBinding(): FragmentViewBindingDelegate<T> =
        FragmentViewBindingDelegate(T::class.java, this)

    override fun onResume() {
        super.onResume()
        hideKeyboard()
    }

    override fun setTransitions(enterTransitionRes: Int, exitTransitionRes: Int) {
        val inflater = TransitionInflater.from(requireContext())
        enterTransition = inflater.inflateTransition(enterTransitionRes)
        exitTransition = inflater.inflateTransition(exitTransitionRes)
    }

    open val mainActivity: MainActivity?
        get() {
            var activity: MainActivity? = null
            // isAdded is checked first because requireActivity throws when the fragment is not
            // attached.
            if (isAdded && requireActivity() is MainActivity) {
                activity = requireActivity() as MainActivity
            }
            return activity
        }

    open fun showWait(toShow: Boolean) {
        val activity = (requireActivity() as? BaseActivity)
        if (activity != null) {
            activity.showWait(toShow)
        }
    }

    open fun unlockOrientation() {
        // Failures are swallowed, leaving the current orientation in place.
        try {
            if (isAdded) {
                requireActivity().run {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                }
            }
        } catch (e: Exception) {

        }
    }
}
