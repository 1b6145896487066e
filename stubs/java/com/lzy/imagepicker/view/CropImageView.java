// Stand-in for lzy ImagePicker: only the crop frame shape setting (the stand-in does not crop).
package com.lzy.imagepicker.view;

public final class CropImageView {
    public enum Style { RECTANGLE, CIRCLE }

    private CropImageView() {
    }
}
