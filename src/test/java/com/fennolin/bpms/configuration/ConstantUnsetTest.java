/*
 * With a fresh home and no configuration file, all three deploy paths of Constant stay null.
 */
package com.fennolin.bpms.configuration;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ConstantUnsetTest {

	static {
		TestFiles.home();
	}

	@Test
	void deployPathsStayNullWithoutThePom() {
		assertNull(Constant.DEPLOY_PATH);
		assertNull(Constant.DEPLOY_SOURCE_PATH);
		assertNull(Constant.DEPLOY_BUILD_PATH);
	}
}
