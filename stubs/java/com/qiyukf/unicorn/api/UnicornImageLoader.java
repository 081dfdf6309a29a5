// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served by any registry): no service host.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
