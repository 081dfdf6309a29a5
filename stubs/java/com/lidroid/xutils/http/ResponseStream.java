// Stand-in for the xUtils 2 library (not served by any registry): the reply body of
// HttpUtils.sendSync.

package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResponseStream {

    private final InputStream in;
    private final String charset;

    public ResponseStream(InputStream in, String charset) {
        this.in = in;
        this.charset = charset;
    }

    /**
     * Reads the whole body as text in the reply's charset and closes the stream.
     */
    public String readString() throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }
}
