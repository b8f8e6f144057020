package com.lorrono.baozoudaily.utils;

public class PhoneUtil {

    /**
     * A mainland mobile number: eleven digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobiPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9][0-9]{9}");
    }
}
