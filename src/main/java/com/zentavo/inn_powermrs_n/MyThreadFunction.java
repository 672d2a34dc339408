/*
 * Callbacks an upload thread calls with the file name on success or failure.
 */
package com.zentavo.inn_powermrs_n;

interface MyThreadFunction
{
	public void runSendOK(String strFilename);
	public void runSendFail(String strFilename);
}
