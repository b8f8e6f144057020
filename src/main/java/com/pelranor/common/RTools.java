package com.pelranor.common;

/**
 * Looks up the game's resources by name in the game's R; 0 when there is no such resource.
 */
class RTools {
	private static final String R_CLASS = "com.pelranor.hkddz.lorrono.R$";

	static int getLayout(String name) {
		return get("layout", name);
	}

	static int getID(String name) {
		return get("id", name);
	}

	static int getDrawable(String name) {
		return get("drawable", name);
	}

	static int getStyle(String name) {
		return get("style", name);
	}

	private static int get(String type, String name) {
		try {
			return Class.forName(R_CLASS + type).getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
