/*
 * Screen for creating or changing one trigger on a data point, in add, set
 * (Constants.BUNDLE_TRIGGER_SET) or edit mode, chosen by the way extra in onCreate. In add mode
 * the user picks a template, then one of its data points, then a condition, each pick clearing the
 * choices after it; in set and edit modes the template and point come prefilled from a serialized
 * bean and their rows are locked. Picks are kept in the choose* fields, which the condition dialog
 * and the submit handler read later. Lists come from the presenter and reach onSuccess, which
 * opens DialogListUtils dialogs. Submitting validates the form and calls ModifyTrigger in edit
 * mode or SetTrigger otherwise; a success callback shows a toast and closes the screen.
 */
package com.solsatec.beanyun.mvp.user.activity.trigger;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsatec.beanyun.HttpRequest.Bean.AddTerminalBean;
import com.solsatec.beanyun.HttpRequest.Bean.TemplateDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.Bean.TriggerListBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.user.UserContract;
import com.solsatec.beanyun.mvp.user.UserPresenter;
import com.solsatec.beanyun.utils.DialogListUtils;
import com.solsatec.beanyun.utils.ToastUtil;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;

public class UserTriggerAddActivity extends BaseActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.trigger_add_name)
    EditText mTriggerAddName;
    @BindView(R.id.trigger_add_template)
    LinearLayout mTriggerAddTemplateLin;
    @BindView(R.id.trigger_add_template_value)
    TextView mTriggerAddTemplateValue;
    @BindView(R.id.trigger_add_data)
    LinearLayout mTriggerAddDataLin;
    @BindView(R.id.trigger_add_data_value)
    TextView mTriggerAddDataValue;
    @BindView(R.id.trigger_add_if)
    LinearLayout mTriggerAddIfLin;
    @BindView(R.id.trigger_add_if_value)
    TextView mTriggerAddIfValue;
    @BindView(R.id.trigger_add_a)
    LinearLayout mTriggerAddALin;
    @BindView(R.id.trigger_add_a_value)
    EditText mTriggerAddAValue;
    @BindView(R.id.trigger_add_b)
    LinearLayout mTriggerAddBLin;
    @BindView(R.id.trigger_add_b_value)
    EditText mTriggerAddBValue;
    @BindView(R.id.trigger_add_btn)
    Button mTriggerAddBtn;
    @BindView(R.id.trigger_add_template_img)
    ImageView mTriggerAddTemplateImg;
    @BindView(R.id.trigger_add_data_img)
    ImageView mTriggerAddDataImg;

    /**
     * Mode passed by the caller; compared against Constants.BUNDLE_TRIGGER_ADD, _SET and _EDIT in
     * onCreate, on submit and in the SET_TRIGGER callback.
     */
    private String way = "";
    /**
     * Only filled in set mode, where it supplies the template id, point id and data format.
     */
    private TerminalDetailBean.PointBean pointBean;
    /**
     * Only filled in edit mode, where it supplies the trigger id, names, thresholds and condition
     * code.
     */
    private TriggerListBean.DataBean dataBean;

    /**
     * 编辑时，上一页传递的触发器id
     */
    private int chooseTriggerId;

    /**
     * 触发条件选项：开关量数据点用 triggerOnOffList，其余用 triggerTypeList
     */
    private ArrayList<String> triggerOnOffList = new ArrayList<>();
    private ArrayList<String> triggerTypeList = new ArrayList<>();

    /**
     * Template id sent by SetTrigger and used to fetch the point list; set by the template dialog
     * or by onCreate in set and edit modes.
     */
    private String chooseTplId = "";
    /**
     * Id of the chosen data point, sent by both SetTrigger and ModifyTrigger.
     */
    private String choosePId = "";
    /**
     * Data format of the chosen point as text; "1" switches the condition dialog to the on/off
     * list and the 1-based code range.
     */
    private String chooseDataFormat = "";
    /**
     * Condition code sent on submit: 1 and 2 are on and off, 3 to 7 match trigger_type_1 to
     * trigger_type_5, as decoded in onCreate's edit branch.
     */
    private int chooseDataType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_trigger_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back through this activity's UserContract.View methods, so it is
        // made before any click can reach it.
        mPresenter = new UserPresenter(this);

        // Keeps the unused menu button's space in the header bar while hiding it.
        mMore.setVisibility(View.INVISIBLE);
        way = getIntent().getStringExtra(Constants.BUNDLE_WAY);
        if (way.equals(Constants.BUNDLE_TRIGGER_ADD)) {
            mTitle.setText(R.string.trigger_add_title);
        } else if (way.equals(Constants.BUNDLE_TRIGGER_SET)) {
            // Set mode locks template and point: arrows hidden, rows disabled so their click
            // handlers never run, and values greyed out.
            mTriggerAddTemplateImg.setVisibility(View.INVISIBLE);
            mTriggerAddDataImg.setVisibility(View.INVISIBLE);
            mTriggerAddTemplateLin.setEnabled(false);
            mTriggerAddDataLin.setEnabled(false);

            mTriggerAddTemplateValue.setTextColor(Color.parseColor("#B4B5BA"));
            mTriggerAddDataValue.setTextColor(Color.parseColor("#B4B5BA"));

            pointBean = (TerminalDetailBean.PointBean) getIntent().getSerializableExtra(Constants.BUNDLE_TRIGGER_DATA);
            mTitle.setText(R.string.trigger_set_title);

            // Ids are kept as strings because the presenter calls and the dialog callbacks work
            // with string ids.
            chooseTplId = pointBean.getTpl_id() + "";
            choosePId = pointBean.getId() + "";
            chooseDataFormat = pointBean.getData_format() + "";

            mTriggerAddTemplateValue.setText(pointBean.getTpl_name());
            mTriggerAddDataValue.setText(pointBean.getP_name());
        } else if (way.equals(Constants.BUNDLE_TRIGGER_EDIT)) {
            mTriggerAddTemplateImg.setVisibility(View.INVISIBLE);
            mTriggerAddDataImg.setVisibility(View.INVISIBLE);
            mTriggerAddTemplateLin.setEnabled(false);
            mTriggerAddDataLin.setEnabled(false);
            mTriggerAddTemplateValue.setTextColor(Color.parseColor("#B4B5BA"));
            mTriggerAddDataValue.setTextColor(Color.parseColor("#B4B5BA"));

            dataBean = (TriggerListBean.DataBean) getIntent().getSerializableExtra(Constants.BUNDLE_TRIGGER_DATA);
            mTitle.setText(R.string.trigger_edit_title);

            // Kept only for ModifyTrigger; add and set modes leave it at 0 and never send it.
            chooseTriggerId = dataBean.getId();

            chooseTplId = dataBean.getTpl_id() + "";
            choosePId = dataBean.getP_id() + "";

            mTriggerAddName.setText(dataBean.getName());

            mTriggerAddTemplateValue.setText(dataBean.getTpl_name());
            mTriggerAddDataValue.setText(dataBean.getP_name());

            // Thresholds default to empty, and any literal "null" text inside them is removed, so
            // a stored "null" shows as a blank field rather than the word.
            String low = "";
            String high = "";
            if (!isEmpty(dataBean.getLow()))
                low = dataBean.getLow().replace("null", "");
            if (!isEmpty(dataBean.getHigh()))
                high = dataBean.getHigh().replace("null", "");

            // Rebuilds the condition row from the stored code. Example: code 5 shows
            // trigger_type_3 with low in A and high in B; code 4 shows only B with high; codes 3
            // and 7 show only A with low.
            chooseDataType = dataBean.getT_type();
            if (chooseDataType == 3 || chooseDataType == 7) {
                mTriggerAddALin.setVisibility(View.VISIBLE);
                mTriggerAddBLin.setVisibility(View.INVISIBLE);
                mTriggerAddAValue.setText(low);
                mTriggerAddBValue.setText("");
                if (chooseDataType == 3) {
                    mTriggerAddIfValue.setText(getString(R.string.trigger_type_1));
                } else if (chooseDataType == 7) {
                    mTriggerAddIfValue.setText(getString(R.string.trigger_type_5));
                }
            } else if (chooseDataType == 5 || chooseDataType == 6) {
                mTriggerAddALin.setVisibility(View.VISIBLE);
                mTriggerAddBLin.setVisibility(View.VISIBLE);
                mTriggerAddAValue.setText(low);
                mTriggerAddBValue.setText(high);
                if (chooseDataType == 5) {
                    mTriggerAddIfValue.setText(getString(R.string.trigger_type_3));
                } else if (chooseDataType == 6) {
                    mTriggerAddIfValue.setText(getString(R.string.trigger_type_4));
                }
            } else if (chooseDataType == 4) {
                mTriggerAddALin.setVisibility(View.INVISIBLE);
                mTriggerAddBLin.setVisibility(View.VISIBLE);
                mTriggerAddAValue.setText("");
                mTriggerAddBValue.setText(high);
                mTriggerAddIfValue.setText(getString(R.string.trigger_type_2));
            } else {
                // Any other code is treated as a switch point, so the format is forced to "1" and
                // a later tap on the condition row offers only on/off. Codes 1 and 2 get a label;
                // any further code leaves the label as it was.
                chooseDataFormat = "1";
                mTriggerAddALin.setVisibility(View.INVISIBLE);
                mTriggerAddBLin.setVisibility(View.INVISIBLE);
                mTriggerAddAValue.setText("");
                mTriggerAddBValue.setText("");
                if (chooseDataType == 1) {
                    mTriggerAddIfValue.setText(getString(R.string.trigger_type_on));
                } else if (chooseDataType == 2) {
                    mTriggerAddIfValue.setText(getString(R.string.trigger_type_off));
                }
            }

        }

        // Filled after the mode setup and in the same order as the codes, since the condition
        // dialog turns a row position into a code by adding an offset.
        triggerOnOffList.add(getString(R.string.trigger_type_on));
        triggerOnOffList.add(getString(R.string.trigger_type_off));

        triggerTypeList.add(getString(R.string.trigger_type_1));
        triggerTypeList.add(getString(R.string.trigger_type_2));
        triggerTypeList.add(getString(R.string.trigger_type_3));
        triggerTypeList.add(getString(R.string.trigger_type_4));
        triggerTypeList.add(getString(R.string.trigger_type_5));
    }

    /**
     * Closes the screen without saving.
     */
    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    /**
     * Row is disabled outside add mode. Asks for the first page of templates only; the answer
     * arrives in onSuccess as GET_TERMINAL_TYPE_LIST_WITH_PAGE.
     */
    @OnClick(R.id.trigger_add_template)
    public void onTriggerAddTemplateClicked() {
        mPresenter.GetTerminalListWithPage(1);
    }

    /**
     * The point list depends on chooseTplId, so a template must be shown first; the answer arrives
     * in onSuccess as GET_TEMPLATE_DETAIL.
     */
    @OnClick(R.id.trigger_add_data)
    public void onTriggerAddDataClicked() {
        if (isEmpty(mTriggerAddTemplateValue.getText().toString())) {
            ToastUtil.showToast(R.string.dialog_trigger_add_template_first);
        } else {
            mPresenter.GetTemplateDetail(chooseTplId);
        }
    }

    /**
     * Needs a chosen point because the list offered depends on its data format.
     */
    @OnClick(R.id.trigger_add_if)
    public void onTriggerAddIfClicked() {
        if (isEmpty(mTriggerAddDataValue.getText().toString())) {
            ToastUtil.showToast(R.string.dialog_trigger_add_data_first);
        } else {
            // chooseDataFormat "1" marks a switch-type data point, which offers only on/off.
            if (chooseDataFormat.equals("1")) {
                DialogListUtils.getInstance().ShowDialogList(this, getString(R.string.dialog_trigger_add_if), triggerOnOffList, null);
            } else {
                DialogListUtils.getInstance().ShowDialogList(this, getString(R.string.dialog_trigger_add_if), triggerTypeList, null);
            }
            // The listener is set right after the dialog is opened on the shared DialogListUtils
            // instance, so it handles the pick from the list just shown.
            DialogListUtils.getInstance().setOnClickDialogListener(new DialogListUtils.OnClickDialogListener() {
                @Override
                public void onResult(int id, String value, String name, String tag) {
                    // A new condition clears both thresholds so values typed for another condition
                    // are not sent.
                    mTriggerAddAValue.setText("");
                    mTriggerAddBValue.setText("");

                    mTriggerAddIfValue.setText(name);

                    if (chooseDataFormat.equals("1")) {
                        // Example: choosing the second entry (off) with id 1 gives code 2; both
                        // threshold rows are hidden because on/off needs no value.
                        chooseDataType = id + 1;

                        mTriggerAddALin.setVisibility(View.INVISIBLE);
                        mTriggerAddBLin.setVisibility(View.INVISIBLE);
                    } else {
                        // Example: choosing the third entry (trigger_type_3) with id 2 gives code
                        // 5. The visible rows are then picked by comparing the label just set with
                        // the resource strings.
                        chooseDataType = id + 3;

                        if (mTriggerAddIfValue.getText().equals(getString(R.string.trigger_type_1)) || mTriggerAddIfValue.getText().equals(getString(R.string.trigger_type_5))) {
                            // trigger_type_1 (code 3) and trigger_type_5 (code 7) use only the A
                            // value.
                            mTriggerAddALin.setVisibility(View.VISIBLE);
                            mTriggerAddBLin.setVisibility(View.INVISIBLE);
                        } else {
                            if (mTriggerAddIfValue.getText().equals(getString(R.string.trigger_type_2))) {
                                // trigger_type_2 (code 4) uses only the B value; any other numeric
                                // condition uses both.
                                mTriggerAddALin.setVisibility(View.INVISIBLE);
                                mTriggerAddBLin.setVisibility(View.VISIBLE);
                            } else {
                                mTriggerAddALin.setVisibility(View.VISIBLE);
                                mTriggerAddBLin.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks run in form order and stop at the first failure, so only one toast shows. A and B are
     * required only while their rows are VISIBLE; rows left INVISIBLE or GONE skip the check.
     */
    @OnClick(R.id.trigger_add_btn)
    public void onTriggerAddBtnClicked() {
        if (isEmpty(mTriggerAddName.getText().toString())) {
            ToastUtil.showToast(R.string.device_trigger_add_name_error);
        } else if (isEmpty(mTriggerAddTemplateValue.getText().toString())) {
            ToastUtil.showToast(R.string.device_trigger_add_template_error);
        } else if (isEmpty(mTriggerAddDataValue.getText().toString())) {
            ToastUtil.showToast(R.string.device_trigger_add_data_error);
        } else if (isEmpty(mTriggerAddIfValue.getText().toString())) {
            ToastUtil.showToast(R.string.device_trigger_add_if_error);
        } else if (mTriggerAddALin.getVisibility() == View.VISIBLE && mTriggerAddAValue.getText().toString().equals("")) {
            ToastUtil.showToast(R.string.device_trigger_add_a_error);
        } else if (mTriggerAddBLin.getVisibility() == View.VISIBLE && mTriggerAddBValue.getText().toString().equals("")) {
            ToastUtil.showToast(R.string.device_trigger_add_b_error);
        } else {
            // Hidden threshold fields are sent as well; the steps above leave them empty whenever
            // their row is hidden.
            if (way.equals(Constants.BUNDLE_TRIGGER_EDIT)) {
                mPresenter.ModifyTrigger(chooseTriggerId, mTriggerAddName.getText().toString(), choosePId, mTriggerAddAValue.getText().toString(), mTriggerAddBValue.getText().toString(), chooseDataType);
            } else {
                // Set mode uses this same call with the template and point ids taken from the
                // passed point.
                mPresenter.SetTrigger(chooseTplId, mTriggerAddName.getText().toString(), choosePId, mTriggerAddAValue.getText().toString(), mTriggerAddBValue.getText().toString(), chooseDataType);
            }
        }
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void onSuccess(Object object, HttpApiType type) {
        // Only entries with a non-empty name are listed; the id list holds their template ids in
        // the same order as the shown "name model" labels.
        if (type == HttpApiType.GET_TERMINAL_TYPE_LIST_WITH_PAGE) {
            AddTerminalBean addTerminalBean = (AddTerminalBean) object;
            if (addTerminalBean != null) {
                ArrayList<String> id = new ArrayList<>();
                ArrayList<String> value = new ArrayList<>();

                for (int i = 0; i < addTerminalBean.getData().size(); i++) {
                    AddTerminalBean.DataBean dataBean = addTerminalBean.getData().get(i);
                    if (!isEmpty(dataBean.getName())) {
                        id.add(dataBean.getTpl_id() + "");
                        value.add(dataBean.getName() + " " + dataBean.getModel());
                    }
                }

                // An empty result opens no dialog and leaves the current choice as it is.
                if (value.size() > 0) {
                    DialogListUtils.getInstance().ShowDialogList(this, getString(R.string.dialog_trigger_add_template), value, id);
                    DialogListUtils.getInstance().setOnClickDialogListener(new DialogListUtils.OnClickDialogListener() {
                        @Override
                        public void onResult(int id, String value, String name, String tag) {
                            // A new template makes the point, the condition and both thresholds
                            // invalid, so all are cleared and the threshold rows collapsed with
                            // GONE.
                            mTriggerAddDataValue.setText("");
                            mTriggerAddIfValue.setText("");
                            mTriggerAddAValue.setText("");
                            mTriggerAddBValue.setText("");
                            mTriggerAddALin.setVisibility(View.GONE);
                            mTriggerAddBLin.setVisibility(View.GONE);

                            // The callback's tag carries the picked template id, which the next
                            // point-list request uses.
                            chooseTplId = tag;
                            mTriggerAddTemplateValue.setText(name);
                        }
                    });
                }
            }
        } else if (type == HttpApiType.GET_TEMPLATE_DETAIL) {
            TemplateDetailBean addTerminalBean = (TemplateDetailBean) object;
            if (addTerminalBean != null) {
                ArrayList<String> id = new ArrayList<>();
                ArrayList<String> value = new ArrayList<>();
                ArrayList<String> tag = new ArrayList<>();

                // Rows without a point name are skipped; ids, names and data formats are collected
                // at matching indexes.
                for (int i = 0; i < addTerminalBean.getPoints().size(); i++) {
                    TemplateDetailBean.PointsBean dataBean = addTerminalBean.getPoints().get(i);
                    if (!isEmpty(dataBean.getP_name())) {
                        id.add(dataBean.getId() + "");
                        value.add(dataBean.getP_name());
                        tag.add(dataBean.getData_format() + "");
                    }
                }

                if (value.size() > 0) {
                    // This overload is given ids, labels and formats; in the callback value
                    // carries the point id, name its label and tag its data format.
                    DialogListUtils.getInstance().ShowDialogList(this, getString(R.string.dialog_trigger_add_data), id, value, tag);
                    DialogListUtils.getInstance().setOnClickDialogListener(new DialogListUtils.OnClickDialogListener() {
                        @Override
                        public void onResult(int id, String value, String name, String tag) {
                            // A new point clears the condition and thresholds, since its data
                            // format may change which conditions apply.
                            mTriggerAddIfValue.setText("");
                            mTriggerAddAValue.setText("");
                            mTriggerAddBValue.setText("");
                            mTriggerAddALin.setVisibility(View.GONE);
                            mTriggerAddBLin.setVisibility(View.GONE);

                            choosePId = value;
                            mTriggerAddDataValue.setText(name);

                            // Stored so the next condition tap offers the list that fits this
                            // point.
                            chooseDataFormat = tag;
                        }
                    });
                }
            }
        } else if (type == HttpApiType.SET_TRIGGER) {
            // Add and set modes both end in SET_TRIGGER and differ only in the message shown.
            if (way.equals(Constants.BUNDLE_TRIGGER_ADD)) {
                ToastUtil.showToast(R.string.trigger_add_success);
            } else {
                ToastUtil.showToast(R.string.trigger_set_success);
            }
            finish();
        } else if (type == HttpApiType.MODIFY_TRIGGER) {
            ToastUtil.showToast(R.string.trigger_edit_success);
            finish();
        }
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }
}
