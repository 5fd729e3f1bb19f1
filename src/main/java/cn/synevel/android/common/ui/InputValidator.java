/*
 * Validates EditText contents through a shared singleton and reports each failure with the given
 * prompt, either as a toast or as the field's error text depending on the error mode. Each check
 * returns true when the input passes and false after showing the error, so the mode should be set
 * before checks run.
 */
package cn.synevel.android.common.ui;

import android.content.Context;
import android.widget.EditText;

import cn.synevel.android.common.text.PhoneValidator;

import org.apache.commons.lang3.StringUtils;

public class InputValidator {
    public enum ErrorMode {TOAST, TEXT_ERROR}

    private static InputValidator instance = new InputValidator();

    public static InputValidator getInstance() {
        return instance;
    }

    /**
     * Stays null until setErrorMode is called; any value other than TEXT_ERROR, null included,
     * makes showError use a toast.
     */
    private ErrorMode errorMode;

    private InputValidator() {
    }

    public void setErrorMode(ErrorMode errorMode) {
        this.errorMode = errorMode;
    }

    public boolean checkNotEmpty(Context context, EditText editText, String prompt) {
        boolean isValid = true;
        // Whitespace-only text counts as empty.
        if (StringUtils.isBlank(editText.getText().toString())) {
            showError(context, editText, prompt);
            isValid = false;
        }
        return isValid;
    }

    public boolean checkMinLength(Context context, EditText editText, int minLength, String prompt) {
        boolean isValid = true;
        // Length counts every character, spaces included; e.g. "ab c" has length 4, so minLength 5
        // fails.
        if (StringUtils.length(editText.getText().toString()) < minLength) {
            showError(context, editText, prompt);
            isValid = false;
        }
        return isValid;
    }

    public boolean checkMaxLength(Context context, EditText editText, int maxLength, String prompt) {
        boolean isValid = true;
        if (StringUtils.length(editText.getText().toString()) > maxLength) {
            showError(context, editText, prompt);
            isValid = false;
        }
        return isValid;
    }

    /**
     * 检查手机号。
     */
    public boolean checkPhone(Context context, EditText editText, String prompt) {
        boolean isValid = true;
        if (! PhoneValidator.isMobile(editText.getText().toString())) {
            showError(context, editText, prompt);
            isValid = false;
        }
        return isValid;
    }

    private void showError(Context context, EditText editText, String prompt) {
        if (errorMode == ErrorMode.TEXT_ERROR) {
            editText.setError(prompt);
        }else{
            ToastUtil.show(context, prompt);
        }
    }
}
