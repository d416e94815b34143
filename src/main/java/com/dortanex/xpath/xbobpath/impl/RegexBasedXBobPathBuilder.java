package com.dortanex.xpath.xbobpath.impl;

import com.dortanex.xml.utilities.MapBasedNSContext;
import com.dortanex.xpath.xbobpath.XBobPathBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/**
 * <p>
 * Very simple XPath Parser (regex-based, in the "if it looks like a duck", sense) designed
 * to handle very simple, to be declared namespace prefix, cases, such as :-
 * </p>
 * <pre>
 *  //{xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"}envelope//body
 * </pre>
 *
 */
public class RegexBasedXBobPathBuilder extends XBobPathBuilder
{
    /**
     * Parse the XBobPath into a compiled XPathExpression, using the namespace prefix mappings
     * declared in its namespace blocks. The blocks themselves are removed from the compiled XPath.
     *
     * @param xBobPathExpression       - as per parameter description
     * @return                         - as per description
     *
     * @throws XPathExpressionException - if the remaining expression cannot be compiled.
     */
    @Override
    public XPathExpression parse(String xBobPathExpression) throws XPathExpressionException
    {
        // compile the path expression into an actual xPath expression ready
        // for evaluation.
        final XPath path = XPathFactory.newInstance().newXPath();

        path.setNamespaceContext(createNamespaceContext(extractNamespaceBlocks(xBobPathExpression)));

        return path.compile(extractExpression(xBobPathExpression));
    }

    /**
     *  Extract all of the namespace 'blocks' from the supplied expression.
     *  NOTE: Doesn't process xmlns: default mappings.
     *
     *  @param expression      - the XBobPath expression
     *  @return                - the matched namespace blocks, in order of appearance
     */
    @SuppressWarnings("SameParameterValue")
    public Collection<String> extractNamespaceBlocks(String expression)
    {
        final Matcher m = NS_BLOCK_PATTERN.matcher(expression);
        final Collection<String> nsBlocks = new ArrayList<String>();

        while (m.find())
        {
            nsBlocks.add(m.group());
        }

        return nsBlocks;
    }

    /**
     * Extracts the XPath expression by excising all namespace block mappings from the supplied expression.
     *
     * @param expression       - as per parameter description.
     * @return                 - as per description
     */
    @SuppressWarnings("SameParameterValue")
    public String extractExpression(String expression)
    {
        final Matcher m = NS_BLOCK_PATTERN.matcher(expression);

        return m.replaceAll("");
    }

    /**
     * Create a NamespaceContext based on the supplied collection of namespace block text items.
     *
     * @param namespaceBlocks - as per parameter description
     * @return                - as per description
     */
    @SuppressWarnings("SameParameterValue")
    public NamespaceContext createNamespaceContext(Collection<String> namespaceBlocks)
    {
        final Map<String,String> mappings = new HashMap<String,String>();

        for (String nsBlock : namespaceBlocks)
        {
            final Matcher m = NS_BLOCK_PATTERN.matcher(nsBlock);

            if (m.find())
            {
                mappings.put(m.group(2), m.group(3));
            }
        }

        return new MapBasedNSContext(mappings);
    }

    /**
     * Regular Expression Pattern matching a namespace block such as {xmlns:prefix="uri"};
     * group 2 is the prefix and group 3 the namespace URI.
     */
    private static Pattern NS_BLOCK_PATTERN = Pattern.compile("(\\{xmlns:(\\w+?)=['\"](.+?)['\"]\\})");
}
