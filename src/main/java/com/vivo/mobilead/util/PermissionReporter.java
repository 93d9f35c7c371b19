/*
 * Builds a report URL carrying the permission flag and hands it to ReportManager as an event
 * record; with 1 the query is "?event=permission&write=1".
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.database.EventRecord;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.Constants;

/**
 * Reports whether the app holds the storage write permission (1) or not (0).
 */
public class PermissionReporter {
    public static void report(int writePermission) {
        ReportManager.getInstance().report(new EventRecord(
                Constants.getReportUrl() + "?event=permission&write=" + writePermission, ""));
    }
}
