/*
 * Row of the orderPrint table recording, for one masNo, whether it has been printed.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "orderPrint")
public class DbOrderPrint {

    @Id(column = "id")
    public int id;

    @Column(column = "masNo")
    public String masNo;

    @Column(column = "isPrint")
    public boolean isPrint;
}
