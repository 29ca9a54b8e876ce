/*
 * Carries one instant-message record as a JAXB root element. It holds a numeric messageid and
 * msgCount, sender and receiver ids and names, status, repmobno, title, desc and msgdate, each
 * read and set through lower-case accessors that do no checks.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class InstantMessageList {

	
	
	/**
	 * This is a primitive int, so an id that was never set reads as 0 and cannot be told apart
	 * from a real id of 0.
	 */
	private int messageid;
	public int getmessageid(){
		return messageid;
	}
	public void setmessageid(int messageid){
		this.messageid = messageid;
	}
	
	private String fromid;
	public String getfromid(){
		return fromid;
	}
	public void setfromid(String fromid){
		this.fromid = fromid;
	}
	
	
	private String toid;
	public String gettoid(){
		return toid;
	}
	public void settoid(String toid){
		this.toid = toid;
	}
	
	private String msgstatus;
	public String getmsgstatus(){
		return msgstatus;
	}
	public void setmsgstatus(String msgstatus){
		this.msgstatus = msgstatus;
	}
	
	
	private String fromname;
	public String getfromname(){
		return fromname;
	}
	public void setfromname(String fromname){
		this.fromname = fromname;
	}
	
	private String repmobno;
	public String getrepmobno(){
		return repmobno;
	}
	public void setrepmobno(String repmobno){
		this.repmobno = repmobno;
	}

	private String toname;
	public String gettoname(){
		return toname;
	}
	public void settoname(String toname){
		this.toname = toname;
	}
	
	private String title;
	public String gettitle(){
		return title;
	}
	public void settitle(String title){
		this.title = title;
	}
	
	private String desc;
	public String getdesc(){
		return desc;
	}
	public void setdesc(String desc){
		this.desc = desc;
	}
	
	/**
	 * The date is kept as text, and no parsing or format check happens here, so whatever string is
	 * set comes back unchanged.
	 */
	private String msgdate;
	public String getmsgdate(){
		return msgdate;
	}
	public void setmsgdate(String msgdate){
		this.msgdate = msgdate;
	}
	
	/**
	 * Like messageid, this field defaults to 0 when it is never set.
	 */
	private int msgCount;
	public int getmsgCount(){
		return msgCount;
	}
	public void setmsgCount(int msgCount){
		this.msgCount = msgCount;
	}
}
