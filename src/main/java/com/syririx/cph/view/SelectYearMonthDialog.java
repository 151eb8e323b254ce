/*
 * Lets the user pick one month or a contiguous run of months from a grid and reports the choice
 * when OK is pressed. setRangeDate builds the ordered "yyyy-MM" list that every index refers to.
 * It must run before setSelectedMonth, which looks dates up in that list. setDisabledMonth
 * supplies months that can be neither picked nor spanned. The selection is two indices into the
 * list, which the adapter reads on each redraw, so every setter and click ends with
 * notifyDataSetChanged.
 */
package com.syririx.cph.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.syririx.cph.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 选择续费月份: 在给定范围的月份格子里, 第一次点选开始月份, 再点一个之后的月份作为结束月份,
 * 选中一段连续的月份; 已缴费的月份不能选, 也不能被包含在所选的一段里。月份格式 "yyyy-MM"。
 */
public class SelectYearMonthDialog extends Dialog {
    private List<String> mMonths = new ArrayList<>();
    /**
     * Matched by exact string, so entries must use the same zero-padded four-digit year and
     * two-digit month form that setRangeDate produces.
     */
    private Set<String> mDisabledMonths = new HashSet<>();
    /**
     * 所选开始/结束月份在 mMonths 中的下标, -1 表示没有
     */
    private int mStart = -1;
    /**
     * When not -1, mEnd is greater than mStart and no disabled month lies between them; -1 means
     * only the start month is chosen.
     */
    private int mEnd = -1;
    private OkClickListener mOkClickListener;
    private MonthAdapter mAdapter = new MonthAdapter();

    public SelectYearMonthDialog(@NonNull Context context) {
        super(context, R.style.My_Dialog_Common);
        setContentView(R.layout.dialog_select_year_month);
        GridView gridMonth = (GridView) findViewById(R.id.grid_month);
        gridMonth.setAdapter(mAdapter);
        gridMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMonthClick(position);
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick();
            }
        });
    }

    /**
     * 可选的月份范围(含两端), 月份 1-12
     */
    public SelectYearMonthDialog setRangeDate(int startYear, int startMonth, int endYear, int endMonth) {
        mMonths.clear();
        int year = startYear;
        int month = startMonth;
        // Example: month 11 of year Y through month 2 of Y+1 gives four entries, the last two in
        // Y+1. If the start is after the end, the list stays empty.
        while (year < endYear || (year == endYear && month <= endMonth)) {
            mMonths.add(String.format(Locale.US, "%04d-%02d", year, month));
            if (++month > 12) {
                month = 1;
                year++;
            }
        }
        // Old indices would point at other months in the rebuilt list, so any selection is
        // cleared.
        mStart = -1;
        mEnd = -1;
        mAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 已缴费的月份("yyyy-MM"), 不可选
     */
    public SelectYearMonthDialog setDisabledMonth(List<String> paidMonths) {
        mDisabledMonths.clear();
        if (paidMonths != null) {
            mDisabledMonths.addAll(paidMonths);
        }
        mAdapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 恢复上次的选择; endDate 为空表示只选了一个月。不在范围内或含已缴费月份的部分不恢复
     */
    public SelectYearMonthDialog setSelectedMonth(String startDate, String endDate) {
        mStart = -1;
        mEnd = -1;
        // Gives -1 when the date is outside the range or absent, which leaves nothing selected.
        int start = mMonths.indexOf(startDate);
        if (start >= 0 && !isDisabled(start)) {
            mStart = start;
            int end = TextUtils.isEmpty(endDate) ? -1 : mMonths.indexOf(endDate);
            if (end > start && isRangeFree(start, end)) {
                mEnd = end;
            }
        }
        mAdapter.notifyDataSetChanged();
        return this;
    }

    public SelectYearMonthDialog setOKClickListener(OkClickListener listener) {
        mOkClickListener = listener;
        return this;
    }

    /**
     * 点了第 position 个月份格子
     */
    void onMonthClick(int position) {
        if (isDisabled(position)) {
            return;
        }
        // Three cases. With only a start chosen, a later month ends the span if nothing between is
        // paid. Clicking the lone start again clears it. Any other click, including an earlier
        // month or any click once a full span exists, restarts with just this month. Example:
        // start 2, month 4 paid, clicking 5 shows the toast and keeps only 2 selected.
        if (mStart >= 0 && mEnd < 0 && position > mStart) {
            // 已有开始月份, 选结束月份
            if (!isRangeFree(mStart, position)) {
                Toast.makeText(getContext(), R.string.select_month_paid_between, Toast.LENGTH_SHORT).show();
                return;
            }
            mEnd = position;
        } else if (mStart == position && mEnd < 0) {
            // 再点一次取消
            mStart = -1;
        } else {
            mStart = position;
            mEnd = -1;
        }
        mAdapter.notifyDataSetChanged();
    }

    void onOkClick() {
        if (mStart < 0) {
            return;
        }
        // Index of the final selected month, which is the start itself for a single-month choice.
        int last = mEnd < 0 ? mStart : mEnd;
        if (mOkClickListener != null) {
            // subList's end is exclusive, hence last + 1. For start 2 and end 4 this joins three
            // months with commas and passes a count of 3. endDate is null for a single month.
            mOkClickListener.onClick(mMonths.get(mStart), mEnd < 0 ? null : mMonths.get(mEnd),
                    TextUtils.join(",", mMonths.subList(mStart, last + 1)), last - mStart + 1);
        }
        // Reached only with a selection; pressing OK with nothing selected leaves the dialog open.
        dismiss();
    }

    boolean isDisabled(int position) {
        return mDisabledMonths.contains(mMonths.get(position));
    }

    boolean isSelected(int position) {
        return mStart >= 0 && position >= mStart && position <= (mEnd < 0 ? mStart : mEnd);
    }

    /**
     * Inclusive at both ends, so a paid start or end month also makes the span unusable.
     */
    private boolean isRangeFree(int start, int end) {
        for (int i = start; i <= end; i++) {
            if (isDisabled(i)) {
                return false;
            }
        }
        return true;
    }

    public interface OkClickListener {
        void onClick(String startDate, String endDate, String selectedDates, int selectedCount);
    }

    /**
     * 月份格子: 选中绿底白字, 已缴费灰底, 其余白底
     */
    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMonths.size();
        }

        @Override
        public String getItem(int position) {
            return mMonths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the grid ask isEnabled per position, so paid months cannot be
            // clicked.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return !isDisabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep the gravity and 48dp minimum height set when first created; only
            // text, state and colours are refreshed below.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            }
            String month = mMonths.get(position);
            // Splits the "yyyy-MM" entry back into year (chars 0-3) and month (after the dash) to
            // fill the format string.
            int year = Integer.parseInt(month.substring(0, 4));
            int monthOfYear = Integer.parseInt(month.substring(5));
            boolean disabled = isDisabled(position);
            boolean selected = isSelected(position);
            cell.setText(parent.getContext().getString(disabled ? R.string.month_cell_paid_format
                    : R.string.month_cell_format, year, monthOfYear));
            cell.setEnabled(!disabled);
            cell.setSelected(selected);
            // The selected colour is checked first, so it wins over the paid colour.
            cell.setBackgroundColor(parent.getResources().getColor(selected ? R.color.colorPrimary
                    : disabled ? R.color.grey_e6 : R.color.white));
            cell.setTextColor(parent.getResources().getColor(selected ? R.color.white : R.color.grey_666));
            return cell;
        }
    }
}
