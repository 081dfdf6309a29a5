// Stand-in for the xUtils 2 library (not served by any registry): the body parameters of a
// request. Written as an application/x-www-form-urlencoded form in the params' charset, or as
// multipart/form-data when a File parameter is present.

package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final String charset;
    private String contentType;
    private final List<String[]> stringParams = new ArrayList<String[]>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    private final String boundary = "----xUtilsBoundary" + System.nanoTime();

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addBodyParameter(String name, String value) {
        stringParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCharset() {
        return charset;
    }

    public String getContentType() {
        if (!fileParams.isEmpty()) {
            return "multipart/form-data; boundary=" + boundary;
        }
        return contentType != null ? contentType : "application/x-www-form-urlencoded; charset=" + charset;
    }

    public void writeBody(OutputStream out) throws IOException {
        if (fileParams.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (String[] param : stringParams) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param[0], charset)).append('=')
                        .append(URLEncoder.encode(param[1] == null ? "" : param[1], charset));
            }
            out.write(form.toString().getBytes(charset));
            return;
        }
        for (String[] param : stringParams) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0]
                    + "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
            out.write((param[1] == null ? "" : param[1]).getBytes(charset));
            out.write("\r\n".getBytes(charset));
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + entry.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
            InputStream in = new FileInputStream(entry.getValue());
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
    }
}
