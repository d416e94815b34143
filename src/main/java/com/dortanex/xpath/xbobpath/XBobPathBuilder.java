package com.dortanex.xpath.xbobpath;

import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

/**
 * Builds a compiled XPathExpression from an XBobPath: an XPath whose namespace prefixes
 * are declared inline, in blocks such as {xmlns:s="uri"}.
 */
public abstract class XBobPathBuilder
{
    /**
     * Parse the XBobPath into a compiled XPathExpression.
     *
     * @param xBobPathExpression       - as per parameter description
     * @return                         - as per description
     *
     * @throws XPathExpressionException - if the expression cannot be compiled.
     */
    public abstract XPathExpression parse(String xBobPathExpression) throws XPathExpressionException;
}
