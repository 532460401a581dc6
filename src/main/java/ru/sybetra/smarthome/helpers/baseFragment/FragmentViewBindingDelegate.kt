/*
 * Lazily binds a ViewBinding class to the fragment's current view through its static bind(View)
 * method and caches the result. The cache is dropped when the view lifecycle is destroyed or the
 * view is replaced.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    val fragment: Fragment
) : ReadWriteProperty<Fragment, T> {
    private var binding: T? = null
    private val clearBindingHandler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }
    private val bindMethod: Method

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let {
            // A cached binding whose root is not the current view belongs to an old view and is
            // rebuilt.
            if (it.root != thisRef.view) {
                binding = null
            }
        }
        val binding: T? = binding
        if (binding != null) return binding
        if (fragment.isAdded) {
            val lifecycle = fragment.viewLifecycleOwner.lifecycle
            // Only the DESTROYED state fails this check.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
            }
        }

        return (bindMethod.invoke(null, thisRef.requireView()) as T).also { this.binding = it }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // The passed value is not kept; a new binding is made from the current view.
        this.binding = (bindMethod.invoke(null, thisRef.requireView()) as T)
    }

    init {
        // Throws at construction if the class has no public bind(View) method.
        bindMethod = bindingClass.getMethod("bind", View::class.java)
        fragment.viewLifecycleOwnerLiveData.observe(fragment) {
            it.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    // Posted to the main looper so code in onDestroyView can still read the
                    // binding before it is cleared.
                    clearBindingHandler.post { binding = null }
                }
            })
        }
    }
}
