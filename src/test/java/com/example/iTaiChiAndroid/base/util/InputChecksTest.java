/*
 * Pins the account input rules with boundary samples, and each rejected sample is passed as the
 * assertion message so that a failure names it. BindPhonePresenter's usernameValidation answers
 * the opposite way to CheckDataUtil.checkUserNickName: it returns true for a name it refuses. The
 * nickname test requires both verdicts to agree on every sample.
 */
package com.example.iTaiChiAndroid.base.util;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.module.bindPhone.BindPhonePresenter;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Rules of issue #4 the account screens rest on: StringUtil's phone and password checks, the e-mail check of the
 * register and bind forms, and CheckDataUtil's nickname check (complete info), which must take the nicknames
 * those forms take.
 */
public class InputChecksTest extends AppTest {

    /**
     * Built with null arguments; the tests call only its validation methods.
     */
    private final BindPhonePresenter form = new BindPhonePresenter(null, null, null);

    @Test
    public void phonesAndPasswords() {
        assertTrue(StringUtil.isEmpty(null) && StringUtil.isEmpty("") && !StringUtil.isEmpty("1"));
        assertTrue(StringUtil.isMobileNO("13912345678"));
        // An eleven-digit number starting with 1 passes; ten or twelve digits, a leading 2, spaces
        // or a letter fail.
        for (String phone : new String[]{"1391234567", "139123456789", "23912345678", "139 1234 567", "1391234567a"}) {
            assertFalse(phone, StringUtil.isMobileNO(phone));
        }
        // Lengths 6 and 20 pass while 5 and 21 fail, which fixes both ends of the password length
        // range.
        assertFalse(StringUtil.passwordValidation("12345"));
        assertTrue(StringUtil.passwordValidation("123456"));
        assertTrue(StringUtil.passwordValidation("12345678901234567890"));
        assertFalse(StringUtil.passwordValidation("123456789012345678901"));
    }

    @Test
    public void emails() {
        assertTrue(form.emailValidation("tai.chi-fan@mail.example.com") && form.emailValidation("a+b@x.cn"));
        for (String email : new String[]{"me@", "me@mail", "@mail.example", "me mail@mail.example"}) {
            assertFalse(email, form.emailValidation(email));
        }
    }

    @Test
    public void nicknamesAsTheRegisterFormTakesThem() {
        // These pass: 2 to 30 characters of CJK, letters, digits, spaces, underscore and hyphen;
        // below, empty, one character, 31 characters and ASCII or full-width punctuation are
        // refused.
        for (String name : new String[]{"云手", "ab", "Tai Chi 24", "太极_拳-1", "123456789012345678901234567890"}) {
            assertTrue(name, CheckDataUtil.checkUserNickName(name) && !form.usernameValidation(name));
        }
        for (String name : new String[]{"", "a", "1234567890123456789012345678901", "名字!", "名字！", "a@b", "张三。", "x/y", "【拳】"}) {
            assertTrue(name, !CheckDataUtil.checkUserNickName(name) && form.usernameValidation(name));
        }
    }
}
