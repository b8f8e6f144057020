/*
 * Runs a background loop on its own thread that wakes every 90 seconds and decides whether to show
 * local notifications through the PokerService it was built with. CheckLocalPushInfo limits the
 * real work to one pass per 600 seconds. That pass runs three steps in order: a once-a-day
 * reminder for users who have not logged in today, a download of local_push.cf at most every six
 * hours, and a display of that file's entry if its id is new and its time window allows.
 * Timestamps and ids live in static fields shared by all instances and in values saved through
 * GlobalMethod's shared-preference calls.
 */
package com.pelranor.hkol;

import com.pelranor.common.GlobalMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

//后台线程，定期检测并显示push信息
public class TCPClientReadThread implements Runnable{
	/**
	 * Seconds since the epoch of the last full pass in CheckLocalPushInfo; because it starts at 0,
	 * the first check after startup always runs the full pass.
	 */
	private static long dtLastCheckLocalPush=0;
	/**
	 * Seconds stamp of the last reminder shown by UnloginPush; -1 means it has not yet been loaded
	 * from shared preferences, which happens on first use.
	 */
	private static int m_tmLastUnloginPush=-1;

    /**
     * Download address, resolved once from the assets and then reused by every later
     * DownloadPushInfo call in any instance.
     */
    private static String strPushDownloadUrl=null;

    private PokerService     service= null;

	ByteBuffer m_bufferSend=ByteBuffer.allocateDirect(4096);	
	ByteBuffer m_bufferRead=ByteBuffer.allocate(4096);
	byte[] m_byteRead=new byte[4096];
	int  m_iByteLen=0;
	
	boolean  m_bNeedMoreUserPushMsg=false;

	public boolean m_bRun= true;
	
	Random rand=new Random();
	
	/**
	 * Starts a new thread on this object as soon as it is built, so service must already be
	 * usable; the loop ends only after m_bRun is set to false, which is checked once per 90-second
	 * turn.
	 */
	public TCPClientReadThread(PokerService serv) {
		this.service = serv;
		Thread thisThread =new Thread(this);  
		thisThread.start(); 
	}

	@Override
	public void run() {	
 	
		Date dt1;
		while(m_bRun)
		{
			dt1 = new Date();
			System.out.println("HKDDZService Run in test -----" + dt1.toString());

			try
			{
				// An interrupt ends only the current sleep; the stack trace is printed and the
				// check below still runs.
				Thread.sleep(90000);
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
			//检测本地push信息
			CheckLocalPushInfo();
		}
	}//end of run

	/**
	 * Minimum number of seconds between full passes, set lazily to 600 on the first call.
	 */
	private static int iUpdatePushTimeGap=0;

	private void CheckLocalPushInfo()
	{
		Date dt = new Date();
		if(iUpdatePushTimeGap==0) {
			iUpdatePushTimeGap=600;
			System.out.println("HKDDZ CheckLocalPushInfo:iUpdatePushTimeGap=" + iUpdatePushTimeGap);
		}

		// With the 90-second sleep in run, later full passes come about seven loop turns apart,
		// since 7 × 90 = 630 is the first multiple above 600.
		if(dt.getTime()/1000-dtLastCheckLocalPush>iUpdatePushTimeGap)
		{
			dtLastCheckLocalPush=dt.getTime()/1000;
			service.GetUserInfo();
			//本地push
			UnloginPush();
			//下载push信息
			DownloadPushInfo();
			//服务端受控的push
			ServerLocalPush();
			System.out.println("HKDDZ CheckLocalPushInfo:end-----");
		}
		
	}

	// 用户当天未登录时，在19点到22点之间发一条领取免费金币的push，每天最多一次
	private void UnloginPush(){
		Date dt = new Date();

		if(m_tmLastUnloginPush==-1) {
			m_tmLastUnloginPush= GlobalMethod.GetSharedPreferencesInt(service, "int_key_LastUnloginPush");
		}

		// Day numbers count whole 86400-second days since the epoch, so they roll over at UTC
		// midnight, while the hour check below uses the default time zone; for example, a stored
		// stamp of 1,700,000,000 is day 19675, so the next reminder needs day 19676 or later.
		long iDayNow= dt.getTime()/1000/(24*3600);
		long iDayLast= m_tmLastUnloginPush /(24*3600);

		if(iDayNow<=iDayLast)
		{
			System.out.println("UnloginPush no --- same day "+iDayNow+" "+iDayLast);
			return;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		int hour = Integer.parseInt(sdf.format(dt));
		// Only hours 19, 20 and 21 pass.
		if(hour<19 || hour>=22)
		{
			System.out.println("UnloginPush no --- hour error "+hour);
			return ;
		}

		// The gap is zero when tmLastLogin falls on the current day number, which blocks the
		// reminder; any earlier login day gives 1 or more.
		long iDayGap= iDayNow - service.tmLastLogin / (24 * 3600);
		if(iDayGap<1)
		{
			System.out.println("UnloginPush no --- gapday error "+iDayGap);
			return ;

		}

		service.ShowMsg("您今天还有免费金币可以领取","领取免费金币,话费大奖等你来拿","","");
		// The stamp is saved only after the reminder is shown, so a pass that fails any check
		// above tries again on the next full pass.
		m_tmLastUnloginPush= (int)(dt.getTime()/1000);
		GlobalMethod.SetSharedPreferencesInt(service, "int_key_LastUnloginPush",m_tmLastUnloginPush);

		System.out.println("UnloginPush  ---  "+hour+" "+iDayGap);
	}

	private void ServerLocalPush()
	{
		String strPushTotalConfPath=GlobalMethod.GetSDResPath(service)+"/local_push.cf";
		PokerConf.ClearConfInfo(strPushTotalConfPath);
		int iPushId=PokerConf.GetValueInt("push_id",strPushTotalConfPath);
		// Ids must rise: an entry is considered only if its push_id is nonzero and above the last
		// saved id. The id is saved only when SendPushInfo returns true, so an entry whose window
		// has not started, or that lacks a title or content, is tried again on later passes.
		if(iPushId!=0 && iPushId>GlobalMethod.GetSharedPreferencesInt(service,"int_key_last_push_local_id")){
			if(SendPushInfo(strPushTotalConfPath,"push_info","#1#",iPushId))
			{
				GlobalMethod.SetSharedPreferencesInt(service,"int_key_last_push_local_id", iPushId);
			}
		}
	}

	/**
	 * Returns true when the entry is shown, and also when its window has already ended, so an
	 * expired entry is marked done without being shown. Returns false for dates shorter than five
	 * characters, dates that do not parse as yyyy-MM-dd HH:mm:ss, a window that has not started,
	 * or a missing title or content.
	 */
	private boolean SendPushInfo(String strPath,String strSection,String strTag,int iPushId) {
		boolean bok=true;
		Date dtNow = new Date();
		String dtBegin = PokerConf.GetValueStr("push_begin_date", strPath,strSection);
		String dtEnd = PokerConf.GetValueStr("push_end_date", strPath,strSection);
		if (dtBegin.length() >= 5 && dtEnd.length() >= 5) {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date dt1 = fmt.parse(dtBegin);
				Date dt2 = fmt.parse(dtEnd);

				// Both bounds are exclusive: a time exactly at either bound falls to the else
				// branch and returns false.
				if(dtNow.after(dt1) && dtNow.before(dt2))
				{
					//当前时间处于该区间
					String strTitle=PokerConf.GetValueStr("push_title",strPath,strSection);
					String strMsg=PokerConf.GetValueStr("push_content",strPath,strSection);
					String strUrl=PokerConf.GetValueStr("push_url",strPath,strSection);
					// URLs shorter than four characters are treated as absent and passed on as
					// empty.
					if(strUrl.length()<4)
						strUrl="";
					if(strTitle.length()>0 && strMsg.length()>0){
						//发送push信息
						//在thread中，调用service中的函数，
						service.ShowMsg(strTitle,strMsg,strUrl,strTag);
					}
					else
						bok=false;// 格式错误
				}
				else
				{
					if(dtNow.after(dt2))
					{
						//时间已过期
					}
					else
					{
						//未到开始时间
						bok=false;
					}
				}
			}
			catch (ParseException exp){
				exp.printStackTrace();
				bok=false;
			}
		}
		else
			bok=false;
		return bok;
	}

	private boolean DownloadPushInfo()
	{
		boolean bok=false;
		System.out.println("HKDDZ-DownloadPushInfo :in ---- ");
		Date dt = new Date();
		int iLastTm= GlobalMethod.GetSharedPreferencesInt(service, "int_key_last_check_push_download");
		// Skips unless 21600 seconds (six hours) have passed since the last successful download;
		// the stamp is written only on success, so failures are retried at the next full pass.
		if(dt.getTime()/1000-iLastTm<6*3600)
			return bok;


		service.GetUserInfo();
		if(!GlobalMethod.CheckNetStatus(service))
		{
			return bok;
		}

		InputStream input = null;
		OutputStream output = null;
		int iLen;
		byte[] buffer = new byte[1024];
		String strPath=GlobalMethod.GetSDResPath(service)+"/local_push.cf";
		try {
			if(strPushDownloadUrl==null)
			{
				// The URL comes from two assets. agent.txt gives the game id and the section name,
				// and net.cf gives the base push_url, taken from the test section when the name is
				// test in any letter case and from release otherwise.
				int iGameId=PokerConf.AssetsGetValueInt(service,"game_id", "agent.txt", "agent_info");
				String strSection=PokerConf.AssetsGetValueStr(service,"use_section", "agent.txt", "agent_info");
				System.out.println("strSection:"+strSection);
				String strNetPushUrl="";

				if(strSection.equalsIgnoreCase("test")) {
					strNetPushUrl= PokerConf.AssetsGetValueStr(service, "push_url", "cjddz.bundle/cjddz_conf/net.cf", strSection);
				}
				else {
					strNetPushUrl= PokerConf.AssetsGetValueStr(service, "push_url", "cjddz.bundle/cjddz_conf/net.cf", "release");
				}

				// Game id 11 selects the cpa path and every other id the cps path; both are
				// appended directly to the base URL.
				if(iGameId==11)
				{
					strPushDownloadUrl=strNetPushUrl+"cpa/local_push.cf";
				}
				else
				{
					strPushDownloadUrl=strNetPushUrl+"cps/local_push.cf";
				}
				System.out.println("strPushDownloadUrl:"+strPushDownloadUrl);
			}
			if(strPushDownloadUrl==null)
				return bok;
		} catch (Exception e) {
			System.out.println(e.toString());
			return bok;
		}

		System.out.println("HKDDZ-DownloadPushInfo :" + strPushDownloadUrl);
		try {
			System.out.println("HKDDZ-DownloadPushInfo : download begin---");
			URL url = new URL(strPushDownloadUrl);
			URLConnection connection = url.openConnection();
			input = connection.getInputStream();
			while((iLen=input.read(buffer))!=-1)
			{
				// The old file is deleted and the new one opened only when the first chunk
				// arrives, so an empty response leaves the previous file in place.
				if(output==null)
				{
					//删除旧文件
					File f=new File(strPath);
					if(f.exists()) {
						System.out.println("HKDDZ-DownloadPushInfo : delete old file---");
						f.delete();
					}
					output = new FileOutputStream(strPath);
				}
				output.write(buffer, 0, iLen);
			}
			if(output!=null)
				output.close();
			input.close();
			System.out.println("HKDDZ-DownloadPushInfo : download ok---");
			iLastTm=(int)(dt.getTime()/1000);
			GlobalMethod.SetSharedPreferencesInt(service,"int_key_last_check_push_download",iLastTm);
			bok= true;
		}
		catch (IOException e) {
			System.out.println("HKDDZ-DownloadPushInfo : IOException "+e.getMessage());
			if (output != null) {
				try {
					output.close();
				} catch (IOException ignored) {
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
				}
			}
		}

		return bok;
	}

};
