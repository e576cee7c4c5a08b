/*
 * Edits one personal-info item chosen by the int extra "EXTAL_PERSONAL" and hands the edit back to
 * the caller, using the item code as the result code. switchSubInfoFunc stores the code, hides the
 * editors and shows only the one for that item, prefilled from the stored user record or saved
 * preferences. Text items (0 signature, 1 nickname, 2 phone) return a String under
 * "EXTAL_PERSONAL" through onMBtnRightClicked. Numeric items (3 sex, 4 height, 5 age, 6 weight)
 * return an int under "infoData" through resultUserInfoData.
 */
package xfkj.fitpro.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.jdqm.tapelibrary.TapeView;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.view.XEditText;

public class PersonalInfoSubActivity extends NewBaseActivity {
  TextView mToolbarTitle;
  Button mBtnRight;
  TextView mTvFinish;
  TextView mTvSex;
  TextView mTvDate;
  TextView mTvWeight;
  TextView mTvHeight;
  RadioButton mRadiobtnMan;
  RadioButton mRadiobtnWman;
  RadioGroup mRadioGroup;
  WheelView mWheelView;
  LinearLayout mLlHeight;
  LinearLayout mLlSex;
  LinearLayout mLlWeight;
  LinearLayout mLlBirthday;
  LinearLayout mLlSign;
  TapeView mTapeHeight;
  TapeView mTapeWeight;
  XEditText mEdtNickname;
  XEditText mEdtPhone;
  EditText mEdtSign;
  /**
   * Item being edited, set once in switchSubInfoFunc; also sent back as the result code so the
   * caller can tell which item changed.
   */
  private int code;
  /**
   * User record read in initData; only the signature and phone cases read it, to prefill their
   * fields, and onDestroy drops it.
   */
  private QueryDataReponse mUserInfo;

  @Override public int getLayoutId() {
    return R.layout.activity_personal_info_sub;
  }

  @Override public void initData(Bundle savedInstanceState) {
    mUserInfo = DBHelper.getUserInfo();
    // A missing extra gives 0, which opens the signature editor.
    switchSubInfoFunc(getIntent().getIntExtra("EXTAL_PERSONAL", 0));
  }

  @Override public void initListener() {
    // Tape values are floats truncated to int before unit conversion, so the label shows the same
    // whole number that resultUserInfoData returns.
    mTapeHeight.setOnValueChangeListener(value -> mTvHeight.setText(UnitConvertUtils.getConvertHeight((int) value)));
    mTapeWeight.setOnValueChangeListener(value -> mTvWeight.setText(UnitConvertUtils.getConvertWeight((int) value)));
    // The signature's and the phone's confirm, as tv_finish is the nickname's.
    mBtnRight.setOnClickListener(v -> onMBtnRightClicked());
  }

  public void onUserInfoClicked(View view) {
    resultUserInfoData();
  }

  /**
   * Returns nothing while no device is connected: it shows a toast and the screen stays open.
   */
  private void resultUserInfoData() {
    if (!SDKCmdMannager.isConnected()) {
      ToastUtils.showShort(R.string.unconnected);
      return;
    }
    // Stays 0 for any code other than 3 to 6; for sex a checked man button gives 1, otherwise 0.
    int infoData = 0;
    // 3: sex, 5: age, 6: weight, 4: height
    if (code == 3) {
      infoData = mRadiobtnMan.isChecked() ? 1 : 0;
    }
    else if (code == 5) {
      // The wheel's items are Integer ages, so the selected item is the age itself, e.g. index 24
      // gives 30.
      infoData = (int) mWheelView.getAdapter().getItem(mWheelView.getCurrentItem());
    }
    else if (code == 6) {
      infoData = (int) mTapeWeight.getValue();
    }
    else if (code == 4) {
      infoData = (int) mTapeHeight.getValue();
    }
    Intent intent = new Intent();
    intent.putExtra("infoData", infoData);
    setResult(code, intent);
    finish();
  }

  public void onMBtnRightClicked() {
    Intent intent = new Intent();
    switch (code) {
      case 1: // nickname
        // An empty nickname is refused and the screen stays open.
        if (StringUtils.isEmpty(mEdtNickname.getText().toString())) {
          ToastUtils.showLong(R.string.nickname_not_empty);
          return;
        }
        intent.putExtra("EXTAL_PERSONAL", mEdtNickname.getText().toString());
        break;
      case 0: // signature
        // Unlike nickname and phone, the signature is returned without any check, even when empty.
        intent.putExtra("EXTAL_PERSONAL", mEdtSign.getText().toString());
        break;
      case 2: // phone number
        String phoneStr = mEdtPhone.getText().toString();
        // Empty or failing the simple mobile-number pattern both show the same error toast and
        // keep the screen open.
        if (phoneStr.equals("") || !RegexUtils.isMobileSimple(phoneStr)) {
          ToastUtils.showShort(R.string.http_errror_8);
          return;
        }
        intent.putExtra("EXTAL_PERSONAL", mEdtPhone.getText().toString());
        break;
    }
    setResult(code, intent);
    finish();
  }

  private void initTimePicker() {
    mWheelView.setCyclic(true);
    List mTimeList = new ArrayList();
    // Ages 6 to 149, 144 entries, so an age's index is age minus 6.
    for (int i = 6; i < 150; i++) {
      mTimeList.add(i);
    }
    // A saved age outside 6..149 gives -1 from indexOf, so the first entry (age 6) is selected.
    int currentIndex = mTimeList.indexOf(MySPUtils.getAge());
    mWheelView.setCurrentItem(currentIndex == -1 ? 0 : currentIndex);
    mWheelView.setAdapter(new ArrayWheelAdapter<>(mTimeList));
    mWheelView.setOnItemSelectedListener(index -> {
      // The label changes only when the user moves the wheel; it is not set from the initial
      // selection.
      mTvDate.setText(String.valueOf(mTimeList.get(index)));
    });
  }

  private void switchSubInfoFunc(int code) {
    this.code = code;
    String title = "";
    hideAll();
    switch (code) {
      case 1: // nickname
        mEdtNickname.setVisibility(View.VISIBLE);
        title = getString(R.string.modify_nickname);
        mTvFinish.setVisibility(View.VISIBLE);
        break;
      case 0: // signature
        mLlSign.setVisibility(View.VISIBLE);
        title = getString(R.string.a_sign);
        mBtnRight.setVisibility(View.VISIBLE);
        mEdtSign.setText(mUserInfo.getSign());
        break;
      case 2: // phone number
        mEdtPhone.setVisibility(View.VISIBLE);
        title = getString(R.string.phone_num);
        mBtnRight.setVisibility(View.VISIBLE);
        mEdtPhone.setTextEx(mUserInfo.getMobile());
        break;
      case 3: // sex
        title = getString(R.string.sex);
        mLlSex.setVisibility(View.VISIBLE);
        // Saved gender 1 checks the man button; any other value checks the woman button.
        if (MySPUtils.getGender() == 1) {
          mRadiobtnMan.setChecked(true);
        }
        else {
          mRadiobtnWman.setChecked(true);
        }
        break;
      case 5: // age
        mLlBirthday.setVisibility(View.VISIBLE);
        title = getString(R.string.age);
        initTimePicker();
        break;
      case 6: // weight
        mLlWeight.setVisibility(View.VISIBLE);
        title = getString(R.string.weight);
        // Starts at the saved weight only when it exceeds 40, otherwise at 90, e.g. saved 35
        // starts at 90; 20 and 200 bound the tape.
        mTapeWeight.setValue(MySPUtils.getWeight() > 40 ? MySPUtils.getWeight() : 90, 20,
            200, 1f, 10);
        mTvWeight.setText(UnitConvertUtils.getConvertWeight((int) mTapeWeight.getValue()));
        break;
      case 4: // height
        mLlHeight.setVisibility(View.VISIBLE);
        title = getString(R.string.height);
        // Starts at the saved height only when it exceeds 100, otherwise at 164, e.g. saved 95
        // starts at 164; the tape runs from 100 to 230.
        mTapeHeight.setValue(MySPUtils.getHeight() > 100 ? MySPUtils.getHeight() : 164, 100,
            230, 1f, 10);
        mTvHeight.setText(UnitConvertUtils.getConvertHeight((int) mTapeHeight.getValue()));
        break;
    }
    setTitle(title);
  }

  private void hideAll() {
    mLlSign.setVisibility(View.GONE);
    mEdtNickname.setVisibility(View.GONE);
    mEdtPhone.setVisibility(View.GONE);
    mLlHeight.setVisibility(View.GONE);
    mLlBirthday.setVisibility(View.GONE);
    mLlWeight.setVisibility(View.GONE);
  }

  @Override protected void onDestroy() {
    // Drops the reference to the user record before the base class tears the activity down.
    mUserInfo = null;
    super.onDestroy();
  }
}
