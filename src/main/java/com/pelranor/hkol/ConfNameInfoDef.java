package com.pelranor.hkol;

/**
 * One key=value line, with both sides trimmed. Keys match ignoring case.
 */
class ConfNameInfoDef
{
	//配置名称
	String	strName;
	//配置值
	String  strValue;
}
