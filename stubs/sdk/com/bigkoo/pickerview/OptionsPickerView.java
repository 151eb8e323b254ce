// Stand-in for Android-PickerView 3.x's OptionsPickerView and its Builder (not served by the
// registry): a small dialog with one android.widget.NumberPicker per level (levels 2 and 3 follow
// the item chosen above them), a "取消" button that closes it and a "确定" button that reports the
// chosen indexes (0 for unused levels) and closes it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        this.options1 = options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final Context context = builder.context;
        final Dialog shown = new Dialog(context);
        dialog = shown;

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker picker1 = addPicker(wheels);
        final NumberPicker picker2 = options2 != null ? addPicker(wheels) : null;
        final NumberPicker picker3 = options2 != null && options3 != null ? addPicker(wheels) : null;

        fill(picker1, options1);
        if (options1 != null && builder.option1 > 0 && builder.option1 < options1.size()) {
            picker1.setValue(builder.option1);
        }
        refresh(picker1, picker2, picker3, true);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh(picker1, picker2, picker3, true);
            }
        });
        if (picker2 != null) {
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(picker1, picker2, picker3, false);
                }
            });
        }

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTag("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setTag("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int o1 = index(picker1, options1);
                List<T> level2 = options2 != null && o1 < options2.size() ? options2.get(o1) : null;
                int o2 = index(picker2, level2);
                List<List<T>> byCity = options3 != null && o1 < options3.size() ? options3.get(o1) : null;
                int o3 = index(picker3, byCity != null && o2 < byCity.size() ? byCity.get(o2) : null);
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(o1, o2, o3, v);
                }
                shown.dismiss();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        View divider = new View(context);
        // In Android-PickerView the divider colour paints the lines around the selected wheel row,
        // but here it paints one line between the buttons and the wheels.
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(wheels);

        shown.setContentView(root);
        shown.setCanceledOnTouchOutside(builder.outSideCancelable);
        if (shown.getWindow() != null) {
            shown.getWindow().setGravity(Gravity.BOTTOM);
        }
        shown.show();
    }

    private NumberPicker addPicker(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // In Android-PickerView the text size always applies and the centre colour paints only the
        // selected row. Here both apply to every row, and only from Android 10, because
        // NumberPicker has setTextColor and setTextSize only from API 29. On older phones the
        // wheels keep the platform's look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(builder.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    builder.contentTextSize, builder.context.getResources().getDisplayMetrics()));
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Refills the lower levels from the items chosen above; level 2 too when level 1 changed. */
    private void refresh(NumberPicker picker1, NumberPicker picker2, NumberPicker picker3, boolean level2) {
        if (picker2 == null) {
            return;
        }
        int i1 = picker1.getValue();
        if (level2) {
            fill(picker2, i1 < options2.size() ? options2.get(i1) : null);
        }
        if (picker3 != null) {
            List<List<T>> byCity = i1 < options3.size() ? options3.get(i1) : null;
            int i2 = picker2.getValue();
            fill(picker3, byCity != null && i2 < byCity.size() ? byCity.get(i2) : null);
        }
    }

    /** The picker's index, kept inside the list it picks from (0 when there is nothing to pick). */
    private static int index(NumberPicker picker, List<?> items) {
        if (picker == null || items == null || items.isEmpty()) {
            return 0;
        }
        return Math.min(picker.getValue(), items.size() - 1);
    }

    private void fill(NumberPicker picker, List<T> items) {
        int count = items == null ? 0 : items.size();
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            T item = items.get(i);
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }
}
