package com.pelranor.common;

/**
 * One contact of the phone book: name, phone number and where it came from.
 */
class ContactInfo {
	public String strName;
	public String strPhone;
	public int iFromType;
}
