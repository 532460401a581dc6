/*
 * Provides extension helpers for views, the soft keyboard, links, image loading, runtime
 * permissions and Material shapes. Each function stands alone and acts on its receiver, reading
 * system services or resources through the given or owning Context. Keyboard hiding goes from
 * Fragment to Activity to Context, with each level supplying a view whose window token is used.
 * Link helpers return quietly on null or empty input and catch start failures.
 */
package ru.sybetra.smarthome.helpers.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.math.roundToInt
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Returns null below API 23, so callers must treat null as "unknown" rather than hidden.
 */
fun View.isKeyboardVisible(): Boolean? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val insets = WindowInsetsCompat.toWindowInsetsCompat(this.rootWindowInsets)
        return insets.isVisible(WindowInsetsCompat.Type.ime())
    } else {
        return null
    }
}

fun Fragment.hideKeyboard() {
    view?.let { activity?.hideKeyboard(it) }
}

fun Activity.hideKeyboard() {
    // When nothing has focus, a new unattached View stands in for the focused one.
    hideKeyboard(currentFocus ?: View(this))
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showSoftKeyboard(view: View) {
    // The request is posted through the view's handler and runs after a 100 ms delay.
    view.postDelayed({
        val imm =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }, 100)
}

fun FragmentManager.isExistFragment(tag: String): Boolean =
    findFragmentByTag(tag) != null

fun String?.openLink(context: Context) {
    if (this == null || this.isEmpty()) return

    try {
        // Only web links are opened, anything else is ignored
        if (startsWith("https://") || startsWith("http://")) {
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context such as the
            // application context.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    } catch (e: Exception) {
        UtilsUI.coolToast(context.getString(R.string.error))
    }
}

fun String?.openTelegaLink(context: Context) {
    if (this.isNullOrEmpty()) return

    try {
        // Only the last "/" segment is kept as the domain, so a link ending in "/name" resolves to
        // name; a trailing slash leaves an empty domain.
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("tg://resolve?domain=" + split("/").last())
            )
        )
    } catch (ex: Exception) {
        // Fall back to opening the original link
        try {
            // Any failure here is swallowed, so the user gets no feedback if neither intent can be
            // handled.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
        } catch (e: Exception) {
        }
    }
}

fun ImageView.loadImage(url: String?, isCache: Boolean = false) {
    // Passing true for isCache makes Glide skip its memory cache for this load.
    Glide.with(this)
        .load(url)
        .skipMemoryCache(isCache)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * registerForActivityResult must be called before the fragment reaches STARTED, so call this
 * during creation and launch the returned launcher later with an array of permissions. Only the
 * named permission decides which callback runs.
 */
fun Fragment.requestPermissions(
    permission: String,
    onGranted: () -> Unit,
    onNotShould: () -> Unit,
    onError: () -> Unit
): ActivityResultLauncher<Array<String>> = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
) { permissions ->
    when {
        // A result without this permission, as after a cancelled request, counts as not granted.
        permissions[permission] == true -> {
            onGranted()
        }
        // When there is no grant and the system offers no rationale, onNotShould runs; otherwise
        // onError runs.
        !shouldShowRequestPermissionRationale(permission) -> {
            onNotShould()
        }
        else -> {
            onError()
        }
    }
}

fun View.setBackgroundTint(
    context: Context,
    @ColorRes id: Int
) = ViewCompat.setBackgroundTintList(
    this,
    ColorStateList.valueOf(
        ContextCompat.getColor(
            context,
            id
        )
    )
)

fun MaterialButton.setLoading(
    isLoading: Boolean,
    iconSource: Drawable? = null,
    textSource: String? = null,
    iconColor: Int = UtilsUI.getPrimaryColor(context)
) {
    // The button is disabled for as long as it shows the spinner.
    isEnabled = !isLoading

    // Icon
    this.icon = if (isLoading) CircularProgressDrawable(context).apply {
        setStyle(CircularProgressDrawable.DEFAULT)
        setColorSchemeColors(iconColor)
        start()
    } else iconSource

    // Text
    textSource?.let { text = it }

    // Without this callback the progress drawable's frames would not redraw the button, so the
    // spinner would not animate; scheduling is left empty. Nothing is set when the icon is null.
    icon?.callback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) = invalidate()

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) { }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) { }
    }
}

fun TextView.disableCopyPaste() {
    this.isLongClickable = false
    this.setTextIsSelectable(false)
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        // Returning false stops the selection action mode from starting, so no copy or paste menu
        // appears.
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // empty
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }
    }
}

@SuppressLint("CheckResult")
fun MaterialCardView.setRoundedCorners(cornerSize: Float) {
    // Keeps the card's current shape model and changes only its corner size. The dp value is
    // rounded before conversion, so 8.6 becomes 9 dp.
    shapeAppearanceModel = shapeAppearanceModel.run {
        withCornerSize(UtilsUI.dpToPx(cornerSize.roundToInt()).toFloat())
    }
}

/**
 * A call with one positional Float binds to the single-parameter overload, because Kotlin prefers
 * the candidate that needs no default values.
 */
fun MaterialCardView.setRoundedCorners(
    topStart: Float = 0f,
    topEnd: Float = 0f,
    bottomStart: Float = 0f,
    bottomEnd: Float = 0f,
) {
    // Builds a new shape and replaces the whole background, filled with the card's colour; corners
    // left at 0 stay square.
    ShapeAppearanceModel()
        .toBuilder()
        .setTopLeftCornerSize(UtilsUI.dpToPx(topStart.roundToInt()).toFloat())
        .setTopRightCornerSize(UtilsUI.dpToPx(topEnd.roundToInt()).toFloat())
        .setBottomLeftCornerSize(UtilsUI.dpToPx(bottomStart.roundToInt()).toFloat())
        .setBottomRightCornerSize(UtilsUI.dpToPx(bottomEnd.roundToInt()).toFloat())
        .build()
        .let { MaterialShapeDrawable(it).apply { fillColor = cardBackgroundColor } }
        .let(this::setBackground)
}
