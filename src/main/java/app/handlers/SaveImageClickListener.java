/*
 * Saves the QR code shown in the deposit fragment as a JPEG in Pictures/saved_images through
 * MediaStore, then shows the stored file path in a toast. A MediaStore row is inserted first to
 * obtain a target Uri, the bitmap is written to that Uri at quality 90, and the row is deleted
 * again if the write fails.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.pritador.project.os.ScannerDepositFragment;

import java.io.OutputStream;

public class SaveImageClickListener implements View.OnClickListener {
    public final ScannerDepositFragment fragment;

    public SaveImageClickListener(ScannerDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The cast needs ivQRCode to hold a BitmapDrawable. Any other drawable, or none, throws
        // here, before anything is inserted.
        BitmapDrawable drawable = (BitmapDrawable) fragment.ivQRCode.getDrawable();
        Bitmap bitmap = drawable.getBitmap();

        Context context = fragment.i();

        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps file names distinct between separate taps.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Image-" + System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/saved_images");

        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            boolean written = false;
            try {
                try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                }
                // written is set only after the stream has closed. The catch therefore deletes the
                // row and shows the failure toast only when writing failed, not when the later
                // path query or toast throws.
                written = true;

                // Query the filepath for toast
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                String filePath = null;
                // filePath stays null when the query returns no cursor or no rows.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    filePath = cursor.getString(columnIndex);
                    cursor.close();
                }

                Toast.makeText(context, filePath, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                if (!written) {
                    context.getContentResolver().delete(uri, null, null);
                    Toast.makeText(context, "Failed to save image", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
