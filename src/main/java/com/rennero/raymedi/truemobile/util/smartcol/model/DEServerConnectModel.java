/*
 * Holds three connection values, server, companyname and databasetsid, as an XML root element with
 * plain accessors and no checks or conversion.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DEServerConnectModel {

/**
 * The fields have package access, so code in this package can read or write them without the
 * accessors, and each one starts null.
 */
String server;
public String getServer(){
	return server;
}
public void setServer(String server){
	this.server = server;
}

String companyname;
public String getCompanyName(){
	return companyname;
}
public void setCompanyName(String companyname){
	this.companyname = companyname;
}

String databasetsid ;
public String getdatabasetsid(){
	return databasetsid;
}
public void setdatabasetsid(String databasetsid){
	this.databasetsid = databasetsid;
}
}
