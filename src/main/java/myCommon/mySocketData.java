/*
 * Carries the text that mySocket.Recv decodes from the reply bytes.
 */
package myCommon;

public class mySocketData {
	public String data;
}
