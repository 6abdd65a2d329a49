package unnamed;

/**
 * The device section of a crash report (Firebase Crashlytics' CrashlyticsReport.Session.Device);
 * DeviceInfo holds its values.
 */
public abstract class Device {
}
