/*
 * Stand-in for Umeng feedback 5.x's Reply (model.Reply; the app names it by its obfuscated name
 * com.umeng.fb.f.k; no registry serves the SDK): one message of the feedback conversation.
 * k = content, n = type ("dev_reply" / "user_reply"), r = status ("not_sent" / "sending" / "sent"),
 * q = created_at (ms).
 */
package com.umeng.fb.f;

public class k {
    public String k;
    public String n;
    public String r;
    public long q;

    k(String content, String type, String status) {
        this.k = content;
        this.n = type;
        this.r = status;
        this.q = System.currentTimeMillis();
    }
}
