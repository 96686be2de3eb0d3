/*
 * Checks form input for the registration, login, password restore, contact and search screens.
 * Each entry point runs its checks in a fixed order and stops at the first failure, setting that
 * field's error text and returning false. It returns true only when every check passes. The
 * emptiness check clears the field's old error when it passes, so errors from an earlier attempt
 * disappear once the field is filled.
 */
package com.TorleRix.Mindfulness.utils.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.TorleRix.Mindfulness.R;

public class ValidationUtils {

    /**
     * Compared against the raw length, so spaces count: seven letters plus one space pass.
     */
    private static final int PASSWORD_MIN_LENGTH = 8;

    public static boolean verifyRegistrationInfo(EditText etUsername, EditText etEmail, EditText etPassword) {
        Context context = etEmail.getContext();
        Editable username = etUsername.getText();
        Editable email = etEmail.getText();
        Editable password = etPassword.getText();
        // The username is checked before anything else, and a whitespace-only name fails; its
        // error is cleared here because it does not go through verifyNotEmptyField.
        if (!isValidUsername(username)) {
            etUsername.setError(context.getString(R.string.error_wrong_username));
            return false;
        } else {
            etUsername.setError(null);
        }
        // Both email and password are checked for emptiness before either format check, so an
        // empty password is reported ahead of a malformed email.
        if (!verifyNotEmptyField(etEmail)) {
            return false;
        }
        if (!verifyNotEmptyField(etPassword)) {
            return false;
        }
        // The format check receives the untrimmed text, so spaces around an address reach the
        // pattern.
        if (!isValidEmail(email)) {
            etEmail.setError(context.getString(R.string.error_wrong_email));
            return false;
        }
        if (!isValidPassword(password)) {
            etPassword.setError(context.getString(R.string.error_short_password));
            return false;
        }
        return true;
    }

    /**
     * Login only requires both fields to be non-blank; it checks neither format nor length.
     */
    public static boolean verifyLoginInfo(EditText etUsername, EditText etPassword) {
        if (!verifyNotEmptyField(etUsername)) {
            return false;
        }
        if (!verifyNotEmptyField(etPassword)) {
            return false;
        }
        return true;
    }

    public static boolean verifyRestorePassword(EditText etEmail) {
        Editable email = etEmail.getText();
        if (!verifyNotEmptyField(etEmail)) {
            return false;
        }
        if (!isValidEmail(email)) {
            etEmail.setError(etEmail.getContext().getString(R.string.error_wrong_email));
            return false;
        }
        return true;
    }

    /**
     * Only requires the field to be non-blank; unlike verifyRestorePassword, it does no email
     * format check.
     */
    public static boolean verifyRestorePassword2(EditText etEmail) {
        etEmail.getText();
        if (!verifyNotEmptyField(etEmail)) {
            return false;
        }
        return true;
    }

    public static boolean verifyContactUs(EditText etEmail, EditText etMessage) {
        Editable email = etEmail.getText();
        if (!verifyNotEmptyField(etEmail)) {
            return false;
        }
        if (!verifyNotEmptyField(etMessage)) {
            return false;
        }
        if (!isValidEmail(email)) {
            etEmail.setError(etEmail.getContext().getString(R.string.error_wrong_email));
            return false;
        }
        return true;
    }

    public static boolean verifySearchInput(EditText etSearch) {
        if (!verifyNotEmptyField(etSearch)) {
            return false;
        }
        return true;
    }

    private static boolean verifyNotEmptyField(EditText textField) {
        // Trimming first means input such as "   " counts as empty and is flagged.
        String text = textField.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            textField.setError((textField.getContext().getString(R.string.error_empty_field)));
            return false;
        } else {textField.setError(null);
            return true;
        }
    }

    private static boolean isValidEmail(CharSequence email) {
        // TextUtils.isEmpty accepts null, so a null sequence fails without reaching the pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static boolean isValidUsername(CharSequence username) {
        // Calls toString() on the argument, so a null username would throw rather than fail
        // validation.
        return !TextUtils.isEmpty(username.toString().trim());
    }

    private static boolean isValidPassword(CharSequence password) {
        return !TextUtils.isEmpty(password) && password.length() >= PASSWORD_MIN_LENGTH;
    }

}
