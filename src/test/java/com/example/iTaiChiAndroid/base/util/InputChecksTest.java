package com.example.iTaiChiAndroid.base.util;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.module.bindPhone.BindPhonePresenter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of issue #4 that the account screens rest on: the phone and password checks of StringUtil (login,
 * register, forgot, bind), the e-mail check of the bind and register forms, and CheckDataUtil's nickname
 * check (complete info), which must accept the same nicknames as the register and bind forms.
 */
public class InputChecksTest extends AppTest {

    private final BindPhonePresenter form = new BindPhonePresenter(null, null, null);

    @Test
    public void phoneNumbers() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
        assertFalse(StringUtil.isEmpty("1"));
        assertTrue(StringUtil.isMobileNO("13912345678"));
        assertFalse(StringUtil.isMobileNO("1391234567"));
        assertFalse(StringUtil.isMobileNO("139123456789"));
        assertFalse(StringUtil.isMobileNO("23912345678"));
        assertFalse(StringUtil.isMobileNO("139 1234 567"));
        assertFalse(StringUtil.isMobileNO("1391234567a"));
    }

    @Test
    public void passwordsHaveSixToTwentyCharacters() {
        assertFalse(StringUtil.passwordValidation("12345"));
        assertTrue(StringUtil.passwordValidation("123456"));
        assertTrue(StringUtil.passwordValidation("12345678901234567890"));
        assertFalse(StringUtil.passwordValidation("123456789012345678901"));
    }

    @Test
    public void emails() {
        assertTrue(form.emailValidation("tai.chi-fan@mail.example.com"));
        assertTrue(form.emailValidation("a+b@x.cn"));
        assertFalse(form.emailValidation("me@"));
        assertFalse(form.emailValidation("me@mail"));
        assertFalse(form.emailValidation("@mail.example"));
        assertFalse(form.emailValidation("me mail@mail.example"));
    }

    @Test
    public void nicknamesAsTheRegisterFormTakesThem() {
        String[] accepted = {"云手", "ab", "Tai Chi 24", "太极_拳-1", "123456789012345678901234567890"};
        String[] refused = {"", "a", "1234567890123456789012345678901", "名字!", "名字！", "a@b", "张三。", "x/y", "【拳】"};
        for (String name : accepted) {
            assertTrue(name, CheckDataUtil.checkUserNickName(name));
            assertFalse(name, form.usernameValidation(name));
        }
        for (String name : refused) {
            assertFalse(name, CheckDataUtil.checkUserNickName(name));
            assertEquals(name, true, form.usernameValidation(name));
        }
    }
}
