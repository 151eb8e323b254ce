/*
 * Lets the user enter a licence plate one character at a time across eight tappable cells, with
 * input coming from a separately supplied PlatenumKeyboardView. Tapping a cell selects it and
 * opens that keyboard in a mode chosen by the cell's position. Each key press stores the character
 * in the plateno array, shows it in the cell and moves on, while the back key clears the cell or
 * steps backward. The new-energy checkbox shows or hides the eighth cell and decides whether seven
 * or eight characters make up the plate. setKeyBoardView must be called before any cell is tapped,
 * and the listener gets getPlateNum's result when the keyboard closes or the checkbox changes.
 */
package com.syririx.cph.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syririx.cph.R;
import com.syririx.cph.utils.ValidatorUtil;

import java.util.ArrayList;

/**
 * <p>车牌号选择器</p>
 *
 */
public class PlatenumPickerView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PlatenumKeyboardView.OnKeyBoardListener {
    /**
     * closeKeyboard casts this to Activity, so the view expects to be created with an Activity
     * context.
     */
    private Context mContext;
    // 选择的车牌号
    private String[] plateno = new String[]{"", "", "", "", "", "", "", ""};
    // 记录当前选择中选择的Item
    private TextView selectedPickerItem;
    // 记录当前选择中的Picker索引
    private int selectedPickerItemIndex;
    // 车牌号选择布局
    private ArrayList<TextView> pickerItemList;
    // 键盘
    private PlatenumKeyboardView platenumKeyboardView;
    // 车牌后一位选择框
    private View lastPickerView;
    // 车牌后一位选择框之后的间距
    private View lastSpacingView;
    // 新能源车牌
    private CheckBox newEnergy;

    /**
     * Only this two-argument constructor is declared, the one used when the view is inflated from
     * XML.
     */
    public PlatenumPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_plateno_picker_v2, this);
        // The order of these ids fixes each cell's index, which is both its slot in plateno and
        // the input to getKeyboardType.
        int[] pickerIds = new int[]{
                R.id.tv_picker1, R.id.tv_picker2, R.id.tv_picker3, R.id.tv_picker4,
                R.id.tv_picker5, R.id.tv_picker6, R.id.tv_picker7, R.id.tv_picker8
        };
        pickerItemList = new ArrayList<>();
        for (int id : pickerIds) {
            TextView picker = (TextView) findViewById(id);
            picker.setOnClickListener(this);
            pickerItemList.add(picker);
        }
        // This is the same TextView as the eighth list entry; the checkbox toggles its visibility.
        lastPickerView = findViewById(R.id.tv_picker8);
        lastSpacingView = findViewById(R.id.last_spacing);
        newEnergy = (CheckBox) findViewById(R.id.cb_new_energy_car);
        // onCheckedChanged runs only when the checked state actually changes, so until then the
        // eighth cell's visibility is whatever the layout declares.
        newEnergy.setOnCheckedChangeListener(this);
    }


    /**
     * <p>设置车牌号，匹配车牌号规则的车牌号并设置成功返回TRUE，否则返回FALSE</p>
     *
     * @param plateNum
     */
    public boolean setPlateNum(String plateNum) {
        boolean result = false;
        // If the validator accepts a 7-character string, cells 0 to 6 are filled and new-energy is
        // unchecked; cell 7 keeps any earlier content, but getPlateNum skips it while unchecked.
        if (ValidatorUtil.isPlateNumber(plateNum)) {
            for (int i = 0; i < plateNum.length(); i++) {
                plateno[i] = String.valueOf(plateNum.charAt(i));
                pickerItemList.get(i).setText(plateno[i]);
            }
            //  非7位车牌则勾选新能源
            newEnergy.setChecked(plateNum.length() != 7);
            // The setChecked call above only reaches the listener, through onCheckedChanged, when
            // it flips the state; filling the cells alone does not call onFinish.
            result = true;
        }
        return result;
    }

    /**
     * <p>获取车牌号</p><br/>
     * 如果车牌号不符合验证规则则返回null
     *
     * @return 车牌号字符串，若无会则返回null
     */
    public String getPlateNum() {
        // Unchecked joins plateno[0..6]; checked joins all eight entries.
        boolean newPlateNo = newEnergy.isChecked();
        StringBuilder sb = new StringBuilder();
        int size = plateno.length;
        for (int i = 0; i < size; i++) {
            // Stops before the eighth entry when the plate is not new-energy, so text left in the
            // hidden cell is ignored.
            if (!newPlateNo && i == size - 1) break;
            sb.append(plateno[i]);
        }
        // Empty cells add nothing to the join, so two blank cells in a fuel plate give length 5
        // and a null result rather than a string with gaps.
        int length = sb.length();
        String plateNum = sb.toString();
        //  燃油车&&长度为7 | 新能源&&长度为8；验证通过，反之为null
        if ((length == 7 && !newPlateNo) || (length == 8 && newPlateNo)) {
            if (!ValidatorUtil.isPlateNumber(plateNum)) {
                plateNum = null;
            }
        } else {
            plateNum = null;
        }
        return plateNum;
    }

    /**
     * <p>根据选择器索引获取键盘类型</p>
     *
     * @return 键盘类型
     */
    private int getKeyboardType(int index) {
        int type;
        // Cell 0 gets the province keys, cell 1 letters only, and every later cell digits and letters.
        switch (index) {
            case 0:
                type = PlatenumKeyboardView.KEYBOARD_TYPE_PROVINCE;
                break;
            case 1:
                type = PlatenumKeyboardView.KEYBOARD_TYPE_ALPHABET;
                break;
            default:
                type = PlatenumKeyboardView.KEYBOARD_TYPE_DIGIT_ALPHABET;
                break;
        }
        return type;
    }

    @Override
    public void onClick(View v) {
        // All eight cells take the same path: hide the system keyboard, move focus to the tapped
        // cell, then select it.
        switch (v.getId()) {
            case R.id.tv_picker1:
            case R.id.tv_picker2:
            case R.id.tv_picker3:
            case R.id.tv_picker4:
            case R.id.tv_picker5:
            case R.id.tv_picker6:
            case R.id.tv_picker7:
            case R.id.tv_picker8:
                //  先隐藏系统软键盘，避免与自定义键盘重叠
                closeKeyboard();
                // The cell is made focusable and asked for focus, so focus moves to the tapped
                // cell.
                v.setFocusable(true);
                v.requestFocusFromTouch();
                v.requestFocus();
                selectPickerItem((TextView) v);
                break;
        }
    }

    /**
     * <p>选择车牌格子并打开键盘</p><br/>
     * 该方法会移除选中状态TextView的选中状态，并打开键盘<br/>
     * 刚选中的TextView会被赋予选中样式
     *
     * @param selectItem 选中的格子
     */
    private void selectPickerItem(TextView selectItem) {
        // Only one cell carries the selected state at a time; the previous one is cleared first.
        if (selectedPickerItem != null && selectedPickerItem.isSelected()) {
            selectedPickerItem.setSelected(false);
        }
        selectItem.setSelected(true);
        selectedPickerItem = selectItem;
        // The index comes from the cell's position in pickerItemList, which matches the pickerIds
        // order.
        selectedPickerItemIndex = pickerItemList.indexOf(selectedPickerItem);
        // Needs setKeyBoardView to have been called, since platenumKeyboardView is dereferenced
        // here.
        platenumKeyboardView.open(getKeyboardType(selectedPickerItemIndex));
    }

    /**
     * <p>设置选中格子的内容</p><br/>
     *
     * @param text 需要设置的内容
     */
    private void setPickerItemText(CharSequence text) {
        // Does nothing before any cell has been selected; otherwise the cell's text and plateno
        // stay in step.
        if (selectedPickerItem != null) {
            selectedPickerItem.setText(text);
            plateno[selectedPickerItemIndex] = text.toString();
        }
    }

    /**
     * <p>选中下一个格子并打开键盘</p><br/>
     */
    private void nextPickerItem() {
        // The last usable index is 7 with new-energy checked and 6 without. Example: unchecked, a
        // key typed at index 6 fills that cell and then closes the keyboard instead of moving to
        // the hidden cell 7.
        if ((newEnergy.isChecked() && selectedPickerItemIndex < 7) || (!newEnergy.isChecked() && selectedPickerItemIndex < 6)) {
            ++selectedPickerItemIndex;
            TextView nextPickerItem = pickerItemList.get(selectedPickerItemIndex);
            // 选中下一个
            selectPickerItem(nextPickerItem);
        } else {
            // 超出则关闭键盘
            platenumKeyboardView.close();
        }
    }

    /**
     * <p>选中上一个格子功能（并打开键盘）/清楚当前内容（切打开键盘）</p><br/>
     * 如果当前格子还有字符，不会选中上一个格子称为清除当前格内容并打开键盘（{@link PlatenumPickerView#setPickerItemText(CharSequence)}），<br/>
     * 如果没有内容则选中上一个格子并打开键盘（{@link PlatenumPickerView#selectPickerItem(TextView)}<br/>
     */
    private void previousPickerItem() {
        // Example: at index 3 with text, the press clears cell 3 and stays; at index 3 when empty,
        // it selects cell 2, reopening the keyboard for that position, and clears it; at index 0
        // it only clears cell 0.
        if (selectedPickerItemIndex > 0) {
            // 判断当前的格子是否有内容
            String currentText = plateno[selectedPickerItemIndex];
            if (!TextUtils.isEmpty(currentText)) {
                setPickerItemText("");
            } else {
                // 选中上一个
                --selectedPickerItemIndex;
                TextView pickerView = pickerItemList.get(selectedPickerItemIndex);
                selectPickerItem(pickerView);
                // Clearing comes after the move, so one back press both steps back and erases the
                // previous character.
                setPickerItemText("");
            }
        } else {
            plateno[selectedPickerItemIndex] = "";
            setPickerItemText("");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE removes the eighth cell and its spacing from the layout rather than leaving blank
        // space.
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        lastPickerView.setVisibility(visibility);
        lastSpacingView.setVisibility(visibility);
        // Toggling changes the length rule in getPlateNum, so the listener is told at once; the
        // eighth character is kept while hidden and counts again if the box is rechecked.
        triggerOnFinish();
    }

    /**
     * <p>设置键盘</p>
     *
     * @param platenumKeyboardView 键盘
     */
    public void setKeyBoardView(PlatenumKeyboardView platenumKeyboardView) {
        this.platenumKeyboardView = platenumKeyboardView;
        // Registers this view for the keyboard's key, back and close callbacks.
        this.platenumKeyboardView.setOnKeyBoardKeyClick(this);
    }

    /**
     * Stores the key before advancing, because nextPickerItem changes selectedPickerItemIndex.
     */
    @Override
    public void onKeyButtonClick(CharSequence key) {
        // 输出显示
        setPickerItemText(key);
        // 跳转下一个选择
        nextPickerItem();
    }

    @Override
    public void onKeyBoardClose() {
        // 如果实现了点击完成回调就调用
        triggerOnFinish();
    }

    // dispatch finish event
    private void triggerOnFinish() {
        // The listener is optional, and the value passed may be null when the plate is incomplete
        // or fails validation.
        if (onPlateNumPickerListener != null) {
            onPlateNumPickerListener.onFinish(getPlateNum());
        }
    }

    @Override
    public void onBackKeyClick() {
        // 返回上一个选择
        previousPickerItem();
    }

    private OnPlateNumPickerListener onPlateNumPickerListener;

    /**
     * <p>设置键盘事件回调</p>
     *
     * @param listener 事件回调
     */
    public void setPlateNumPickerListener(OnPlateNumPickerListener listener) {
        this.onPlateNumPickerListener = listener;
    }

    /**
     * <p>车牌号选择回调接口</p>
     * 当完成车牌号输入或者车牌号出现变动时调用
     * 无论车牌号是否符合验证规则均都回调
     *
     * @see PlatenumPickerView#getPlateNum()
     */
    public interface OnPlateNumPickerListener {
        /**
         * <p>车牌号变化或者完成编辑时返回</p>
         *
         * @param plateNum 当前的车牌号，如果不符合验证规则为null
         */
        void onFinish(String plateNum);
    }

    /**
     * <p>关闭键盘</p><br/>
     */
    private void closeKeyboard() {
        // peekDecorView returns null if the window's decor has not been created yet, in which case
        // nothing is hidden.
        View view = ((Activity) mContext).getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
