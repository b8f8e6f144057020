/*
 * Response listing a collection's comments; getContentClass selects Comments as the parsed body
 * type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Comments;

/**
 * 获取收藏夹留言列表响应
 */
public class GetCommentsByCollectionResponse extends AbstractZhihuResponse<Comments> {
    private static final long serialVersionUID = -6181757647905376872L;

    @Override
    protected Class<Comments> getContentClass() {
        return Comments.class;
    }
}
