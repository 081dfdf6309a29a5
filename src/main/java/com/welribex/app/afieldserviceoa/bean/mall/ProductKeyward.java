/*
 * xUtils table productkeyward storing a keyward string and a long updatetime, with no Gson key
 * mappings.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

@Table(name = "productkeyward")
public class ProductKeyward extends BaseInfo {

    @Column(column = "keyward")
    public String keyward;

    @Column(column = "updatetime")
    public long updatetime;
}
