package com.zhihu.android.api.model;

import com.google.api.client.json.GenericJson;

import java.io.Serializable;

/**
 * Base of every API model: a GenericJson, so @Key fields are parsed and keys without a field are
 * kept, and toString writes JSON once a parser has set the factory.
 */
public abstract class AbstractZhihuGenericJson extends GenericJson implements Serializable {

    private static final long serialVersionUID = -3946151585164385357L;
}
