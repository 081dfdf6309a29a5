// Stand-in for the views the Kotlin Android Extensions plugin generated for layout
// activity_return_record_detail (the plugin is gone since Kotlin 1.8): one property per view id,
// looked up in the activity.
package kotlinx.android.synthetic.main.activity_return_record_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.welribex.app.afieldserviceoa.R

/**
 * Each read calls findViewById again, and !! throws when the id is not in the current layout,
 * unlike the plugin, which caches views and yields null there.
 */
val Activity.title_left_bt: View get() = findViewById<View>(R.id.title_left_bt)!!
val Activity.shopCall: View get() = findViewById<View>(R.id.shopCall)!!
val Activity.distributionCall: View get() = findViewById<View>(R.id.distributionCall)!!
val Activity.cancelTurn: View get() = findViewById<View>(R.id.cancelTurn)!!
val Activity.againReturn: View get() = findViewById<View>(R.id.againReturn)!!
val Activity.title_text_tv: TextView get() = findViewById<TextView>(R.id.title_text_tv)!!
val Activity.status: TextView get() = findViewById<TextView>(R.id.status)!!
val Activity.returnOdd: TextView get() = findViewById<TextView>(R.id.returnOdd)!!
val Activity.returnTime: TextView get() = findViewById<TextView>(R.id.returnTime)!!
val Activity.returnType: TextView get() = findViewById<TextView>(R.id.returnType)!!
val Activity.returnCause: TextView get() = findViewById<TextView>(R.id.returnCause)!!
val Activity.returnMoney: TextView get() = findViewById<TextView>(R.id.returnMoney)!!
val Activity.orderMoney: TextView get() = findViewById<TextView>(R.id.orderMoney)!!
val Activity.shopName: TextView get() = findViewById<TextView>(R.id.shopName)!!
val Activity.shopAddress: TextView get() = findViewById<TextView>(R.id.shopAddress)!!
val Activity.phoneNumber: TextView get() = findViewById<TextView>(R.id.phoneNumber)!!
val Activity.distribution: TextView get() = findViewById<TextView>(R.id.distribution)!!
val Activity.distributionType: TextView get() = findViewById<TextView>(R.id.distributionType)!!
val Activity.distributionPhoneNumber: TextView get() = findViewById<TextView>(R.id.distributionPhoneNumber)!!
val Activity.logisticsInfo: TextView get() = findViewById<TextView>(R.id.logisticsInfo)!!
val Activity.count: TextView get() = findViewById<TextView>(R.id.count)!!
val Activity.list: RecyclerView get() = findViewById<RecyclerView>(R.id.list)!!
