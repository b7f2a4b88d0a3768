/*
 * Robolectric runner that builds each test method's class-loader settings from the parent's and
 * adds one exclusion, so tests run with it take org.apache.http from the ordinary test class path.
 */
package com.alretia.etn;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric con el cliente HTTP de la app (httpclient 4.5) entero: android-all trae unas pocas clases
 * antiguas de org.apache.http (SSLSocketFactory entre ellas) que taparían las suyas y romperían HTTPS, así que
 * ese paquete se carga fuera del sandbox, del class path de las pruebas.
 */
public class EtnTestRunner extends RobolectricTestRunner {

	public EtnTestRunner(Class<?> clase) throws InitializationError {
		super(clase);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Wrapping the parent's configuration keeps Robolectric's own exclusions; the trailing dot
		// limits the match to that package and its subpackages.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
	}
}
