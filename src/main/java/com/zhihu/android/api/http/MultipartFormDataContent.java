package com.zhihu.android.api.http;

import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpMediaType;
import com.google.api.client.http.MultipartContent;

/**
 * A multipart/form-data body: each part is a named form field with a file name and content.
 */
public class MultipartFormDataContent extends MultipartContent {

    public MultipartFormDataContent() {
        setMediaType(new HttpMediaType("multipart/form-data").setParameter("boundary", getBoundary()));
    }

    public MultipartFormDataContent addPart(Part pPart) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("Content-Disposition", "form-data; name=\"" + pPart.mName + "\"; filename=\"" + pPart.mFileName + "\"");
        addPart(new MultipartContent.Part(headers, pPart.mContent));
        return this;
    }

    public static class Part {
        private final String mName;
        private final String mFileName;
        private final HttpContent mContent;

        public Part(String pName, String pFileName, HttpContent pContent) {
            mName = pName;
            mFileName = pFileName;
            mContent = pContent;
        }
    }
}
