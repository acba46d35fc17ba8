/*
 * Checks that Constant takes its deploy paths from the pom path in DeploymentManagerConfig: the
 * pom's folder, that folder's src/main/java and that folder's target/classes.
 */
package com.fennolin.bpms.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class ConstantTest {

	static final File HOME = TestFiles.home();

	@Test
	void deployPathsComeFromThePomFolder() throws Exception {
		File app = new File(HOME, "app");
		// Written to the file in the config folder itself, with no profile subfolder.
		TestFiles.write(new File(HOME, ".asaf/resources/config/IpmsConfig.yml"),
				"DeploymentManagerConfig: {path.ui: ui, path.refrence.pom: '" + new File(app, "pom.xml") + "'}\n");
		assertEquals(app.getPath(), Constant.DEPLOY_PATH);
		assertEquals(new File(app, "src/main/java").getPath(), Constant.DEPLOY_SOURCE_PATH);
		assertEquals(new File(app, "target/classes").getPath(), Constant.DEPLOY_BUILD_PATH);
	}
}
