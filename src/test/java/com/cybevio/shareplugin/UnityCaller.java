/*
 * Runs one plugin method by name with string arguments from system properties, reusing the
 * inherited setup, then prints its result and any intent it started.
 */
package com.cybevio.shareplugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Method;

import org.junit.Test;

// The start: as Unity would, calls the method named by -Dcall with the '|'-separated -Dargs.
public class UnityCaller extends SharePluginTest {

	@Test
	public void call() throws Exception {
		// The -1 limit keeps empty fields, so "a||" gives three arguments. An unset property
		// splits to one empty string, which the next line treats as no arguments.
		String[] args = System.getProperty("args", "").split("\\|", -1);
		Object[] values = args[0].isEmpty() ? new Object[0] : args;
		for (Method method : SharePlugin.class.getMethods()) {
			if (method.getName().equals(System.getProperty("call"))) {
				// Every public method with this name is invoked, so an overload whose parameters
				// don't fit the values throws.
				System.out.println("returned: " + method.invoke(plugin, values));
			}
		}
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent != null) {
			System.out.println(intent + " " + intent.getData() + " " + intent.getExtras());
		}
	}
}
