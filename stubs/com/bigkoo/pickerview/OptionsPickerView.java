// Replacement for the pickerview library's OptionsPickerView: one wheel of options; submit reports the
// chosen index.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private NumberPicker wheel;
    private List<T> items;
    private int option1;

    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> items) {
        this.items = items;
        option1 = 0;
        if (wheel != null) fill();
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        if (wheel != null && items != null && option1 < items.size()) wheel.setValue(option1);
    }

    private void fill() {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, n)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.min(option1, labels.length - 1));
    }

    @Override
    View createContent() {
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill();
        return wheel;
    }

    @Override
    void onSubmit() {
        if (listener != null && items != null && !items.isEmpty()) {
            option1 = wheel.getValue();
            // This stub has only one wheel, so the second and third options are always 0; the
            // library reports the positions of its second and third wheels when those are set.
            listener.onOptionsSelect(option1, 0, 0, null);
        }
    }

    public static class Builder {
        private final OptionsPickerView<Object> view;

        public Builder(Context context, OnOptionsSelectListener listener) {
            view = new OptionsPickerView<>(context, listener);
        }

        public Builder setCancelText(String text) {
            view.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            view.submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            view.titleText = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            view.titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            view.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            view.submitColor = color;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> OptionsPickerView<T> build() {
            return (OptionsPickerView<T>) (OptionsPickerView<?>) view;
        }
    }
}
