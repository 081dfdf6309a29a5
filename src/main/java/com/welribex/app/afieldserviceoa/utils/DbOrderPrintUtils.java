/*
 * Keeps one print flag per bill number through the xUtils DbUtils the caller passes in. Both
 * methods first look the row up by masNo; savePrintOrder then inserts a row or flips the flag, and
 * isPrintOrder reads it. Database errors are printed and swallowed, so callers never see an
 * exception.
 */
package com.welribex.app.afieldserviceoa.utils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.welribex.app.afieldserviceoa.bean.DbOrderPrint;

/**
 * Which bills were printed, kept in the table orderPrint (one row a bill number), so the lists can
 * mark them as printed.
 */
public class DbOrderPrintUtils {

    /**
     * Records that the bill masNo was printed.
     */
    public static void savePrintOrder(String masNo, DbUtils db) {
        try {
            // Looking the row up first keeps one row per masNo, so saving the same bill a second
            // time never inserts a second row.
            DbOrderPrint print = db.findFirst(Selector.from(DbOrderPrint.class).where("masNo", "=", masNo));
            if (print == null) {
                print = new DbOrderPrint();
                print.masNo = masNo;
                print.isPrint = true;
                db.save(print);
            } else if (!print.isPrint) {
                print.isPrint = true;
                // Only the isPrint column is written, so the stored row's other columns stay as
                // they were.
                db.update(print, "isPrint");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the bill masNo was printed before.
     */
    public static boolean isPrintOrder(String masNo, DbUtils db) {
        try {
            DbOrderPrint print = db.findFirst(Selector.from(DbOrderPrint.class).where("masNo", "=", masNo));
            return print != null && print.isPrint;
        } catch (DbException e) {
            e.printStackTrace();
            // A failed lookup reads as not printed.
            return false;
        }
    }
}
