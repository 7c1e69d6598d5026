/*
 * Checks that AppUtils.compareVersion returns -1, 0 or 1 by comparing dotted parts as integers,
 * with absent parts as zero: "1.10" beats "1.9", and "1.2" equals "1.2.0".
 */
package com.belsario.newnmgdz.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class AppUtilsTest {
    @Test
    public void comparesDottedVersionsByNumber() {
        assertEquals(-1, AppUtils.compareVersion("1.0.0", "2.0.0"));
        assertEquals(1, AppUtils.compareVersion("1.10", "1.9"));
        assertEquals(0, AppUtils.compareVersion("1.2", "1.2.0"));
        assertEquals(-1, AppUtils.compareVersion("1.2", "1.2.1"));
    }
}
