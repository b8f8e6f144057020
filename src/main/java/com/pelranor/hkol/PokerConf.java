/*
 * Parses INI-style files of [section] headers and key=value lines and caches each parsed file in a
 * shared static list. A file comes from a file-system path when no Context is given, or from the
 * app's assets otherwise. Every getter goes through GetConfFileInfo, which returns the cached
 * entry or parses and caches the file; GetValueStrFromConfFileInfo then searches its sections, and
 * the int and float getters only convert that string. A cached file is never reread until
 * ClearConfInfo removes it. The cache key is the file name alone, compared case-insensitively, so
 * a path read and an asset read with the same name share one entry.
 */
package com.pelranor.hkol;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于读取配置文件的工作<br>
 * 该类有效的将配置文件中的键值对(key=value)信息读取并以列表形式保存在内存中<br>
 * 当对该配置文件多次读取或对该配置文件中多个key值操作时，每次只读文件一次，可以提升效率<br>
 * 支持多个文件<br>
 * 本类不负责对文件进行写操作！<br>
 */
public class PokerConf {
	/**
	 * Shared by every caller and not synchronized. Lookups scan it linearly, and parsing happens
	 * only after a miss, so each name gets at most one entry.
	 */
	public static List<ConfFileInfoDef> m_vcConfFileInfoDef = new ArrayList<ConfFileInfoDef>();

	public static int GetValueInt(String _key, String _filename) {
		// The default "0" makes a missing key or a missing file read as 0.
		return GetValueInt(_key, _filename, null, "0");
	}

	public static int GetValueInt(String _key, String _filename,
			String _contextName) {
		return GetValueInt(_key, _filename, _contextName, "0");
	}

	public static int GetValueInt(String _key, String _filename,
			String _contextName, String _default) {

		String strValue = GetValueStr(_key, _filename, _contextName, _default);

		// An empty value, such as "key=" in the file, reads as 0; other non-numeric text like
		// "abc" or "1.5" makes Integer.parseInt throw NumberFormatException to the caller.
		if (strValue.length() == 0)
			return 0;
		return Integer.parseInt(strValue);
	}

	public static int AssetsGetValueInt(Context _context, String _key,
			String _filename) {
		return AssetsGetValueInt(_context, _key, _filename, null, "0");
	}

	public static int AssetsGetValueInt(Context _context, String _key,
			String _filename, String _contextName) {
		return AssetsGetValueInt(_context, _key, _filename, _contextName, "0");
	}

	public static int AssetsGetValueInt(Context _context, String _key,
			String _filename, String _contextName, String _default) {
		String strValue = AssetsGetValueStr(_context, _key, _filename,
				_contextName, _default);

		if (strValue.length() == 0)
			return 0;
		return Integer.parseInt(strValue);
	}

	public static float GetValueFloat(String _key, String _filename) {
		return GetValueFloat(_key, _filename, null, "0");
	}

	public static float GetValueFloat(String _key, String _filename,
			String _contextName) {
		return GetValueFloat(_key, _filename, _contextName, "0");
	}

	public static float GetValueFloat(String _key, String _filename,
			String _contextName, String _default) {
		String strValue = GetValueStr(_key, _filename, _contextName, _default);

		// Empty gives 0; text that Float.parseFloat rejects throws NumberFormatException.
		if (strValue.length() == 0)
			return 0;
		return Float.parseFloat(strValue);
	}

	public static float AssetsGetValueFloat(Context _context, String _key,
			String _filename) {
		return AssetsGetValueFloat(_context, _key, _filename, null, "0");
	}

	public static float AssetsGetValueFloat(Context _context, String _key,
			String _filename, String _contextName) {
		return AssetsGetValueFloat(_context, _key, _filename, _contextName, "0");
	}

	public static float AssetsGetValueFloat(Context _context, String _key,
			String _filename, String _contextName, String _default) {
		String strValue = AssetsGetValueStr(_context, _key, _filename,
				_contextName, _default);

		if (strValue.length() == 0)
			return 0;
		return Float.parseFloat(strValue);
	}

	public static String GetValueStr(String _key, String _filename) {
		return GetValueStr(_key, _filename, null, "");
	}

	public static String GetValueStr(String _key, String _filename,
			String _contextName) {
		return GetValueStr(_key, _filename, _contextName, "");
	}

	public static String GetValueStr(String _key, String _filename,
			String _contextName, String _default) {
		// A null Context selects the file-system path branch of GetConfFileInfo.
		ConfFileInfoDef ConfFileInfo = GetConfFileInfo(_filename, null);

		if (ConfFileInfo == null)
			return _default;

		return GetValueStrFromConfFileInfo(ConfFileInfo, _key, _contextName,
				_default);
	}

	public static String AssetsGetValueStr(Context _context, String _key,
			String _filename) {
		return AssetsGetValueStr(_context, _key, _filename, null, "");
	}

	public static String AssetsGetValueStr(Context _context, String _key,
			String _filename, String _contextName) {
		return AssetsGetValueStr(_context, _key, _filename, _contextName, "");
	}

	public static String AssetsGetValueStr(Context _context, String _key,
			String _filename, String _contextName, String _default) {
		ConfFileInfoDef ConfFileInfo = GetConfFileInfo(_filename, _context);

		if (ConfFileInfo == null)
			return _default;

		return GetValueStrFromConfFileInfo(ConfFileInfo, _key, _contextName,
				_default);
	}

	//===========================================================
	//从一个文件中获取一个key的值
	//===========================================================
	public static String GetValueStrFromConfFileInfo(
			ConfFileInfoDef ConfFileInfo, String _key, String _contextName,
			String _default) {
		//循环全部的section
		for (int snum = 0; snum < ConfFileInfo.vcConfSecInfoDef.size(); snum++) {
			//找到section			
			if (_contextName != null
					&& _contextName.length() > 0
					&& !ConfFileInfo.vcConfSecInfoDef.get(snum).strSection
							.equalsIgnoreCase(_contextName))
				continue;

			// A null or empty _contextName searches every section in file order. Otherwise only
			// sections whose name matches case-insensitively are searched, and repeated sections
			// with that name are each searched.
			ConfSecInfoDef ConfSecInfo = ConfFileInfo.vcConfSecInfoDef
					.get(snum);

			int knum = 0;
			for (knum = 0; knum < ConfSecInfo.vcConfNameInfo.size(); knum++) {
				//找到value					
				if (ConfSecInfo.vcConfNameInfo.get(knum).strName
						.equalsIgnoreCase(_key)) {
					// First match wins: for "[a] k=1" then "[b] k=2" and no section name, key "K"
					// returns "1".
					return ConfSecInfo.vcConfNameInfo.get(knum).strValue;
				}
			}
		}

		// Also reached when the file has no sections or no matching section.
		return _default;
	};

	public static ConfFileInfoDef GetConfFileInfo(String strFile,
			Context _context) {
		String str = null;
		InputStream m_in = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;
		//找文件
		for (int fn = 0; fn < m_vcConfFileInfoDef.size(); fn++) {
			// A cached entry is returned whatever _context is, so the source used on the first
			// read decides the content.
			if (m_vcConfFileInfoDef.get(fn).strFile.equalsIgnoreCase(strFile)) {
				return m_vcConfFileInfoDef.get(fn);
			}
		}

		//没找到文件，填充
		ConfFileInfoDef ConfFileInfo = null;
		try {
			if (_context == null) {
				File ms_file = new File(strFile);
				// A missing file returns null without caching anything, so the next call tries
				// again.
				if (ms_file == null || ms_file.exists() == false) {
					System.out
							.println("PokerConf  readconf context==null file no found  "
									+ strFile);
					return ConfFileInfo;
				}

				FileReader fr = new FileReader(ms_file);
				reader = new BufferedReader(fr);
			} else {
				// AssetManager.open throws for a missing asset; the catch below takes that
				// IOException and the method returns null.
				m_in = _context.getAssets().open(strFile);
				if (m_in != null) {
					isr = new InputStreamReader(m_in);
					reader = new BufferedReader(isr);
					System.out.println("PokerConf context readconf from assets  "
									+ strFile);
				} else {
					System.out
							.println("PokerConf context readconf from assets return null----"
									+ strFile);
					return ConfFileInfo;
				}
			}

			// The entry is built only once a reader is open, and it joins the cache only after the
			// whole file parses.
			ConfFileInfo = new ConfFileInfoDef();
			ConfFileInfo.strFile = strFile;
			ConfFileInfo.vcConfSecInfoDef = new ArrayList<ConfSecInfoDef>();

			int nLine = 0;
			while ((str = reader.readLine()) != null) {
				str = str.trim();
				//read  bom     239      187       191
				//bom  ef bb bf 
				if (nLine == 0 && str.length() > 0) {
					String strx = str.substring(0, 1).trim();
					char c = strx.charAt(0);
					if (c == 0xFEFF)
					{
						str = str.substring(1);
					}

				}
				nLine++;

				//空行或者注释
				if (str.length() == 0 || str.indexOf("#") == 0)
					continue;

				//找到section
				if (str.indexOf("[") == 0 && str.indexOf("]") > 0) {
					ConfSecInfoDef ConfSecInfo = new ConfSecInfoDef();

					// The name lies between the first '[' and the first ']', so "[my_login_info]
					// x" gives "my_login_info" and the trailing text is ignored.
					ConfSecInfo.strSection = str.substring(
							str.indexOf("[") + 1, str.indexOf("]"));
					ConfSecInfo.vcConfNameInfo = new ArrayList<ConfNameInfoDef>();

					ConfFileInfo.vcConfSecInfoDef.add(ConfSecInfo);

					continue;
				}

				//添加
				if (ConfFileInfo.vcConfSecInfoDef.size() == 0) {
					// A key line before any section aborts the parse and nothing is cached, so
					// each later call reparses the file and fails the same way.
					System.out.println("no find section return null-" + str);
					return null;
				}

				ConfNameInfoDef ConfNameInfo = new ConfNameInfoDef();

				// Splits at the first '=', so "url=a=b" gives name "url" and value "a=b"; lines
				// without '=' are skipped.
				int npos = str.indexOf("=");
				if (npos < 0)
					continue;

				ConfNameInfo.strName = str.substring(0, npos).trim();
				ConfNameInfo.strValue = str.substring(npos + 1).trim();

				// Entries belong to the most recent section header.
				ConfFileInfo.vcConfSecInfoDef
						.get(ConfFileInfo.vcConfSecInfoDef.size() - 1).vcConfNameInfo
						.add(ConfNameInfo);
			}
			m_vcConfFileInfoDef.add(ConfFileInfo);
			return ConfFileInfo;
		} catch (IOException ex) {
			System.out.println("PokerConf  readconf IOException hk: "
					+ ex.getMessage());
			ex.printStackTrace();
		} finally {
			// Closes the reader first, then the asset streams it wraps; errors while closing are
			// ignored.
			try {
				if (reader != null) {
					reader.close();
					reader = null;
				}

				if (isr != null) {
					isr.close();
					isr = null;
				}

				if (m_in != null) {
					m_in.close();
					m_in = null;
				}

			} catch (IOException e) {
			}
		}

		return null;
	}

	//===========================================================
	//清除全部文件
	//===========================================================
	public static void ClearAllConfInfo()

	{
		ClearConfInfo(null);
	}

	//===========================================================
	//清除一个文件的内容
	//如果 参数为空，删除全部信息
	//===========================================================
	public static void ClearConfInfo(String strFile) {
		// Removes the entry that matches case-insensitively, so the next read reparses the file; a
		// name that is not cached does nothing.
		if (strFile != null) {
			for (int fn = 0; fn < m_vcConfFileInfoDef.size(); fn++) {
				if (m_vcConfFileInfoDef.get(fn).strFile
						.equalsIgnoreCase(strFile)) {
					m_vcConfFileInfoDef.remove(fn);
					return;
				}
			}
			return;
		}

		// A null name empties the whole cache.
		m_vcConfFileInfoDef.clear();

		return;
	}

	//===========================================================
	//获得一个文件的全部sections
	//===========================================================
	public static List<ConfSecInfoDef> GetAllSectionInfo(String strFile) {
		ConfFileInfoDef ConfFileInfo = GetConfFileInfo(strFile, null);

		if (ConfFileInfo == null)
			return null;
		// Returns the cached list itself, so changes the caller makes to it change what later
		// lookups see.
		return ConfFileInfo.vcConfSecInfoDef;
	};

	//===========================================================
	//获得一个文件的全部sections
	//===========================================================
	public static List<ConfSecInfoDef> AssetsGetAllSectionInfo(
			Context _context, String strFile) {
		ConfFileInfoDef ConfFileInfo = GetConfFileInfo(strFile, _context);

		if (ConfFileInfo == null)
			return null;
		return ConfFileInfo.vcConfSecInfoDef;
	};
}
