/*
 * Returns the signed step for a quantity change. When containstd exceeds 1, it jumps up to
 * containstd (6 at 2 gives +4) or drops from containstd to zero; otherwise it returns ±1.
 */
package com.welribex.app.afieldserviceoa.utils;

public class GoodsPurchaseQtyUtil {
    public static int add(int containstd,int num){
        int add = 1;

        if(containstd > 1 && num < containstd){
            return containstd - num;
        }

        return add;
    }

    public static int del(int containstd,int num){
        int del = -1;
        if(containstd > 1 && containstd == num){
            return -containstd;
        }
        return del;
    }
}
