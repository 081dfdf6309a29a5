/*
 * Holds the home-page payload: one show area whose list of content entries describes product
 * boxes, plus a list of ads. Every leaf value is kept as a String, and the nested beans are plain
 * holders with getters and setters and no logic of their own. If it is filled by Gson, as
 * Json2BeanFunc does for whatever class it is given, Gson matches each JSON key to a field of
 * exactly the same name by default. So renaming a field such as SORT_NO or MODLE would stop that
 * value from being read.
 */
package com.welribex.b2bclient.network.bean;

import java.io.Serializable;
import java.util.List;

public class IndexInfo extends CommonInfo {
    /**
     * Single show area holding the content list; stays null when the payload carries none.
     */
    private ShowareaBean showarea;
    /**
     * Ad entries in received order; stays null, not empty, when none were set.
     */
    private List<AdBean> ads;

    @Override
    public String toString() {
        // Prints itself as DataBean rather than IndexInfo and leaves out any state held in
        // CommonInfo, so log lines show only these two members under that label.
        return "DataBean{" +
                "showarea=" + showarea +
                ", ads=" + ads +
                '}';
    }

    public ShowareaBean getShowarea() {
        return showarea;
    }

    public void setShowarea(ShowareaBean showarea) {
        this.showarea = showarea;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's data.
     */
    public List<AdBean> getAds() {
        return ads;
    }

    public void setAds(List<AdBean> ads) {
        this.ads = ads;
    }

    /**
     * Unlike ContentBean and AdBean, it does not implement Serializable, so it cannot go through
     * Java serialization unless made so.
     */
    public static class ShowareaBean {
        private List<ContentBean> content;

        @Override
        public String toString() {
            return "ShowareaBean{" +
                    "content=" + content +
                    '}';
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * Implements Serializable so single entries can travel through Java serialization, for
         * example as an Intent extra, apart from the rest of the page.
         */
        public static class ContentBean implements Serializable {
            /**
             * Sort numbers and prices are Strings too, so ordering or arithmetic needs parsing
             * first: "10" sorts before "9" as text.
             */
            private String SORT_NO;
            private String BOX_TYPE;
            private String PK_NO;
            private String MODLE;
            private String NET_PRICE;
            private String HREF;
            private String MAS_PK_NO;
            private String STK_NAME_EXT;
            private String STK_C;
            private String BOX_IMG;
            private String STK_NAME;
            private String LIST_PRICE;
            private String BOX_DESC;
            private String SORT_NO2;

            @Override
            public String toString() {
                return "ContentBean{" +
                        "SORT_NO=" + SORT_NO +
                        ", BOX_TYPE='" + BOX_TYPE + '\'' +
                        ", PK_NO=" + PK_NO +
                        ", MODLE=" + MODLE +
                        ", NET_PRICE=" + NET_PRICE +
                        ", HREF='" + HREF + '\'' +
                        ", MAS_PK_NO=" + MAS_PK_NO +
                        ", STK_NAME_EXT=" + STK_NAME_EXT +
                        ", STK_C=" + STK_C +
                        ", BOX_IMG='" + BOX_IMG + '\'' +
                        ", STK_NAME=" + STK_NAME +
                        ", LIST_PRICE=" + LIST_PRICE +
                        ", BOX_DESC='" + BOX_DESC + '\'' +
                        ", SORT_NO2=" + SORT_NO2 +
                        '}';
            }

            /**
             * Declared to return Object even though the field is a String, so callers must cast to
             * use it as text; getMODLE does the same.
             */
            public Object getSORT_NO() {
                return SORT_NO;
            }

            public void setSORT_NO(String SORT_NO) {
                this.SORT_NO = SORT_NO;
            }

            public String getBOX_TYPE() {
                return BOX_TYPE;
            }

            public void setBOX_TYPE(String BOX_TYPE) {
                this.BOX_TYPE = BOX_TYPE;
            }

            public String getPK_NO() {
                return PK_NO;
            }

            public void setPK_NO(String PK_NO) {
                this.PK_NO = PK_NO;
            }

            public Object getMODLE() {
                return MODLE;
            }

            public void setMODLE(String MODLE) {
                this.MODLE = MODLE;
            }

            public String getNET_PRICE() {
                return NET_PRICE;
            }

            public void setNET_PRICE(String NET_PRICE) {
                this.NET_PRICE = NET_PRICE;
            }

            public String getHREF() {
                return HREF;
            }

            public void setHREF(String HREF) {
                this.HREF = HREF;
            }

            public String getMAS_PK_NO() {
                return MAS_PK_NO;
            }

            public void setMAS_PK_NO(String MAS_PK_NO) {
                this.MAS_PK_NO = MAS_PK_NO;
            }

            public String getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public void setSTK_NAME_EXT(String STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public String getSTK_C() {
                return STK_C;
            }

            public void setSTK_C(String STK_C) {
                this.STK_C = STK_C;
            }

            public String getBOX_IMG() {
                return BOX_IMG;
            }

            public void setBOX_IMG(String BOX_IMG) {
                this.BOX_IMG = BOX_IMG;
            }

            public String getSTK_NAME() {
                return STK_NAME;
            }

            public void setSTK_NAME(String STK_NAME) {
                this.STK_NAME = STK_NAME;
            }

            public String getLIST_PRICE() {
                return LIST_PRICE;
            }

            public void setLIST_PRICE(String LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public String getBOX_DESC() {
                return BOX_DESC;
            }

            public void setBOX_DESC(String BOX_DESC) {
                this.BOX_DESC = BOX_DESC;
            }

            public String getSORT_NO2() {
                return SORT_NO2;
            }

            public void setSORT_NO2(String SORT_NO2) {
                this.SORT_NO2 = SORT_NO2;
            }
        }
    }

    /**
     * Each ad carries a TYPE string along with an image, a description and a link.
     */
    public static class AdBean implements Serializable {
        private String TYPE;
        private String BOX_IMG;
        private String BOX_DESC;
        private String HREF;

        @Override
        public String toString() {
            // TYPE is not part of the printed form, so two ads that differ only in TYPE log
            // identically.
            return "AdBean{" +
                    "BOX_IMG='" + BOX_IMG + '\'' +
                    ", BOX_DESC='" + BOX_DESC + '\'' +
                    ", HREF='" + HREF + '\'' +
                    '}';
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getBOX_IMG() {
            return BOX_IMG;
        }

        public void setBOX_IMG(String BOX_IMG) {
            this.BOX_IMG = BOX_IMG;
        }

        public String getBOX_DESC() {
            return BOX_DESC;
        }

        public void setBOX_DESC(String BOX_DESC) {
            this.BOX_DESC = BOX_DESC;
        }

        public String getHREF() {
            return HREF;
        }

        public void setHREF(String HREF) {
            this.HREF = HREF;
        }
    }
}
