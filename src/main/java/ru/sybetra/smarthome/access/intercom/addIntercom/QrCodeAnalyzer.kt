/*
 * Camera frame analyzer that runs each frame through the Firebase ML barcode detector and passes
 * decoded values to onQRFind. Frames are always described as ROTATION_0, whatever their actual
 * rotation. Detection is asynchronous, so results arrive in the success listener after analyze has
 * returned.
 */
package ru.sybetra.smarthome.access.intercom.addIntercom

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata

class QrCodeAnalyzer(
    private val onQRFind: (String) -> Unit
): ImageAnalysis.Analyzer {
    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {

        // Frames without an underlying media image are skipped.
        imageProxy.image?.let { imageToAnalyze ->

            val imageAnalyze = FirebaseVisionImage.fromMediaImage(
                imageToAnalyze,
                FirebaseVisionImageMetadata.ROTATION_0
            )
            val detector = FirebaseVision.getInstance().visionBarcodeDetector
            detector.detectInImage(imageAnalyze)
                .addOnSuccessListener { barcodes ->
                    for (barcode in barcodes) {
                        // Every barcode with a non-null display value triggers the callback, so a
                        // frame with several codes calls it several times.
                        barcode.displayValue?.let {
                            onQRFind(it)
                            imageProxy.close()
                        }
                    }
                }
        }
        imageProxy.close()
    }
}
