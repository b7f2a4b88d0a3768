/*
 * Runs once around the whole test run: testRunStarted fires before the first test and
 * testRunFinished after the last, so every test class shares one StubServer and whatever data it
 * holds.
 */
package com.alretia.etn.stubs;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Listener de surefire: arranca el stand-in de los servicios web (StubServer) antes de las pruebas y lo
 * detiene al terminar. Si el puerto 8080 ya lo tiene otra JVM de pruebas, StubServer.start lo avisa y se usa ese.
 */
public class StubServerListener extends RunListener {

	@Override
	public void testRunStarted(Description description) {
		StubServer.start();
	}

	@Override
	public void testRunFinished(Result result) {
		StubServer.stop();
	}
}
