// Stand-in for lzy ImagePicker: the Glide-backed thumbnail loader shipped with the picker.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        DrawableRequestBuilder<Uri> request = Glide.with(activity).load(Uri.fromFile(new File(path))).centerCrop();
        if (width > 0 && height > 0) request = request.override(width, height);
        request.into(imageView);
    }
}
