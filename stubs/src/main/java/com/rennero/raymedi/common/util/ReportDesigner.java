// Stand-in for the report designer (outside code that exports reports): only the exported file it leaves in the session.
package com.rennero.raymedi.common.util;

public class ReportDesigner {

    private final String exportFileName;

    /** exportFileName: the exported file without its type extension */
    public ReportDesigner(String exportFileName) {
        this.exportFileName = exportFileName;
    }

    public String getExportFileName() {
        return exportFileName;
    }
}
