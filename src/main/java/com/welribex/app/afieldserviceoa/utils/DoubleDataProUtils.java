package com.welribex.app.afieldserviceoa.utils;

import java.math.BigDecimal;

/**
 * @description 价格
 **/

public class DoubleDataProUtils {
    /**
     * 保留2位小数点 及人民币标准货币符号
     */
    public static String getPriceBaseDouble(double price) {
        // Example: 3.456 gives "￥3.46". The decimal separator follows the default locale.
        return String.format("￥%1$.2f", price);
    }

    /**
     * 保留2位小数点，无货币标准
     */
    public static String getPriceDouble(double price) {
        String p = String.format("%1$.2f", price);
        return p;
    }

    public static String getDoubleAddition(double[] prices){
        return "";
    }

    /**
     * 保留3位小数点，无货币标准
     */
    public static String getPriceForThreeDouble(double price) {
        return String.format("%1$.3f", price);
    }


    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时,由scale参数指
     * 定精度,以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return double两个参数的商
     */
    public static double div(double v1,double v2,int scale) {
        // Dividing by zero throws ArithmeticException from BigDecimal.
        if(scale<0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        // Going through Double.toString makes 0.1 become exactly 0.1 rather than its binary
        // expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // ROUND_HALF_UP at scale digits: div(2, 3, 2) is 0.67 and div(1, 3, 2) is 0.33.
        return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的加法运算
     * @param v1 被加数
     * @param v2 加数
     * @return double两个参数的和
     */
    public static double add(double v1,double v2) {
        // The exact sum is rounded back to double, so add(0.1, 0.2) returns 0.3, not
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算
     * @param v1 被乘数
     * @param v2 乘数
     * @return double两个参数的乘积
     */
    public static double mul(double v1,double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算
     * @param v1 被减数
     * @param v2 减数
     * @return double两个参数的差
     */
    public static double sub(double v1,double v2) {

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

}
