/*
 * Shows a camera preview through the android.hardware.Camera API and can draw a card outline over
 * it. open() creates the camera lazily when the surface is created or a picture is taken, and
 * stop() releases it when the surface is destroyed. The inner CameraControl shares the camera
 * field to switch the torch. takePicture writes the JPEG bytes to a file before decoding them into
 * the Bitmap it hands to the callback.
 */
package com.kx.meetingsummary.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

/** Camera preview (android.hardware.Camera) with an ID-card frame, flash and taking a picture. */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    /** Flash: 0 off, 1 on. */
    public class CameraControl {
        /**
         * Kept even while no camera is open, but applied only inside setFlashMode. A camera opened
         * later does not get it re-applied.
         */
        private int flashMode = 0;

        public int getFlashMode() {
            return flashMode;
        }

        public void setFlashMode(int mode) {
            flashMode = mode;
            if (camera == null) return;
            Camera.Parameters p = camera.getParameters();
            // Any mode other than 1 turns the light off. Torch mode keeps the light on
            // continuously.
            p.setFlashMode(mode == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
        }
    }

    private final CameraControl control = new CameraControl();
    private final Paint paint = new Paint();
    private Camera camera;
    private int maskType = 0;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    /** 1 front, 2 back of an ID card: shows the card frame. */
    public void setMaskType(int maskType) {
        this.maskType = maskType;
        invalidate();
    }

    public CameraControl getCameraControl() {
        return control;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (maskType == 1 || maskType == 2) {
            // The frame is 90% of the width at a height ratio of 54/86, centred. For example,
            // w=1080 gives cw=972 and ch=972*54/86=610 after integer division.
            int w = getWidth(), h = getHeight(), cw = w * 9 / 10, ch = cw * 54 / 86;
            canvas.drawRect((w - cw) / 2f, (h - ch) / 2f, (w + cw) / 2f, (h + ch) / 2f, paint);
        }
    }

    private Camera open() {
        // Camera.open() opens the first back-facing camera. The held instance is reused rather
        // than opened a second time.
        if (camera == null) camera = Camera.open();
        return camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If opening or attaching fails, no preview is shown and no error is reported.
        try {
            open().setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera with the surface; the next surfaceCreated opens it again.
        stop();
    }

    /** Writes the photo to file, then calls back with it. */
    public void takePicture(File file, OnTakePictureCallback callback) {
        // Goes through open(), so this works even if no preview has started. The Camera API stops
        // the preview after a capture.
        open().takePicture(null, null, (data, cam) -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (Exception e) {
                // If saving fails, the callback is never called.
                return;
            }
            // The Bitmap is decoded at full size from the same bytes that were just written.
            callback.onPictureTaken(BitmapFactory.decodeByteArray(data, 0, data.length));
        });
    }

    public void stop() {
        if (camera != null) {
            // Stops the preview before releasing. Setting the field to null lets open() create a
            // fresh instance.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
