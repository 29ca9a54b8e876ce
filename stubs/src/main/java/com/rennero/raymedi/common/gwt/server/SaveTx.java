// Stand-in for the maker's save framework: the hook a form's save runs in its transaction (data holds "savedata").
package com.rennero.raymedi.common.gwt.server;

import java.sql.Connection;
import java.util.Map;

public interface SaveTx {

    Map process(Connection c, Map data, Map main) throws Exception;
}
