/*
 * Stand-in for Umeng feedback 5.x's Conversation (model.Conversation; the app names it by its
 * obfuscated name com.umeng.fb.f.a_2; no registry serves the SDK): the user's feedback thread.
 * a() = getReplyList(), a(String) = addUserReply(String), b() = sync(). No feedback service is
 * reachable here, so a sync delivers nothing: replies that were sending stay not sent and no
 * developer reply comes.
 */
package com.umeng.fb.f;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<k> replies = new ArrayList<>();

    public List<k> a() {
        return replies;
    }

    public void a(String content) {
        replies.add(new k(content, "user_reply", "sending"));
    }

    public void b() {
        for (k reply : replies) {
            if ("sending".equals(reply.r)) {
                reply.r = "not_sent";
            }
        }
    }
}
