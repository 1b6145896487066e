// Stand-in for lzy ImagePicker: the picker settings singleton. The stand-in's ImageGridActivity lists
// the pictures folder, shows thumbnails through the image loader and returns one tapped image as is
// (no camera item, no cropping: the crop/focus/output settings are kept but not applied).
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    /** Result extra: ArrayList&lt;ImageItem&gt; of the picked image(s). */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImageLoader imageLoader;
    private boolean showCamera, multiMode, crop, saveRectangle;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth, focusHeight, outPutX, outPutY;

    public static ImagePicker getInstance() { return INSTANCE; }
    public void setImageLoader(ImageLoader loader) { imageLoader = loader; }
    public ImageLoader getImageLoader() { return imageLoader; }
    public void setShowCamera(boolean show) { showCamera = show; }
    public void setMultiMode(boolean multi) { multiMode = multi; }
    public void setCrop(boolean crop) { this.crop = crop; }
    public void setSaveRectangle(boolean rect) { saveRectangle = rect; }
    public void setStyle(CropImageView.Style style) { this.style = style; }
    public void setFocusWidth(int width) { focusWidth = width; }
    public void setFocusHeight(int height) { focusHeight = height; }
    public void setOutPutX(int x) { outPutX = x; }
    public void setOutPutY(int y) { outPutY = y; }
}
