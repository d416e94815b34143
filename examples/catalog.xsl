<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:c="urn:catalog">
    <xsl:output method="text"/>
    <xsl:template match="/">
        <xsl:for-each select="//c:item">
            <xsl:value-of select="concat(@name, ': ', @price, '&#10;')"/>
        </xsl:for-each>
    </xsl:template>
</xsl:stylesheet>
