// Stand-in for com.theartofdev.edmodo.cropper (Android Image Cropper): only the members this app calls.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
