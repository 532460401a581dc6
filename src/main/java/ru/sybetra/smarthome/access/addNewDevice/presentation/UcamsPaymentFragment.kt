/*
 * Shows a payment page in a WebView and watches each URL the page tries to open. When the URL
 * starts with one of the two result prefixes, the screen writes the outcome into the back stack
 * entry below it and pops itself, and the screen that opened it reads the value from its own saved
 * state handle. Any other URL is left for the WebView to load as usual.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.sybetra.smarthome.Constants

/**
 * The billing host's payment page (url). The page ends on Constants.DOMAIN_WEB_SUCCESS or
 * DOMAIN_WEB_FAIL: the screen then closes and leaves PAID (true or false) to the screen below.
 */
class UcamsPaymentFragment : Fragment() {

    companion object {
        /**
         * The same key is read back by SelectTariffAndPaymentFragment, so both sides must use this
         * constant.
         */
        const val PAID = "paid"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                @Deprecated("Also called for the request form on API 24+")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = finishOn(url)
            }
            loadUrl(arguments?.getString("url").orEmpty())
        }

    private fun finishOn(url: String): Boolean {
        // A success prefix gives true and a fail prefix gives false; any other URL returns false,
        // which lets the WebView load it itself.
        val paid = when {
            url.startsWith(Constants.DOMAIN_WEB_SUCCESS) -> true
            url.startsWith(Constants.DOMAIN_WEB_FAIL) -> false
            else -> return false
        }
        // The value is stored before the pop, so the screen below finds it when it resumes; with
        // no entry below, nothing is stored but the screen still closes.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(PAID, paid)
        findNavController().popBackStack()
        return true
    }
}
