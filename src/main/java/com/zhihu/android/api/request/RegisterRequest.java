/*
 * Builds the POST that registers an account from an email, a password, name parts and a gender.
 * Each value is stored at construction and sent unchanged as one parameter.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.RegisterResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class RegisterRequest extends AbstractZhihuRequest<RegisterResponse> {

    private final String mEmail;

    private final String mPassword;

    private final String mLastname;

    private final String mFirstName;

    private final int mGender;

    /**
     * The last name comes before the first name in this argument list, so callers must pass the
     * two in that order or the names end up swapped.
     */
    public RegisterRequest(String pEmail, String pPassword, String pLastname, String pFirstname, int pGender) {
        mEmail = pEmail;
        mPassword = pPassword;
        mLastname = pLastname;
        mFirstName = pFirstname;
        mGender = pGender;
    }

    public String getApiUrl() {
        return "register";
    }

    public String getHttpMethod() {
        return "POST";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("email", mEmail);
        params.put("password", mPassword);
        params.put("lastname", mLastname);
        params.put("firstname", mFirstName);
        // Gender is put as an int rather than as text; nothing here limits its range, so any
        // number the caller passes is sent.
        params.put("gender", mGender);
        return params;
    }

    public Class<RegisterResponse> getResponseClass() {
        return RegisterResponse.class;
    }

}
