/*
 * Holds a response envelope whose data wraps a single list of KeyObj records. Each record has
 * thirty flat fields: seventeen Strings, nine ints, one long and three Objects. Access runs
 * getData().getList() and then per-record getters, and each step can return null if that part was
 * never set. Numeric fields are primitives, so absent values read as 0. The fields tagname,
 * tagdesc and atp hold whatever object the mapper produced. Neither DataBean nor KeyObj overrides
 * toString, so printing the envelope shows them in default Object form.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

public class KeyWordInfo {

    private DataBean data;
    /**
     * Primitive int, so an unset code reads as 0, the same as a real 0.
     */
    private int code;
    private String msg;
    private String oper;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    @Override
    public String toString() {
        // Prints data through DataBean's inherited toString, so the list contents do not appear,
        // only a class name and hash.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Holds only the list. A null list means the key was never set, while an empty list means it
     * was present with no entries, so callers that iterate must check for null first.
     */
    public static class DataBean {
        private List<KeyObj> list;
        public List<KeyObj> getList() {
            return list;
        }
        public void setList(List<KeyObj> list) {
            this.list = list;
        }

        /**
         * Does not implement Serializable, so unlike GiftInfo.DataBean records it cannot be passed
         * through Java serialization. Its field names are all lowercase, and a mapper matching
         * keys to field names needs the payload to use exactly these spellings.
         */
        public static class KeyObj{

            /**
             * id is a String while orgno and the other identifiers below are ints, so the two
             * kinds cannot be compared without conversion.
             */
            private String id;
            private String stkc;
            private int orgno;
            private String stkname;
            private String stkmodel;
            private String urladdr;
            /**
             * listprice, netprice and promprice are ints, so they hold whole numbers only. A
             * default Gson read rejects a fractional value such as 12.5 for an int field rather
             * than rounding it.
             */
            private int listprice;
            private int netprice;
            private String stknameext;
            private String vendorcode;
            private String vendorname;
            private String pluc;
            private String packpluc;
            /**
             * salesqty and commenthits are ints that default to 0, so a record whose payload omits
             * them looks the same as one with a true count of zero.
             */
            private int salesqty;
            /**
             * A long, so it can hold values above int's 2147483647 limit without overflow.
             */
            private long createdate;
            private int commenthits;
            private int promprice;
            private String brandc;
            private String brandname;
            /**
             * The three catidlN/catnamelN pairs are set independently, each id an int and each
             * name a String. Nothing here keeps an id and its name consistent, and a missing id
             * reads as 0.
             */
            private int catidl3;
            private String catnamel3;
            private int catidl2;
            private String catnamel2;
            private int catidl1;
            private String catnamel1;
            /**
             * When Gson fills an Object field it yields a String, Double, Boolean, List or Map
             * depending on the JSON value, or null for JSON null. Callers must check the runtime
             * type before casting.
             */
            private Object tagname;
            private Object tagdesc;
            private String spell;
            private String spellall;
            /**
             * Same as tagname and tagdesc: typed Object, so its content and type depend entirely
             * on what the mapper put there.
             */
            private Object atp;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStkc() {
                return stkc;
            }

            public void setStkc(String stkc) {
                this.stkc = stkc;
            }

            public int getOrgno() {
                return orgno;
            }

            public void setOrgno(int orgno) {
                this.orgno = orgno;
            }

            public String getStkname() {
                return stkname;
            }

            public void setStkname(String stkname) {
                this.stkname = stkname;
            }

            public String getStkmodel() {
                return stkmodel;
            }

            public void setStkmodel(String stkmodel) {
                this.stkmodel = stkmodel;
            }

            public String getUrladdr() {
                return urladdr;
            }

            public void setUrladdr(String urladdr) {
                this.urladdr = urladdr;
            }

            public int getListprice() {
                return listprice;
            }

            public void setListprice(int listprice) {
                this.listprice = listprice;
            }

            public int getNetprice() {
                return netprice;
            }

            public void setNetprice(int netprice) {
                this.netprice = netprice;
            }

            public String getStknameext() {
                return stknameext;
            }

            public void setStknameext(String stknameext) {
                this.stknameext = stknameext;
            }

            public String getVendorcode() {
                return vendorcode;
            }

            public void setVendorcode(String vendorcode) {
                this.vendorcode = vendorcode;
            }

            public String getVendorname() {
                return vendorname;
            }

            public void setVendorname(String vendorname) {
                this.vendorname = vendorname;
            }

            public String getPluc() {
                return pluc;
            }

            public void setPluc(String pluc) {
                this.pluc = pluc;
            }

            public String getPackpluc() {
                return packpluc;
            }

            public void setPackpluc(String packpluc) {
                this.packpluc = packpluc;
            }

            public int getSalesqty() {
                return salesqty;
            }

            public void setSalesqty(int salesqty) {
                this.salesqty = salesqty;
            }

            public long getCreatedate() {
                return createdate;
            }

            public void setCreatedate(long createdate) {
                this.createdate = createdate;
            }

            public int getCommenthits() {
                return commenthits;
            }

            public void setCommenthits(int commenthits) {
                this.commenthits = commenthits;
            }

            public int getPromprice() {
                return promprice;
            }

            public void setPromprice(int promprice) {
                this.promprice = promprice;
            }

            public String getBrandc() {
                return brandc;
            }

            public void setBrandc(String brandc) {
                this.brandc = brandc;
            }

            public String getBrandname() {
                return brandname;
            }

            public void setBrandname(String brandname) {
                this.brandname = brandname;
            }

            public int getCatidl3() {
                return catidl3;
            }

            public void setCatidl3(int catidl3) {
                this.catidl3 = catidl3;
            }

            public String getCatnamel3() {
                return catnamel3;
            }

            public void setCatnamel3(String catnamel3) {
                this.catnamel3 = catnamel3;
            }

            public int getCatidl2() {
                return catidl2;
            }

            public void setCatidl2(int catidl2) {
                this.catidl2 = catidl2;
            }

            public String getCatnamel2() {
                return catnamel2;
            }

            public void setCatnamel2(String catnamel2) {
                this.catnamel2 = catnamel2;
            }

            public int getCatidl1() {
                return catidl1;
            }

            public void setCatidl1(int catidl1) {
                this.catidl1 = catidl1;
            }

            public String getCatnamel1() {
                return catnamel1;
            }

            public void setCatnamel1(String catnamel1) {
                this.catnamel1 = catnamel1;
            }

            /**
             * Returns Object unchanged; the setter accepts any object, so no type is enforced in
             * either direction.
             */
            public Object getTagname() {
                return tagname;
            }

            public void setTagname(Object tagname) {
                this.tagname = tagname;
            }

            public Object getTagdesc() {
                return tagdesc;
            }

            public void setTagdesc(Object tagdesc) {
                this.tagdesc = tagdesc;
            }

            public String getSpell() {
                return spell;
            }

            public void setSpell(String spell) {
                this.spell = spell;
            }

            public String getSpellall() {
                return spellall;
            }

            public void setSpellall(String spellall) {
                this.spellall = spellall;
            }

            public Object getAtp() {
                return atp;
            }

            public void setAtp(Object atp) {
                this.atp = atp;
            }
        }
    }
}
