package com.dortanex.xml.utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * NamespaceContext backed by a Map of namespace prefix to namespace URI.
 */
public class MapBasedNSContext implements NamespaceContext
{
    /**
     * @param mappings        - namespace prefix to namespace URI mappings
     */
    public MapBasedNSContext(Map<String,String> mappings)
    {
        this.mappings = mappings;
    }

    /**
     * @param prefix          - as per parameter description
     * @return                - the mapped namespace URI, or XMLConstants.NULL_NS_URI if not mapped
     */
    @Override
    public String getNamespaceURI(String prefix)
    {
        final String uri = mappings.get(prefix);

        return (uri != null) ? uri : XMLConstants.NULL_NS_URI;
    }

    /**
     * @param namespaceURI    - as per parameter description
     * @return                - a prefix mapped to this namespace URI, or null if none
     */
    @Override
    public String getPrefix(String namespaceURI)
    {
        final Iterator<String> prefixes = getPrefixes(namespaceURI);

        return prefixes.hasNext() ? prefixes.next() : null;
    }

    /**
     * @param namespaceURI    - as per parameter description
     * @return                - all of the prefixes mapped to this namespace URI
     */
    @Override
    public Iterator<String> getPrefixes(String namespaceURI)
    {
        final Collection<String> prefixes = new ArrayList<String>();

        for (Map.Entry<String,String> mapping : mappings.entrySet())
        {
            if (mapping.getValue().equals(namespaceURI))
            {
                prefixes.add(mapping.getKey());
            }
        }

        return prefixes.iterator();
    }

    private final Map<String,String> mappings;
}
