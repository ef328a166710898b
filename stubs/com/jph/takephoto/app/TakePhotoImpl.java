/*
 * Stand-in for jph TakePhoto 2.x's com.jph.takephoto.app.TakePhotoImpl (not served by any
 * registry), written from the app's callers. It starts the camera or the gallery, and on the
 * result reads the image, centre-crops it to the requested aspect ratio, scales and re-encodes
 * it as JPEG within the compress limits, writes it to the output file and reports its path.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 2001;
    private static final int REQUEST_GALLERY = 2002;

    private final Activity activity;
    private final TakeResultListener listener;

    /** Pending pick: where the result goes, the crop ratio (0 = none) and the compress limits (0 = off). */
    private Uri outPutUri;
    private int aspectX;
    private int aspectY;
    private int maxSize;
    private int maxPixel;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable("takephoto_outPutUri");
        aspectX = savedInstanceState.getInt("takephoto_aspectX");
        aspectY = savedInstanceState.getInt("takephoto_aspectY");
        maxSize = savedInstanceState.getInt("takephoto_maxSize");
        maxPixel = savedInstanceState.getInt("takephoto_maxPixel");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_outPutUri", outPutUri);
        outState.putInt("takephoto_aspectX", aspectX);
        outState.putInt("takephoto_aspectY", aspectY);
        outState.putInt("takephoto_maxSize", maxSize);
        outState.putInt("takephoto_maxPixel", maxPixel);
    }

    @Override
    public TakePhoto onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here; the library shows a progress dialog while it
        // compresses.
        maxSize = config == null ? 0 : config.getMaxSize();
        maxPixel = config == null ? 0 : config.getMaxPixel();
        return this;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        pickFromCapture(outPutUri, null);
    }

    @Override
    public void onPickFromGallery() {
        pickFromGallery(null, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        pickFromCapture(outPutUri, options);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pickFromGallery(outPutUri, options);
    }

    private void pickFromCapture(Uri out, CropOptions options) {
        setPending(out, options);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void pickFromGallery(Uri out, CropOptions options) {
        setPending(out, options);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void setPending(Uri out, CropOptions options) {
        outPutUri = out;
        aspectX = options == null ? 0 : options.getAspectX();
        aspectY = options == null ? 0 : options.getAspectY();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) return;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail("result code " + resultCode);
            return;
        }
        Uri source = requestCode == REQUEST_CAPTURE ? outPutUri : (data == null ? null : data.getData());
        if (source == null) {
            listener.takeFail("no image");
            return;
        }
        try {
            File out = outPutUri != null && outPutUri.getPath() != null ? new File(outPutUri.getPath())
                    : new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
            // Decoding, cropping and compressing run on the thread that delivered
            // onActivityResult, where the library's compressor works in the background.
            process(source, out);
            listener.takeSuccess(out.getAbsolutePath());
        } catch (Exception e) {
            listener.takeFail(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    /** Reads the image at source, crops and compresses it, and writes it to out as JPEG. */
    private void process(Uri source, File out) throws Exception {
        Bitmap bitmap;
        InputStream in = activity.getContentResolver().openInputStream(source);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) in.close();
        }
        if (bitmap == null) throw new Exception("cannot decode " + source);

        // The library opens a crop screen on which the user picks the area; here the centre is
        // taken without asking.
        if (aspectX > 0 && aspectY > 0) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int cropW = w, cropH = (int) ((long) w * aspectY / aspectX);
            if (cropH > h) {
                cropH = h;
                cropW = (int) ((long) h * aspectX / aspectY);
            }
            cropW = Math.max(1, cropW);
            cropH = Math.max(1, cropH);
            bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        }

        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && longest > maxPixel) {
            float scale = (float) maxPixel / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }

        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
    }
}
