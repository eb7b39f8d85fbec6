/*
 * Each inserted file is appended to a static list, and its 1-based position there becomes the id
 * appended to the insert uri. openFile and query turn that id back into the same file, so a caller
 * inserts first, writes the bytes through openFile, and may then query for the path. The folder
 * and the list are static, so they are shared by every instance of the provider. Delete and update
 * change nothing, and getType answers JPEG for any uri.
 */
package com.pritador.project.os;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store (MediaStore.AUTHORITY), which Robolectric lacks: a file inserted under
 * a RELATIVE_PATH with a DISPLAY_NAME is kept in the device's shared storage (a temporary folder),
 * written through openFile, and reported with its path in the DATA column. Device.start registers
 * it. Only what apps use to save a picture.
 */
public final class DeviceMediaStore extends ContentProvider {
    /**
     * Created by the first insert and reused by every later one.
     */
    private static File storage;
    /**
     * The file at index i has id i + 1; entries are only ever appended, so an id keeps naming the
     * same file.
     */
    private static final List<File> files = new ArrayList<>();

    /** The files apps saved, oldest first. */
    public static synchronized List<File> saved() {
        // A copy, so a caller cannot shift the ids by editing the list.
        return new ArrayList<>(files);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        try {
            if (storage == null)
                storage = Files.createTempDirectory("storage-emulated-0").toFile();
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            String mime = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
            File folder = new File(storage, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            folder.mkdirs();
            // Example: DISPLAY_NAME "receipt" with MIME type image/jpeg is stored as receipt.jpg,
            // while "receipt.png", or any name under another type, is kept as given.
            File file = new File(folder, "image/jpeg".equals(mime) && !name.contains(".") ? name + ".jpg" : name);
            // If a file of that name already exists, createNewFile leaves it as it is, yet it is
            // added again under a new id.
            file.createNewFile();
            files.add(file);
            // The first insert gets id 1 and the second gets id 2, matching the list size just
            // after each add.
            return ContentUris.withAppendedId(uri, files.size());
        } catch (IOException e) {
            // A failure creating the folder or the file returns null instead of a uri.
            return null;
        }
    }

    private synchronized File file(Uri uri) throws FileNotFoundException {
        int id = (int) ContentUris.parseId(uri);
        // Rejects id 0, negative ids and ids past the last insert; with two files saved, id 3
        // throws.
        if (id < 1 || id > files.size())
            throw new FileNotFoundException(uri.toString());
        return files.get(id - 1);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode string (for example "w" or "rw") is parsed into the flags for opening the
        // stored file.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = file(uri);
        } catch (FileNotFoundException e) {
            // An unknown id gives no cursor at all.
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            // Columns other than DATA and DISPLAY_NAME stay null in the single row.
            if (projection[i].equals(MediaStore.MediaColumns.DATA))
                row[i] = file.getAbsolutePath();
            else if (projection[i].equals(MediaStore.MediaColumns.DISPLAY_NAME))
                row[i] = file.getName();
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
