package com.lorrono.baozoudaily.api.framework.tools;

/** Reads answer headers (charset, cache headers): Volley's parser. */
public class HttpHeaderParser extends com.android.volley.toolbox.HttpHeaderParser {
}
