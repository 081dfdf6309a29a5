/*
 * Builds the text of four kinds of receipt (a stock-out or vehicle-sales bill, a return-to-depot
 * bill, a customer return bill and a checkout order) and sends each one as a single string through
 * blueToothUtils.printString. Every print method starts from printStandard, which first calls
 * initPrinterParam to fill the escd and comm arrays and then starts a new buffer with the
 * inherited init and centerInParent values. Each method then appends a header built from
 * SharedPreferencesUtil values, one or two lines per item padded by padRight and padLeft, a totals
 * block, an optional remark6 section and finally skipLine. Within this class only printOrder
 * appends escd and comm, so those arrays are filled by the time it uses them.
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

public class FiveEightPrinter extends IPrintService {

    /**
     * Both arrays are filled by initPrinterParam, which sets only the first six entries.
     * printOrder appends escd before each column break in the table header and comm before each
     * column break in an item row.
     */
    char escd[] = new char[16];
    char comm[] = new char[16];

    public FiveEightPrinter(Activity mContext) {
        super(mContext);
    }

    @Override
    void printOutDepotBill(List<OutDepotPrintBean> outDepotPrintBeans, String billType) {
        // Only the exact title "车销库存单" sets confirmPrint, which transfPrintOutStockBill receives;
        // any other title passes false, and a null billType throws here.
        boolean confirmPrint = billType.equals("车销库存单") ? true : false;// 車销 確認 打印标题头
        // Every later step reads only this merged bean (its mouldList, its remark6 and the totals
        // helpers), not the raw list.
        OutDepotPrintBean outDepotPrintBean = transfPrintOutStockBill(outDepotPrintBeans, confirmPrint);//数据适配

        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        StringBuffer stringBuffer = printStandard();//打印 标准格式
        stringBuffer.append(sp.getVendorName()).append("\n").append("\n").append(billType).append("\n");
        stringBuffer.append(alignLeft).append("\n");
        stringBuffer.append("申请人:").append(sp.getNikeName()).append("\n");
        stringBuffer.append("时间:").append(DateUtils.getDateSampleFormat()).append("\n");
        // padRight brings the column title to width 21 with spaces, so it lines up with the
        // 32-wide item rows below.
        stringBuffer.append("商品名称").append(padRight("数量", 21, ' '))
                .append("\n");
        stringBuffer.append("————————————————").append("\n");

        int allQuty = 0;
        int kindNnum = 0;
        int outDepotPrintBeanSize = outDepotPrintBean.mouldList.size();
        for (int i = 0; i < outDepotPrintBeanSize; i++) {
            OutDepotPrintBean.Modle modle = outDepotPrintBean.mouldList.get(i);
            // Rows whose stkQty is empty or exactly "0" are skipped entirely. kindNnum counts only
            // the printed rows, so numbering has no gaps: quantities "5", "0", "3" print as items
            // 1 and 2, and allQuty becomes 8.
            if (!TextUtils.isEmpty(modle.stkQty)) {
                if (!modle.stkQty.equals("0")) {
                    stringBuffer.append(alignLeft);
                    kindNnum++;
                    stringBuffer.append(kindNnum + "、").append(modle.name).append("\n");
                    stringBuffer.append(padRight(new StringBuffer().append("(").append(modle.modle)
                            .append(")").append(modle.stkQty).append(modle.uom)
                            .toString(), 32, ' ')).append("\n");
                    //统计
                    try {
                        // A quantity that is not a whole number, such as "2.5", throws
                        // NumberFormatException, which is swallowed. The row is still printed but
                        // adds nothing to allQuty.
                        allQuty += Integer.parseInt(modle.stkQty);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // itemsNum and totlePrice come from helpers run over the whole merged bean, not from the
        // filtered loop above, so they are not limited to the rows that were printed.
        int itemsNum = getFoodItems(outDepotPrintBean);//品项数
        double totlePrice = sumMoney(outDepotPrintBean);
        // The "#0.00" pattern always gives two decimals and at least one integer digit: 0.5
        // becomes "0.50" and 1234.567 becomes "1234.57".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String price = decimalFormat.format(totlePrice);

        stringBuffer.append(alignLeft);
        stringBuffer.append("————————————————");
        stringBuffer.append("\n").append("合 计 :")
                .append(padLeft(allQuty + "", 3, ' ')).append("品项:")
                .append(padLeft(itemsNum + "", 2, ' '))
                .append("金额:").append(price).append("\n");
        stringBuffer.append("业务员:").append(padLeft("", 3, ' '))
                .append("库管:").append("\n");
        // The remark6 section is added only when the value is non-empty; otherwise the footer ends
        // at the signature line.
        if (!TextUtils.isEmpty(outDepotPrintBean.remark6)) {
            stringBuffer.append(getStringGoodsRemark6(outDepotPrintBean.remark6));
        }
        // append returns the same buffer, so mStrBuffer and stringBuffer are one object; the whole
        // ticket is sent in one printString call.
        StringBuffer mStrBuffer = stringBuffer.append(skipLine);
        String data = mStrBuffer.toString();
        blueToothUtils.printString(data);
    }

    @Override
    void printShowOutDepotBill(List<ShowOutDepotPrintBean> showOutDepotPrintBeans) {
        // Uses the same layout as printOutDepotBill, with the fixed title "回库单". There is no
        // amount, item names pass through getGoodsName, and rows are filtered on stdQty.
        ShowOutDepotPrintBean outDepotPrintBean = transfShowPrintOutStockBill(showOutDepotPrintBeans);//数据适配
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        StringBuffer stringBuffer = printStandard();//打印 标准格式
        stringBuffer.append(sp.getVendorName()).append("\n").append("\n").append("回库单").append("\n");
        stringBuffer.append(alignLeft).append("\n");
        stringBuffer.append("申请人:").append(sp.getNikeName()).append("\n");
        stringBuffer.append("时间:").append(DateUtils.getDateSampleFormat()).append("\n");
        stringBuffer.append("商品名称").append(padRight("数量", 21, ' '))
                .append("\n");
        stringBuffer.append("————————————————").append("\n");

        int allQuty = 0;
        int kindNnum = 0;

        int outDepotPrintBeanSize = outDepotPrintBean.mouldList.size();
        for (int i = 0; i < outDepotPrintBeanSize; i++) {
            ShowOutDepotPrintBean.Modle modle = outDepotPrintBean.mouldList.get(i);
            // The filter tests stdQty, but the row prints and sums stkQty. A row with stdQty "4"
            // and an empty stkQty therefore prints with no quantity, and parseInt fails on the
            // empty string, so it adds 0 to the total.
            if (!TextUtils.isEmpty(modle.stdQty)) {
                if (!modle.stdQty.equals("0")) {
                    // getGoodsName combines name, resalAbleFlg and nameExtend; printOutDepotBill
                    // prints the raw name instead.
                    String name = getGoodsName(modle.name, modle.resalAbleFlg, modle.nameExtend);
                    stringBuffer.append(alignLeft);
                    kindNnum++;
                    stringBuffer.append(kindNnum + "、").append(name).append("\n");
                    stringBuffer.append(padRight(new StringBuffer().append("(").append(modle.modle)
                            .append(")").append(modle.stkQty).append(modle.uom)
                            .toString(), 32, ' ')).append("\n");
                    //统计
                    try {
                        allQuty += Integer.parseInt(modle.stkQty);
                    } catch (Exception e) {
                    }
                }
            }
        }
        int itemsNum = getFoodItems(outDepotPrintBean);//品项数

        stringBuffer.append(alignLeft);
        stringBuffer.append("————————————————");
        // Padding here is 10 wide rather than 3, because this totals line carries no amount field.
        stringBuffer.append("\n").append("合 计 :")
                .append(padLeft(allQuty + "", 10, ' ')).append("品项:")
                .append(itemsNum + "").append("\n");
        stringBuffer.append("业务员:").append(padLeft("", 10, ' '))
                .append("库管:").append("\n");
        if (!TextUtils.isEmpty(outDepotPrintBean.remark6)) {
            stringBuffer.append(getStringGoodsRemark6(outDepotPrintBean.remark6));
        }
        StringBuffer mStrBuffer = stringBuffer.append(skipLine);
        String data = mStrBuffer.toString();
        blueToothUtils.printString(data);
    }

    @Override
    void printOrderReturn(List<ReturnGoodsInfo> returnGoodsInfoList) {
        // Amounts are summed as BigDecimal so that adding many prices does not build up double
        // rounding error; the total is converted to double only for formatting.
        BigDecimal totalMoney = new BigDecimal(0.0);
        // The first entry supplies every header and footer field (masNo, masDate, reason, remark,
        // remark6). An empty list throws IndexOutOfBoundsException here, before anything is saved
        // or printed.
        ReturnGoodsInfo returnGoodsInfo = returnGoodsInfoList.get(0);
        DbUtils db = DbQpwa.instance().db(LegWorkApp.getApp());
        // The bill number is saved before the ticket is built, so it stays recorded even if
        // building or printing fails later.
        DbOrderPrintUtils.savePrintOrder(returnGoodsInfo.masNo, db);//保存一下打印

        StringBuffer stringBuffer = printStandard();//标准打印头
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        stringBuffer.append(sp.getVendorName()).append("\n");
        stringBuffer.append("退货单").append("\n").
                append(alignLeft).append("\n").append("单号：").append(returnGoodsInfo.masNo).append("\n")
                .append("客户：").append(sp.getShopName()).append("\n")
                .append("时间：").append(returnGoodsInfo.masDate).append("\n")
                .append("退货原因：");
        // A reason stored as the literal text "null" is treated like an empty one, so the label is
        // printed with nothing after it.
        if (TextUtils.isEmpty(returnGoodsInfo.reason) || returnGoodsInfo.reason.equals("null")) {
            stringBuffer.append("");
        } else {
            stringBuffer.append(String.valueOf(returnGoodsInfo.reason));
        }
        stringBuffer.append("\n");
        stringBuffer.append("商品").append(padRight("数量", 14, ' '))
                .append(padRight("金额", 14, ' '))
                .append("\n").append("———————————————--")
                .append("\n");
        int allNum = 0;
        for (int i = 0; i < returnGoodsInfoList.size(); i++) {
            ReturnGoodsInfo info = returnGoodsInfoList.get(i);
            stringBuffer.append((i + 1) + "、").append(getGoodsName(info.name, info.resalAbleFlg, info.nameExtend))
                    .append("\n");
            // The quantity column shows the large-unit count plus the small-unit count: allNum 2,
            // allUom "箱", num 3, uom "瓶" gives "2箱+3瓶", padded to 19.
            stringBuffer.append(padRight(
                    new StringBuffer(String.valueOf(info.allNum)).append(info.allUom).append("+")
                            .append(info.num).append(info.uom).toString(),
                    19, ' '));
            stringBuffer.append(padRight(String.format("%1$.2f", info.getRealReturnPrice().doubleValue()), 12, ' '))
                    .append(alignLeft).append("\n");
            // Both unit counts are added with no conversion, so "2箱+3瓶" adds 5 to the printed
            // total quantity.
            allNum += info.num + info.allNum;
            // The same getRealReturnPrice value is printed on the row and added to the total. The
            // total is rounded once at the end, so it can differ by a cent from the sum of the
            // rounded row figures.
            totalMoney = totalMoney.add(info.getRealReturnPrice());
        }
        stringBuffer.append("———————————————--")
                .append("\n").append("备注：");
        if (TextUtils.isEmpty(returnGoodsInfo.remark) || returnGoodsInfo.remark.equals("null")) {
            stringBuffer.append("");
        } else {
            stringBuffer.append(String.valueOf(returnGoodsInfo.remark));
        }
        // "%1$.2f" formats the first argument with two decimals, so a total of 12.5 prints as
        // "12.50".
        stringBuffer.append("\n").append("数量合计：").append(String.valueOf(allNum))
                .append(padRight("退货金额:", 14, ' '))
                .append(String.format("%1$.2f", totalMoney.doubleValue())).append("\n")
                .append("业务员：").append(sp.getUserName()).append("\n");
        stringBuffer.append("联系方式：").append(sp.getCrmMobile()).append("\n")
                .append("客户签字：").append("\n");

        if (!TextUtils.isEmpty(returnGoodsInfo.remark6)) {
            stringBuffer.append(getStringGoodsRemark6(returnGoodsInfo.remark6));
        }
        StringBuffer mStrBuffer = stringBuffer.append(skipLine);
        String data = mStrBuffer.toString();
        blueToothUtils.printString(data);
    }

    @Override
    void printOrder(PrintTicket printTicket) {
        // Header fields come from the PrintTicket itself; only the contact mobile is read from
        // preferences.
        StringBuffer strBuffer = printStandard();//标准打印头
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());

        strBuffer.append(printTicket.getTitle()).append("\n").append("结账单\n")
                .append(alignLeft)
                .append("单号:").append(printTicket.getMasNo()).append("\n")
                .append("客户:").append(printTicket.getCustomerName()).append("\n")
                .append("时间:").append(printTicket.getOrderDate()).append("\n");
        // Column titles are separated by escd plus brtable, and cancleTable after "金额" closes the
        // table row before the newline.
        strBuffer.append("商品").append(escd).append(brtable).append(escd).append(brtable).append("数量").append(escd)
                .append(brtable)
                .append("单价").append(escd).append(brtable).append("金额").append(cancleTable).append("\n");
        strBuffer.append("————————————————").append("\n");

        List<CourierGoodsItemInfo> goodsInfoList = printTicket.getGoodsItemsInfo();

        for (int i = 0; i < goodsInfoList.size(); i++) {
            CourierGoodsItemInfo goodsItemInfo = goodsInfoList.get(i);
            // Each item takes three lines: a numbered name from getGoodsNameByReflag, the getPlu_c
            // value, and then the quantity, price and amount row.
            strBuffer.append((i + 1) + "、")
                    .append(getGoodsNameByReflag(goodsItemInfo.resalAbleFlg, goodsItemInfo.getPrint_prefix(), goodsItemInfo.goodsName))
                    .append("\n").append(goodsItemInfo.getPlu_c()).append("\n");
            StringBuffer spec = new StringBuffer();
            // qyt2 is used when it is non-null and qyt1 otherwise; an empty qyt2 string still wins
            // over qyt1.
            if (goodsItemInfo.getQyt2() == null) {
                spec.append(goodsItemInfo.getQyt1());
            } else {
                spec.append(goodsItemInfo.getQyt2());
            }
            // For example, quantity "3", uom "箱" and modle "500ml" build "3 箱(500ml)", which is
            // then padded to 14.
            spec.append(" " + goodsItemInfo.getUom()).append("(" + goodsItemInfo.getModle() + ")");
            strBuffer.append(padRight(spec.toString(), 14, ' '));
            // comm plus brtable moves to the next column before the unit price and again before
            // the amount; cancleTable ends the row.
            strBuffer.append(comm).append(brtable);
            strBuffer.append(padRight(goodsItemInfo.getNetPrice(), 9, ' '));
            strBuffer.append(comm).append(brtable);
            strBuffer.append(padRight(goodsItemInfo.getGoodsAmount(), 9, ' ')).append(cancleTable).append("\n");
        }
        // Every total is taken pre-formatted from PrintTicket rather than recomputed from the item
        // loop, so the footer shows whatever the ticket carries.
        strBuffer.append("————————————————").append("\n")
                .append("数量合计:").append(padLeft(printTicket.getGoodsCount(), 6, ' '))
                .append("订单金额:").append(printTicket.getAmount()).append("\n")
                .append("优惠金额:").append(padLeft(printTicket.getDisCountAmount(), 6, ' ')).append("实收金额:").append(printTicket.getReceivableAmount()).append("\n")
                .append("业 务 员:").append(padLeft(printTicket.getSalesman(), 6, ' ')).append("\n")
                .append("联系方式:").append(padLeft(sp.getCrmMobile(), 6, ' ')).append("\n")
                .append("对账方式:").append(padLeft(printTicket.getPayNote1(), 6, ' ')).append("\n")
                .append("客户签字:").append("\n");
        strBuffer.append("————————————————").append("\n");
        // The getFoodsaflyLiceNum value goes through the same getStringGoodsRemark6 formatter that
        // the other bills use for remark6, and only when it is non-empty.
        if (!TextUtils.isEmpty(printTicket.getFoodsaflyLiceNum())) {
            strBuffer.append(getStringGoodsRemark6(printTicket.getFoodsaflyLiceNum()));
        }
        // This legend line is printed on every checkout ticket, whatever items it holds.
        strBuffer.append("*表示不可退货商品").append("\n");
        StringBuffer strBuffer1 = strBuffer.append(skipLine);
        String data = strBuffer1.toString();
        blueToothUtils.printString(data);
    }

    @Override
    StringBuffer printStandard() {
        initPrinterParam();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(init).append(centerInParent);
        return stringBuffer;
    }




    @Override
    void initPrinterParam() {
        // Only indices 0 to 5 of each array are written, always with the same values, so calling
        // this more than once changes nothing.
        escd[0] = 0x1b;
        escd[1] = 0x44;
        escd[2] = 0x06;
        escd[3] = 0x0a;
        escd[4] = 0x13;
        escd[5] = 0x1c;
        comm[0] = 0x1b;
        comm[1] = 0x44;
        comm[2] = 0x05;
        comm[3] = 0x0b;
        comm[4] = 0x05;
        comm[5] = 0x1b;
    }
}
