/*
 * Builds the base for Bluetooth receipt printers: the constructor takes the shared Bluetooth
 * connection and fills the ESC command arrays that subclasses send, and isServiceConnect decides
 * whether printing can go ahead. Helper methods merge the goods lists of several bills into one,
 * count the kinds of goods and sum the amounts. Other helpers pad text columns by printed width,
 * where a three-byte UTF-8 character such as a Chinese one counts as two. Subclasses implement the
 * abstract print methods, and PrinterFactory in this package calls them once per copy.
 */
package com.welribex.app.afieldserviceoa.core.print;

import android.app.Activity;
import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.bean.PrintTicket;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.print.OutDepotPrintBean;
import com.welribex.app.afieldserviceoa.bean.print.ShowOutDepotPrintBean;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 抽象的打印服务
 */
public abstract class IPrintService {


    /**
     * 当前连接
     */
    protected BlueToothUtils blueToothUtils;

    /**
     * Activity
     */
    Activity mAct;

    /**
     * ESC 指令集
     */
    //初始化打印机指令
    char[] centerInParent = new char[3];
    char[] alignLeft = new char[3];
    char[] alignRight = new char[3];
    char[] init = new char[2];
    char[] skipLine = new char[3];
    /**
     * Sent as ESC D with a 0 terminator, which clears the tab stops.
     */
    char[] cancleTable = new char[3];
    /**
     * A single horizontal-tab byte that moves the print position to the next tab stop.
     */
    char[] brtable = new char[1];

    /**
     * initCommonTags must run here so the command arrays are filled before any subclass prints;
     * until then they hold only zero chars.
     */
    public IPrintService(Activity activity) {
        mAct = activity;
        blueToothUtils = BlueToothUtils.getDefaultService(activity);
        initCommonTags();
    }

    /**
     * 判断蓝牙连接服务是否连接
     */
    public boolean isServiceConnect() {
        // A missing connection object counts as not connected.
        if (blueToothUtils == null) {
            return false;
        } else {
            // The connection is reported as live only when the service exists and its state is
            // exactly 3. Any other state sends PrinterFactory to the Bluetooth selection dialog
            // instead of printing.
            if (blueToothUtils.mService != null && blueToothUtils.mService.getState() == 3) {
                return true;
            }
            return false;
        }
    }

    /**
     * * @param mList       要打印的集合
     * * @param isCanOut    是否可出货
     * * @return 转换后集合
     */
    protected OutDepotPrintBean transfPrintOutStockBill(List<OutDepotPrintBean> mList, boolean isCanOut) {
        // Flattens the goods of every item, in order, into one new bean. The beans passed in are
        // left unchanged.
        OutDepotPrintBean mProductBill = new OutDepotPrintBean();
        mProductBill.mouldList = new ArrayList();
        for (OutDepotPrintBean item : mList) {
            if (isCanOut) {
                // A stock value that is not a number is caught by the empty catch, so that item is
                // merged as if it could ship.
                try {
                    if (!TextUtils.isEmpty(item.stock)) {
                        // 0 代表不可出货
                        if (Integer.parseInt(item.stock) == 0) {
                            // This returns the goods merged so far, not an empty bill. With items
                            // A, B (stock "0") and C, only A's goods come back.
                            return mProductBill;
                        }
                    }
                } catch (Exception e) {
                }
            }
            // 合并每一项的商品列表
            if (item.mouldList != null && item.mouldList.size() > 0) {
                mProductBill.mouldList.addAll(item.mouldList);
            }
        }
        return mProductBill;
    }

    /**
     * 转换数据格式
     */
    protected ShowOutDepotPrintBean transfShowPrintOutStockBill(List<ShowOutDepotPrintBean> mList) {
        // Concatenates every item's goods list, in order, into one bean. Unlike the out-stock
        // version, there is no stock check.
        ShowOutDepotPrintBean mProductBill = new ShowOutDepotPrintBean();
        mProductBill.mouldList = new ArrayList();
        for (ShowOutDepotPrintBean item : mList) {
            mProductBill.mouldList.addAll(item.mouldList);
        }
        return mProductBill;
    }

    /**
     * 获取商品种类数
     */
    protected int getFoodItems(OutDepotPrintBean productBill) {
        // 相邻的记录不相同的时候 累加1
        int total = 0;
        // A row counts when its quantity is above 0 and its baseStkc differs from the row before
        // it. For stkQty "2","3","0" with baseStkc A,A,B: row 0 gives 1, row 1 has the same code,
        // and row 2 has zero quantity, so the result is 1. An empty list gives 0.
        for (int i = 0; i < productBill.mouldList.size(); i++) {
            // Integer.parseInt throws on text such as "1.5" or an empty string, and that aborts
            // the whole count.
            int stkQty = Integer.parseInt(productBill.mouldList.get(i).stkQty);
            if (stkQty > 0 && i >= 1 && !productBill.mouldList.get(i).baseStkc.equals(productBill.mouldList.get(i - 1).baseStkc)) {
                total++;
            } else {
                if (i == 0) {
                    // 第一次拿到数据 比较 stkQty
                    if (productBill.mouldList.get(i).stkQty.equals("0")) {
                        // If the first row's quantity is the text "0", the whole bill counts as 0
                        // kinds, whatever the later rows hold.
                        return 0;
                    } else {
                        total++;
                    }
                }
            }
        }
        return total;
    }

    /**
     * 运单出货类型的打印计算总额
     */
    protected double sumMoney(OutDepotPrintBean productBill) {
        // The sum is exact in BigDecimal: quantity "2" times net price "1.50" adds 3.00. A
        // non-numeric price or quantity string throws.
        BigDecimal b = new BigDecimal(0);
        for (int i = 0; i < productBill.mouldList.size(); i++) {
            OutDepotPrintBean.Modle bean = productBill.mouldList.get(i);
            BigDecimal netJiage = new BigDecimal(bean.netPrice);
            b = b.add(new BigDecimal(bean.stkQty).multiply(netJiage));
        }

        // The result becomes a double only here, so rounding happens once at the end and not on
        // each row.
        return b.doubleValue();
    }

    /**
     * Uses the same adjacent-row counting as the OutDepotPrintBean overload, applied to
     * ShowOutDepotPrintBean rows.
     */
    protected int getFoodItems(ShowOutDepotPrintBean productBill) {
        // 相邻的记录不相同的时候 累加1
        int total = 0;
        for (int i = 0; i < productBill.mouldList.size(); i++) {
            int stkQty = Integer.parseInt(productBill.mouldList.get(i).stkQty);
            if (stkQty > 0 && i >= 1 && !productBill.mouldList.get(i).baseStkc.equals(productBill.mouldList.get(i - 1).baseStkc)) {
                total++;
            } else {
                if (i == 0) {
                    // 第一次拿到数据 比较 stkQty
                    if (productBill.mouldList.get(i).stkQty.equals("0")) {
                        return 0;
                    } else {
                        total++;
                    }
                }
            }
        }
        return total;
    }

    /**
     * 默认数据
     */
    private void initCommonTags() {
        // ESC a selects justification; the argument 1 means centred.
        centerInParent[0] = 0X1B;
        centerInParent[1] = 0X61;
        centerInParent[2] = 1;

        alignLeft[0] = 0X1B;
        alignLeft[1] = 0X61;
        alignLeft[2] = 0;

        Byte[] alignLeft = {0x1B, 0X61, 0X61};
        this.alignRight[0] = 0X1B;
        this.alignRight[1] = 0X61;
        this.alignRight[2] = 1;

        // ESC @ resets the printer to its default settings.
        init[0] = 0X1B;
        init[1] = 0X40;

        cancleTable[0] = 0X1B;
        cancleTable[1] = 0X44;
        cancleTable[2] = 0;

        // 走纸3行
        skipLine[0] = 0X1B;
        // ESC d n feeds n lines.
        skipLine[1] = 0X64;
        skipLine[2] = 3;

        brtable[0] = 0X09;
    }

    /**
     * 在目标字符串左边填充字符使其右对齐(以每个汉字占2个长度计算)
     */
    public String padRight(String origin, int length, char c) {
        // Pads on the left so the text ends at the column. Example: origin "中a" has a printed
        // width of 3, so with length 6 three pad chars go first. A longer origin is returned
        // whole, and null gives "".
        String padstr = "";
        if (origin != null) {
            int oriLen = this.getRealLength(origin);
            if (oriLen < length) {
                for (int i = 0; i < length - oriLen; ++i) {
                    padstr += c;
                }
            }

            padstr += origin;
        }
        return padstr;
    }

    /**
     * 在目标字符串右边填充字符使其左对齐(以每个汉字占2个长度计算)
     */
    public String padLeft(String origin, int length, char c) {
        // Pads on the right. Example: "ab" with length 5 and ' ' becomes "ab   ". Text that is
        // already too long is not cut, and null gives "".
        String padstr = "";
        if (origin != null) {
            int oriLen = this.getRealLength(origin);
            if (oriLen < length) {
                for (int i = 0; i < length - oriLen; ++i) {
                    padstr += c;
                }
            }
            padstr = origin + padstr;
        }
        return padstr;
    }

    /**
     * 获取目标字符串的打印长度（多字节字符按2个长度计算）
     */
    public int getRealLength(String str) {
        // Each multibyte character adds half its extra UTF-8 bytes. For "ab中" there are 3 chars
        // and 5 bytes, so the width is 3 + (5-3)/2 = 4. A two-byte character adds 0 and so counts
        // as 1.
        int length = 0;
        try {
            int strLength = str.length();//字符数
            int stringLength = str.getBytes("utf-8").length;//UTF-8字节数
            if (strLength != stringLength) {
                length = strLength + (stringLength - strLength) / 2;
            } else {
                length = strLength;
            }

        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so in practice this branch is not
            // reached. If it were, the width would stay 0.
            e.printStackTrace();
        }
        return length;
    }

    /**
     * 获取商品真实名称 根据reflag来判断 (reflag为‘Y’或为空时只显示商品名称，为‘N’时显示为(商品名称)[不可退货])
     */
    protected String getGoodsName(String name, String reflag, String jixing) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Only "N" adds the suffix. "Y", empty, null or any other value such as lowercase "n"
        // returns the plain name.
        StringBuffer sb = new StringBuffer(name);
        // reflag为‘N’时在商品名称后追加[不可退货]
        if (!TextUtils.isEmpty(reflag) && reflag.equals("Y")) {
            return sb.toString();
        } else if (!TextUtils.isEmpty(reflag) && reflag.equals("N")) {
            sb.append("[不可退货]");
            return sb.toString();
        }
        return name;

    }

    /**
     * 获取真实名称 根据reflag来判断 (可退货，则名字前不打*，不可退货，则名字前加*)
     */
    protected String getGoodsNameByReflag(String reflag, String flag, String productName) {
        // Example: reflag "N", flag "A" and name "Tea" give "*A Tea". An empty flag adds nothing.
        // A null productName is appended as the text "null" by StringBuffer.
        StringBuffer sb = new StringBuffer();
        // 不可退货时名字前加*
        if (!TextUtils.isEmpty(reflag) && reflag.equals("N")) {
            sb.append("*");
        }
        if (!TextUtils.isEmpty(flag)) {
            sb.append(flag + " ");
        }
        return sb.append(productName).toString();
    }

    /**
     * 获取商品注释
     *
     * @param remark 若接口返回的remark 有||则进行换行处理
     */
    protected String getStringGoodsRemark6(String remark) {
        if (TextUtils.isEmpty(remark)) {
            return "";
        }
        // 若接口返回的remark 有||则进行换行处理
        if (remark.contains("||")) {
            StringBuffer sb = new StringBuffer();
            // The pipes are escaped because split takes a regex. "a||b" becomes "a\nb\n". Trailing
            // empty parts are dropped, so "a||" gives only "a\n".
            String[] array = remark.split("\\|\\|");
            for (int i = 0; i < array.length; i++) {
                sb.append(array[i]);
                sb.append("\n");
            }
            return sb.toString();
        } else {
            // A single-line remark also ends with a newline, so callers can append it directly
            // before the next line.
            StringBuffer sb = new StringBuffer().append(remark).append("\n");
            return sb.toString();
        }
    }


    /**
     * Package-private hooks for each kind of document; PrinterFactory calls them repeatedly, once
     * per configured copy.
     */
    abstract void printOutDepotBill(List<OutDepotPrintBean> mList, String remarks);

    abstract void printShowOutDepotBill(List<ShowOutDepotPrintBean> mList);

    abstract void printOrder(PrintTicket ticket);

    abstract void printOrderReturn(List<ReturnGoodsInfo> ticket);

    abstract void initPrinterParam();

    abstract StringBuffer printStandard();
}
