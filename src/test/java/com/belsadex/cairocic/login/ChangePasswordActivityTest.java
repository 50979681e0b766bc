/*
 * Checks the change-password screen: that its binding is the generated implementation holding the
 * on-screen views, its title, the live error on the confirm field while text is typed, and the
 * static isValidPassword rule on its own. From the cases, a valid password is 8 to 20 characters
 * with upper and lower case letters, a digit and a special character, contains no space, and is
 * not null.
 */
package com.belsadex.cairocic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import account.binding.RegisterFormBindingImpl;

import com.belsadex.cairocic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void confirmFieldShowsTheErrorUntilThePasswordPassesTheRule() {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The binding comes from the app's mapper and holds the views on screen.
        assertTrue(activity.binding instanceof RegisterFormBindingImpl);
        EditText confirm = activity.findViewById(R.id.tv_confirm_password);
        assertSame(confirm, activity.binding.tvConfirmPassword);
        assertEquals(activity.getString(R.string.change_password), activity.getTitle().toString());

        // Every prefix of "Abcdef1" fails the rule (too short, no special character), so the error
        // stays set after each typed character.
        for (char c : "Abcdef1".toCharArray()) {
            confirm.append(String.valueOf(c));
            assertEquals("password error", confirm.getError());
        }
        // "Abcdef1@" is 8 characters and meets every part of the rule, so the error is cleared.
        confirm.append("@");
        assertNull(confirm.getError());
        // Deleting the leading "A" leaves "bcdef1@", which has no upper case letter and only 7
        // characters, so the error comes back.
        confirm.getText().delete(0, 1);
        assertEquals("password error", confirm.getError());
    }

    @Test
    public void passwordRule() {
        // Passing null as the first argument shows the rule doesn't depend on it in these cases.
        assertTrue(ChangePasswordActivity.isValidPassword(null, "Abcdef1@"));
        // This password is exactly 20 characters and passes, while adding "x" on the next line
        // makes 21 and fails.
        assertTrue(ChangePasswordActivity.isValidPassword(null, "Abcdefghijklmnop12#="));
        assertFalse(ChangePasswordActivity.isValidPassword(null, "Abcdefghijklmnop12#=x"));
        assertFalse(ChangePasswordActivity.isValidPassword(null, "Abcde1@"));
        assertFalse(ChangePasswordActivity.isValidPassword(null, "abcdef1@"));
        assertFalse(ChangePasswordActivity.isValidPassword(null, "ABCDEF1@"));
        assertFalse(ChangePasswordActivity.isValidPassword(null, "Abcdefg@"));
        assertFalse(ChangePasswordActivity.isValidPassword(null, "Abcdefg1"));
        assertFalse(ChangePasswordActivity.isValidPassword(null, "Abcd ef1@"));
        assertFalse(ChangePasswordActivity.isValidPassword(null, null));
    }
}
