/*
 * One bracketed section of a parsed file, with its entries in file order.
 */
package com.pelranor.hkol;

import java.util.List;

class ConfSecInfoDef
{
	String			strSection;				//配置表单
	List <ConfNameInfoDef>  vcConfNameInfo;
}
