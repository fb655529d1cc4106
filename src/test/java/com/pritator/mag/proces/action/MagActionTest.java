/*
 * Exercises MagAction: the magDemo content must be Base64 of gzipped UTF-8 XML, and generate must
 * return distinct keys of 64 lowercase hex characters.
 */
package com.pritator.mag.proces.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.test.ApplicationTestCase;

/**
 * The MAG demo action and its key generator.
 */
public class MagActionTest extends ApplicationTestCase {

    @Test
    public void theDemoXmlComesGzippedInBase64() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        String content = ((MagAction) runAction("/mag", "magDemo", request).getAction()).getContent();
        // Decoding reverses the encoding step by step: Base64 to bytes, gunzip, then read as UTF-8
        // characters.
        InputStreamReader in = new InputStreamReader(new GZIPInputStream(
                new ByteArrayInputStream(Base64.getDecoder().decode(content))), "UTF-8");
        StringWriter xml = new StringWriter();
        // Reads one character at a time until read returns -1 at the end of the stream.
        for (int c; (c = in.read()) >= 0;) {
            xml.write(c);
        }
        assertTrue(xml.toString(), xml.toString().startsWith("<?xml"));
        // Checking both ends makes a truncated stream or a partial document fail.
        assertTrue(xml.toString(), xml.toString().endsWith("</response>"));
    }

    @Test
    public void generatedKeysAre64HexCharactersAndDiffer() {
        MagAction generator = new MagAction();
        // Both arguments are null, so generate must build a key without them; 64 hex characters
        // amount to 32 bytes.
        String a = (String) generator.generate(null, null);
        String b = (String) generator.generate(null, null);
        assertEquals(64, a.length());
        assertTrue(a.matches("[0-9a-f]{64}"));
        // Two calls in a row must not repeat a key.
        assertNotEquals(a, b);
    }
}
