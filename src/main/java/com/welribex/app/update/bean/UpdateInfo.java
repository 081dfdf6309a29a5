/*
 * Models the version-check reply and its nested UpdateBean; no code here assigns the fields, so
 * they are filled from outside, for example by reflective deserialization, and read back through
 * the getters.
 */
package com.welribex.app.update.bean;

import java.io.Serializable;

/**
 * Reply of versionUpdate.jhtml: {code (200 = a newer version), data, image}.
 */
public class UpdateInfo {
    private int code;
    private UpdateBean data;
    private String image;

    public int getCode() {
        return code;
    }

    public UpdateBean getData() {
        return data;
    }

    public String getImage() {
        return image;
    }

    /**
     * Only this nested part is Serializable, so it can go through Java serialization on its own,
     * without the outer reply.
     */
    public static class UpdateBean implements Serializable {
        private String force_flg;
        private String version_name;
        private long file_size;
        private String ver_log;

        public String getForce_flg() {
            return force_flg;
        }

        public String getVersion_name() {
            return version_name;
        }

        public long getFile_size() {
            return file_size;
        }

        public String getVer_log() {
            return ver_log;
        }
    }
}
