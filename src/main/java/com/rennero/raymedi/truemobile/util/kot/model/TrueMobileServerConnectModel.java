package com.rennero.raymedi.truemobile.util.kot.model;

import com.rennero.raymedi.truemobile.util.smartcol.model.DEServerConnectModel;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The server status and company name, as the SmartCol server connect model carries them
 */
@XmlRootElement
public class TrueMobileServerConnectModel extends DEServerConnectModel {
}
