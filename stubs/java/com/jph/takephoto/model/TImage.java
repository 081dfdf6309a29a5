// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): picks an image with the
// camera or gallery app and hands back its file and a compressed copy.
package com.jph.takephoto.model;

/** A taken image: the file it came in and its compressed copy. */
public class TImage {

    private final String mOriginalPath;
    private String mCompressPath;

    public TImage(String originalPath) {
        mOriginalPath = originalPath;
        mCompressPath = originalPath;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    public void setCompressPath(String compressPath) {
        mCompressPath = compressPath;
    }
}
