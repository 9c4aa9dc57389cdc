/*
 * Holds fixed build values for the SDK: package name, debug flag, build type, and version code and
 * name.
 */
package app.scanner;

public final class SdkConfig {

    public static final String PACKAGE_NAME = "com.eltevio.scannersdk";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

}
