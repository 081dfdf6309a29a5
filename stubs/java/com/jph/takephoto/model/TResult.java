// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): picks an image with the
// camera or gallery app and hands back its file and a compressed copy.
package com.jph.takephoto.model;

import java.util.ArrayList;
import java.util.List;

public class TResult {

    private final List<TImage> mImages;

    public TResult(List<TImage> images) {
        mImages = images == null ? new ArrayList<TImage>() : images;
    }

    /** The first image, or null when none was taken. */
    public TImage getImage() {
        return mImages.isEmpty() ? null : mImages.get(0);
    }

    public List<TImage> getImages() {
        return mImages;
    }
}
