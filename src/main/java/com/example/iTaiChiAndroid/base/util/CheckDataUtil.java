package com.example.iTaiChiAndroid.base.util;

import java.util.regex.Pattern;

/** Input checks shared by the profile screens. */
public class CheckDataUtil {

    private static final Pattern PUNCTUATION = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

    /** A nickname is valid with 2-30 characters and none of the punctuation the register form rejects. */
    public static boolean checkUserNickName(String nickName) {
        return nickName.length() > 1 && nickName.length() < 31 && !PUNCTUATION.matcher(nickName).find();
    }
}
