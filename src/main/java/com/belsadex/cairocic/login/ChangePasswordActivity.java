/*
 * Shows a password-change form and checks the confirm-password field against a password policy. It
 * marks the field with an error while the text doesn't match. Two text watchers call
 * isValidPassword, which is a single regex test. The watcher on the CIC id field re-checks the
 * last value captured in newPassword before each edit there.
 */
package com.belsadex.cairocic.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import account.binding.RegisterFormBinding;

import com.belsadex.cairocic.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends AppCompatActivity{

    public RegisterFormBinding binding;
    public String newPassword;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // DataBindingUtil.setContentView inflates the layout and returns the binding whose views
        // the listeners below use.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_change_password);

        setTitle(getString(R.string.change_password));

        String oldPassword=binding.tvPassword.getText().toString();
        String nationalId=binding.tvNationalId.getText().toString();

        binding.tvConfirmPassword.
                addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stored in a field so the CIC id watcher can re-test the latest
                        // confirm-password value.
                        newPassword=binding.tvConfirmPassword.getText().toString();
                        // For example, "Passw0rd#" clears the error, while "passw0rd#" sets it
                        // because it has no uppercase letter.
                        if(!isValidPassword(ChangePasswordActivity.this,newPassword))
                        {
                            binding.tvConfirmPassword.setError("password error");
                        }
                        else
                        {
                            binding.tvConfirmPassword.setError(null);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

        binding.tvCicid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String userName=binding.tvCicid.getText().toString();
                // Tests newPassword, not userName. Until the confirm field has changed,
                // newPassword is null, so isValidPassword returns false and the error is shown.
                if(!isValidPassword(ChangePasswordActivity.this,newPassword))
                {
                    binding.tvConfirmPassword.setError("password error");
                }
                else
                {
                    binding.tvConfirmPassword.setError(null);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * The lookaheads require at least one digit, one lowercase letter, one uppercase letter and
     * one of @#$%^&+=, and no whitespace. The total length must be 8 to 20. "Passw0rd" fails (no
     * special character) and a 21-character string fails. The pattern is compiled on every call,
     * and null returns false before matching.
     */
    public static boolean isValidPassword(ChangePasswordActivity changePasswordActivity, String password) {
        Pattern pattern;
        Matcher matcher;

        String PASSWORD_PATTERN =
                "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,20}$";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        if (password == null) {
            return false;
        }
        matcher = pattern.matcher(password);

        return matcher.matches();

    }
}
