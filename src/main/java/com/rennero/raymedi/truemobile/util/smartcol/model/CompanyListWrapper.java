/*
 * Wraps an ArrayList of CompanyList records under one root element, so the list is written as
 * repeated companyList elements.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
public class CompanyListWrapper {
    /**
     * The field shares the element type's name, and Java tells them apart by context.
     */
    private ArrayList<CompanyList> CompanyList ;

    public CompanyListWrapper(){

    }

    public CompanyListWrapper(ArrayList<CompanyList> companies){
        this.CompanyList =companies;
    }

    public ArrayList<CompanyList> getCompanyList() {
        return CompanyList;
    }

    public void setCompanyList(ArrayList<CompanyList> companyList) {
        this.CompanyList = companyList;

    }
}
