/*
 * Checks that inline namespace blocks are stripped to leave plain XPath, collected in the order
 * written, and bound so the compiled expression evaluates; an undeclared prefix or broken syntax
 * must fail in parse with XPathExpressionException.
 */
package com.dortanex.xpath.xbobpath.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.junit.Test;
import org.xml.sax.InputSource;

import com.dortanex.xpath.xbobpath.XBobPathBuilder;

public class RegexBasedXBobPathBuilderTest
{
    /**
     * Uses both quote styles and puts the second block mid-path.
     */
    private static final String XBOBPATH =
            "count(//{xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"}s:Envelope/s:Body/{xmlns:q='urn:q'}q:item)";

    private final RegexBasedXBobPathBuilder regexBuilder = new RegexBasedXBobPathBuilder();

    /**
     * The same instance, seen through the abstract type for parse.
     */
    private final XBobPathBuilder builder = regexBuilder;

    @Test
    public void parsesAndEvaluatesWithInlineNamespaces() throws Exception
    {
        final String xml = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<s:Body xmlns:q=\"urn:q\"><q:item/><item/><q:item/></s:Body></s:Envelope>";

        // Only the two q:item children are in urn:q; the unprefixed item has no namespace, so the
        // count is 2.0.
        assertEquals(2.0, (Double) builder.parse(XBOBPATH).evaluate(new InputSource(new StringReader(xml)), XPathConstants.NUMBER), 0.0);
        assertEquals("count(//s:Envelope/s:Body/q:item)", regexBuilder.extractExpression(XBOBPATH));
        assertEquals(Arrays.asList("{xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"}", "{xmlns:q='urn:q'}"),
                new ArrayList<String>(regexBuilder.extractNamespaceBlocks(XBOBPATH)));
    }

    @Test
    public void undeclaredPrefixAndMalformedExpressionFail()
    {
        // Prefix t has no block; the second expression leaves a predicate unclosed.
        assertThrows(XPathExpressionException.class, () -> builder.parse("//{xmlns:s='urn:s'}s:a/t:b"));
        assertThrows(XPathExpressionException.class, () -> builder.parse("//{xmlns:s='urn:s'}s:a["));
    }
}
