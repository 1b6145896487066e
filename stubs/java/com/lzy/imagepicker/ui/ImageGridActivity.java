// Stand-in for lzy ImagePicker: the picking screen. It lists the .jpg/.jpeg/.png files of the public
// Pictures folder (newest first) with thumbnails; a tap returns RESULT_OK with
// EXTRA_RESULT_ITEMS = ArrayList<ImageItem> holding that file and finishes.
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's picker, which offers a grid of device images with camera, multi-select and
 * cropping, this screen lists only image files directly in the public Pictures folder, in a plain
 * list.
 */
public class ImageGridActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        final int size = (int) (64 * getResources().getDisplayMetrics().density);
        final List<File> files = listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        FrameLayout root = new FrameLayout(this);
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(size / 8, size / 8, size / 8, size / 8);
                ImageView thumb = new ImageView(getContext());
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(getContext());
                name.setPadding(size / 4, 0, 0, 0);
                name.setText(getItem(position).getName());
                row.addView(name);
                ImageLoader loader = ImagePicker.getInstance().getImageLoader();
                String path = getItem(position).getAbsolutePath();
                if (loader != null) loader.displayImage(ImageGridActivity.this, path, thumb, size, size);
                return row;
            }
        });
        // A tap returns the file at once, even when ImagePicker's crop setting is on, whereas the
        // library opens its crop screen first in single-pick mode with crop enabled.
        list.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = new ImageItem();
            item.name = files.get(position).getName();
            item.path = files.get(position).getAbsolutePath();
            ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
            setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
            finish();
        });
        setContentView(root);
    }

    private static List<File> listImages(File dir) {
        List<File> out = new ArrayList<>();
        File[] all = dir == null ? null : dir.listFiles();
        if (all == null) return out;
        for (File f : all) {
            String n = f.getName().toLowerCase();
            if (f.isFile() && (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png"))) out.add(f);
        }
        Collections.sort(out, (a, b) -> a.lastModified() != b.lastModified() ? Long.compare(b.lastModified(), a.lastModified())
                : a.getName().compareTo(b.getName()));
        return out;
    }
}
