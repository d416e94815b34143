/*
 * Exercises transform with a class-path stylesheet, its cache of compiled stylesheets keyed by
 * resource name, and the one failure message shared by bad input and a missing resource.
 */
package com.dortanex.xslt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class XSLTTransformTest
{
    @Test
    public void transformsEachItem() throws Exception
    {
        assertEquals("[a][b]", XSLTTransform.transform("<items><item>a</item><item>b</item></items>", "items.xsl"));
    }

    @Test
    public void keepsPreCompiledStylesheetUntilDropped() throws Exception
    {
        // The changing stylesheet is written beside items.xsl so the same class-path lookup finds
        // it.
        final File folder = new File(getClass().getClassLoader().getResource("items.xsl").toURI()).getParentFile();
        final File xsl = new File(folder, "changing.xsl");

        writeStylesheet(xsl, "one");
        assertEquals("one", XSLTTransform.transform("<a/>", "changing.xsl"));

        writeStylesheet(xsl, "two");
        // Still "one": the stylesheet compiled on the first call is reused, so the rewritten file
        // is not read.
        assertEquals("one", XSLTTransform.transform("<a/>", "changing.xsl"));

        XSLTTransform.dropFromCache("changing.xsl");
        // Dropping the entry forces a fresh compile from the new file.
        assertEquals("two", XSLTTransform.transform("<a/>", "changing.xsl"));

        // Dropping a name that was never cached must not throw.
        XSLTTransform.dropFromCache("never-cached.xsl");
    }

    @Test
    public void malformedInputAndMissingResourceFail()
    {
        assertEquals("XSLT Transformation failed",
                assertThrows(RuntimeException.class, () -> XSLTTransform.transform("<items>", "items.xsl")).getMessage());
        assertEquals("XSLT Transformation failed",
                assertThrows(RuntimeException.class, () -> XSLTTransform.transform("<a/>", "missing.xsl")).getMessage());
    }

    /**
     * Writes a text-output stylesheet whose root template emits the given string verbatim.
     */
    private static void writeStylesheet(File xsl, String output) throws Exception
    {
        Files.write(xsl.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:output method=\"text\"/><xsl:template match=\"/\">" + output + "</xsl:template></xsl:stylesheet>").getBytes("UTF-8"));
    }
}
