/*
 * Extension functions that drive the splash and sign-in flow: each picks a navigation action or
 * destination, packs its arguments into a Bundle under string keys, and passes navigation options
 * built by popupTo. The receiver type limits each call to the screen where that action starts. The
 * keys written here must match the ones the target fragments read. startSplash is the one exit
 * that leaves fragment navigation and relaunches MainActivity as a new task.
 */
package ru.sybetra.smarthome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.splash.presenter.SelectAccountFragment
import ru.sybetra.smarthome.splash.presenter.SplashEnterAccFragment
import ru.sybetra.smarthome.splash.presenter.SplashFragment
import ru.sybetra.smarthome.splash.presenter.SplashSmsAuthFragment

fun Fragment.navigateToSplashEnterAcc(showBackBtn: Boolean) {
    // The "is_show_back" flag goes to SplashEnterAccFragment in both branches below.
    val bundle = Bundle().apply { putBoolean("is_show_back", showBackBtn) }
    // The action depends on which fragment is in the nav host now. If fragmentManager is null, or
    // any other fragment is shown, no branch matches and nothing happens.
    when (fragmentManager?.findFragmentById(R.id.my_nav_host_fragment)) {
        is SplashFragment ->
            findNavController().navigate(
                R.id.action_splashFragment_to_splashEnterAccFragment,
                bundle,
                popupTo(R.id.nav_main, true, false)
            )
        is SelectAccountFragment ->
            findNavController().navigate(
                R.id.action_selectAccountFragment_to_splashEnterAccFragment,
                bundle,
                popupTo(-1, true, false)
            )
    }
}

fun Fragment.navigateToSelectAccSplash() {
    // This uses findMasterNavController, not the fragment's own findNavController as the other
    // functions here do.
    findMasterNavController().navigate(
        R.id.action_splashFragment_to_selectAccountFragment, null, popupTo(R.id.nav_main, true, true)
    )
}

fun SplashEnterAccFragment.navigateToEnterPhoneSplash(phone: String, call: String, reqId: String) {
    // This uses the same action and keys as navigateToSplashPhone, but adds no "timeout" entry.
    val args = bundleOf("phone" to phone, "call" to call, "reqId" to reqId)
    findNavController().navigate(
        R.id.action_splashEnterAccFragment_to_splashPhoneFragment, args, popupTo(-1, true, false)
    )
}

fun SplashEnterAccFragment.navigateToEnterPassSplash(login: String) {
    val args = bundleOf("login" to login)
    findNavController().navigate(
        R.id.action_splashEnterAccFragment_to_splashEnterPassFragment, args, popupTo(-1, true, false)
    )
}

fun Fragment.navigateToSplash() {
    // This goes straight to the destination id, with no arguments and no navigation options.
    findNavController().navigate(
        R.id.splashFragment, null, null
    )
}

fun Activity.startSplash() {
    // NEW_TASK together with CLEAR_TASK drops every activity in the current task before
    // MainActivity starts, and the action string is set on the Intent. finish() then closes this
    // activity too.
    startActivity(Intent(this, MainActivity::class.java).setAction("need_to_reauthorize").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    finish()
}

fun SplashEnterAccFragment.navigateToSplashPhone(
    userPhone: String,
    callPhone: String,
    reqId: String,
    timeout: Int
) {
    val args = Bundle().apply {
        putString("phone", userPhone)
        putString("call", callPhone)
        putString("reqId", reqId)
        putInt("timeout", timeout)
    }
    findNavController().navigate(
        R.id.action_splashEnterAccFragment_to_splashPhoneFragment, args, popupTo()
    )
}

fun SplashEnterAccFragment.navigateToSplashSMS(userPhone: String, timeout: Int) {
    val args = Bundle().apply {
        putString("phone", userPhone)
        putInt("timeout", timeout)
    }
    findNavController().navigate(
        R.id.action_splashEnterAccFragment_to_splashSmsAuthFragment, args, popupTo()
    )
}

fun SplashSmsAuthFragment.navigateBackToSplashEnterAcc() {
    // With inclusive false, every screen above splashEnterAccFragment is popped and that screen
    // itself stays.
    findNavController().popBackStack(R.id.splashEnterAccFragment, false)
}
