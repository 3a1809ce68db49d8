/*
 * Runs a camera screen that hands an image path back to its caller. The image is either a photo
 * taken into a new cache file or a single picture picked in an album screen. The "type" extra
 * chooses the CameraView mask, the flash button toggles flash between modes 0 and 1, and onPause
 * stops the camera. Both the capture path and the album path end by setting RESULT_OK with a
 * "path" extra and finishing.
 */
package com.kx.meetingsummary.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.kx.meetingsummary.R;
import com.kx.meetingsummary.camera.CameraView;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.ui.SelectPhotoActivity;
import com.yc.basis.utils.File10Util;

import java.io.File;

/**
 * 自定义的高清相机界面 用于证件拍照
 */
public class CamerasActivity extends BasisBaseActivity {

    private CameraView cameraView;
    private ImageView takePhotoBtn;
    private ImageView lightButton;
    private File outputFile;
    /**
     * Request code used to match the album screen's result in onActivityResult.
     */
    private final int photoCode = 11019;
    private int type = 1;//证件类型 默认1是正面 2是反面

    @Override
    protected void initView() {
        setContentView(R.layout.bd_ocr_take_picture);
        // Named from System.currentTimeMillis() with a .png suffix under "image_cache" and fixed
        // for the life of this activity, so every shot taken here writes to the same file.
        outputFile = new File(File10Util.getFilePath("image_cache", System.currentTimeMillis() + ".png"));
        takePhotoBtn = findViewById(R.id.take_photo_button);
        lightButton = findViewById(R.id.light_button);
        cameraView = findViewById(R.id.camera_view);
        // Only 1 and 2 set a mask; any other value leaves the CameraView's own mask in place.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            cameraView.setMaskType(1);
        } else if (type == 2) {
            cameraView.setMaskType(2);
        }
    }

    @Override
    protected void initData() {
        takePhotoBtn.setOnClickListener(this);
        lightButton.setOnClickListener(this);
        findViewById(R.id.album_button).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册选完回调
        if (requestCode == photoCode && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // Takes the first entry of the "data" list; the album screen was opened with max and
            // min of 1, so a single path is requested.
            intent.putExtra("path", data.getStringArrayListExtra("data").get(0));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * 闪光灯
     */
    private void updateFlashMode() {
        if (cameraView.getCameraControl().getFlashMode() == 1) {
            lightButton.setImageResource(R.drawable.bd_ocr_light_on);
        } else {
            lightButton.setImageResource(R.drawable.bd_ocr_light_off);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    /**
     * Ignores the bitmap it receives and returns the path of outputFile, which was passed to
     * takePicture. runOnUiThread moves setResult and finish onto the main thread.
     */
    private CameraView.OnTakePictureCallback takePictureCallback = (bitmap) -> runOnUiThread(new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.putExtra("path", outputFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        }
    });

    @Override
    public void baseClick(View view) {
        int id = view.getId();
        if (id == R.id.album_button) {//相册
            //打开相册 单选
            Intent intent = new Intent(getApplicationContext(), SelectPhotoActivity.class);
            intent.putExtra("max", 1);
            intent.putExtra("min", 1);
            startActivityForResult(intent, photoCode);
        } else if (id == R.id.light_button) {//闪光灯
            // Toggles between 0 and 1, so any mode other than 0 becomes 0; updateFlashMode then
            // shows the lit icon only for mode 1.
            if (cameraView.getCameraControl().getFlashMode() == 0) {
                cameraView.getCameraControl().setFlashMode(1);
            } else {
                cameraView.getCameraControl().setFlashMode(0);
            }
            updateFlashMode();
        } else if (id == R.id.take_photo_button) {
            //拍照
            cameraView.takePicture(outputFile, takePictureCallback);

        }
    }
}
