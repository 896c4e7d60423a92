/*
 * Loads one JPEG from a fixed external-storage path and shows it in the portrait ImageView when
 * the activity is created. onCreate sets the layout, then passes the path to getBitmapFromPath,
 * which reads the whole file into a byte array and decodes it. Whatever comes back, including
 * null, goes straight to setImageBitmap.
 */
package com.dorlara.duokala;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

public class MainActivity extends AppCompatActivity {
    private String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookup finds no img_portrait view.
        setContentView(R.layout.activity_main);


        String path = "/storage/emulated/0/Android/data/com.dorlara.duokala/files/Pictures/1559453032344" +
                ".JPEG";
        Bitmap bitmap = getBitmapFromPath(path);
        ImageView imgPortrait = findViewById(R.id.img_portrait);
        imgPortrait.setImageBitmap(bitmap);
    }

    /**
     * Returns null in three cases: the file does not exist, the bytes cannot be decoded, or any
     * exception is thrown while opening or reading. The caller gets no other failure signal.
     */
    public Bitmap getBitmapFromPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            System.err.println("getBitmapFromPath: file not exists");
            return null;
        }
        Bitmap bitmap_temp = null;
        // The buffer is sized from the file length at this moment, so at most that many bytes are
        // read. len counts only the bytes actually filled.
        byte[] bits = new byte[(int) file.length()];
        int len = 0;
        try (FileInputStream in = new FileInputStream(path)) {
            // read may return fewer bytes than asked, so it is repeated until the whole file is in
            // bits. An empty file decodes to null.
            int n;
            while (len < bits.length && (n = in.read(bits, len, bits.length - len)) > 0) {
                len += n;
            }
            // Only the first len bytes are decoded, so a stream that ends early yields a decoded
            // prefix rather than trailing zero bytes.
            bitmap_temp = BitmapFactory.decodeByteArray(bits, 0, len);
            if (bitmap_temp == null) {
                System.out.println("len= " + len);
                System.err.println("path: " + path + "  could not be decode!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap_temp;
    }
}
