/*
 * Moves single files between the local device and an SFTP server, using JSch with password login.
 * upload and download each open their own session through connect, change into the remote folder
 * and copy the data. Each then compares the local and remote sizes and closes through disconnect
 * once connected. Results are not returned. They land in the public fields m_bUploadResult,
 * m_bDownloadResult, the two size fields and m_strLastError, which callers read afterwards, so two
 * transfers at once on one instance overwrite each other's results.
 */
package norveVex;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import myCommon.myAPI;

public class mySFTPClient {
    public String host;  //設置遠端ip
    public String user;  //用戶名
	public String password;  //密碼
    /**
     * Must be set before connect. It is unboxed for getSession, so a null value throws a
     * NullPointerException.
     */
    public Integer port;
    public ChannelSftp sftpChannel;
    public Channel channel;
    public Session session;
    public JSch jsch;

    /**
     * Set false at the start of its transfer and true only when the local and remote sizes match
     * after the copy.
     */
    public boolean m_bUploadResult=false;
	public boolean m_bDownloadResult=false;
	public long m_lLocalFileSize=0;
	public long m_lRemoteFileSize=0;
	public String m_strLastError="";
	
	/**
	 * host, user, password and port must be set first. A failing session.connect is only printed
	 * and stored in m_strLastError. The channel is then opened anyway, and whatever that throws
	 * reaches the caller.
	 */
	public void connect() throws JSchException {
        System.out.println("connecting..." + host);
		    //建立SSH連接
        jsch = new JSch();
        session = jsch.getSession(user, host, port);
        // Skips the known-hosts check, so a first connection to a host does not stop on an unknown
        // key.
        session.setConfig("StrictHostKeyChecking", "no");   //不驗證遠端主機
        session.setPassword(password);
        try {            
            session.connect();  //connect the client           
        }catch(Exception e) {
            e.printStackTrace();
			m_strLastError=e.toString();
        }        
        //建立sftp通道.
        channel = session.openChannel("sftp");
        channel.connect();
        sftpChannel = (ChannelSftp) channel;
    }

    /**
     * Needs a prior connect, since session is used without a null check. sftpChannel and channel
     * are the same object, cast in connect.
     */
    public void disconnect(){
    	//session disconnected means the whole session is disconnected.
        if (session.isConnected()){
            System.out.println("mySFTPClient disconnecting...");
            sftpChannel.disconnect();
            channel.disconnect();
            session.disconnect();
        }
    }

	public void upload(String sourceFile, String destFile) throws Exception 
	{
		//destDir - 遠端Linux主機上的資料夾，可帶路徑，相對路徑都是基於登入用戶的根目錄
		//targetFile - 待上傳的檔名(不含路徑)
		
		String destDir = myAPI.GetFilePath(destFile); //Linux路徑名
		String targetFile = myAPI.GetFileName(destFile); //Linux檔名

        //釋放所有狀態變數(Checking results using in outside)
		m_bUploadResult=false;

        //連接遠端sftp主機
        try {
            // A connect failure returns early with m_bUploadResult still false. That return comes
            // before the try whose finally calls disconnect, so the session is closed here
            // instead.
            this.connect();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println("mySFTPClient.upload.connect error");
            if (session != null) session.disconnect();
            return;
        }
      try {
        // Changing directory first lets put and lstat use the bare file name. If destDir is
        // missing, cd throws and the catch records the error.
        sftpChannel.cd(destDir);  //檢查sftp指定上層是否有此路徑
        
		File file = new File(sourceFile);
		try (FileInputStream inputStream = new FileInputStream(file)) {
			sftpChannel.put(inputStream, targetFile);  //將file上傳到Server上的targetFile
		}
		
		//檢查檔案大小
		m_lLocalFileSize=myAPI.GetFileSize(sourceFile);
		m_lRemoteFileSize=sftpChannel.lstat(targetFile).getSize();
		if(m_lLocalFileSize==m_lRemoteFileSize) {
			m_bUploadResult=true;
			System.out.print(String.format("mySFTPClient File uploaded success localName(%s) remoteName(%s) localSize(%d) remoteSize(%d)",sourceFile,destFile,m_lLocalFileSize,m_lRemoteFileSize));
		}else {
			m_bUploadResult=false;
			m_strLastError=String.format("mySFTPClient File uploaded fail localName(%s) remoteName(%s) localSize(%d) remoteSize(%d)",sourceFile,destFile,m_lLocalFileSize,m_lRemoteFileSize);
			System.out.print(m_strLastError+"\n");
			}	
        }catch(Exception e) {
            e.printStackTrace();
			m_strLastError=e.toString(); 
			m_bUploadResult=false;
        }finally {
            this.disconnect();
        }
    }

	public void download(String remoteFile, String localFile) throws Exception {		
		String destDir = myAPI.GetFilePath(localFile); //本機路徑名
		String targetFile = myAPI.GetFileName(localFile); //本機檔名

        //釋放所有狀態變數(Checking results using in outside)
		m_bDownloadResult=false;
		byte[] buffer = new byte[1024];		
		
        //連接遠端sftp主機
        try {
            this.connect();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println("mySFTPClient.download.connect error");
            if (session != null) session.disconnect();
            return;
        }
      try {
          
        // Keeps everything up to and including the last slash, e.g. "/rec/a.wav" gives "/rec/",
        // while file.getName() then gives "a.wav" for get and lstat.
        String remoteDir = remoteFile.substring(0,remoteFile.lastIndexOf("/") + 1);         
        sftpChannel.cd(remoteDir);               
        File file = new File(remoteFile);       
        File newFile = new File(destDir + "/" + targetFile);          
        // The streams close when the copy ends or fails.
        try (BufferedInputStream bis = new BufferedInputStream(sftpChannel.get(file.getName()));
             FileOutputStream fos = new FileOutputStream(newFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            int readCount;

            // read returns -1 at end of stream, which ends the loop. Each pass copies at most 1024
            // bytes from the shared buffer.
            while((readCount = bis.read(buffer))>0){
                bos.write(buffer,0,readCount);
            }
        }
       
		//檢查檔案大小
		m_lLocalFileSize=myAPI.GetFileSize(localFile);
		m_lRemoteFileSize=sftpChannel.lstat(file.getName()).getSize();
		if(m_lLocalFileSize==m_lRemoteFileSize) {
			m_bDownloadResult=true;
			System.out.print(String.format("mySFTPClient File downloaded success localName(%s) remoteName(%s) localSize(%d) remoteSize(%d)\n",localFile,remoteFile,m_lLocalFileSize,m_lRemoteFileSize));
		}else {
			m_bDownloadResult=false;
			m_strLastError=String.format("mySFTPClient File downloaded fail localName(%s) remoteName(%s) localSize(%d) remoteSize(%d)",localFile,remoteFile,m_lLocalFileSize,m_lRemoteFileSize);
			System.out.print(m_strLastError+"\n");
			}	
			
        }catch(Exception e) {
            e.printStackTrace();
			m_strLastError=e.toString(); 
			m_bDownloadResult=false;
        }finally {
            this.disconnect();
        }
    }	
}
