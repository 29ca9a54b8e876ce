/*
 * Wraps a list of ConfigList records under one root element, written as repeated configList
 * elements. The explicit no-arg constructor lets JAXB create it.
 */
package com.rennero.raymedi.truemobile.util.smartcol.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
public class ConfigListWrapper {
    private List<ConfigList> ConfigList ;

    public ConfigListWrapper(){

    }
    public ConfigListWrapper(List<ConfigList> configs){
        this.ConfigList =configs;
    }
    public List<ConfigList> getConfigList() {
        return ConfigList;
    }

    public void setConfigList(List<ConfigList> configList) {
        ConfigList = configList;
    }

}
