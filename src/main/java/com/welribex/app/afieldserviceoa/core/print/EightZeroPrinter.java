/*
 * Formats four kinds of slips (outbound stock, returned stock, goods return and checkout) as one
 * text string each and sends it to blueToothUtils.printString. Each print method starts from
 * printStandard, which refills the two ESC D tab-stop arrays and opens the buffer with the
 * inherited init and centering codes. It then appends header lines, numbered item rows, totals, an
 * optional remark block and skipLine. Item data comes from the passed beans, while vendor, shop,
 * user and phone text comes from the SharedPreferencesUtil singleton. The escd and comm fields are
 * shared state that only printOrder reads, to align its columns with tab stops.
 */
package com.welribex.app.afieldserviceoa.core.print;

import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.PrintTicket;
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.print.OutDepotPrintBean;
import com.welribex.app.afieldserviceoa.bean.print.ShowOutDepotPrintBean;
import com.welribex.app.afieldserviceoa.utils.DateUtils;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 针对80打印机
 */
public class EightZeroPrinter extends IPrintService {
    /**
     * Both arrays hold ESC/POS "ESC D" tab-stop commands. Slots past the values set in
     * initPrinterParam stay 0, and in ESC D a 0 byte ends the tab list. Appending the array sends
     * all 16 chars.
     */
    char[] escd = new char[16]; //水平定位指令
    char[] comm = new char[16];

    public EightZeroPrinter(Activity activity) {
        super(activity);
    }

    /**
     * 打印出库单
     */
    @Override
    void printOutDepotBill(List<OutDepotPrintBean> list, String title) {
        // The title decides the transform mode: only the exact text "车销库存单" passes true. A null
        // title throws here, before anything is printed.
        OutDepotPrintBean bean = transfPrintOutStockBill(list, title.equals("车销库存单"));
        SharedPreferencesUtil manager = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        StringBuffer buffer = printStandard();
        buffer.append(manager.getVendorName()).append("\n"); //1. 公司名
        buffer.append("\n");
        buffer.append(title + "\n"); //标题
        buffer.append(alignLeft).append("\n");
        buffer.append("申请人:").append(manager.getNikeName()).append("\n");//2. 申请人
        buffer.append("时间:").append(DateUtils.getDateSampleFormat()).append("\n");//3. 时间
        buffer.append("商品名称").append(padRight("数量", 30, ' ')).append("\n"); //4.头栏

        buffer.append("————————————————------").append("\n");
        int qtyInt = 0;
        int index = 0;
        int foodSize;

        // The row number index only advances for printed rows, so skipped zero-quantity rows leave
        // no gaps. For stkQty values "3", "0", "4" the printed numbers are 1 and 2.
        for (int i = 0; i < bean.mouldList.size(); i++) {

            OutDepotPrintBean.Modle info = bean.mouldList.get(i);
            if (TextUtils.isEmpty(info.stkQty) || info.stkQty.equals("0")) {
                continue;
            }
            String goodsName = info.name;
            buffer.append(alignLeft); //5.给出1.2.3.4......  (商品名称)
            buffer.append(++index + "、").append(goodsName).append("\n");
            // The row shows model in brackets, then quantity and unit, and is passed to padRight
            // with width 40. The return-stock slip uses 38.
            buffer.append(padRight(new StringBuffer().append("(").append(info.modle).append(")").append(info.stkQty).append(info.uom).toString(), 40, ' ')).append("\n");
            // Only integer quantities add to the total. With "3", "2.5" and "4", the "2.5" row is
            // still printed, but parseInt throws, so qtyInt is 7.
            try {
                foodSize = Integer.parseInt(info.stkQty);
                qtyInt += foodSize;
            } catch (Exception e) {
            }
        }

        // itemCount and the amount come from the whole bean through inherited helpers. They are
        // not counted from the printed rows above.
        int itemCount = getFoodItems(bean);
        double totalAmount = sumMoney(bean);

        // The pattern always gives two decimals and at least one integer digit: 0.5 prints as
        // "0.50" and 1234.5 as "1234.50".
        DecimalFormat format = new DecimalFormat("#0.00");

        String amount = format.format(totalAmount);
        buffer.append(alignLeft);
        buffer.append("————————————————").append("\n");
        //(合计: (数量) 品项: (品项数) 金额)
        buffer.append("合 计 :").append(padLeft(String.valueOf(qtyInt), 8, ' ')).
                append("品项:").append(padLeft(String.valueOf(itemCount), 4, ' ')).
                append("金额:").append(amount).append("\n");
        //(业务员:        库管:)
        buffer.append("业务员:").append(padLeft("", 8, ' ')).append("库管:").append("\n");
        // The remark block is added only when remark6 has text. Otherwise the slip goes straight
        // to skipLine.
        if (!TextUtils.isEmpty(bean.remark6)) {
            buffer.append(getStringGoodsRemark6(bean.remark6));
        }
        // skipLine is the last part of the buffer, and the whole slip goes out in one printString
        // call.
        buffer.append(skipLine);
        String message = buffer.toString();
        blueToothUtils.printString(message);
    }

    //回库单
    @Override
    void printShowOutDepotBill(List<ShowOutDepotPrintBean> list) {
        ShowOutDepotPrintBean bean = transfShowPrintOutStockBill(list);
        SharedPreferencesUtil manager = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        StringBuffer buffer = printStandard();
        buffer.append(manager.getVendorName()).append("\n"); //1. 公司名
        buffer.append("\n");
        buffer.append("回库单\n"); //标题
        buffer.append(alignLeft).append("\n");
        buffer.append("申请人:").append(manager.getNikeName()).append("\n");//2. 申请人
        buffer.append("时间:").append(DateUtils.getDateSampleFormat()).append("\n");//3. 时间
        buffer.append("商品名称").append(padRight("数量", 30, ' ')).append("\n"); //4.头栏

        buffer.append("————————————————------").append("\n");
        int qtyInt = 0;
        int index = 0;
        int foodSize;
        // Same skip and numbering rules as the outbound slip. Non-integer quantities are printed
        // but left out of qtyInt.
        for (int i = 0; i < bean.mouldList.size(); i++) {
            ShowOutDepotPrintBean.Modle info = bean.mouldList.get(i);
            if (TextUtils.isEmpty(info.stkQty) || info.stkQty.equals("0")) {
                continue;
            }
            String goodsName = info.name;
            buffer.append(alignLeft); //5.给出1.2.3.4......  (商品名称)
            buffer.append(++index + "、").append(goodsName).append("\n");
            buffer.append(padRight(new StringBuffer().append("(").append(info.modle).append(")").append(info.stkQty).append(info.uom).toString(), 38, ' ')).append("\n");
            try {
                foodSize = Integer.parseInt(info.stkQty);
                qtyInt += foodSize;
            } catch (Exception e) {
            }
        }
        // This slip prints no money line, so only the count helper is used. The total and spacer
        // widths are 18 rather than 8.
        int itemCount = getFoodItems(bean);

        buffer.append(alignLeft);
        buffer.append("————————————————").append("\n");
        //(合计: (数量) 品项: (品项数))
        buffer.append("合 计 :").append(padLeft(String.valueOf(qtyInt), 18, ' ')).
                append("品项:").append(String.valueOf(itemCount)).append("\n");
        //(业务员:        库管:)
        buffer.append("业务员:").append(padLeft("", 18, ' ')).append("库管:").append("\n");
        if (!TextUtils.isEmpty(bean.remark6)) {
            buffer.append(getStringGoodsRemark6(bean.remark6));
        }

        buffer.append(skipLine);
        String message = buffer.toString();
        blueToothUtils.printString(message);
    }

    /**
     * 打印退货单
     */
    @Override
    void printOrderReturn(List<ReturnGoodsInfo> list) {
        BigDecimal returnAmount = new BigDecimal(0.0d);
        // Header fields (order number, date, reason, remark, remark6) come from the first row
        // only. An empty list throws here.
        ReturnGoodsInfo goodsInfo = list.get(0);
        DbUtils db = DbQpwa.instance().db(LegWorkApp.getApp());
        // The first row's masNo is saved through DbOrderPrintUtils with the app database. This
        // happens before the text is built, so it runs even if formatting fails later.
        DbOrderPrintUtils.savePrintOrder(goodsInfo.masNo, db);
        StringBuffer buffer = printStandard();
        SharedPreferencesUtil manager = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());


        buffer.append(manager.getVendorName()).append("\n");
        buffer.append("退货单").append("\n");
        buffer.append(alignLeft).append("\n");
        buffer.append("单号：").append(goodsInfo.masNo).append("\n");
        buffer.append("客户：").append(manager.getShopName()).append("\n");
        buffer.append("时间：").append(goodsInfo.masDate).append("\n");
        buffer.append("退货原因：");
        // The literal text "null" is treated like an empty reason and prints nothing after the
        // label.
        if (!TextUtils.isEmpty(goodsInfo.reason) && !goodsInfo.reason.equals("null")) {
            buffer.append(goodsInfo.reason);
        } else buffer.append("");
        buffer.append("\n");

        buffer.append("商品").append(padRight("数量", 19, ' ')).append(padRight("金额", 19, ' '))
                .append("\n");
        buffer.append("———————————————------------").append("\n");
        int qtyInt = 0;
        int foodSize = 0;
        String goodsName;
        // Each row prints two quantities, allNum with allUom and then num with uom, joined by "+".
        // The money column is getRealReturnPrice formatted to two decimals.
        for (int i = 0; i < list.size(); i++) {
            ReturnGoodsInfo info = list.get(i);
            goodsName = info.name;
            buffer.append(++foodSize + "、").append(goodsName).append("\n").
                    append(padRight(new StringBuffer(String.valueOf(info.allNum)).append(info.allUom).append("+").append(info.num).append(info.uom).toString(), 25, ' ')).
                    append(padRight(String.format("%1$.2f", info.getRealReturnPrice().doubleValue()), 16, ' ')).append(alignLeft).append("\n");
            // The quantity total adds both unit counts as plain numbers: a row of 2 large units
            // plus 3 small units adds 5.
            qtyInt += (info.allNum + info.num);
            // Money is summed as BigDecimal and only turned into a double for the two-decimal
            // display on the totals line.
            returnAmount = returnAmount.add(info.getRealReturnPrice());
        }
        buffer.append("———————————————------------").append("\n");
        buffer.append("备注：");
        if (!TextUtils.isEmpty(goodsInfo.remark) && !goodsInfo.remark.equals("null")) {
            buffer.append(goodsInfo.remark);
        } else buffer.append("");
        buffer.append("\n");

        // String.format uses the default locale, so the decimal separator in the amount follows
        // the device settings.
        buffer.append("数量合计：").append(String.valueOf(qtyInt)).append(padRight("退货金额：", 25, ' '))
                .append(String.format("%1$.2f", returnAmount.doubleValue())).append("\n");
        buffer.append("业务员：").append(manager.getUserName()).append("\n");
        buffer.append("联系方式：").append(manager.getCrmMobile()).append("\n");
        buffer.append("客户签字：").append("\n");
        if (!TextUtils.isEmpty(goodsInfo.remark6)) {
            buffer.append(getStringGoodsRemark6(goodsInfo.remark6));
        }

        buffer.append(skipLine);
        String message = buffer.toString();
        blueToothUtils.printString(message);

    }

    /**
     * 打印结账单
     */
    @Override
    void printOrder(PrintTicket ticket) {
        // printStandard must run first: it fills escd and comm, which this method appends below.
        StringBuffer buffer = printStandard();
        SharedPreferencesUtil manager = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());

        buffer.append(ticket.getTitle()).append("\n");
        buffer.append("结账单").append("\n");
        buffer.append(alignLeft).append("单号:").append(ticket.getMasNo()).append("\n");
        buffer.append("客户:").append(ticket.getCustomerName()).append("\n");
        buffer.append("时间:").append(ticket.getOrderDate()).append("\n");

        // The header sends the escd tab stops before its tab characters, so the column titles land
        // on those stops. cancleTable closes the line.
        buffer.append("商品").append(escd).append(brtable).append(escd).append(brtable)
                .append("数量").append(escd).append(brtable).append("单价").append(escd)
                .append(brtable).append("金额").append(cancleTable).append("\n");
        buffer.append("————————————————————————").append("\n");

        List<CourierGoodsItemInfo> goodsInfoList = ticket.getGoodsItemsInfo();
        for (int i = 0; i < goodsInfoList.size(); i++) {
            CourierGoodsItemInfo info = goodsInfoList.get(i);
            // Numbering is i + 1 over all goods with no skipping. The name text is built by
            // getGoodsNameByReflag from resalAbleFlg and the print prefix.
            buffer.append((i + 1) + "、").append(getGoodsNameByReflag(info.resalAbleFlg, info.getPrint_prefix(), info.goodsName)).append("\n");
            buffer.append(info.getPlu_c()).append("\n");
            StringBuffer bufferPrint = new StringBuffer();
            // qyt2 is printed when present; qyt1 is printed only when qyt2 is null.
            if (info.getQyt2() == null) {
                bufferPrint.append(info.getQyt1());
            } else {
                bufferPrint.append(info.getQyt2());
            }
            buffer.append(padRight(bufferPrint.append(" " + info.getUom()).append("(" + info.getModle() + ")").toString(), 18, ' '));
            // Item rows send the comm tab stops before each tab, separately from the header's escd
            // stops.
            buffer.append(comm);
            buffer.append(brtable).append(padRight(info.getNetPrice(), 14, ' '));
            buffer.append(comm);
            buffer.append(brtable).append(padRight(info.getGoodsAmount(), 15, ' '));
            buffer.append(cancleTable).append("\n");
        }

        buffer.append("————————————————————————\n");
        // Count, amounts, salesman and payment note are taken ready-made from the ticket. Nothing
        // here is summed from the rows.
        buffer.append("数量合计:").append(padLeft(ticket.getGoodsCount(), 17, ' ')).append("订单金额:");
        buffer.append(ticket.getAmount()).append("\n");
        buffer.append("业 务 员:").append(padLeft(ticket.getSalesman(), 17, ' ')).append("优惠金额:");
        buffer.append(ticket.getDisCountAmount()).append("\n");

        buffer.append("联系方式:").append(padLeft(manager.getCrmMobile(), 17, ' ')).append("实收金额:");
        buffer.append(ticket.getReceivableAmount()).append("\n");

        buffer.append("对账方式:").append(padLeft(ticket.getPayNote1(), 17, ' ')).append("\n");
        buffer.append("客户签字:").append("\n");
        buffer.append("————————————————————————").append("\n");
        // The ticket's FoodsaflyLiceNum text goes through the same block helper used for remark6
        // on the other slips.
        if (!TextUtils.isEmpty(ticket.getFoodsaflyLiceNum())) {
            buffer.append(getStringGoodsRemark6(ticket.getFoodsaflyLiceNum()));
        }
        // This legend line is printed on every checkout slip, whether or not any item is marked.
        buffer.append("*表示不可退货商品").append("\n");
        buffer.append(skipLine);

        String message = buffer.toString();
        blueToothUtils.printString(message);


    }

    /**
     * Calls initPrinterParam, then opens a new buffer with init and centerInParent. Text stays
     * centered until a caller appends alignLeft.
     */
    @Override
    public StringBuffer printStandard() {
        initPrinterParam();
        StringBuffer buffer = new StringBuffer();
        buffer.append(init).append(centerInParent);
        return buffer;
    }

    /**
     * Writes the ESC D bytes into escd and comm on every printStandard call. escd sets tab stops
     * at columns 6, 14, 28 and 43 for the table header. Indexes 6 to 15 are never written, so they
     * stay 0 and end the list.
     */
    @Override
    void initPrinterParam() {
        /**
         * ESC D: 设置水平制表位(表头对齐)
         */
        escd[0] = 0x1b;
        escd[1] = 0x44;
        escd[2] = 0x06;
        escd[3] = 0x0e;
        escd[4] = 0x1c;
        escd[5] = 0x2b;
        /**
         * ESC D: 设置水平制表位(商品行对齐)
         */
        comm[0] = 0x1b;
        comm[1] = 0x44;
        comm[2] = 0x05;
        comm[3] = 0x05;
        comm[4] = 0x05;
        comm[5] = 0x1b;
    }
}
