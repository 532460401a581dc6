// Stand-in for Firebase ML Vision (com.google.firebase:firebase-ml-vision, not served): only the members the app calls; barcodes are read with ZXing (com.google.zxing:core).
package com.google.firebase.ml.vision.barcode;

/** One barcode found in an image. */
public class FirebaseVisionBarcode {
    private final String displayValue;

    FirebaseVisionBarcode(String displayValue) {
        this.displayValue = displayValue;
    }

    /** The decoded text, or null if the code holds none. */
    public String getDisplayValue() {
        return displayValue;
    }
}
