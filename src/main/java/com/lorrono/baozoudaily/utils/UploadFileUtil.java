/*
 * Uploads one image file as a multipart POST, under the part name avatar. It adds a bearer token
 * when a logged-in user has one, app version headers from PackageHelper and a device user agent.
 * It then parses a 200 or 201 body with Gson into UserAvatar and returns its avatar field. Other
 * status codes return an empty string. execute blocks the calling thread, so this must not run on
 * the Android main thread, and network errors surface as IOException.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorrono.baozoudaily.api.bean.UserAvatar;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadFileUtil {
    public static String postFile(String path, String access_url, Context context) throws IOException {
        String response = "";
        HttpPost request = new HttpPost(access_url);

        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        File file = new File(path);
        // The second FileBody argument is sent as the part's content type.
        entity.addPart("avatar", new FileBody((file), "png:image/png"));
        request.setEntity(entity);

        // User Agent get UA parameters
        StringBuffer sbUserAgent = new StringBuffer();
        // Builds a string like " (Linux; Android <release>; <model>
        // Build/<brand>/<product>/<device>/<id>/<locale>)", with a leading space and no product
        // token before it.
        sbUserAgent.append(" (").append("Linux; Android " + Build.VERSION.RELEASE + "; ").append(Build.MODEL)
                .append(" Build/" + Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE
                        + "/" + Build.ID + "/" + Locale.getDefault().toString()).append(")");

        // Add access_token to the header
        UserBean userBean = UserManager.getInstance(context).loadUser();
        String access_token = "";
        if (userBean != null) {
            access_token = userBean.getAccess_token();
        }
        // Guests and users with an empty token send no Authorization header.
        if (!TextUtils.isEmpty(access_token)) {
            request.setHeader("Authorization", "Bearer " + access_token);
        }
        // Add version parameters to header
        request.setHeader("X-APP-VERSION", new PackageHelper(context).getLocalVersionName());
        request.setHeader("X-APP-VERSION_CODE", new PackageHelper(context).getLocalVersionCode() + "");
        request.setHeader("ZA", "OS=Android " + Build.VERSION.RELEASE + "&Platform=" + Build.MODEL);

        request.setHeader("User-Agent", sbUserAgent.toString());
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response2 = httpClient.execute(request);
        // Both 200 and 201 count as success; any other code skips the body and returns "".
        if (response2.getStatusLine().getStatusCode() == 200 || response2.getStatusLine().getStatusCode() == 201) {
            HttpEntity res = response2.getEntity();
            response = EntityUtils.toString(res);
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw an unchecked JsonSyntaxException, which passes
            // through untouched rather than as an IOException.
            UserAvatar userAvatar = gson.fromJson(response, UserAvatar.class);
            response = userAvatar.getAvatar();
            MLog.e(response);
        }
        return response;
    }
}
