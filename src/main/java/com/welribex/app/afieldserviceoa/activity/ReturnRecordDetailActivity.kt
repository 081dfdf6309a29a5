/*
 * Shows one return record fetched from the server by the id passed in the launching intent's "key"
 * extra: status, amounts, shop and distribution contacts, logistics text and the returned goods
 * list, with cancel, return-again and call actions. init wires the click handlers and then starts
 * getRecordDetail, whose successful response is parsed into detail and logisticsLog before
 * updateUI renders them. Cancelling runs through a WarningDialogFragment whose confirm callback
 * invokes cancelTurn, and that request depends on detail having loaded because it sends detail's
 * id. Both call buttons request CALL_PHONE before opening the dialer.
 */
package com.welribex.app.afieldserviceoa.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View

import com.google.gson.reflect.TypeToken
import com.welribex.app.afieldserviceoa.R
import com.welribex.app.afieldserviceoa.adapter.ReturnGoodsItemAdapter
import com.welribex.app.afieldserviceoa.bean.ReturnGoodsDetail
import com.welribex.app.afieldserviceoa.bean.ReturnRecordDetail
import com.welribex.app.afieldserviceoa.bean.mall.OrderLogisticsInfo
import com.welribex.app.afieldserviceoa.fragment.dialog.WarningDialogFragment
import com.welribex.app.afieldserviceoa.utils.PBUtil
import com.welribex.app.afieldserviceoa.utils.T
import com.welribex.b2bclient.network.RESTApiImpl
import com.welribex.qpwalib.utils.JSONUtils
import com.tbruyelle.rxpermissions.RxPermissions
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_return_record_detail.*

import java.util.HashMap
import kotlin.properties.Delegates

class ReturnRecordDetailActivity : BaseFragmentActivity(), WarningDialogFragment.WarningDialogFragmentListener {

    /**
     * Record number read from the "key" extra and sent as "masno" both when loading and when
     * returning again; it is null if the extra is absent.
     */
    private var masPkNo: String? = null
    /**
     * Set only after a successful load; cancelTurn reads its id, so a cancel confirmed before
     * loading finishes sends a null "pkno".
     */
    private var detail: ReturnRecordDetail? = null
    /**
     * updateUI reads this field rather than a parameter, so it must be assigned before updateUI
     * runs, as getRecordDetail does.
     */
    private var logisticsLog: List<OrderLogisticsInfo>? = null
    /**
     * The notNull delegate throws if read before its first assignment; it is assigned only in the
     * cancel click handler, so the listener callback relies on the dialog having been shown from
     * there.
     */
    private var dialogFragment: WarningDialogFragment by Delegates.notNull()

    /**
     * Starts the cancel request and dismisses the dialog at once, without waiting for the
     * response.
     */
    override fun getDataFrom_DialogFragment() {
        cancelTurn()
        dialogFragment.dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_record_detail)
        init()
    }

    private fun init() {
        title_left_bt.setOnClickListener { finish() }
        title_text_tv.setText(R.string.title_order_detail)
        // Each click creates a fresh dialog and replaces the stored reference, so the callback
        // dismisses the most recent one.
        cancelTurn.setOnClickListener {
            dialogFragment = WarningDialogFragment()
            dialogFragment.setFragmentListener(this)
            dialogFragment.show(fragmentManager, "WarningDialogFragment")
        }
        againReturn.setOnClickListener { againReturn() }
        // The number is read from the displayed text at click time, so it is whatever updateUI put
        // there.
        shopCall.setOnClickListener {
            checkPermissions(phoneNumber.text.toString())
        }
        distributionCall.setOnClickListener {
            checkPermissions(distributionPhoneNumber.text.toString())
        }
        // Must come before getRecordDetail, which sends this value.
        masPkNo = intent.getStringExtra("key")
        getRecordDetail()
    }

    private fun getRecordDetail() {
        val params = HashMap<String, String?>()
        params.put("masno", masPkNo)
        // On code 200 the data must hold an "order" string and a "logisticsLog" array; any other
        // code shows the server message and closes the screen, while a network error only shows an
        // error and leaves the screen open.
        RESTApiImpl.getRecordDetail(params, PBUtil.getPD(this))
                .subscribe({
                    if (it.code == 200) {
                        val json = it.data.getString("order")
                        val listJson = it.data.getJSONArray("logisticsLog")
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime so the array is parsed into OrderLogisticsInfo objects.
                        val listType = object : TypeToken<List<OrderLogisticsInfo>>() {
                        }
                        logisticsLog = JSONUtils.fromJsonArray(listJson.toString(), listType)
                        detail = JSONUtils.fromJson2DateBean(json, ReturnRecordDetail::class.java)
                        updateUI(detail)
                    } else {
                        T.showShort(it.msg)
                        finish()
                    }
                }, {
                    T.showErrorNet()
                })
    }

    private fun updateUI(detail: ReturnRecordDetail?) {
        // A null parse result closes the screen instead of rendering empty fields.
        if (detail == null) {
            T.showShort(R.string.error_data)
            finish()
            return
        }
        // Only INPROCESS reveals the cancel button; an unlisted status leaves both the status text
        // and the button as the layout defines them.
        when (detail.status) {
            "INPROCESS" -> {
                status.text = "待处理"
                cancelTurn.visibility = View.VISIBLE
            }
            "SUCCESS" -> {
                status.text = "已完成"
            }
            "DELIVERED" -> {
                status.text = "已收货"
            }
            "CLOSE" -> {
                status.text = "已取消"
            }
        }
        returnCause.text = detail.returnCause
        returnTime.text = detail.time
        returnOdd.text = detail.returnOrderNum
        orderMoney.text = getString(R.string.return_money, detail.amount)
        returnMoney.text = getString(R.string.return_money, detail.returnAmount)
        shopName.text = detail.shopName
        phoneNumber.text = detail.phoneNum
        if (detail.phoneNum.isNullOrBlank()) {
            shopCall.visibility = View.GONE
        }
        shopAddress.text = detail.address
        distribution.text = detail.distribution
        distributionPhoneNumber.text = detail.distributionPhone
        if (detail.distributionPhone.isNullOrBlank()) {
            distributionCall.visibility = View.GONE
        }
        returnType.text = detail.payWay
        // An unlisted distribution type leaves this label unchanged.
        when (detail.distributionType) {
            "S" -> {
                distributionType.text = "自提"
            }
            "L" -> {
                distributionType.text = "快递"
            }
        }
        val text = StringBuilder()
        // Each description is followed by a newline, so three entries give three lines plus a
        // trailing newline.
        if (logisticsLog != null && logisticsLog?.isNotEmpty()!!) {
            for (item in logisticsLog!!) {
                text.append(item.description).append("\n")
            }
            logisticsInfo.text = text
        } else {
            logisticsInfo.text = "暂时没有物流信息!"
        }
        // With no goods the count label and list stay unset. The divider decoration is added on
        // every call, and updateUI runs once per successful load.
        if (detail.goods.isNotEmpty()) {
            count.text = getString(R.string.label_goods_detail_count, getGoodsCount(detail.goods))
            list.setHasFixedSize(true)
            list.addItemDecoration(HorizontalDividerItemDecoration.Builder(applicationContext).colorResId(R.color.colorDivider).sizeResId(R.dimen.normal_frame).build())
            val layoutManager = LinearLayoutManager(this)
            list.layoutManager = layoutManager
            val adapter = ReturnGoodsItemAdapter(this)
            list.adapter = adapter
            adapter.setDate(detail.goods)
        }
    }

    /**
     * Sums count plus openCount over every item; items (2,1) and (3,0) give 6.
     */
    private fun getGoodsCount(goods: List<ReturnGoodsDetail>): Int {
        var count = 0
        for (item in goods)
            count += item.count + item.openCount
        return count
    }


    /**
     * Sends the record id with the stored user id. On success the screen closes without setting a
     * result; on failure it stays open and shows the server message.
     */
    private fun cancelTurn() {
        val params = HashMap<String, String?>()
        params.put("pkno", detail?.id)
        params.put("userNo", spUtil.getUserId())
        RESTApiImpl.getBackStatusClick(params, PBUtil.getPD(this))
                .subscribe({
                    if (it.code == 200) {
                        finish()
                    } else {
                        T.showShort(it.msg)
                    }
                }, {
                    T.showErrorNet()
                })
    }

    /**
     * Unlike cancelTurn, success sets RESULT_OK with an empty intent, so a caller that started
     * this screen for a result can react.
     */
    private fun againReturn() {
        val params = HashMap<String, String?>()
        params.put("masno", masPkNo)
        params.put("username", spUtil.getUserName())
        RESTApiImpl.againReturn(params, PBUtil.getPD(this))
                .subscribe({
                    if (it.code == 200) run {
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    else {
                        T.showShort(it.msg)
                    }
                }, {
                    T.showErrorNet()
                })
    }

    /**
     * If granted, the dialer opens with the number; if denied, a dialog leads the user to this
     * app's system settings page.
     */
    private fun checkPermissions(tel: String) {
        RxPermissions.getInstance(this).request(Manifest.permission.CALL_PHONE)
                .subscribe {
                    if (!it) {
                        showPermissionDialog()
                    } else {
                        callPhone(tel)
                    }
                }
    }

    private fun showPermissionDialog(): Unit {
        AlertDialog.Builder(this)
                .setTitle("权限设置")
                .setMessage("请打开所有需要的权限")
                .setPositiveButton("确认", { dialog, _ ->
                    dialog.dismiss()
                    val intent = Intent()
                    // Opens the application details settings for this package, where the user can
                    // grant the permission by hand.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.setData(Uri.fromParts("package", packageName, null))
                    startActivity(intent)
                })
                .create()
                .show()
    }

    @SuppressLint("MissingPermission") //代表无需检查该权限
    private fun callPhone(tel: String?) {
        if (tel.isNullOrBlank()) {
            T.showShort("该业务员暂未提供联系方式")
            return
        }
        // An empty SIM operator code is treated as no SIM card being present, and no dialer is
        // opened.
        val telephonyManager = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simOperator = telephonyManager.simOperator
        if (TextUtils.isEmpty(simOperator)) {
            T.showShort("您的手机没有插入sim卡")
        } else {
            // ACTION_DIAL only pre-fills the dialer with "tel:" plus the number; the user still
            // has to place the call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + tel)
            startActivity(intent)
        }
    }
}
