/*
 * Runs one encrypted request and reply exchange with the server for login, logout or agent state
 * checks. Query sets the AES settings, has SerializeResult build and encrypt the message, and
 * sends it through SocketProcess. It then decrypts the reply, splits it with BasicInfo.DoParse,
 * and reads the result code and per-request fields with DoParse. The caller fills
 * m_strReqWorkGubun and the user fields before calling Query.
 */
package com.zentavo.inn_powermrs_n.Server;

import android.util.Log;

import com.zentavo.inn_powermrs_n.MainAppConstants;
import com.zentavo.inn_powermrs_n.MainAppEnv;

import java.util.Vector;

import myCommon.myAesEncrypt;
import myCommon.myFormat;
import myCommon.mySocketData;

public class RequestProcess extends BasicProcess {
    //요청 데이타
    public BasicInfo m_dataInfo = new BasicInfo();


    public String m_strDataServerID;
    public String m_strUserID;
    public String m_strPassword;				//비밀번호
    public String m_strToken;				//토큰 값
    public String m_strAgentNm;				//사용자
    public String m_strAgentTelNum;			//이동통신 전화번호
    public String m_strIgnore = "";
    public String m_strFTPServer;			//FTP 서버
    public String m_strBatchSearchInterval;	//최신목록 조사 간격
    public String m_strFTPPort;			    //FTP 포트
    public String m_strFTPDir;				//FTP 상위디렉토리
    public String m_strFTPID;				//FTP 아이디
    public String m_strFTPPW;				//FTP 비밀번호
    public String m_strSendLogInterval;			//로그 전송 간격
    public String m_strCompleteListSave;

    /**
     * Shared by SerializeResult and Query; its key and encodings are set in Query before any
     * encrypt or decrypt.
     */
    myAesEncrypt   m_aesEnc = new myAesEncrypt();

    /**
     * Part 0 of the split reply is the result code and part 1 the message. Returns false unless
     * the code is RES_OK and the request is a login, logout or agent state check. A login reply
     * needs at least 12 parts and a state check 3; fewer makes Vector.get throw.
     */
    boolean	DoParse()
    {
        m_strResCode = m_dataInfo.m_strParts.get(0);
        m_strResMsg = m_dataInfo.m_strParts.get(1);

        if (!m_strResCode.equals(ServerConstants.RES_OK))
            return false;

        if (m_strReqWorkGubun.equals(ServerConstants.REQUEST_LOGIN) || m_strReqWorkGubun.equals(ServerConstants.REQUEST_LOGOUT) || m_strReqWorkGubun.equals(ServerConstants.REQUEST_CHECK_AGENT_STATE))
        {
            if (m_strReqWorkGubun.equals(ServerConstants.REQUEST_LOGIN))
            {
                m_strToken 					= m_dataInfo.m_strParts.get(2);
                m_strFTPServer				= m_dataInfo.m_strParts.get(3);
                m_strBatchSearchInterval	= m_dataInfo.m_strParts.get(4);
                m_strCompleteListSave		= m_dataInfo.m_strParts.get(5);
                m_strDataServerID			= m_dataInfo.m_strParts.get(6);
                m_strFTPPort				= m_dataInfo.m_strParts.get(7);
                m_strFTPDir					= m_dataInfo.m_strParts.get(8);
                m_strFTPID					= m_dataInfo.m_strParts.get(9);
                m_strFTPPW					= m_dataInfo.m_strParts.get(10);
                m_strSendLogInterval		= m_dataInfo.m_strParts.get(11);
            }
            else if (m_strReqWorkGubun.equals(ServerConstants.REQUEST_CHECK_AGENT_STATE))
            {
                m_strSendLogInterval		= m_dataInfo.m_strParts.get(2);
            }

            return true;
        }

        return false;
    }

    /**
     * Builds the plaintext "0000&user&name&phone&secret&ignore&", using the password as the secret
     * for a login and the token otherwise, then sends the request type, "&" and the ciphertext.
     * For example, a login becomes "1001&" plus encrypt("0000&u1&A&010&pw&&"). A null field is
     * appended as the text "null".
     */
    String SerializeResult()
    {
        String szResult;
        String szSendData;

        szResult = "";

        szResult += "0000";
        szResult += "&";
        szResult += m_strUserID;
        szResult += "&";
        szResult += m_strAgentNm;
        szResult += "&";
        szResult += m_strAgentTelNum;
        szResult += "&";
        if (m_strReqWorkGubun.equals(ServerConstants.REQUEST_LOGIN))
            szResult += m_strPassword;
        else
            szResult += m_strToken;
        szResult += "&";
        szResult += m_strIgnore;						//고정값 ""
        szResult += "&";

        szSendData = "";
        try {
            szSendData = m_aesEnc.encrypt(szResult);
            MainAppEnv.AddLogAndDebug(String.format("SerializeResult encrypt strData:%s", szSendData));
        }
        catch(Exception e) {
            MainAppEnv.AddLogAndError(String.format("SerializeResult encrypt exception error:%s", e.toString()));
        }

        m_strResult = "";

        m_strResult += m_strReqWorkGubun; //구분자
        m_strResult += "&";
        m_strResult += szSendData; //암호화된 데이터

        return m_strResult;
    }


    //공통 서버 접속
    boolean	RequestParse(String strRecvData)
    {
        Vector<String> vecResult = new Vector<String>();
        if (!myFormat.Explode(vecResult, "^", strRecvData, true))
            return false;

        return true;
    }


    /**
     * Returns false on a socket failure, with m_strLastError set, or on a decrypt failure, with
     * m_strResCode set to RES_ERROR_COMMUNICATION_ERROR. Otherwise it returns true; whether the
     * server accepted the request shows only in m_strResCode and the parsed fields.
     */
    public boolean Query() 
    { 
        SocketProcess	socket = new SocketProcess();
        String			szSendData;
        String			szRecvData;
        mySocketData    so = new mySocketData();

        // alg is a static field of myAesEncrypt, so it applies to every instance. These settings
        // must come before SerializeResult, which encrypts with them.
        myAesEncrypt.alg = "AES/CBC/NoPadding";
        m_aesEnc.key = "AES_KEY_16_BYTES";
        m_aesEnc.byte_encode = "hex";
        m_aesEnc.charSet = "utf-8";

        szRecvData = "";
        so.data = "";

        szSendData = SerializeResult();

        //물리 서버에 접속
        if(!socket.SendAndRecv(so, szSendData)) {
            // SendAndRecv sets m_pso to null when connecting fails, hence the check before Close.
            if(socket.m_pso != null)
                socket.m_pso.Close();
            m_strLastError = socket.m_szLastError;
            return false;
        }
        // The socket is closed as soon as the reply arrives, before decryption.
        if(socket.m_pso != null)
            socket.m_pso.Close();

        try {
            szRecvData = m_aesEnc.decrypt(so.data);
        }
        catch(Exception e) {
            szRecvData = null;
            MainAppEnv.AddLogAndError(String.format("Query decrypt exception error:%s", e.toString()));
        }

        Log.d(MainAppConstants.APP_TAG, String.format("RequestProcess::Query Recv data(%s)", so.data));
        Log.d(MainAppConstants.APP_TAG, String.format("RequestProcess::Query decrypted data len(%d)", szRecvData == null ? 0 : szRecvData.length()));

        if(szRecvData == null) {
            m_strResCode = ServerConstants.RES_ERROR_COMMUNICATION_ERROR;
            MainAppEnv.AddLogAndError(String.format("RequestProcess::Query decrypt error:%s", m_aesEnc.m_strLastError));
            return false;
        }

        // BasicInfo.DoParse must run first, because DoParse reads the parts it splits out.
        m_dataInfo.DoParse(szRecvData);
        DoParse();

        return true;
    }
}
