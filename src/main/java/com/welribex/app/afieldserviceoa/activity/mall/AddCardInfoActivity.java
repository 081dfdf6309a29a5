/*
 * Lets the user choose a bank type and an opening branch, then either binds a new bank card or
 * updates an existing one. Intent extras prefill both inputs. A locked card status greys out and
 * disables them; otherwise taps on the category field and the search button are routed through
 * onClick. Bank types are fetched and posted on the default EventBus for onEventMainThread, which
 * shows them in a popup and sets bankType. Branch searches page results into the same kind of
 * popup. The bind button then sends either an update or a new bind, depending on whether a card id
 * was passed.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.OpenBankInfoPopupWindow;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankTypeListInfo;
import com.welribex.b2bclient.network.model.OpenBankInfo;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.b2bclient.network.util.L;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddCardInfoActivity extends BaseB2BActivity implements View.OnClickListener {

    @Bind(R.id.ac_add_card_info_search_et)
    EditText mSearchEt;
    @Bind(R.id.ac_add_card_bank_info_search_btn)
    Button mSearchBtn;
    @Bind(R.id.ac_add_card_bank_info_bind_btn)
    Button mBind;
    @Bind(R.id.ac_pop_id)
    TextView mPopId;
    @Bind(R.id.tv_commit_bank_card_info)
    TextView mCommitBankInfo;
    @Bind(R.id.et_select_card_category)
    EditText mSelectBankCategory;
    private String bankName;
    private String subBankName;
    private String bankType; // 银行类型简称
    private String cardName;
    private String cardNumber;
    /**
     * When true, setEditTextStyle locks both inputs and never attaches their click listeners.
     */
    private boolean isBankCardNo;
    private OpenBankInfo.DataBean.BankCodesBean mBankInfo;
    private OpenBankInfoPopupWindow popupWindow; // 银行卡的popWindow
    /**
     * Replaced by the pagination from each successful search response, so paging continues from
     * the server's page number rather than a local counter.
     */
    private PaginationInfo mPaginationInfo;
    private String cardId;//银行卡id
    /**
     * True for a fresh search, which builds a new popup from the results; false while loading
     * more, which appends to the existing popup.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_info_layout);
        // Must run before disableShowSoftInput and initData, because both touch the bound views,
        // which are null until binding.
        ButterKnife.bind(this);
        disableShowSoftInput();
        setTitle(true, "填写银行卡信息", false);
        initData();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        bankName = getIntent().getStringExtra("BANK_NAME");
        subBankName = getIntent().getStringExtra("SUBBANKNAME");
        bankType = getIntent().getStringExtra("BANK_TYPE");
        cardName = getIntent().getStringExtra("ORNER_NAME");
        cardNumber = getIntent().getStringExtra("CARD_NUMBER");
        cardId = getIntent().getStringExtra("CARD_ID");
        isBankCardNo = getIntent().getBooleanExtra("CARD_NO_STATUS", false);

        // Searches start at page 1; pageSize keeps whatever default PaginationInfo gives it.
        mPaginationInfo = new PaginationInfo();
        mPaginationInfo.pageNo = 1;
        // Runs last because it reads the extras loaded just above.
        setEditTextStyle();
    }

    /**
     * 设置输入框默认风格
     */
    private void setEditTextStyle() {

        // A missing extra gives null here, which the field shows as empty text.
        mSelectBankCategory.setText(bankName);
        mSearchEt.setText(subBankName);
        if (isBankCardNo) {
             /* 把edittext的效果设成灰色，并且不可编辑 */
            mSelectBankCategory.setTextColor(Color.parseColor("#999999"));
            mSearchEt.setTextColor(Color.parseColor("#999999"));
            mSelectBankCategory.setEnabled(false);
            mSearchEt.setEnabled(false);

        } else {
             /* 把效果设成默认的黑色，并且可编辑 */
            mSelectBankCategory.setTextColor(Color.parseColor("#333333"));
            mSearchEt.setTextColor(Color.parseColor("#333333"));
            mSelectBankCategory.setEnabled(true);
            mSearchEt.setEnabled(true);
            // Listeners are added only in the editable branch, so in the locked state neither the
            // category picker nor the search button reacts.
            mSelectBankCategory.setOnClickListener(this);
            mSearchBtn.setOnClickListener(this);
        }
    }

    /**
     * edittext事件监听，两个输入框都有内容时绑定按钮才可用
     */
    private void initListener() {
        // combineLatest emits once both streams have a value, and textChanges emits the current
        // text on subscribe, so the bind button's state is set as soon as the screen opens.
        rx.Observable.combineLatest(
                RxTextView.textChanges(mSearchEt),
                RxTextView.textChanges(mSelectBankCategory),
                (phone, pwd) -> {
                    // The first value is the branch field text and the second is the category
                    // field text.
                    if (TextUtils.isEmpty(phone)) {
                        mBankInfo = null;
                    }
                    // Example: category filled but branch empty gives false, which disables the
                    // bind button.
                    return !(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(phone));
                }
        ).subscribe(isAllTextFillIn -> {
                    if (isAllTextFillIn) {
                        mBind.setEnabled(true);
                    } else {
                        mBind.setEnabled(false);
                    }
                }
                , throwable -> {
                });
    }

    @OnClick(R.id.btn_backward)
    public void onFinish() {
        finish();
    }

    /**
     * 搜索功能
     */
    public void onSearch() {
        // bankType is set only from the extras or from a type picked in the popup, so category
        // text alone does not pass this check.
        if (TextUtils.isEmpty(mSelectBankCategory.getText().toString()) || bankType == null) {
            T.showShort("请输入具体银行！");
        } else {

            if (TextUtils.isEmpty(mSearchEt.getText().toString())) {
                T.showShort("请输入关键字!");
            } else {
                // Resetting to page 1 and marking a refresh makes onRefresh build a new popup
                // instead of appending to an old one.
                isRefresh = true;
                mPaginationInfo.pageNo = 1;
                onRefresh();
            }
        }

    }

    /**
     * 目的：发起网络请求
     */
    private void onRefresh() {
        Map<String, String> map = new HashMap<>();
        // The branch field text is the search keyword, combined with the chosen bank type.
        map.put("bankName", mSearchEt.getText().toString());
        map.put("bankType", bankType);

        Map<String, String> page = new HashMap<>();
        page.put("pageno", String.valueOf(mPaginationInfo.pageNo));
        page.put("pagesize", String.valueOf(mPaginationInfo.pageSize));

        RESTApiImpl.findBankCodes(page, map, PBUtil.getPD(this)).subscribe(openBankCodeInfo -> {
            if (openBankCodeInfo.getCode() == 200) {
                // The response's pagination replaces the local one, and totalCount is then copied
                // in from the data block.
                mPaginationInfo = openBankCodeInfo.getPagination();
                mPaginationInfo.totalCount = openBankCodeInfo.getData().getTotalcount();
                // With zero records, only a toast is shown and any open popup is left as it was.
                if (openBankCodeInfo.getData().getRecords().size() != 0) {
                    if (isRefresh) {
                        popupWindow = new OpenBankInfoPopupWindow(this);
                        popupWindow.showPopWindow(mPopId);
                        popupWindow.setBankCardRecords(openBankCodeInfo.getData().getRecords());
                    } else {
                        if (openBankCodeInfo.getData().getRecords() != null && openBankCodeInfo.getData().getRecords().size() > 0) {
                            popupWindow.addBankCardRecords(openBankCodeInfo.getData().getRecords());
                        }
                    }
                    // The listener is set again after every page, on whichever popup is current.
                    popupWindow.setOnOpenBankItemClickListener(new OpenBankInfoPopupWindow.OpenBankItemListener() {
                        @Override
                        public void onItemClick(Object obj) {
                            popupWindow.dissmiss();
                            OpenBankInfo.DataBean.BankCodesBean bean = (OpenBankInfo.DataBean.BankCodesBean) obj;
                            // The picked branch name is written into the search field, and that
                            // text is what binding later sends as bankName.
                            mSearchEt.setText(bean.getBankBranchName());
                        }

                        @Override
                        public void isScrolled(boolean isScrolled) {
                            // A scroll signal from the popup requests the next page.
                            if (isScrolled)
                                loadMores();
                        }
                    }, true);
                } else {
                    T.showShort("未搜索到相关的开户行信息！");
                }
            } else {
                T.showShort(openBankCodeInfo.getMsg());
            }
        }, throwable -> {
            // On a failed request the search button is enabled again and the error is logged.
            mSearchBtn.setEnabled(true);
            T.showShort(R.string.error_server);
            L.ee(throwable.toString());
        });
    }

    private void loadMores() {
        // Clearing isRefresh makes the next response append; the page number moves on from the
        // pagination returned by the last response.
        isRefresh = false;
        mPaginationInfo.toNextPageNo();
        onRefresh();
    }

    /**
     * 绑定银行卡功能
     */
    @OnClick(R.id.ac_add_card_bank_info_bind_btn)
    public void onBindCard() {
        // Applies the same checks as onSearch before any request is sent.
        if (TextUtils.isEmpty(mSelectBankCategory.getText().toString()) || bankType == null) {
            T.showShort("请输入具体银行！");
        } else {
            if (TextUtils.isEmpty(mSearchEt.getText().toString())) {
                T.showShort("请输入关键字!");
            } else {
                // A non-empty card id means an existing card is being edited, so it is updated;
                // otherwise a new card is bound.
                if (!TextUtils.isEmpty(cardId)) {
                    updateBindBankCard();

                } else {
                    onBindBankCard();
                }
            }
        }
    }

    private void updateBindBankCard() {
        // Sends the branch text as bankName, the holder name and number from the extras, and the
        // card id.
        Map<String, String> map = new HashMap<>();
        map.put("bankName", mSearchEt.getText().toString());
        map.put("bankType", bankType);
        map.put("bankcardname", cardName);
        map.put("bankcardno", cardNumber);
        map.put("id", cardId);
        RESTApiImpl.updateBankCard(map, PBUtil.getPD(this))
                .subscribe(commonResult -> {
                    try {
                        if (commonResult.getCode() == 200) {
                            // Success needs both HTTP code 200 and the business status "0000";
                            // only then does the activity return RESULT_OK and close.
                            if ("0000".equals(commonResult.getData().getString("status"))) {
                                mCommitBankInfo.setVisibility(View.GONE);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // A rejected request shows the server message both inline and as a
                                // toast, and the screen stays open.
                                mCommitBankInfo.setVisibility(View.VISIBLE);
                                mCommitBankInfo.setText(commonResult.getData().getString("message"));
                                T.showShort(commonResult.getData().getString("message"));
                            }
                        } else {
                            mCommitBankInfo.setVisibility(View.VISIBLE);
                            T.showShort(commonResult.getMsg());
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                }, throwable -> T.showShort(R.string.error_server));
    }

    private void onBindBankCard() {
        Map<String, String> map = new HashMap<>();
        map.put("bankName", mSearchEt.getText().toString());
        map.put("bankType", bankType);
        map.put("bankcardname", cardName);
        map.put("bankcardno", cardNumber);
        // Same request shape as the update, except that it sends the logged-in name instead of a
        // card id.
        map.put("username", spUtil.getLoginName());
        RESTApiImpl.bindBankCard(map, PBUtil.getPD(this))
                .subscribe(commonResult -> {
                    try {
                        if (commonResult.getCode() == 200) {
                            if ("0000".equals(commonResult.getData().getString("status"))) {
                                mCommitBankInfo.setVisibility(View.GONE);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                mCommitBankInfo.setVisibility(View.VISIBLE);
                                mCommitBankInfo.setText(commonResult.getData().getString("message"));
                                T.showShort(commonResult.getData().getString("message"));
                            }
                        } else {
                            mCommitBankInfo.setVisibility(View.VISIBLE);
                            T.showShort(commonResult.getMsg());
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                }, throwable -> T.showShort(R.string.error_server));

    }

    /**
     * 目的：用于接受选择银行类别后返回的数据，并赋值
     *
     * @param bankCardTagList 接收EventBus事件的银行类别集合
     */
    @Subscribe
    public void onEventMainThread(List<BankTypeListInfo.DataBean.BankCardType> bankCardTagList) {
        // Each event builds a fresh popup that holds the bank type list.
        popupWindow = new OpenBankInfoPopupWindow(this);
        popupWindow.setBankCardTypes(bankCardTagList);
        popupWindow.showPopWindow(mPopId);
        popupWindow.setOnOpenBankItemClickListener(new OpenBankInfoPopupWindow.OpenBankItemListener() {
            @Override
            public void onItemClick(Object obj) {
                BankTypeListInfo.DataBean.BankCardType bean = (BankTypeListInfo.DataBean.BankCardType) obj;
                // The "other bank" entry is refused: the category text is cleared and the popup
                // stays open so another type can be picked.
                if ("其他银行".equals(bean.bankName)) {
                    T.showShort("请输入具体银行！");
                    mSelectBankCategory.setText("");
                } else {
                    popupWindow.dissmiss();
                    // Setting bankType is what lets onSearch and onBindCard pass their checks.
                    AddCardInfoActivity.this.bankType = bean.getBankType();
                    mSelectBankCategory.setText(bean.bankName);
                    T.showShort("请输入关键词！");
                }
            }

            @Override
            public void isScrolled(boolean isScrolled) {
            }
        }, false);
    }

    /**
     * 目的：发送网络请求，获取银行卡类别标签集合
     */
    public void selectBankCardCategory() {
        Map<String, String> map = new HashMap<>();
        // The platform type is fixed for every request.
        map.put("platformType", "APP_B2B");
        RESTApiImpl.getBankCategory(map, PBUtil.getPD(this))
                .subscribe(bankTypeListInfo -> {
                    if (bankTypeListInfo.getCode() == 200) {
                        // Only a non-empty list is posted, so an empty or missing list leads to no
                        // popup and no message.
                        if (bankTypeListInfo.getData().getContent() != null && bankTypeListInfo.getData().getContent().size() > 0) {
                            EventBus.getDefault().post(bankTypeListInfo.getData().getContent());

                        }
                    }

                }, throwable -> T.showShort(R.string.error_server));
    }

    /**
     * 目的：方法调用后输入框点击后不弹出键盘
     */
    public void disableShowSoftInput() {
        // On API 10 and below, clearing the input type stops the keyboard from opening for the
        // category field.
        if (Build.VERSION.SDK_INT <= 10) {
            mSelectBankCategory.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // Reflection is used here; each of the two method names is tried on its own and
                // any failure is ignored, so the field still works if neither exists.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mSelectBankCategory, false);
            } catch (Exception e) {
            }
            try {
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mSelectBankCategory, false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the category field and the search button reach this handler, since setEditTextStyle
        // registers just those two.
        switch (v.getId()) {
            case R.id.et_select_card_category: // 选择银行的类别
                selectBankCardCategory();
                break;
            case R.id.ac_add_card_bank_info_search_btn: // 搜索功能
                onSearch();
                break;
        }

    }
}
