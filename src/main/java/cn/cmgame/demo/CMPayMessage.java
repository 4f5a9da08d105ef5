/*
 * Plain holder for one billing request, carried as a Message's obj.
 */
package cn.cmgame.demo;

public class CMPayMessage {
	public boolean bSms;
	public boolean bRepeated;
	public String billingIndex;
	public String cpParam;
	
}
