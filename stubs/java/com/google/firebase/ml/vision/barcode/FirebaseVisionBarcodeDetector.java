// Stand-in for Firebase ML Vision (com.google.firebase:firebase-ml-vision, not served): only the members the app calls; barcodes are read with ZXing (com.google.zxing:core).
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Finds barcodes of any format ZXing reads. */
public class FirebaseVisionBarcodeDetector {

    public FirebaseVisionBarcodeDetector() {
    }

    /**
     * Decodes on the calling thread and returns a completed task: the barcodes found (an empty
     * list when there are none), or the failure if decoding threw.
     */
    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(image.getLuminanceSource()));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
            Result[] results;
            try {
                results = reader.decodeMultiple(bitmap, hints);
            } catch (NotFoundException e) {
                results = new Result[0];
            }
            List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
            for (Result result : results) {
                barcodes.add(new FirebaseVisionBarcode(result.getText()));
            }
            return Tasks.forResult(barcodes);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
