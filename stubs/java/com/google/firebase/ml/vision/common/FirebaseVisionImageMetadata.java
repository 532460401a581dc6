// Stand-in for Firebase ML Vision (com.google.firebase:firebase-ml-vision, not served): only the members the app calls; barcodes are read with ZXing (com.google.zxing:core).
package com.google.firebase.ml.vision.common;

/** Describes an input image; only the rotation constant the app uses. */
public class FirebaseVisionImageMetadata {
    public static final int ROTATION_0 = 0;

    private FirebaseVisionImageMetadata() {
    }
}
