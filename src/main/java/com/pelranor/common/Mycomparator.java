package com.pelranor.common;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts by name as a Chinese reader expects.
 */
class Mycomparator implements Comparator<ContactInfo> {
	private final Collator collator = Collator.getInstance(Locale.CHINA);

	@Override
	public int compare(ContactInfo a, ContactInfo b) {
		return collator.compare(a.strName, b.strName);
	}
}
