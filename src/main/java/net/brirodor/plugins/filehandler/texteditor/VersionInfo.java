/*
 * Publishes this module's build metadata as constants, passes them to the shared base class via
 * one eager instance, and lets main delegate to that instance.
 */
package net.brirodor.plugins.filehandler.texteditor;

import net.brirodor.util.VersionInfoBase;

public final class VersionInfo extends VersionInfoBase {

    public static final VersionInfo INSTANCE = new VersionInfo();

    public static final String COMPANY = "Sample Author (private), Switzerland";
    public static final String VERSION = "0.16.645";
    public static final String STATUS = "alpha";
    public static final String CREATED = "2016-07-10 04:17:18";

    public static void main(final String[] args) {
        INSTANCE.doMain(args);
    }

    /**
     * Private, so INSTANCE is the only instance this class creates.
     */
    private VersionInfo() {
        super(COMPANY, VERSION, STATUS, CREATED);
    }
}
