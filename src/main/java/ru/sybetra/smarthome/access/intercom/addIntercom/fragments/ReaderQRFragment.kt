/*
 * Asks for the camera permission, then binds a back-camera preview and an image analysis use case
 * to the view's lifecycle. Frames go, on one background thread, to QrCodeAnalyzer, whose results
 * are posted to the main thread into onQrFound. The found flag makes the first code with a token
 * the only one acted on: it opens ShareByLinkResultActivity and leaves this screen. Any failure to
 * get or bind the camera only changes the info text.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom.fragments

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.permissionx.guolindev.PermissionX
import org.apache.commons.lang3.StringUtils
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.activities.ShareByLinkResultActivity
import ru.sybetra.smarthome.access.intercom.addIntercom.QrCodeAnalyzer
import ru.sybetra.smarthome.databinding.FragmentReaderQrBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reads an invitation's QR code with the back camera; the link's token is redeemed on the share
 * result screen, as a deep link would be.
 */
class ReaderQRFragment : BaseFragment(R.layout.fragment_reader_qr) {
    private val binding by FragmentViewBindingDelegate(FragmentReaderQrBinding::class.java, this)
    /**
     * With a single thread, frames are analysed one at a time, off the main thread. The executor
     * lives as long as the fragment.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var found = false

    /** The camera frames' reader: a code found is handled on the main thread. */
    val analyzer = QrCodeAnalyzer { text -> view?.post { onQrFound(text) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(true)
        binding.ivBackButton.setImageResource(R.drawable.ic_back_button)
        binding.ivBackButton.setOnClickListener { findNavController().popBackStack() }
        binding.tvQrScannerPrompt.setText(R.string.access_qr_prompt)
        binding.tvQrScannerPromptInfo.setText(R.string.access_qr_prompt_info)
        // On refusal no camera is started, and the info line says the camera is unavailable.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request { allGranted, _, _ ->
            if (allGranted) startCamera() else binding.tvQrScannerPromptInfo.setText(R.string.access_qr_no_camera)
        }
    }

    private fun startCamera() {
        // Without a camera (or CameraX's configuration) the reader only says so.
        val future = runCatching { ProcessCameraProvider.getInstance(requireContext()) }
            .getOrElse { return binding.tvQrScannerPromptInfo.setText(R.string.access_qr_no_camera) }
        future.addListener({
            val provider = runCatching { future.get() }.getOrNull()
            // The listener can run after the view is destroyed, when binding is no longer usable,
            // so it stops there.
            if (view == null) return@addListener
            if (provider == null) return@addListener binding.tvQrScannerPromptInfo.setText(R.string.access_qr_no_camera)
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            // STRATEGY_KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so it
            // always reads the newest frame rather than a backlog.
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            analysis.setAnalyzer(executor, analyzer)
            // unbindAll clears use cases from an earlier bind before binding again.
            provider.unbindAll()
            runCatching {
                // Binding to the view's lifecycle stops the camera when the view is destroyed, not
                // only with the fragment.
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            }.onFailure { binding.tvQrScannerPromptInfo.setText(R.string.access_qr_no_camera) }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /** A link with a token is taken once; any other code leaves the reader reading. */
    private fun onQrFound(text: String) {
        if (found || view == null) return
        // substringAfter returns the empty string when "token=" is absent, and otherwise
        // everything after it: "token=abc&x=1" gives "abc&x=1".
        val token = StringUtils.substringAfter(text, "token=")
        if (token.isEmpty()) {
            binding.tvQrScannerPromptInfo.setText(R.string.access_qr_not_access_code)
            return
        }
        // The flag is set before navigating, so results already posted cannot start a second
        // activity.
        found = true
        ShareByLinkResultActivity.startWithToken(requireContext(), token, false)
        findNavController().popBackStack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets a running analysis finish but takes no new frames.
        executor.shutdown()
    }
}
