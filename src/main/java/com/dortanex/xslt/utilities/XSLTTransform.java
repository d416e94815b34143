package com.dortanex.xslt.utilities;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.xml.sax.SAXParseException;

/**
 * Utility class used to support the transformation of an input XML document
 * using a supplied XSLT; providing support for XSLT pre-compilation and caching.
 */
public class XSLTTransform
{
    /**
     * Transforms supplied inputXML document instance, using the specified
     * XSLT file resource.
     *
     * @param inputXML       - document being transformed, in String form
     * @param xsltResource   - filename, relative to the root of the class-path where the XSTL is located.
     *
     * @return               - processed input XML document, as per description
     *
     * @throws SAXParseException - declared only; any failure is reported as a RuntimeException.
     */
    public static String transform(String inputXML, String xsltResource) throws SAXParseException
    {

        // setup the xml document source ..
        final Source inputDocument = new StreamSource(new StringReader(inputXML));

        try
        {
            // get any cached pre-compiled stylesheet template for this resource.
            // optimisation over repeated XSLT loads/parse time!

            final Templates xslt  = getXSLT(xsltResource);
            final StringWriter  resultWriter = new StringWriter();

            // create a transformer to do the work, create the result from the input ...
            xslt.newTransformer().transform(inputDocument, new StreamResult(resultWriter));

            return resultWriter.toString();
        }
        catch (Exception e)
        {
            throw new RuntimeException("XSLT Transformation failed", e);
        }
    }

    /**
     * Removes a pre-compiled XSLT for the supplied resource from the cache,
     * if present. This could happen, for example, after modifiction to
     * the XSL, in order to reset operation on a live system.
     *
     * @param xsltResource    - same resource as supplied to transform
     */
    @SuppressWarnings("SameParameterValue")
    public static void dropFromCache(String xsltResource)
    {
        Templates t = templateCache.remove(xsltResource);

        if (t != null)
        {
            log.debug("Removed XSLT from cache: " + xsltResource);
        }
        else
        {
            log.debug("Asked to remove non-contained XSLT from cache: " + xsltResource);
        }
    }

    /**
     * Get and/or create a pre-compiled XSLT Template for this supplied resource name.
     *
     * @param xsltResource    - as per parameter description
     *
     * @return                - as per description
     */
    private static Templates getXSLT(String xsltResource)
    {
        // do we have it .. if not create and add to cache .. that way we only incur this
        // delay once.

        Templates t = templateCache.get(xsltResource);

        if (t == null)
        {
            try
            {
                log.debug("Loading and pre-compiling XSLT: " + xsltResource);

                t = TransformerFactory.newInstance().newTemplates(
                        new StreamSource(XSLTTransform.class.getClassLoader().getResource(xsltResource).toExternalForm())
                );
            }
            catch (TransformerConfigurationException e)
            {
                throw new RuntimeException("Failed to load XSLT: " + xsltResource, e);
            }

            log.debug("Caching pre-compiled XSLT: " + xsltResource);
            templateCache.put(xsltResource, t);
        }

        return t;
    }

    /**
     * Map containing the pre-compiled Templates. Populated on-demand as XSLT transforms
     * are performed.
     */

    private static final Map<String, Templates> templateCache = Collections.synchronizedMap(new HashMap<String, Templates>());

    private static final Logger log = Logger.getLogger(XSLTTransform.class);

}
