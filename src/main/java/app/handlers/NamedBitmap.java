/*
 * Mutable pair that holds a Bitmap with a name string; both fields are public and set at
 * construction.
 */
package app.handlers;

import android.graphics.Bitmap;

public class NamedBitmap {
    public String name;
    public Bitmap image;

    public NamedBitmap(String name, Bitmap image) {
        this.name = name;
        this.image = image;
    }
}
