package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;
import com.zhihu.android.api.util.ZhihuJson;

import java.util.List;

/**
 * 知乎日报API: the signed-in user. Its JSON form is what UserManager stores under "daily_user".
 */
public class User extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 2319560385421387451L;

    @Key("user_id")
    private long uid;

    @Key("name")
    private String name;

    @Key("avatar")
    private String avatarUrl;

    @Key("access_token")
    private String accessToken;

    @Key("bound_services")
    private List<String> boundServices;

    /**
     * Kept in memory only; never written with the stored user.
     */
    private String password;

    public long getUid() {
        return uid;
    }

    public void setUid(long pUid) {
        uid = pUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String pAvatarUrl) {
        avatarUrl = pAvatarUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String pAccessToken) {
        accessToken = pAccessToken;
    }

    public List<String> getBoundServices() {
        return boundServices;
    }

    public void setBoundServices(List<String> pBoundServices) {
        boundServices = pBoundServices;
    }

    public void setPassword(String pPassword) {
        password = pPassword;
    }

    public boolean isBindSinaWeibo() {
        return boundServices != null && boundServices.contains("sina");
    }

    public boolean isBindTencentWeibo() {
        return boundServices != null && boundServices.contains("tencent");
    }

    /**
     * The JSON form, also for a user built in code rather than parsed.
     */
    @Override
    public String toString() {
        if (getFactory() == null) {
            setFactory(ZhihuJson.newCompatibleJsonFactory());
        }
        return super.toString();
    }
}
