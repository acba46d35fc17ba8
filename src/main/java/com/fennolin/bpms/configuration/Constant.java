/*
 * Builds deployment paths once, when the class is first loaded, from the directory that holds the
 * file named by the PATH_REFRENCE_POM property.
 */
package com.fennolin.bpms.configuration;

import com.fennolin.bpms.configuration.exception.InvalidConfigurationException;
import com.fennolin.bpms.configuration.properties.DeploymentManagerConfig;

import java.io.File;
import java.io.IOException;

public class Constant {
    public static String DEPLOY_PATH;
    public static String DEPLOY_SOURCE_PATH;
    public static String DEPLOY_BUILD_PATH;


    static {
        Configuration<DeploymentManagerConfig> deployConfig = null;
        try {
            deployConfig = ConfigurationFactory.getConfiguration(DeploymentManagerConfig.class);
            DEPLOY_PATH = new File(deployConfig.getProperty(DeploymentManagerConfig.PATH_REFRENCE_POM)).getAbsolutePath();
            // Strips the file name: with the property set to /work/app/pom.xml, DEPLOY_PATH
            // becomes /work/app, the source path /work/app/src/main/java, and the build path
            // /work/app/target/classes.
            DEPLOY_PATH = DEPLOY_PATH.substring(0, DEPLOY_PATH.lastIndexOf(File.separator));
            DEPLOY_SOURCE_PATH = DEPLOY_PATH + File.separator + "src" + File.separator + "main" + File.separator + "java";
            DEPLOY_BUILD_PATH = DEPLOY_PATH + File.separator + "target" + File.separator + "classes";
        } catch (IOException e) {
            // On either failure the stack trace is printed and the three paths stay null.
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }

    }

}
