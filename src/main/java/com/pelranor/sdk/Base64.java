package com.pelranor.sdk;

/**
 * Base64 (RFC 2045 alphabet) for keys and signatures.
 */
final class Base64 {

	static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}

	static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
