/*
 * isValidIpv4 accepts four dotted decimal parts once surrounding spaces are trimmed. It refuses
 * null, empty input, three parts, host names, and any part of 255 or more.
 */
package com.elvoro.iVMS.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IpValidatorTest {

    @Test
    public void acceptsFourOctetsBelow255AfterTrimming() {
        assertTrue(IpValidator.isValidIpv4("192.168.1.64"));
        assertTrue(IpValidator.isValidIpv4("  10.0.0.1 "));
    }

    @Test
    public void refusesEmptyMalformedAndOctetsOf255OrMore() {
        assertFalse(IpValidator.isValidIpv4(null));
        assertFalse(IpValidator.isValidIpv4(""));
        assertFalse(IpValidator.isValidIpv4("192.168.1"));
        assertFalse(IpValidator.isValidIpv4("cam.example.com"));
        // The bound is exclusive: a part equal to 255 fails just as 300 does.
        assertFalse(IpValidator.isValidIpv4("192.168.1.255"));
        assertFalse(IpValidator.isValidIpv4("300.1.1.1"));
    }
}
