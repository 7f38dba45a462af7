/*
 * Deserializes objects while resolving every class through a URLClassLoader built over the given
 * URL instead of the default lookup; the public constructor wraps its single URL in an array for
 * the private one.
 */
package syrilia.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLClassLoader;

public class CustomLoaderObjectInputStream extends ObjectInputStream {

	private ClassLoader classLoader;

	public CustomLoaderObjectInputStream(InputStream in, URL url)
		throws IOException, SecurityException {

		this(in, new URL[] { url });
	}

	private CustomLoaderObjectInputStream(InputStream in, URL[] urls)
		throws IOException, SecurityException {

		super(in);

		classLoader = new URLClassLoader(urls);
	}

	@Override
	protected Class resolveClass(ObjectStreamClass osc)
		throws IOException, ClassNotFoundException {

		if (classLoader == null) {
			return super.resolveClass(osc);
		}

		// Passing true initializes each resolved class as soon as it is loaded.
		return Class.forName(osc.getName(), true, classLoader);
	}
}
