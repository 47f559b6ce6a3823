// Stands in for Symantec's itools library.
package symantec.itools.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** Resolves a spec against the working directory; a missing file falls back to a class-path resource. */
public class RelativeURL
{
	public static URL getURL(String spec) throws MalformedURLException
	{
		spec = spec.replace('\\', '/');
		URL url = new URL(new File(System.getProperty("user.dir")).toURI().toURL(), spec);
		try {
			if (url.getProtocol().equals("file") && !new File(url.toURI()).exists()) {
				URL res = ClassLoader.getSystemResource(spec.startsWith("/") ? spec.substring(1) : spec);
				if (res != null) return res;
			}
		} catch (Exception e) {}
		return url;
	}
}
