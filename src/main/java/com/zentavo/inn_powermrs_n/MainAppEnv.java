/*
 * Holds the app's process-wide static state: settings, paths, login and session values, thread
 * flags and the trace log. Any code can read or change these fields. Logging helpers write each
 * message to both Android logcat and the myLogFile trace. Upload helpers start background threads:
 * one sends the current log file over HTTP, and one sends a file by SFTP and reports the outcome
 * through MyThreadFunction callbacks. CheckAppVersion and GetPopupMessage turn server replies into
 * user-facing Korean text.
 */
package com.zentavo.inn_powermrs_n;

import android.util.Log;

import com.zentavo.inn_powermrs_n.Server.ServerConstants;

import java.util.Vector;

import myCommon.myAPI;
import myCommon.myFormat;
import myCommon.myHTTPUploadFile;
import myCommon.myLogFile;
import myCommon.myReadINI;
import myCommon.myTime;

import myCommonHTTPClient.myHTTPClient;

public class MainAppEnv
{
	/**
	 * Appended to m_strHTTPLogUserInfo to form the user info sent with the HTTP log upload.
	 */
	public static String Build_HOST;

	public static myReadINI m_ini = new myReadINI(); 
	public static int m_nScreenWidth;
	
	/**
	 * g_strSucceedPath is the folder IsExistSucceedFileFolder searches, and g_strServerFTPDir is
	 * the prefix of the remote log name built in SendLog.
	 */
	public static String g_strAddress,
						g_strServerId,
						g_strLogDir,
						g_strFileList,
						g_strDefaultPath,
						g_strExternalPath,
						g_strSucceedPath,
						g_strServerFTPDir,
						g_strRecordPath,
						g_strM4aTxtPath,
						g_strDBServerIP; 

	public static String m_strLocalIP;
	public static String m_strLogPath;

	/**
	 * One host serves two uses: SendHTTPLogThread uploads logs to it, and CheckAppVersion fetches
	 * /PowerMRS/version.htm from it.
	 */
	public static String m_strHTTPLogServerIP = "203.0.113.10";
	public static String m_strHTTPLogUserInfo = "INN_POWERMRS_N";
	public static int m_nAppVersionCode;
	public static String m_strAppVersionName;
	
	public static int g_nBlockIdRefreshTime, 
						g_nSendLogInterval;

	public static String g_strFTPServerIP;
	public static int g_nFTPServerPort = 61122;
	public static String g_strServerFTPID = "FTP_USER_ID";
	public static String g_strServerFTPPW =  "FTP_PASSWORD";

	public static int g_nCompleteListSave = 10;

	/**
	 * Every AddLog variant writes here, and its m_szLogFilename is the file that both
	 * SendHTTPLogThread and SendLog upload.
	 */
	public static myLogFile m_logTrace = new myLogFile();

	/**
	 * Passed to the constructor of each UploadSFTPServerThread that UploadSFTPServer creates.
	 */
	public static MainActivity m_mainActivity;

	public static boolean m_bActivityBackground = false;

	public static String g_strExt = ".m4a";
	public static int g_nRecordRemainCount = 0;
	public static int g_nRefreshTime = 60;
							
	
	public static boolean m_bUseDataNetwork;
	public static boolean m_bSendAutoMode = false;	//자동전송 모드 관리
	
	public static String m_strUserID = "";
	public static String m_strAgentNM = "";
	public static int m_nLoginState = MainAppConstants.LOGIN_STATE_NONE;
	public static String m_strOSVersion;
	public static String m_strDisplayOSVersion;
	public static String m_strDeviceCompany;
	public static String m_strDeviceName;
	public static String m_strPhoneNumber;
	public static String g_strToken = "";
	public static String m_strLastLoginUserID;
	public static String m_strLastLoginAgentNM;
	
	
	public static myTime g_oldBlockTime = new myTime();
	public static myTime g_oldTime = new myTime();
	public static boolean g_bMainProcessThreadStop = true;
	public static boolean g_bThread = false;
	public static boolean g_bThreadExit = false;

	public static String g_strToday = "";
	public static int g_nTodaySendCount = 0;
	public static int g_nSendCount = 0;

	public static boolean m_bAlreadyAgent = false;

	public static boolean m_bLoginOK = false;

	/**
	 * Set to true at the start of SendLog and cleared by either of its upload callbacks, so it
	 * stays true while a log send is in progress.
	 */
	public static boolean g_bSendingLog = false;

	public static boolean m_bRecordFileSending = false;
	
	// 지정한 밀리초만큼 대기
	public static void msleep(int nTime)
	{
		// An interrupt is caught and printed rather than rethrown, so the call can return early.
		// The thread's interrupt status is cleared in that case.
		try { Thread.sleep(nTime); }
		catch(Exception e) {e.printStackTrace();}
	}
	

	/**
	 * Has an empty body, so calling it changes nothing.
	 */
	public static void Init()
	{
	}

	public static void   AddLog(String strLog)
	{
		m_logTrace.AddToLog(strLog);
	}

	/**
	 * The AddLogAnd variants differ only in logcat level (debug, info, error), and all use
	 * APP_TAG.
	 */
	public static void   AddLogAndDebug(String strLog)
	{
		Log.d(MainAppConstants.APP_TAG, strLog);
		m_logTrace.AddToLog(strLog);
	}
	public static void AddLogAndInfo(String strLog)
	{
		Log.i(MainAppConstants.APP_TAG, strLog);
		m_logTrace.AddToLog(strLog);
	}
	public static void AddLogAndError(String strLog)
	{
		Log.e(MainAppConstants.APP_TAG, strLog);
		m_logTrace.AddToLog(strLog);
	}
	public static String GetStackTraceToString( String strTitle, Exception e )
	{
		String result = "============================================================================================\r\n";

		result += "Exception Error:" + strTitle + "\r\n";

		StackTraceElement stack_trace[] = e.getStackTrace();

		for( int i = 0; i < stack_trace.length; i++ )
		{
			result += stack_trace[ i ].getClassName()+"."
					  + stack_trace[ i ].getMethodName()+"  "
					  + stack_trace[ i ].getLineNumber() +"line\r\n";
		}
		result += "============================================================================================\r\n";
		return result;			
	}
	/**
	 * Returns true as soon as the thread starts, before the upload ends. The real result is only
	 * logged by the thread.
	 */
	public static boolean AutoSendLogToWebServer()
	{
		new SendHTTPLogThread().start();
		
		return true;
	}
	
	public static class SendHTTPLogThread extends Thread
	{
		@Override
		public void run()
		{
			myHTTPUploadFile fileUploader = new myHTTPUploadFile();

			Log.i(MainAppConstants.APP_TAG, String.format("AutoSendLogToWebServer filename(%s)", m_logTrace.m_szLogFilename));

			fileUploader.SetUploadFilename( MainAppEnv.m_logTrace.m_szLogFilename );
			fileUploader.m_strServerIP = MainAppEnv.m_strHTTPLogServerIP;
			fileUploader.m_strUserInfo = MainAppEnv.m_strHTTPLogUserInfo + MainAppEnv.Build_HOST;
			// The upload runs on this worker thread, and its result goes only to logcat.
			boolean bRet = fileUploader.HTTPUpload();

			Log.i(MainAppConstants.APP_TAG, String.format("AutoSendLogToWebServer result(%b)", bRet));
		}
	}
	/**
	 * Returns the marker "<<OK>>" when strAppVersion exactly equals one entry of the server's
	 * comma-separated list. Otherwise it returns a Korean message, so callers must compare against
	 * "<<OK>>". For example, a response of "1.0.3,1.0.4" gives "<<OK>>" for "1.0.4" and the
	 * update-needed text for "1.0.5".
	 */
	public static String CheckAppVersion(String strAppVersion)
	{
		String strResult = "";
				
		String strURL = "http://" + m_strHTTPLogServerIP + "/PowerMRS/version.htm";
		myHTTPClient httpClient = new myHTTPClient();
		
		String strResponse = httpClient.get(strURL);
		
		// A null from get is treated as a failed request, and the result is the check-connection
		// message.
		if ( strResponse == null ) // Error InternetConnection
		{
			strResult = "APP 버전 확인에 실패 했습니다.\n인터넷 연결을 확인하여 주십시오.";

			Log.e(MainAppConstants.APP_TAG, "APP 버전 확인에 실패 했습니다.");

			return strResult;
		}
		
		// 서버의 버전 파일(쉼표로 구분된 목록)에서 해당 버전을 찾는다.
		Vector<String> strParts = new Vector<String>();
		myFormat.Explode(strParts, ",", strResponse, true);
		
		System.out.println("strParts.size = " + strParts.size() );
		
		for ( int i=0; i < strParts.size(); i++ )
		{
			if ( strAppVersion.equals( strParts.get(i) ) )
			{
				return "<<OK>>";
			}
		}
		
		// Reached when the list holds no exact match, and also when the response splits into no
		// parts.
		Log.e(MainAppConstants.APP_TAG, "업데이트가 필요한 버젼 입니다.");
		return "업데이트가 필요한 버젼 입니다.";
	}

	/**
	 * Maps a server result code to a Korean popup message. The empty code is tested first, and any
	 * unmatched code falls through to a message that shows the code itself. strCode must not be
	 * null, because equals is called on it.
	 */
	public static String GetPopupMessage ( String strCode )
	{
		String strMsg = "";
		
		if ( strCode.equals("") )
		{
			strMsg = "서버에서 전달된 데이터가 없습니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_REQUEST_FALSE) )
		{
			strMsg = "요청을 처리할 수 없습니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_PARAMETER) )
		{
			strMsg = "잘못된 정보로 인해 요청을 처리할 수 없습니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_DATABASE_SLOT) )
		{
			strMsg = "데이터베이스 연결 할당에 실패했습니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_DATABASE_CONNECTION) )
		{
			strMsg = "데이터베이스 연결에 실패했습니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_DATA_NOT_FOUND) )
		{
			strMsg = "요청한 데이터의 결과가 없습니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_IP_BLOCK) )
		{
			strMsg = "접근이 차단된 IP 주소입니다.\n관리자에게 문의하세요.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_DIFFERENT_DATA_TYPE) )
		{
			strMsg = "데이터 타입이 잘못되었습니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_DIFFERENT_USER_ID) )
		{
			strMsg = "요청한 사용자가 다릅니다.\n초기 상태로 돌아갑니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_ALREADY_AGENT_NM) )
		{
			strMsg = "이미 사용중인 상담원입니다.\n연결을 끊고 다시 로그인 하시겠습니까?";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_NOT_REG_ID) )
		{
			strMsg = "등록되지 않은 ID 입니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_WRONG_PASSWORD) )
		{
			strMsg = "비밀번호가 잘못되었습니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_ID_BLOCK) )
		{
			strMsg = "접근이 차단된 ID입니다.\n관리자에게 문의하세요.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_NOT_REG_AGENT) )
		{
			strMsg = "등록되지 않은 상담원입니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_LOGIN_COUNT_FULL) )
		{
			strMsg = "로그인 수를 초과했습니다.\n관리자에게 문의하세요.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_LOGIN_FAILED) )
		{
			strMsg = "로그인에 실패 했습니다.\n잠시 후 다시 시도해 주세요.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_TOKEN_IS_EMPTY) )
		{
			strMsg = "사용자를 찾을 수 없습니다.\n초기 상태로 돌아갑니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_TOKEN_IS_DIFFERENT) )
		{
			strMsg = "토큰이 다릅니다. 로그인을 할 수 없습니다.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_LOGOUT_FAILED) )
		{
			strMsg = "로그아웃에 실패 했습니다.\n잠시 후 다시 시도해 주세요.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_NOT_ENOUGH_MONEY) )
		{
			strMsg = "잔액이 부족합니다.\n관리자에게 문의하세요.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_AGENT_BLOCK) )
		{
			strMsg = "정지된 상담원입니다.\n관리자에게 문의하세요.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_NOT_REG_EXTENTION) )
		{
			strMsg = "등록되지 않은 단말기 입니다.\n관리자에게 문의하세요.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_DIFFERENT_IP) )
		{
			strMsg = "잘못된 서버로 접속하였습니다.\n서버 주소를 확인해주세요.";
		}
		else if ( strCode.equals(ServerConstants.RES_ERROR_COMMUNICATION_ERROR) )
		{
			// Unlike the other branches, this message embeds the communication error code.
			strMsg = "네트워크 오류 입니다. 오류코드(" + ServerConstants.RES_ERROR_COMMUNICATION_ERROR + ")\n잠시 후 다시 시도해 주세요.";
		}
		else
		{
			strMsg = String.format("알수 없는 오류코드(%s)", strCode );
		}
		
		return strMsg;
	}
	
	/**
	 * The fields are set before start(), so the new thread sees them when it runs. The started
	 * thread is returned so the caller can keep a handle to it.
	 */
	public static UploadSFTPServerThread UploadSFTPServer ( String strLocalFile, String strRemoteFile, MyThreadFunction func, boolean bToast )
	{
		UploadSFTPServerThread upSFTP = new UploadSFTPServerThread( MainAppEnv.m_mainActivity );
		
		upSFTP.m_strLocalFilename = strLocalFile;
		upSFTP.m_strRemoteFilename = strRemoteFile;
		upSFTP.m_bToastMsg = bToast;
		upSFTP.m_myFunction = func;	
		
		upSFTP.start();
		
		return upSFTP;	
		
	}
	
	/**
	 * The remote name is g_strServerFTPDir, then the YMD date, "_", the phone number and ".log".
	 * The bAuto flag is only written to the log.
	 */
	public static void SendLog( boolean bAuto )
	{
		g_bSendingLog = true;
		
		AddLog(String.format("SendLog start bAutoSending(%b)", bAuto));

		myTime time = new myTime();
		
		String strRemoteFilename = g_strServerFTPDir + time.GetDateSeqYMD() +"_" + m_strPhoneNumber + ".log";
		
		// Either callback ends the send, when the upload thread is done.
		MyThreadFunction func = new MyThreadFunction()
		{
			@Override
			public void runSendOK(String strFilename)
			{
				g_bSendingLog = false;
			}

			@Override
			public void runSendFail(String strFilename)
			{
				g_bSendingLog = false;
			}
				
		};
		
		// The last argument is true, so the upload thread receives m_bToastMsg as true for log
		// sends.
		UploadSFTPServer ( m_logTrace.m_szLogFilename, strRemoteFilename, func, true);
		
		
	}
	
	/**
	 * Looks for the file name directly under g_strSucceedPath, joined with "/".
	 */
	public static boolean IsExistSucceedFileFolder( String strFilename)
	{
		boolean bExist = false;
		
		if ( myAPI.QueryFileExist(MainAppEnv.g_strSucceedPath + "/" + strFilename) )
		{
			bExist = true;
		}
		
		return bExist;
	}
	
	
	public static int m_nDeleteOldFileAfterDays = 15;
	
	/**
	 * Both thread handles stay null until some other code assigns them.
	 */
	public static CheckAudioFileThread m_checkAudioFileThread = null;
	public static CheckAutoLogUploadThread m_checkAutoLogUploadThread = null;

}
