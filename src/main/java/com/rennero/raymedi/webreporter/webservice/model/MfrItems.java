/*
 * JAXB root element for one item in a manufacturer's list, with name, pack and mrp kept as
 * strings.
 */
package com.rennero.raymedi.webreporter.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MfrItems {
	
	private String name;
	private String pack;
	/**
	 * Held as text, so no numeric parsing or rounding happens here.
	 */
	private String mrp;
	
	public MfrItems(){
		
	}
	
	public String getname(){
		return name;
	}
	
	public void setname(String name){
		this.name = name;
	}
	
	public String getpack(){
		return pack;
	}
	
	public void setpack(String pack){
		this.pack = pack;
	}
	
	public String getmrp(){
		return mrp;
	}
	
	public void setmrp(String mrp){
		this.mrp = mrp;
	}
	
}
