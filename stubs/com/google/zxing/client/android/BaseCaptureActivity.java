// Stand-in for the zxing scanner wrapper's BaseCaptureActivity (not served here; zxing core is).
// There is no camera here, so this is a plain stand-in: nothing is opened or decoded. A decoded
// text reaches the subclass through onDecoded(String), which is how a host or a test delivers a
// scan. Like a scanner, it hands on one result and then waits for reScan() before the next.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public abstract class BaseCaptureActivity extends AppCompatActivity {

    private boolean waitingForScan = true;

    /** The camera preview surface (unused by the stand-in). */
    public abstract SurfaceView getSurfaceView();

    /** The viewfinder overlay, if any (unused by the stand-in). */
    public ViewfinderView getViewfinderHolder() {
        return null;
    }

    /** Receives each decoded code; barcode is null here and scaleFactor 1. */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    /** No sound or vibration in the stand-in. */
    public void playBeepSoundAndVibrate() {
    }

    /** Accepts the next scan. */
    public void reScan() {
        waitingForScan = true;
    }

    /**
     * Delivers a decoded QR code text to dealDecode on the calling thread (call it on the main
     * thread). Returns false and delivers nothing while the last result still awaits reScan().
     */
    public boolean onDecoded(String text) {
        if (!waitingForScan) {
            return false;
        }
        waitingForScan = false;
        dealDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null, 1f);
        return true;
    }
}
