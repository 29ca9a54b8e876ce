// Stand-in for the report designer's exporter (outside code): the name of the exported file.
package com.rennero.raymedi.common.util;

public class ReportExporterUtil {

    public static String getCustomizedFileName(ReportDesigner reportDesigner) {
        return reportDesigner == null ? null : reportDesigner.getExportFileName();
    }
}
