/*
 * One parsed configuration file: its path, used as the cache key, and its sections in file order.
 */
package com.pelranor.hkol;

import java.util.List;

//==========================================
//配置文件结构管理
//1 支持多个配置文件
//2 支持多个配置段
//3 支持多个配置名称
//配置名称和配置值都是多字符
//=========================================
class ConfFileInfoDef
{
	String			strFile;
	List <ConfSecInfoDef> vcConfSecInfoDef;
}
