/*
 * Edits a free-text errand remark and returns it to the caller as the remark extra with RESULT_OK.
 * onCreate pre-fills the text from the launching intent. It then installs a length filter capped
 * at 30 characters and a watcher that undoes emoji inserts and refreshes the 30-character counter.
 * The watcher keeps its pre-edit text and its reset flag in the activity's fields.
 */
package cn.cytevex.app.leg.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.leg.work.R;
import cn.cytevex.ui.widget.edittext.ClearEditText;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * @use 跑腿-->跑腿备注信息
 */
@Route(path = "/LegWork/LegworkRemarkActivity")
public class LegworkRemarkActivity extends ActionBarActivity {

    private String TAG = "cytevex--" + LegworkRemarkActivity.class.getSimpleName();
    private ClearEditText etRemark;
    private TextView limitText;
    /**
     * 光标开始位置
     */
    private int cursorPos;
    /**
     * 输入表情前的editText内容
     */
    private String inputAfterText;
    /**
     * 是否重置了EditText的内容
     */
    private boolean resetText;

    /**
     * The filter keeps one less than this value, so 31 gives the 30 characters the counter shows.
     */
    private int maxLen = 31;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legwork_remark);
        initView();
        String remark = getIntent().getStringExtra("remark");
        if (!TextUtils.isEmpty(remark)) {
            etRemark.setText(remark);
        }
        // Runs after the pre-fill, so the initial remark passes through neither the filter nor the
        // watcher, and the counter is not set until the first edit.
        ExcludeEmoji();
    }

    private void initView() {
        etRemark = (ClearEditText) findViewById(R.id.et_remark);
        limitText = (TextView) findViewById(R.id.limit_text);
        setDefaultBar(getString(R.string.title_legwork_remark));
        setRightLayout("确定", -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmClick();
            }
        });
    }

    /**
     * 确认备注信息
     */
    private void confirmClick() {
        Intent intent = new Intent();
        // An empty remark is returned as an empty string.
        intent.putExtra("remark", etRemark.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void ExcludeEmoji() {
        etRemark.setFilters(new InputFilter[]{new MaxTextLengthFilter(maxLen)});
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = etRemark.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While resetText is set, the nested callbacks from the setText below skip the
                // check and clear the flag instead.
                if (!resetText) {
                    // Only inserts of two or more characters are checked, so a paste mixing text
                    // and emoji is undone as a whole.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        try {
                            CharSequence input = s.subSequence(start, start + count);
                            if (StringUtils.containsEmoji(input.toString())) {
                                resetText = true;
                                ToastUtils.warning(getString(R.string.not_support_emoji));
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                etRemark.setText(inputAfterText);
                                CharSequence text = etRemark.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogHelper.e(TAG, "onTextChanged :" + e.getMessage());
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter updates on every change, including the restore after an emoji.
                limitText.setText(s.length() + "/" + 30);
                limitText.setTextColor(getResources().getColor(R.color.color_black_99));
            }
        });
    }

    /**
     * Limits the total length by trimming each insert to the room left.
     */
    class MaxTextLengthFilter implements InputFilter {

        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max - 1;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left is the maximum minus the text that stays after the replaced range is
            // removed. With 28 characters present and 5 pasted at the end, keep is 30 - 28 = 2.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep < end - start) {
                // Warns whenever an insert is cut, with the limit filled into the message.
                ToastUtils.warning(String.format(getString(R.string.limit_cancel_reason), mMaxLength + ""));
            }
            // A keep of 0 or less drops the insert entirely, enough room returns null to accept it
            // unchanged, and otherwise only the first keep characters are inserted; in the
            // example, 2 of the 5.
            return keep <= 0 ? "" : keep >= end - start ? null : source.subSequence(start, start + keep);
        }
    }
}
