/*
 * Callbacks for a dialog's three choices: positive, cancel and negative.
 */
package com.zentavo.inn_powermrs_n;

interface MyMsgBox
{
	public void runPositive();
	public void runCancel();
	public void runNegative();
}
