// Stand-in for Firebase ML Vision (com.google.firebase:firebase-ml-vision, not served): only the members the app calls; barcodes are read with ZXing (com.google.zxing:core).
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.nio.ByteBuffer;

/**
 * An image to run a detector on. The pixels are copied when it is made, so the source image may
 * be closed right after.
 */
public class FirebaseVisionImage {
    private final LuminanceSource luminanceSource;

    private FirebaseVisionImage(LuminanceSource luminanceSource) {
        this.luminanceSource = luminanceSource;
    }

    /**
     * Takes a camera image in a YUV format (the luminance plane is read) or as JPEG. The rotation
     * is not applied: the barcode reader finds codes in any orientation.
     */
    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        int format = image.getFormat();
        switch (format) {
            case ImageFormat.YUV_420_888:
            case ImageFormat.YUV_422_888:
            case ImageFormat.YUV_444_888:
            case ImageFormat.NV21:
            case ImageFormat.YV12:
            case ImageFormat.Y8:
                return new FirebaseVisionImage(fromLuminancePlane(image));
            case ImageFormat.JPEG:
                return new FirebaseVisionImage(fromJpeg(image));
            default:
                throw new IllegalArgumentException("Unsupported image format: " + format);
        }
    }

    /** The grey levels of the image, for the detectors of this stand-in. */
    public LuminanceSource getLuminanceSource() {
        return luminanceSource;
    }

    private static LuminanceSource fromLuminancePlane(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int start = buffer.position();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int rowStart = start + y * rowStride;
            for (int x = 0; x < width; x++) {
                luminance[y * width + x] = buffer.get(rowStart + x * pixelStride);
            }
        }
        return new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
    }

    private static LuminanceSource fromJpeg(Image image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer().duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Could not decode the JPEG image");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
