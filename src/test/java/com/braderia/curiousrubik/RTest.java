/*
 * Checks that each constant in R's nested classes names a matching resource, by running aapt2 to
 * compile, link and dump the app's resources and searching the dump for each expected line.
 */
package com.braderia.curiousrubik;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RTest {

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read fully before waiting, so the child cannot stall on a full pipe; it also
        // serves as the failure message.
        String out = new String(process.getInputStream().readAllBytes());
        assertTrue(out, process.waitFor() == 0);
        return out;
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        run("aapt2", "compile", "--dir", "src/main/res", "-o", "target/res.zip");
        run("aapt2", "link", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--manifest", "src/main/AndroidManifest.xml", "-o", "target/app.apk", "target/res.zip");
        String dump = run("aapt2", "dump", "resources", "target/app.apk");
        for (var type : R.class.getClasses()) {
            for (var field : type.getFields()) {
                // For example, value 0x7f010000 in class string, field app_name, gives "resource
                // 0x7f010000 string/app_name".
                String line = String.format("resource 0x%08x %s/%s\n",
                        field.getInt(null), type.getSimpleName(), field.getName());
                assertTrue(line, dump.contains(line));
            }
        }
    }
}
