/*
 * Plain holder for an app's package name, display name, icon URL and sort order, each read through
 * a getter.
 */
package unnamed;

public class AppInfo {

	public String packageName;
	public String appName;
	public String iconUrl;
	public int sortOrder;

	public int getSortOrder() {
		return sortOrder;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getAppName() {
		return appName;
	}
}
