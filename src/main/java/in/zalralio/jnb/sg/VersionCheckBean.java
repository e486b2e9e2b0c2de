/*
 * Holds one version string, and GlobalNames stores instances in verision_xmlresponce.
 */
package in.zalralio.jnb.sg;

public class VersionCheckBean {

	String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
