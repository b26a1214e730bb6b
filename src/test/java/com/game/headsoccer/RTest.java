/*
 * Checks the generated R class against the resource table that aapt dumps for a package it builds
 * from the manifest and resources: each resource ID must appear under its type and name, and each
 * AdsAttrs index must select the matching attribute ID.
 */
package com.game.headsoccer;

import static org.junit.Assert.*;

import org.junit.Test;

public class RTest {

    /**
     * Merges stderr into stdout and reads all output before waiting, so a full pipe cannot stall
     * the process; a nonzero exit fails with that output as message.
     */
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    @Test
    public void everyIdResolvesInTheBuiltPackage() throws Exception {
        run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/r.apk");
        String table = run("aapt", "dump", "resources", "target/r.apk");
        for (var type : R.class.getClasses()) {
            for (var field : type.getFields()) {
                String name = field.getName();
                if (type != R.styleable.class) {
                    String resource = String.format("0x%08x com.game.headsoccer:%s/%s:", field.getInt(null),
                            type.getSimpleName(), type == R.style.class ? name.replace('_', '.') : name);
                    assertTrue(resource, table.contains(resource));
                } else if (field.getType() == int.class) {
                    int attr = R.attr.class.getField(name.replace("AdsAttrs_", "")).getInt(null);
                    assertEquals(name, attr, R.styleable.AdsAttrs[field.getInt(null)]);
                }
            }
        }
    }
}
